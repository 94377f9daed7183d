/*
 * Robolectric tests of the wallet, deposit, virtual-account, transfer and voucher screens, run
 * against the backend server held by the base test class. Each test logs in with a starting
 * balance, drives a screen and checks list rows, toasts, dialogs, the clipboard or the server log.
 * Server calls such as createAccount and receivePayment set up state that the app then reads.
 * Several tests end by launching a fresh HomeNewActivity, so the balance shown is the one the
 * server reports after the action.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalio.bisatopupcom.model.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Wallet, deposit, top-up virtual accounts, transfer, voucher codes. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {
    private static WalletActivity openWallet(HomeNewActivity home) {
        // Selecting drawer item 5 with its click handler fired makes the home screen start
        // WalletActivity, and started() then picks up that intent.
        home.drawer.setSelection(5L, true);
        return launch(WalletActivity.class, started(home, WalletActivity.class));
    }

    @Test
    public void theWalletListsEachMutationWithItsBalances() {
        HomeNewActivity home = logInWithBalance(100000);
        // Buying credit for 100000 and paying from the wallet adds a debit row to the ledger
        // alongside the opening balance, giving the two mutations awaited below.
        pay(checkoutPulsa(home, "081298765432", 0), R.id.radio_wallet);
        WalletActivity wallet = openWallet(home);
        RecyclerView rows = wallet.findViewById(R.id.list);
        waitFor("both mutations", () -> rows.getAdapter().getItemCount() == 2);
        // Only the leading digits of the remaining balance are matched.
        waitFor("the balance", () -> text(wallet, R.id.txt_wallet).contains("93"));
        // The newest mutation's row opens a dialog that states the balance before and after it.
        clickItem(rows, 0);
        // the grouping separator differs between Android and the JVM's currency format
        assertTrue(dialogMentions("Sebelum : Rp. 100"));
        assertTrue(dialogMentions("Setelah : Rp. 93"));

        // a new date range starts from an empty list: nothing was booked in January 2025
        click(wallet, R.id.calendar1);
        // Each calendar click picks which field the following onDateSet fills. Month 0 is January,
        // so the range becomes 5 to 20 January 2025.
        wallet.onDateSet(null, 2025, 0, 20);
        click(wallet, R.id.calendar);
        wallet.onDateSet(null, 2025, 0, 5);
        waitFor("the empty range", () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aDepositWaitsForItsTransferThenCreditsTheBalance() {
        HomeNewActivity home = logInWithBalance(0);
        click(home, R.id.btn_topup);
        MainLayout deposit = launch(MainLayout.class, started(home, MainLayout.class));
        type(deposit, R.id.txt_nominal, "10000");
        click(deposit, R.id.btn_buy);
        // 10000 is below the 20000 minimum, so only a toast appears and no payment screen starts.
        waitFor("the minimum", () -> "Minimal deposit Rp 20000".equals(ShadowToast.getTextOfLatestToast()));
        type(deposit, R.id.txt_nominal, "50000");
        click(deposit, R.id.btn_buy);
        // A valid amount starts the payment screen, carrying the pending Transaction as the
        // "trans_id" extra.
        Transaction pending = started(deposit, MainLayout.class).getParcelableExtra("trans_id");
        assertEquals("Belum Bayar", pending.status);
        assertEquals("BCA", pending.paymentInfo.bank);

        // The server marks that transaction as paid, and the fresh home screen must then show the
        // 50000 credited.
        server.receivePayment(pending.transId);
        HomeNewActivity again = launch(HomeNewActivity.class);
        waitFor("the credited balance", () -> "50000".equals(text(again, R.id.txt_wallet)));
    }

    @Test
    public void personalVirtualAccountsAreListedCopiedAndExplained() {
        HomeNewActivity home = logInWithBalance(0);
        click(home, R.id.btn_topup);
        MainLayout deposit = launch(MainLayout.class, started(home, MainLayout.class));
        click(deposit, R.id.layout_virtual_account);
        VirtualAccountActivity accounts = launch(VirtualAccountActivity.class, started(deposit, VirtualAccountActivity.class));
        RecyclerView rows = accounts.findViewById(R.id.list);
        // The list is ready once all eight virtual accounts have loaded.
        waitFor("the accounts", () -> rows.getAdapter().getItemCount() == 8);
        View row = item(rows, 0);
        // The copy button puts the account number on the system clipboard, read back below.
        row.findViewById(R.id.btn_copy_rek).performClick();
        ClipboardManager clipboard = (ClipboardManager) accounts.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("3935881234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.btn_cara).performClick();
        Intent page = started(accounts, ViewWeb.class);
        // The how-to-pay button opens a web page whose URL carries the same number as kode_bayar.
        assertTrue(page.getStringExtra("url").contains("kode_bayar=3935881234567890"));
        launch(ViewWeb.class, page);
    }

    @Test
    public void aTransferMovesMoneyToAnotherAccount() {
        // The recipient must exist on the server before its phone number can be checked.
        server.createAccount("Budi Santoso", "budi@example.com", "081300001111", "rahasia2");
        HomeNewActivity home = logInWithBalance(100000);
        WalletActivity wallet = openWallet(home);
        wallet.findViewById(R.id.btn_kirim_saldo).performClick();
        MainLayout transfer = launch(MainLayout.class, started(wallet, MainLayout.class));
        type(transfer, R.id.txt_phone_number, "081399998888");
        type(transfer, R.id.txt_nominal, "25000");
        click(transfer, R.id.cek_transfer);
        // An unregistered number is refused with a toast before any confirmation dialog.
        waitFor("the unknown number", () -> "Nomor 081399998888 tidak terdaftar".equals(ShadowToast.getTextOfLatestToast()));
        type(transfer, R.id.txt_phone_number, "081300001111");
        type(transfer, R.id.txt_nominal, "250000");
        click(transfer, R.id.cek_transfer);
        // 250000 exceeds the 100000 balance, so the check stops at the balance message.
        waitFor("the short balance", () -> "Saldo anda tidak mencukupi".equals(ShadowToast.getTextOfLatestToast()));

        type(transfer, R.id.txt_nominal, "25000");
        click(transfer, R.id.cek_transfer);
        // A valid transfer asks for confirmation with a dialog naming the recipient, and OK sends
        // it.
        waitFor("the recipient", () -> dialogMentions("atas nama Budi Santoso"));
        clickDialogButton("OK");
        // The log line names the sender as 081234567890, the number of the account
        // logInWithBalance signs in.
        waitFor("the transfer", () -> server.log().contains("transfer of 25000 from 081234567890 to 081300001111"));

        // Logging in as the recipient shows that the 25000 reached their wallet.
        HomeNewActivity budi = logInAs("081300001111", "rahasia2");
        waitFor("Budi's balance", () -> "25000".equals(text(budi, R.id.txt_wallet)));
    }

    @Test
    public void aVoucherCodeIsRedeemedOnce() {
        HomeNewActivity home = logInWithBalance(0);
        WalletActivity wallet = openWallet(home);
        wallet.findViewById(R.id.btn_redeem_voucher).performClick();
        Intent redeemIntent = started(wallet, MainLayout.class);
        MainLayout redeem = launch(MainLayout.class, redeemIntent);
        type(redeem, R.id.txt_kode_voucher, "SALAH1");
        click(redeem, R.id.btn_redeem);
        // An unknown code gives a toast and credits nothing.
        waitFor("the unknown code", () -> "Kode voucher tidak valid".equals(ShadowToast.getTextOfLatestToast()));
        type(redeem, R.id.txt_kode_voucher, "BISA50K");
        click(redeem, R.id.btn_redeem);
        waitFor("the success", () -> dialogMentions("Proses Redeem Berhasil"));

        // The same intent is launched again so the second redemption comes from a fresh screen.
        MainLayout again = launch(MainLayout.class, redeemIntent);
        type(again, R.id.txt_kode_voucher, "BISA50K");
        click(again, R.id.btn_redeem);
        waitFor("the used code", () -> "Kode voucher sudah digunakan".equals(ShadowToast.getTextOfLatestToast()));
        HomeNewActivity after = launch(HomeNewActivity.class);
        // The balance is 50000 rather than 100000, proving the second redemption credited nothing.
        waitFor("the credited balance", () -> "50000".equals(text(after, R.id.txt_wallet)));
    }
}
