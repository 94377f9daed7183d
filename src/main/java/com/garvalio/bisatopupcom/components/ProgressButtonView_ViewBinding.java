/*
 * Assigns the ButterKnife-bound fields of ProgressButtonView by looking up each view by id under
 * the source view. findRequiredViewAsType throws if a view is missing or of another type, naming
 * the field in its message.
 */
package com.garvalio.bisatopupcom.components;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garvalio.bisatopupcom.R;

public class ProgressButtonView_ViewBinding implements Unbinder {
  @UiThread
  public ProgressButtonView_ViewBinding(ProgressButtonView target, View source) {
    target.button = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn, "field 'button'", Button.class);
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
