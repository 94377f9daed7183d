/*
 * Fills LockPinActivity's profile image and name fields by looking up the two views by id in the
 * given root view, failing if either is missing; unbind() releases nothing, so the fields stay
 * set.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LockPinActivity_ViewBinding implements Unbinder {
  @UiThread
  public LockPinActivity_ViewBinding(LockPinActivity target, View source) {
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
    target.profile_name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profile_name'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
