/*
 * Attaches debounced click handlers to the daftar, help and masuk views of a WelcomeActivity,
 * calling its daftar, help and login methods; ButterKnife.bind finds this class by name. A missing
 * view makes the constructor throw, and unbind has an empty body.
 */
package com.garvalio.bisatopupcom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
	@UiThread
	public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
		Utils.findRequiredView(source, R.id.daftar, "method 'daftar'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.daftar();
			}
		});
		Utils.findRequiredView(source, R.id.help, "method 'help'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.help();
			}
		});
		// masuk is wired to login, not to a method named after the view.
		Utils.findRequiredView(source, R.id.masuk, "method 'login'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.login();
			}
		});
	}

  @Override
  public void unbind() {
  }
}
