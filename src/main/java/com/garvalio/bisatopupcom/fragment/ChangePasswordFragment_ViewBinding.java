/*
 * Connects ChangePasswordFragment to its inflated layout. The constructor finds the three text
 * views and the submit button under the given root view, writes the views into the fragment's
 * fields and routes submit-button clicks to target.submit(). unbind() reverses this by clearing
 * those fields and the listener. A second call returns at once because target is already null.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind() can reach the fragment; null marks a binding that has already been unbound.
     */
    private ChangePasswordFragment target;

    /**
     * Held only so unbind() can remove the click listener later; the text views are reached
     * through the target's fields instead.
     */
    private View submitButton;

    @UiThread
    public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
        this.target = target;
        // A missing id or a view of another type throws, and the quoted text names the member in
        // the error message.
        target.txt_pwd_lama = Utils.findRequiredViewAsType(source, R.id.txt_pwd_lama, "field 'txt_pwd_lama'", TextView.class);
        target.txt_pwd_baru = Utils.findRequiredViewAsType(source, R.id.txt_pwd_baru, "field 'txt_pwd_baru'", TextView.class);
        target.txt_pwd_baru_conf = Utils.findRequiredViewAsType(source, R.id.txt_pwd_baru_conf, "field 'txt_pwd_baru_conf'", TextView.class);
        submitButton = Utils.findRequiredView(source, R.id.submit_button, "method 'submit'");
        // The debouncing listener ignores further clicks until the current one has been processed
        // on the main thread, so a quick double tap does not call submit() twice.
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.submit();
            }
        });
    }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    if (target == null) return;
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once its view is gone.
    target.txt_pwd_lama = null;
    target.txt_pwd_baru = null;
    target.txt_pwd_baru_conf = null;

    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
