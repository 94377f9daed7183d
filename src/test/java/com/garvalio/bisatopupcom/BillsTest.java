/*
 * Drives bill payment and bill reminders end to end against the test's backend server. Each test
 * first calls withBalance, which creates and logs in the account and sets the shared home field
 * that openMenu and reminderList build on, so it has to run before the other helpers. A bill is
 * checked on its category screen, paid through a checkout screen by pay, and the Transaction
 * handed to the detail screen is asserted. The reminder test reopens the list after most changes,
 * so each assertion reads a freshly loaded list.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalio.bisatopupcom.model.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pay a bill, its number history, a reminder notification, reminder list, add and edit a reminder. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest extends AppTest {
    /**
     * Home screen of the logged-in account; set by withBalance and read by the category and
     * reminder helpers.
     */
    private HomeNewActivity home;

    private void withBalance(long amount) {
        home = logInWithBalance(amount);
    }

    /** Pays the checkout from the wallet; returns the transaction its detail screen shows. */
    private static Transaction pay(Intent checkout) {
        MainLayout pay = launch(MainLayout.class, checkout);
        click(pay, R.id.btn_buy);
        // The detail screen gets the finished Transaction as the trans_id extra;
        // getParcelableExtra gives null if that extra is absent.
        return started(pay, MainLayout.class).getParcelableExtra("trans_id");
    }

    @Test
    public void checkThenPayAnElectricityBill() {
        // 500000 covers both payments below: 500000 − 247500 − 66500 leaves the 186000 asserted
        // after them.
        withBalance(500000);
        MainLayout bill = openMenu(home, "Tagihan PLN");
        assertEquals("PLN Pascabayar", text(bill, R.id.txt_product));
        // An unknown customer number has to be refused with a toast before a real one is checked.
        type(bill, R.id.txt_norek, "999");
        click(bill, R.id.btn_cek_tagihan);
        waitFor("the refusal", () -> "Nomor pelanggan 999 tidak ditemukan".equals(ShadowToast.getTextOfLatestToast()));

        type(bill, R.id.txt_norek, "512345678901");
        click(bill, R.id.btn_cek_tagihan);
        // The bill section only becomes visible once the server's reply for this number has been
        // handled.
        waitFor("the bill", () -> bill.findViewById(R.id.layout_tagihan).getVisibility() == View.VISIBLE);
        assertEquals("BUDI SANTOSO", text(bill, R.id.txt_tagihan_nama));
        // A second screen checks a Halo bill before the PLN bill is paid, so the 247500 price
        // below shows that the PLN screen paid its own bill.
        checked("Telepon Pasca", "081211112222");
        click(bill, R.id.btn_bayar);
        Transaction paid = pay(started(bill, MainLayout.class));
        assertEquals("Completed", paid.status);
        assertEquals("247500", paid.price);

        // Checking the same customer again after payment has to report the bill as already
        // settled.
        click(bill, R.id.btn_cek_tagihan);
        waitFor("the bill to be paid", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("sudah lunas"));
        // a later check is paid itself, not the Halo check still held
        MainLayout gas = checked("Gas PGN", "0400123456");
        click(gas, R.id.btn_bayar);
        assertEquals("66500", pay(started(gas, MainLayout.class)).price);
        HomeNewActivity again = launch(HomeNewActivity.class);
        // A freshly launched home shows the balance after both deductions.
        waitFor("the new balance", () -> "186000".equals(text(again, R.id.txt_wallet)));

        click(bill, R.id.btn_add_number);
        // Chooses the transaction history from the menu that the add-number button opens.
        pickFromList(bill, "Riwayat Transaksi");
        RecyclerView numbers = launch(MainLayout.class, started(bill, MainLayout.class)).findViewById(R.id.list);
        // Two entries: the PLN number and the gas number paid above.
        waitFor("both bills in the number history", () -> numbers.getAdapter().getItemCount() == 2);
    }

    /** Opens a bill category and checks this customer's bill. */
    private MainLayout checked(String category, String number) {
        // Leaves the returned screen holding a checked bill, ready for its pay button.
        MainLayout bill = openMenu(home, category);
        type(bill, R.id.txt_norek, number);
        click(bill, R.id.btn_cek_tagihan);
        waitFor("the bill", () -> bill.findViewById(R.id.layout_tagihan).getVisibility() == View.VISIBLE);
        return bill;
    }

    private MainLayout reminderList() {
        // Opens the list directly by its action instead of through the menu; each call starts a
        // new screen, so the list is loaded again.
        return launch(MainLayout.class, new Intent(home, MainLayout.class).setAction("list_tagihan_reminder"));
    }

    private void addReminder(String number) {
        MainLayout list = reminderList();
        click(list, R.id.add_reminder);
        MainLayout form = launch(MainLayout.class, started(list, MainLayout.class));
        type(form, R.id.txt_norek, number);
        click(form, R.id.btn_add);
        // The form finishing is the only sign the test uses that the save went through.
        waitFor("the form to close", form::isFinishing);
    }

    /** Edits the reminder in this row of the list to this number. */
    private static void editReminder(MainLayout list, int row, String number) {
        // Tapping a row opens an action menu, from which Edit is picked.
        clickItem(list.findViewById(R.id.list), row);
        pickFromList(list, "Edit");
        MainLayout edit = launch(MainLayout.class, started(list, MainLayout.class));
        type(edit, R.id.txt_norek, number);
        click(edit, R.id.btn_add);
        waitFor("the edit to be saved", edit::isFinishing);
    }

    @Test
    public void aCreditCardBillIsPaidWithATypedAmount() {
        // Credit-card bills have no fixed amount: checking goes to an input_tagihan screen where
        // the amount to pay is typed.
        withBalance(5000000);
        MainLayout bill = openMenu(home, "Kartu Kredit");
        type(bill, R.id.txt_norek, "4556123412341234");
        click(bill, R.id.btn_cek_tagihan);
        Intent input = started(bill, MainLayout.class);
        assertEquals("input_tagihan", input.getAction());
        MainLayout amount = launch(MainLayout.class, input);
        type(amount, R.id.txt_nominal, "1000000");
        click(amount, R.id.btn_bayar);
        // Confirms the dialog shown after the amount is entered, which is what starts the
        // checkout.
        clickDialogButton("OK");
        Transaction paid = pay(started(amount, MainLayout.class));
        // The price is exactly the typed amount, 1000000.
        assertEquals("1000000", paid.price);
    }

    @Test
    public void aReminderIsAddedEditedCheckedPaidDisabledAndDeleted() {
        withBalance(500000);
        MainLayout list = openMenu(home, "Pengingat Tagihan");
        click(list, R.id.add_reminder);
        MainLayout form = launch(MainLayout.class, started(list, MainLayout.class));
        // The empty form is submitted first to check that it is refused and stays open.
        click(form, R.id.btn_add);
        waitFor("the empty number refused", () -> "Nomor rekening tidak boleh kosong".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.txt_norek, "512345678900");
        click(form, R.id.btn_add);
        waitFor("the form to close", form::isFinishing);

        MainLayout reminders = reminderList();
        RecyclerView items = reminders.findViewById(R.id.list);
        waitFor("the reminder", () -> items.getAdapter().getItemCount() == 1);
        // Changes the only reminder's number from 512345678900 to 512345678901, the number whose
        // bill is checked below.
        editReminder(reminders, 0, "512345678901");

        MainLayout again = reminderList();
        RecyclerView saved = again.findViewById(R.id.list);
        waitFor("the edited reminder", () -> saved.getAdapter().getItemCount() == 1 && shows(saved, "512345678901"));
        clickItem(saved, 0);
        pickFromList(again, "Cek Tagihan Sekarang");
        // The bill is looked up through the window's decor view, which also holds views added over
        // the activity's content.
        waitFor("the bill", () -> again.getWindow().getDecorView().findViewById(R.id.mBayarButton) != null);
        assertEquals(true, shows(again, "BUDI SANTOSO"));
        again.getWindow().getDecorView().findViewById(R.id.mBayarButton).performClick();
        assertEquals("Completed", pay(started(again, MainLayout.class)).status);

        MainLayout last = reminderList();
        RecyclerView rows = last.findViewById(R.id.list);
        waitFor("the reminders", () -> rows.getAdapter().getItemCount() == 1);
        clickItem(rows, 0);
        // Disable asks for confirmation; the toast then reports the reminder as turned off.
        pickFromList(last, "Disable");
        clickDialogButton("OK");
        waitFor("the reminder to be off", () -> "Pengingat dinonaktifkan".equals(ShadowToast.getTextOfLatestToast()));
        // The disabled reminder stays listed, so adding one more gives two rows.
        addReminder("0012345");
        MainLayout two = reminderList();
        RecyclerView both = two.findViewById(R.id.list);
        waitFor("two reminders", () -> both.getAdapter().getItemCount() == 2);
        clickItem(both, 0);
        // Deleting row 0 removes the 512345678901 reminder; the final assertion expects 0012345 to
        // be the one left.
        pickFromList(two, "Delete");
        clickDialogButton("OK");
        // Watches the same adapter, so the list has to update in place after the delete.
        waitFor("one to be left", () -> both.getAdapter().getItemCount() == 1);

        // a reminder added after a delete is edited itself, not the one left
        addReminder("122334455667");
        MainLayout next = reminderList();
        RecyclerView after = next.findViewById(R.id.list);
        waitFor("the new reminder", () -> after.getAdapter().getItemCount() == 2);
        // Row 1 is the reminder just added; the edit turns 122334455667 into 0227654321 and leaves
        // 0012345 untouched.
        editReminder(next, 1, "0227654321");
        RecyclerView end = reminderList().findViewById(R.id.list);
        waitFor("both reminders", () -> end.getAdapter().getItemCount() == 2 && shows(end, "0012345") && shows(end, "0227654321"));
    }

    @Test
    public void aReminderNotificationChecksTheBillAndOffersToPay() {
        withBalance(500000);
        // Builds the intent a reminder notification opens: home with action tagihan_reminder and
        // the product and customer number as extras.
        Intent reminder = new Intent(RuntimeEnvironment.getApplication(), HomeNewActivity.class).setAction("tagihan_reminder")
                .putExtra("product", "Indovision").putExtra("no_rek", "401000123456");
        HomeNewActivity opened = launch(HomeNewActivity.class, reminder);
        // The bill is shown over home, so its pay button is found through the window's decor view.
        waitFor("the bill", () -> opened.getWindow().getDecorView().findViewById(R.id.btnBayarTagihan) != null);
        assertEquals(true, shows(opened, "TOKO MAJU JAYA"));
        opened.getWindow().getDecorView().findViewById(R.id.btnBayarTagihan).performClick();
        Intent checkout = null;
        // Drains every activity home started and keeps the last one whose action is checkout.
        for (Intent next; (next = shadowOf(opened).getNextStartedActivity()) != null; ) {
            if ("checkout".equals(next.getAction())) checkout = next;
        }
        assertEquals("Completed", pay(checkout).status);
    }

    @Test
    public void eachBillCategoryOffersItsOwnTypes() {
        // No payment is made, so a zero balance is enough.
        withBalance(0);
        // Pairs each menu title with the product name its screen has to show first.
        String[][] expected = {{"Tagihan PLN", "PLN Pascabayar"}, {"Asuransi", "BPJS Kesehatan"}, {"TV Kabel", "Indovision"},
                {"PDAM", "PDAM Kota Bandung"}, {"Telepon Pasca", "Halo Telkomsel"}, {"Telkom", "Telkom"}, {"Internet", "Indihome"},
                {"Gas PGN", "PGN"}, {"Multifinance", "Adira Finance"}, {"Kartu Kredit", "Kartu Kredit BCA"}};
        for (String[] category : expected) {
            // The menu title is the assertion message, so a failure names the category.
            assertEquals(category[0], category[1], text(openMenu(home, category[0]), R.id.txt_product));
        }
    }
}
