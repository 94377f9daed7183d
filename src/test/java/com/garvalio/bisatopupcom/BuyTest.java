/*
 * Tests buying from the wallet: choosing a nominal by destination number or from a product sheet,
 * paying on the checkout screen and reading the Transaction the detail screen receives. Each test
 * logs in with a balance, then walks screens opened with openMenu or checkoutPulsa. Results of
 * screens started for a result, such as the number history and the lock PIN, are passed back by
 * hand with receiveResult before the waiting screen goes on. Local state is checked through the
 * default Realm and User.getUser.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalio.bisatopupcom.database.Favorite;
import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.model.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/** Buy by destination number, vouchers picked in a sheet, checkout, number lists, lock PIN. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest extends AppTest {
    /**
     * Home of the logged-in account, set by withBalance.
     */
    private HomeNewActivity home;

    /**
     * Also returns the home so a test can use it inline.
     */
    private HomeNewActivity withBalance(long amount) {
        return home = logInWithBalance(amount);
    }

    @Test
    public void pulsaByNumberPaidFromTheWallet() {
        // 100000 pays the 6500 nominal and leaves the 93500 asserted at the end.
        withBalance(100000);
        MainLayout buy = openMenu(home, "Pulsa");
        RecyclerView nominals = buy.findViewById(R.id.list);
        // Seven digits are enough for the prefix to bring up the six Telkomsel nominals, yet too
        // short for a purchase, which is refused by toast.
        type(buy, R.id.txt_phone_number, "0812345");
        waitFor("the Telkomsel nominals", () -> nominals.getAdapter().getItemCount() == 6);
        clickItem(nominals, 0);
        assertEquals("Nomor/rekening tujuan tidak valid", ShadowToast.getTextOfLatestToast());

        type(buy, R.id.txt_phone_number, "081298765432");
        waitFor("the nominals again", () -> nominals.getAdapter().getItemCount() == 6);
        clickItem(nominals, 0);
        Intent checkout = started(buy, MainLayout.class);
        assertEquals("checkout", checkout.getAction());
        // The checkout receives the destination number as the no_tujuan extra.
        assertEquals("081298765432", checkout.getStringExtra("no_tujuan"));

        MainLayout pay = launch(MainLayout.class, checkout);
        assertTrue(shows(pay, "081298765432"));
        // The BCA virtual-account card stays hidden for pulsa; the token test expects it visible.
        assertEquals(View.GONE, pay.findViewById(R.id.card_view_bca_va).getVisibility());
        click(pay, R.id.btn_buy);
        Intent detail = started(pay, MainLayout.class);
        Transaction bought = detail.getParcelableExtra("trans_id");
        assertEquals("Completed", bought.status);
        assertEquals("6500", bought.price);

        HomeNewActivity again = launch(HomeNewActivity.class);
        waitFor("the new balance", () -> "93500".equals(text(again, R.id.txt_wallet)));
    }

    @Test
    public void gameVoucherPickedInTheSheet() {
        withBalance(100000);
        MainLayout buy = openMenu(home, "Voucher Game");
        RecyclerView nominals = buy.findViewById(R.id.list);
        // The product sheet is a fragment tagged product that appears after the screen opens; its
        // list holds the games.
        waitFor("the product sheet", () -> buy.getSupportFragmentManager().findFragmentByTag("product") != null);
        RecyclerView sheet = buy.getSupportFragmentManager().findFragmentByTag("product").getView().findViewById(R.id.list);
        // Row 1 of the sheet selects Mobile Legends, which has two nominals.
        clickItem(sheet, 1);
        assertEquals("Mobile Legends", text(buy, R.id.txt_product));
        waitFor("the Mobile Legends nominals", () -> nominals.getAdapter().getItemCount() == 2);
        click(buy, R.id.img_pilih_kontak);
        // Nomor Pribadi fills in the account's own phone number, which the next line replaces with
        // another number.
        pickFromList(buy, "Nomor Pribadi");
        assertEquals("081234567890", text(buy, R.id.txt_no_hp));
        type(buy, R.id.txt_no_hp, "1234567890");
        clickItem(nominals, 1);
        MainLayout pay = launch(MainLayout.class, started(buy, MainLayout.class));
        click(pay, R.id.btn_buy);
        Transaction bought = started(pay, MainLayout.class).getParcelableExtra("trans_id");
        assertEquals("Mobile Legends", bought.productName);
        assertEquals("Completed", bought.status);
    }

    @Test
    public void tokenCheckoutNamesTheCustomerSavesTheFavouriteAndRefusesAShortBalance() {
        // 10000 is too little for the chosen token nominal, so payment is refused, yet the
        // favourite is still saved.
        withBalance(10000);
        MainLayout buy = openMenu(home, "Token PLN");
        RecyclerView nominals = buy.findViewById(R.id.list);
        type(buy, R.id.txt_phone_number, "34012330445");
        waitFor("the token nominals", () -> nominals.getAdapter().getItemCount() > 1);
        clickItem(nominals, 1);
        MainLayout pay = launch(MainLayout.class, started(buy, MainLayout.class));
        // Token checkout shows the BCA virtual-account card, unlike pulsa.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.card_view_bca_va).getVisibility());

        // Asks the server for the meter's customer name before paying.
        click(pay, R.id.btn_cek);
        waitFor("the customer's name", () -> "BUDI SANTOSO".equals(text(pay, R.id.txt_detail_name)));

        ((CompoundButton) pay.findViewById(R.id.sw_favorite)).setChecked(true);
        type(pay, R.id.txt_nama_favorite, "Rumah");
        click(pay, R.id.btn_buy);
        waitFor("the refusal", () -> shows(pay, "Saldo anda tidak mencukupi"));
        Favorite saved = Realm.getDefaultInstance().where(Favorite.class).findFirst();
        // The stored name gets the product's tag appended: Rumah becomes Rumah (token).
        assertEquals("Rumah (token)", saved.realmGet$nama());
        // is_sync becomes 1 once the favourite is synced, even though the purchase itself was
        // refused.
        waitFor("the favourite to be synced", () -> Realm.getDefaultInstance().where(Favorite.class).findFirst().realmGet$is_sync() == 1);
    }

    @Test
    public void aNumberFromTheHistoryIsPickedForTheNextPurchase() {
        withBalance(100000);
        // A first purchase to this number puts it in the transaction history.
        MainLayout pay = checkoutPulsa(home, "081298765432", 0);
        click(pay, R.id.btn_buy);
        started(pay, MainLayout.class);

        MainLayout buy = openMenu(home, "Pulsa");
        click(buy, R.id.btn_add_number);
        pickFromList(buy, "Riwayat Transaksi");
        // Kept so the history screen's result can be delivered back to the buy screen.
        Intent daftar = started(buy, MainLayout.class);
        MainLayout history = launch(MainLayout.class, daftar);
        RecyclerView numbers = history.findViewById(R.id.list);
        waitFor("the history", () -> numbers.getAdapter().getItemCount() == 1);
        clickItem(numbers, 0);
        // Tapping a number closes the history screen with that number as its result.
        assertTrue(history.isFinishing());
        // The result is passed back by hand; the buy screen then fills in the number.
        shadowOf(buy).receiveResult(daftar, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals("081298765432", text(buy, R.id.txt_phone_number));
    }

    @Test
    public void theLockPinGuardsCheckout() {
        withBalance(100000);
        MainLayout profile = openMenu(home, "Profil");
        ((CompoundButton) profile.findViewById(R.id.switch_kunci)).setChecked(true);
        Intent create = started(profile, LockPinActivity.class);
        LockPinActivity lock = launch(LockPinActivity.class, create);
        // The PIN is typed twice, to set and to confirm it; the screen then finishes and the PIN
        // is stored on the user.
        enterPin(lock, "1234");
        enterPin(lock, "1234");
        assertTrue(lock.isFinishing());
        shadowOf(profile).receiveResult(create, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        assertEquals("1234", User.getUser().realmGet$pin());

        MainLayout pay = checkoutPulsa(home, "081298765432", 0);
        ((CompoundButton) pay.findViewById(R.id.sw_favorite)).setChecked(true);
        type(pay, R.id.txt_nama_favorite, "Kantor");
        click(pay, R.id.btn_buy);
        Intent validate = started(pay, LockPinActivity.class);
        LockPinActivity ask = launch(LockPinActivity.class, validate);
        // A wrong PIN is refused with a toast and the PIN screen stays open for another try.
        enterPin(ask, "9999");
        assertEquals("Pin yang anda masukkan salah", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
        enterPin(ask, "1234");
        // Only once the right PIN's result is returned does checkout go on to the detail screen.
        shadowOf(pay).receiveResult(validate, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        Transaction bought = started(pay, MainLayout.class).getParcelableExtra("trans_id");
        assertEquals("Completed", bought.status);
        assertTrue(Realm.getDefaultInstance().where(Favorite.class).findFirst().realmGet$nama().startsWith("Kantor"));

        ((CompoundButton) profile.findViewById(R.id.switch_kunci)).setChecked(false);
        Intent remove = started(profile, LockPinActivity.class);
        LockPinActivity off = launch(LockPinActivity.class, remove);
        enterPin(off, "1234");
        shadowOf(profile).receiveResult(remove, shadowOf(off).getResultCode(), shadowOf(off).getResultIntent());
        assertFalse(User.getUser().realmGet$lock_pin_enable());
    }

    @Test
    public void nominalsStayOfflineAndAnUnknownPrefixIsAskedFor() {
        withBalance(0);
        MainLayout buy = openMenu(home, "Pulsa");
        RecyclerView nominals = buy.findViewById(R.id.list);
        type(buy, R.id.txt_phone_number, "0812345");
        waitFor("the nominals", () -> nominals.getAdapter().getItemCount() == 6);

        // Keeps the current network so it can be restored after the offline step.
        ConnectivityManager connectivity = (ConnectivityManager) buy.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the new number still shows the six stored nominals along with a
        // connection warning.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(buy, R.id.txt_phone_number, "08129999");
        waitFor("the stored nominals", () -> shows(buy, "Koneksi internet bermasalah") && nominals.getAdapter().getItemCount() == 6);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Realm realm = Realm.getDefaultInstance();
        // Deleting product 105 leaves the 0881 prefix with no local nominals, so the next number
        // has them fetched from the server.
        realm.executeTransaction(r -> r.where(Product.class).equalTo("id", 105).findAll().deleteAllFromRealm());
        type(buy, R.id.txt_phone_number, "0881234567");
        waitFor("Smartfren from the server", () -> nominals.getAdapter().getItemCount() == 5);
        // The fetched product is stored again under id 105.
        assertEquals("Smartfren", realm.where(Product.class).equalTo("id", 105).findFirst().realmGet$product_name());
    }

    @Test
    public void agentsPayTheBasePriceFromTheWalletOnly() {
        // Creates the account here because it has to be approved as an agent before logging in.
        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        server.approveAgent("ana@example.com");
        server.credit("ana@example.com", 100000);
        home = logInAs("ana@example.com", "rahasia1");
        // logInAs waits only for the catalogue, so the agent flag on the profile is awaited
        // separately.
        waitFor("the agent's profile", () -> User.getUser().realmGet$is_agent() == 1);
        MainLayout pay = checkoutPulsa(home, "081298765432", 0);
        // An agent is not offered the BCA card.
        assertEquals(View.GONE, pay.findViewById(R.id.card_view_bca).getVisibility());
        click(pay, R.id.btn_buy);
        Transaction bought = started(pay, MainLayout.class).getParcelableExtra("trans_id");
        // The same first Telkomsel nominal costs an agent 6000, against 6500 for the customer in
        // the first test.
        assertEquals("6000", bought.price);
    }
}
