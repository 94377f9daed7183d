/*
 * Hosts one screen at a time inside a single activity. The launching Intent's action picks which
 * fragment fills the main layout and which title the toolbar shows, and all the Intent's extras
 * are handed to that fragment as its arguments. A broadcast receiver is registered in onCreate and
 * removed in onDestroy, so other code can close the activity by sending a matching broadcast.
 * onCreate also configures the Freshchat SDK with credentials from string resources, and openChat
 * then opens its conversation screen. Tapping the toolbar's up arrow closes the activity.
 */
package com.garvalio.bisatopupcom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.fragment.AddFavoriteFragment;
import com.garvalio.bisatopupcom.fragment.BeliVoucherFragment;
import com.garvalio.bisatopupcom.fragment.BeliVoucherGameFragment;
import com.garvalio.bisatopupcom.fragment.ChangePasswordFragment;
import com.garvalio.bisatopupcom.fragment.CheckoutFragment;
import com.garvalio.bisatopupcom.fragment.DetailFragment;
import com.garvalio.bisatopupcom.fragment.FavoriteFragment;
import com.garvalio.bisatopupcom.fragment.FlightFragment;
import com.garvalio.bisatopupcom.fragment.FragmentAfiliasiMember;
import com.garvalio.bisatopupcom.fragment.FragmentDaftarNo;
import com.garvalio.bisatopupcom.fragment.FragmentDeposit;
import com.garvalio.bisatopupcom.fragment.FragmentEditHandphone;
import com.garvalio.bisatopupcom.fragment.FragmentEditProfile;
import com.garvalio.bisatopupcom.fragment.FragmentForgotPassword;
import com.garvalio.bisatopupcom.fragment.FragmentMedia;
import com.garvalio.bisatopupcom.fragment.FragmentPrint;
import com.garvalio.bisatopupcom.fragment.FragmentPrinterListNew;
import com.garvalio.bisatopupcom.fragment.FragmentRedeemVoucher;
import com.garvalio.bisatopupcom.fragment.FragmentSupport;
import com.garvalio.bisatopupcom.fragment.FragmentTambahDownline;
import com.garvalio.bisatopupcom.fragment.FragmentTransaksi;
import com.garvalio.bisatopupcom.fragment.FragmentTransferSaldo;
import com.garvalio.bisatopupcom.fragment.HargaTabsFragment;
import com.garvalio.bisatopupcom.fragment.InputPhoneNumber;
import com.garvalio.bisatopupcom.fragment.MessageFragment;
import com.garvalio.bisatopupcom.fragment.ProfileFragment;
import com.garvalio.bisatopupcom.fragment.TagihanFragment;
import com.garvalio.bisatopupcom.fragment.TagihanInputFragment;
import com.garvalio.bisatopupcom.fragment.TagihanReminderFragment;
import com.garvalio.bisatopupcom.fragment.TagihanReminderList;
import com.garvalio.bisatopupcom.fragment.TrainFragment;
import com.garvalio.bisatopupcom.fragment.VerifyPhoneNumber;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;

public class MainLayout extends AppCompatActivity {

    public static int defaultFragmentIndex = 10;

    /**
     * Bound by ButterKnife.bind in onCreate; the binding class throws if the layout lacks
     * R.id.container, so renaming that id breaks startup.
     */
    @BindView(R.id.container)
    ViewGroup mRootView;

    @BindView(R.id.root_container)
    View mRootContainer;

    /**
     * Kept as a field so onDestroy can unregister the exact instance that onCreate registered.
     */
    private ClearStackReceiver clearStackReceiver;

    /**
     * Holds the Intent action only until the fragment is chosen; onCreate then overwrites it with
     * the "action" string extra, which may be null.
     */
    private String action;
    /**
     * Set to BeliVoucherFragment in onCreate and replaced only when the action matches a case in
     * the switch.
     */
    Fragment currentFragment = null;

    /**
     * Uses the application context; the Freshchat configuration it works with is initialised near
     * the end of onCreate.
     */
    public void openChat(){
        Freshchat.showConversations(getApplicationContext());
    }

    /**
     * Finishes the activity on any broadcast matching the filter built in onCreate, which needs
     * action "clearStackActivity" and MIME type "text/plain"; because the filter names a data
     * type, a broadcast with that action but no type does not match.
     */
    private final class ClearStackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the layout for this activity
        setContentView(R.layout.tx_main);
        LayoutInflater.from(this);
        // Must follow setContentView so the bound views already exist in the inflated tx_main
        // layout.
        ButterKnife.bind(this);
        Intent i = getIntent();
        action = i.getAction();
        // Optional caller-supplied title; when it is null the default titles below stand.
        String title = i.getStringExtra("title");

