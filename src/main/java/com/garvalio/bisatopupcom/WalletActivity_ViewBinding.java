/*
 * Wires a WalletActivity to its layout. The constructor looks up each required view in the source
 * view and stores it in the activity's matching field. It then attaches debounced click handlers
 * on calendar and calendar1 that call open_date_from and open_date_to. The annotation marks the
 * constructor for the UI thread, and unbind has an empty body.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.components.RotateLoading;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class WalletActivity_ViewBinding implements Unbinder {
	@UiThread
	public WalletActivity_ViewBinding(final WalletActivity target, View source) {
		// findRequiredViewAsType throws if the id is missing from source or the view is not of the
		// given class; the quoted text names the field in that error.
		target.txt_date_from = Utils.findRequiredViewAsType(source, R.id.txt_date_from, "field 'txt_date_from'", TextView.class);
		target.txt_date_to = Utils.findRequiredViewAsType(source, R.id.txt_date_to, "field 'txt_date_to'", TextView.class);
		target.txt_wallet = Utils.findRequiredViewAsType(source, R.id.txt_wallet, "field 'txt_wallet'", TextView.class);
		target.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class);
		target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
		target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
		target.menu_green = Utils.findRequiredViewAsType(source, R.id.menu_green, "field 'menu_green'", FloatingActionMenu.class);
		target.btn_kirim_saldo = Utils.findRequiredViewAsType(source, R.id.btn_kirim_saldo, "field 'btn_kirim_saldo'", FloatingActionButton.class);
		target.btn_deposit = Utils.findRequiredViewAsType(source, R.id.btn_deposit, "field 'btn_deposit'", FloatingActionButton.class);
		target.btn_redeem_voucher = Utils.findRequiredViewAsType(source, R.id.btn_redeem_voucher, "field 'btn_redeem_voucher'", FloatingActionButton.class);
		// calendar and calendar1 are looked up only to attach listeners, not stored.
		// DebouncingOnClickListener drops clicks that come too soon after one it has just handled,
		// so a quick double tap runs the handler once.
		Utils.findRequiredView(source, R.id.calendar, "method 'open_date_from'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.open_date_from();
			}
		});
		Utils.findRequiredView(source, R.id.calendar1, "method 'open_date_to'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.open_date_to();
			}
		});
	}

  /**
   * Empty, so calling it resets no fields and leaves both click listeners attached.
   */
  @Override
  public void unbind() {
  }
}
