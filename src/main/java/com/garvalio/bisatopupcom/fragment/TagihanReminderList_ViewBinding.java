/*
 * Connects TagihanReminderList's three bound views to the inflated layout and makes the
 * add-reminder button call add_reminder. Each lookup fails with the quoted field or method name if
 * its id is missing from the layout.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;

public class TagihanReminderList_ViewBinding implements Unbinder {
  @UiThread
  public TagihanReminderList_ViewBinding(final TagihanReminderList target, View source) {
    target.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    // The debouncing listener ignores rapid repeat taps before calling add_reminder.
    Utils.findRequiredView(source, R.id.add_reminder, "method 'add_reminder'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.add_reminder();
      }
    });
  }

  /**
   * Releases nothing; the target keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
