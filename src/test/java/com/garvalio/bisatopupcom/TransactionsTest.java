/*
 * Buys pulsa through checkoutPulsa and pay, then follows each purchase through transaction
 * history, the detail screen, payment instructions for bank transfer, virtual account and
 * minimarket, and a receipt printed over Bluetooth. Events on the server side, such as an incoming
 * payment, are triggered through the server object. Each change of status is checked by opening a
 * new detail screen for the transaction and waiting for its status text. The printer test sets up
 * two bonded devices and reads what the app writes to the printer's RFCOMM socket from a piped
 * stream.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.ParcelUuid;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalio.bisatopupcom.model.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;

/** Transaction history, a transaction's detail, payment instructions, the printed receipt. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest extends AppTest {
    /**
     * The well-known Bluetooth Serial Port Profile UUID. The printer advertises it, and the socket
     * that the pipe is taken from is made with it.
     */
    private static final String SERIAL_PORT = "00001101-0000-1000-8000-00805F9B34FB";

    @Test
    public void historySearchesByNumberAndDateAndOpensTheDetail() {
        HomeNewActivity home = logInWithBalance(100000);
        // Two wallet purchases whose numbers differ in the prefix, 0812 and 0813, so searching for
        // "0813" matches only the second.
        pay(checkoutPulsa(home, "081298765432", 0), R.id.radio_wallet);
        pay(checkoutPulsa(home, "081398765432", 1), R.id.radio_wallet);

        MainLayout history = openMenu(home, "Riwayat Transaksi");
        RecyclerView rows = history.findViewById(R.id.list);
        waitFor("both purchases", () -> rows.getAdapter().getItemCount() == 2);
        type(history, R.id.txt_no_hp, "0813");
        click(history, R.id.btn_cari);
        // The search narrows the list to one row, and that row shows 081398765432.
        waitFor("the search", () -> rows.getAdapter().getItemCount() == 1 && shows(rows, "081398765432"));

        // Opening the row starts the detail screen. A wallet purchase is Completed and shows the
        // token layout, and repeat order opens the purchase screen with the number filled in.
        clickItem(rows, 0);
        MainLayout detail = launch(MainLayout.class, started(history, MainLayout.class));
        waitFor("the detail", () -> "Completed".equals(text(detail, R.id.txt_status)));
        assertEquals("081398765432", text(detail, R.id.txt_no_tujuan));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_token).getVisibility());
        click(detail, R.id.btn_repeat_order);
        MainLayout again = launch(MainLayout.class, started(detail, MainLayout.class));
        assertEquals("081398765432", text(again, R.id.txt_phone_number));

        // Clearing the number and searching a date range with no purchases shows the empty view
        // and leaves zero rows.
        type(history, R.id.txt_no_hp, "");
        type(history, R.id.txt_date_from, "01 Jan 2020");
        type(history, R.id.txt_date_to, "31 Jan 2020");
        click(history, R.id.btn_cari);
        waitFor("nothing in January 2020", () -> history.findViewById(R.id.android_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void aBankTransferIsConfirmedThenCompletedWhenThePaymentArrives() {
        HomeNewActivity home = logInWithBalance(0);
        // Paying by BCA opens the detail, carrying a Transaction in the extra "trans_id" whose
        // status is "Belum Bayar".
        Intent opened = pay(checkoutPulsa(home, "081298765432", 0), R.id.radio_bca);
        Transaction pending = opened.getParcelableExtra("trans_id");
        assertEquals("Belum Bayar", pending.status);
        MainLayout detail = launch(MainLayout.class, opened);
        waitFor("the detail", () -> detail.findViewById(R.id.layout_lanjut_bayar).getVisibility() == View.VISIBLE);

        click(detail, R.id.btn_help);
        assertEquals(CaraBayarBankActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // btn_help starts CaraBayarBankActivity; here it is launched with a plain intent to check
        // that it opens.
        launch(CaraBayarBankActivity.class);

        click(detail, R.id.btn_lanjut_bayar);
        // The instructions show the account to pay into. Confirm followed by OK closes the screen
        // once the status has changed.
        VaResultBankTransfer instructions = launch(VaResultBankTransfer.class, started(detail, VaResultBankTransfer.class));
        assertTrue(shows(instructions, "8720123456"));
        click(instructions, R.id.btnConfirm);
        clickDialogButton("OK");
        waitFor("the screen to close on the new status", instructions::isFinishing);

        // A new detail screen opened with action "detail" and the transaction id reads the current
        // status: Validasi after confirming, Completed after server.receivePayment.
        MainLayout validating = launch(MainLayout.class, new Intent(home, MainLayout.class).setAction("detail").putExtra("transaction_id", pending.transId));
        waitFor("the new status", () -> "Validasi".equals(text(validating, R.id.txt_status)));
        server.receivePayment(pending.transId);
        MainLayout paid = launch(MainLayout.class, new Intent(home, MainLayout.class).setAction("detail").putExtra("transaction_id", pending.transId));
        waitFor("the completed purchase", () -> "Completed".equals(text(paid, R.id.txt_status)));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.layout_token).getVisibility());
    }

    @Test
    public void aPendingPurchaseIsCancelledAndOtherMethodsShowTheirPayCodes() {
        HomeNewActivity home = logInWithBalance(0);
        MainLayout detail = launch(MainLayout.class, pay(checkoutPulsa(home, "081298765432", 0), R.id.radio_bca));
        waitFor("the cancel button", () -> detail.findViewById(R.id.btn_batal).getVisibility() == View.VISIBLE);
        // Cancelling needs the confirming answer "Ya"; the status text then turns to Cancelled.
        click(detail, R.id.btn_batal);
        clickDialogButton("Ya");
        waitFor("the cancellation", () -> "Cancelled".equals(text(detail, R.id.txt_status)));

        // A BCA virtual-account purchase shows its VA number. A minimarket purchase opens
        // VaResultMinimarket from its pay button.
        MainLayout va = launch(MainLayout.class, pay(checkoutPulsa(home, "081298765432", 3), R.id.radio_bca_va));
        waitFor("the pay button", () -> va.findViewById(R.id.layout_lanjut_bayar).getVisibility() == View.VISIBLE);
        click(va, R.id.btn_lanjut_bayar);
        VaBankActivity vaScreen = launch(VaBankActivity.class, started(va, VaBankActivity.class));
        assertTrue(shows(vaScreen, "3935881234567890"));

        MainLayout shop = launch(MainLayout.class, pay(checkoutPulsa(home, "081298765432", 0), R.id.radio_minimarket));
        waitFor("the pay button", () -> shop.findViewById(R.id.layout_lanjut_bayar).getVisibility() == View.VISIBLE);
        click(shop, R.id.btn_lanjut_bayar);
        launch(VaResultMinimarket.class, started(shop, VaResultMinimarket.class));
    }

    @Test
    public void theReceiptIsPrintedOnAPairedPrinter() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        // The printer RPP02N advertises the serial UUID; POS58 is bonded too but has no UUIDs set.
        BluetoothDevice printer = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("RPP02N");
        shadowOf(printer).setUuids(new ParcelUuid[]{ParcelUuid.fromString(SERIAL_PORT)});
        BluetoothDevice uncached = bluetooth.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(uncached).setName("POS58");
        // LinkedHashSet keeps the bonded order, although the selection below does not depend on
        // it.
        shadowOf(bluetooth).setBondedDevices(new LinkedHashSet<>(Arrays.asList(printer, uncached)));
        // The sink receives whatever the app writes to a socket for the printer on the serial
        // UUID; it is drained below.
        PipedInputStream paper = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.fromString(SERIAL_PORT))).getOutputStreamSink();

        HomeNewActivity home = logInWithBalance(100000);
        MainLayout detail = launch(MainLayout.class, pay(checkoutPulsa(home, "081298765432", 0), R.id.radio_wallet));
        // Menu item 1 on the detail screen opens the receipt screen.
        shadowOf(detail).clickMenuItem(1);
        MainLayout receipt = launch(MainLayout.class, started(detail, MainLayout.class));
        waitFor("the receipt", () -> text(receipt, R.id.txt_text_print).contains("081298765432"));

        click(receipt, R.id.connect);
        MainLayout printers = launch(MainLayout.class, started(receipt, MainLayout.class));
        RecyclerView devices = printers.findViewById(R.id.list);
        // a paired printer whose services are not cached yet is listed too
        assertEquals(2, devices.getAdapter().getItemCount());
        // Picks the row that shows RPP02N, whichever position it is listed at.
        clickItem(devices, shows(item(devices, 0), "RPP02N") ? 0 : 1);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Each check drains the pipe into printed, so bytes pile up across checks. The wait ends
        // when the text holds "TERIMA KASIH" and the printer list has closed. ISO-8859-1 maps each
        // byte to one character, so control bytes are kept.
        waitFor("the receipt on paper", () -> {
            try {
                while (paper.available() > 0) printed.write(paper.read());
            } catch (IOException e) {
                // A lambda condition cannot throw the checked IOException, so it is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
            return printed.toString(StandardCharsets.ISO_8859_1).contains("TERIMA KASIH") && printers.isFinishing();
        });
        String bytes = printed.toString(StandardCharsets.ISO_8859_1);
        assertTrue(bytes.contains("081298765432"));
        // The escape byte 0x1B, which printer control sequences begin with, must appear in the
        // printed bytes.
        assertTrue(bytes.startsWith("\u001b") || bytes.contains("\u001b"));
    }
}