        Toolbar toolbar = findViewById(R.id.tx_toolbar);
        // Installs the toolbar as the action bar so getSupportActionBar below returns it.
        setSupportActionBar(toolbar);

        // When this is null no title is set and the action switch below is skipped entirely.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            // Default title, replaced by the "title" extra when present and again by every case in
            // the switch, so a caller's title survives only for an absent or unknown action and
            // for "tagihan" and "media".
            supportActionBar.setTitle("Beli Voucher");
            if(title != null){
                supportActionBar.setTitle(title);
            }
            // setElevation is only called on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Elevation
                supportActionBar.setElevation(0);
            }
        }

        // Kept when the action is null, matches no case, or the action bar is missing; for example
        // an Intent carrying only extra id 205 and no action shows this fragment titled "Beli
        // Voucher".
        currentFragment = new BeliVoucherFragment();
        // String switch matching is case-sensitive: "Support" is the only capitalised key, so an
        // action of "support" falls through to the default fragment.
        if (action != null && supportActionBar != null) {
            switch(action) {
                case "checkout":
                    currentFragment = new CheckoutFragment();
                    supportActionBar.setTitle("Checkout");
                    break;
                case "detail":
                    currentFragment = new DetailFragment();
                    supportActionBar.setTitle("Detil Transaksi");
                    break;
                // For example action "tagihan" with no title extra shows "Tagihan", while a title
                // extra of "Gas" would show "Gas".
                case "tagihan":
                    currentFragment = new TagihanFragment();
                    supportActionBar.setTitle("Tagihan");
                    if(title != null)
                        supportActionBar.setTitle(title);
                    break;
                case "daftar":
                    currentFragment = new FragmentDaftarNo();
                    supportActionBar.setTitle("Riwayat Nomor Transaksi");
                    // Only a "type" extra equal to "favorite" changes the title; a missing or
                    // different type keeps "Riwayat Nomor Transaksi" for the same fragment.
                    if(i.getStringExtra("type") != null && i.getStringExtra("type").equals("favorite"))
                    {
                        supportActionBar.setTitle("Nomor Favorite");
                    }
                    break;
                case "message":
                    currentFragment = new MessageFragment();
                    supportActionBar.setTitle("Message History");
                    break;
                case "favorite":
                    currentFragment = new FavoriteFragment();
                    supportActionBar.setTitle("Transaksi Favorit");
                    break;
                case "add_favorite":
                    currentFragment = new AddFavoriteFragment();
                    supportActionBar.setTitle("Tambah Favorit");
                    break;
                case "Support":
                    currentFragment = new FragmentSupport();
                    supportActionBar.setTitle("Support");
                    break;
                case "deposit":
                    currentFragment = new FragmentDeposit();
                    supportActionBar.setTitle("Deposit E-Wallet");
                    break;
                case "phone_number_input":
                    currentFragment = new InputPhoneNumber();
                    supportActionBar.setTitle("Masukkan Nomor Handphone");
                    break;
                case "verifikasi_phone":
                    currentFragment = new VerifyPhoneNumber();
                    supportActionBar.setTitle("Verifikasi");
                    break;
                case "profile":
                    currentFragment = new ProfileFragment();
                    supportActionBar.setTitle("Profile");
                    break;
                case "change_password":
                    currentFragment = new ChangePasswordFragment();
                    supportActionBar.setTitle("Ubah password");
                    break;
                // voucher_game, voucher_tv, saldo_ojek, saldo_emoney and voucher_lain all open
                // BeliVoucherGameFragment and differ only in title; the extras such as "id" are
                // what reach the fragment.
                case "voucher_game":
                    currentFragment = new BeliVoucherGameFragment();
                    supportActionBar.setTitle("Voucher Game");
                    break;
                case "tagihan_reminder":
                    currentFragment = new TagihanReminderFragment();
                    supportActionBar.setTitle("Pengingat Tagihan");
                    break;
                // tagihan_remind and list_tagihan_reminder open the same TagihanReminderList and
                // differ only in title.
                case "tagihan_remind":
                    currentFragment = new TagihanReminderList();
                    supportActionBar.setTitle("Pengingat Tagihan");
                    break;
                case "list_tagihan_reminder":
                    currentFragment = new TagihanReminderList();
                    supportActionBar.setTitle("Daftar Pengingat Tagihan");
                    break;
                case "media":
                    currentFragment = new FragmentMedia();
                    // Uses whatever the "title" extra holds, with no fallback title for this case.
                    supportActionBar.setTitle(i.getStringExtra("title"));
                    break;
                case "cek_harga":
                    currentFragment = new HargaTabsFragment();
                    supportActionBar.setTitle("Daftar Harga");
                    break;
                case "transfer_saldo":
                    currentFragment = new FragmentTransferSaldo();
                    supportActionBar.setTitle("Transfer Saldo");
                    break;
                case "redeem_voucher":
                    currentFragment = new FragmentRedeemVoucher();
                    supportActionBar.setTitle("Redeem Voucher");
                    break;
                case "input_tagihan":
                    currentFragment = new TagihanInputFragment();
                    supportActionBar.setTitle("Masukkan Jumlah Tagihan");
                    break;
                case "list_printer":
                    currentFragment = new FragmentPrinterListNew();
                    supportActionBar.setTitle("Pilih Printer");
                    break;
                case "print_trx":
                    currentFragment = new FragmentPrint();
                    supportActionBar.setTitle("Print Struk");
                    break;
                case "tambah_afiliasi":
                    currentFragment = new FragmentTambahDownline();
                    supportActionBar.setTitle("Tambah Afiliasi");
                    break;
                case "edit_no_hp":
                    currentFragment = new FragmentEditHandphone();
                    supportActionBar.setTitle("Edit Nomor Handphone");
                    break;
                case "edit_profile":
                    currentFragment = new FragmentEditProfile();
                    supportActionBar.setTitle("Edit Profile");
                    break;
                case "afiliasi_member":
                    currentFragment = new FragmentAfiliasiMember();
                    supportActionBar.setTitle("Afiliasi");
                    break;
                case "reset_password":
                    currentFragment = new FragmentForgotPassword();
                    supportActionBar.setTitle("Lupa Password");
                    break;
                case "voucher_tv":
                    currentFragment = new BeliVoucherGameFragment();
                    supportActionBar.setTitle("Voucher TV");
                    break;
                case "saldo_ojek":
                    currentFragment = new BeliVoucherGameFragment();
                    supportActionBar.setTitle("Saldo Ojek Online");
                    break;
                case "saldo_emoney":
                    currentFragment = new BeliVoucherGameFragment();
                    supportActionBar.setTitle("Topup E-Money");
                    break;
                case "voucher_lain":
                    currentFragment = new BeliVoucherGameFragment();
                    supportActionBar.setTitle("Voucher Lain");
                    break;
                case "flight":
                    currentFragment = new FlightFragment();
                    supportActionBar.setTitle("Pesawat");
                    break;
                case "kereta_api":
                    currentFragment = new TrainFragment();
                    supportActionBar.setTitle("Tiket Kereta Api");
                    break;
                case "transaksi":
                    currentFragment = new FragmentTransaksi();
                    supportActionBar.setTitle("Riwayat Transaksi");
                    break;
            }
        }

        // Registration must stay paired with unregisterReceiver in onDestroy, which needs this
        // same instance.
        this.clearStackReceiver = new ClearStackReceiver();
        final IntentFilter intentFilter = IntentFilter.create("clearStackActivity", "text/plain");
        registerReceiver(this.clearStackReceiver, intentFilter);

        // The switch has already run, so replacing the field with the "action" extra here does not
        // change which fragment is shown.
        this.action = i.getStringExtra("action");

        // Every extra from the caller, such as id, parent_id and product sent by MenuLainActivity,
        // becomes the fragment's arguments; this is set before the transaction below attaches the
        // fragment.
        Bundle bundle = i.getExtras();
        currentFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in R.id.main_layout; savedInstanceState is not
        // checked, so after a recreation the newly built fragment replaces the restored one.
        transaction.replace(R.id.main_layout, currentFragment);
        // commit is asynchronous, so the fragment is attached on a later main-thread pass, not by
        // the time onCreate returns.
        transaction.commit();

        // Credentials come from the fr_app_id and fr_app_key string resources, and Freshchat is
        // initialised again each time this activity is created.
        FreshchatConfig freshchatConfig = new FreshchatConfig(getString(R.string.fr_app_id), getString(R.string.fr_app_key));
        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);

        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);

        // Turns notification sound on, names HomeActivity as the activity to launch on finish, and
        // passes priority value 1.
        FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .launchActivityOnFinish(HomeActivity.class.getName())
                .setPriority(1);

        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(notificationConfig);

        Freshchat.getInstance(getApplicationContext()).getUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate; skipping it would leave the receiver
        // registered after the activity is gone.
        unregisterReceiver(this.clearStackReceiver);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled, and the method returns false for it and for every
        // other item.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }
}
