/*
 * Covers the secondary screens, many of them reached by selecting drawer items by identifier on
 * HomeNewActivity. The agent test chains two accounts: Ana adds Budi as a downline, and Budi's
 * password is read from the logged SMS. Budi then buys pulsa, and Ana logs back in to find one
 * commission. The other tests check the report total after two purchases, the price list, media
 * folders and pictures, support ticket checks, chat, web pages and the about screen.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.activity.ConversationsActivity;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.fragment.FragmentDaftarDownline;
import com.garvalio.bisatopupcom.fragment.FragmentHargaPulsa;
import com.garvalio.bisatopupcom.fragment.FragmentTransaksiDownline;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Agent network, report, price list, media, support, chat and FAQ, web pages and about. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest extends AppTest {
    /**
     * Finds the fragment of the given type in the activity and returns its RecyclerView with id
     * list. The fragment's view must already exist.
     */
    private static <T extends Fragment> RecyclerView listOf(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        return fragmentOf(activity, type).getView().findViewById(R.id.list);
    }

    /**
     * Selects the drawer item with this identifier; passing true fires its listener. Returns the
     * intent the home started for the given screen, and the raw Class cast lets any class be
     * passed.
     */
    private static Intent drawer(HomeNewActivity home, long item, Class<?> screen) {
        home.drawer.setSelection(item, true);
        return started(home, (Class) screen);
    }

    @Test
    public void anAgentAddsADownlineAndEarnsOnItsPurchases() {
        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        server.approveAgent("ana@example.com");
        HomeNewActivity home = logInAs("ana@example.com", "rahasia1");
        // Waits until the local User has is_agent 1, so the approved profile has reached the
        // device before the agent area opens.
        waitFor("the agent's profile", () -> User.getUser().realmGet$is_agent() == 1);
        AffiliasiActivity area = launch(AffiliasiActivity.class, drawer(home, 18, AffiliasiActivity.class));
        // Menu item 1 of the agent area starts the add-downline form.
        shadowOf(area).clickMenuItem(1);
        MainLayout add = launch(MainLayout.class, started(area, MainLayout.class));
        type(add, R.id.txt_nama, "Budi Santoso");
        type(add, R.id.txt_email, "budi@example.com");
        // Ana's own number is tried first, so the duplicate refusal is seen before a fresh number
        // is accepted.
        type(add, R.id.txt_no_hp, "081234567890");
        click(add, R.id.btn_simpan);
        waitFor("the duplicate refused", () -> "Nomor handphone sudah terdaftar".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.txt_no_hp, "081300001111");
        click(add, R.id.btn_simpan);
        waitFor("the downline added", () -> server.log().stream().anyMatch(l -> l.startsWith("SMS to 081300001111")));

        AffiliasiActivity again = launch(AffiliasiActivity.class, drawer(home, 18, AffiliasiActivity.class));
        RecyclerView downlines = listOf(again, FragmentDaftarDownline.class);
        waitFor("the downline", () -> downlines.getAdapter().getItemCount() == 1 && shows(downlines, "Budi Santoso"));

        String sms = server.log().stream().filter(l -> l.startsWith("SMS to 081300001111")).findFirst().get();
        // The word after "password is" in the SMS is Budi's password, used for the login below.
        Matcher password = Pattern.compile("password is (\\w+)").matcher(sms);
        assertTrue(password.find());
        server.credit("budi@example.com", 50000);
        HomeNewActivity budi = logInAs("081300001111", password.group(1));
        // Budi pays from the wallet credited just before, which gives Ana's network a purchase to
        // earn on.
        pay(checkoutPulsa(budi, "081298765432", 0), R.id.radio_wallet);

        // Ana logs in again, and the agent area is launched without an intent to list commissions
        // from the downline's purchase.
        logInAs("ana@example.com", "rahasia1");
        AffiliasiActivity earned = launch(AffiliasiActivity.class);
        RecyclerView commissions = listOf(earned, FragmentTransaksiDownline.class);
        waitFor("the commission", () -> commissions.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theReportSumsTheDaysPurchases() {
        HomeNewActivity home = logInWithBalance(100000);
        pay(checkoutPulsa(home, "081298765432", 0), R.id.radio_wallet);
        pay(checkoutPulsa(home, "081298765432", 1), R.id.radio_wallet);
        ReportActivity report = launch(ReportActivity.class, drawer(home, 21, ReportActivity.class));
        // Every non-digit is stripped, so the displayed total of products 0 and 1 compares as
        // 18000.
        waitFor("the totals", () -> text(report, R.id.txt_trx_hari_ini).replaceAll("[^0-9]", "").equals("18000"));
        LineChart chart = report.findViewById(R.id.mChart);
        // Both purchases fall on the same day, so the chart's first data set has one point.
        assertEquals(1, chart.getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void pricesMediaAndSupport() {
        HomeNewActivity home = logInWithBalance(0);
        MainLayout prices = openMenu(home, "Daftar Harga");
        RecyclerView pulsa = listOf(prices, FragmentHargaPulsa.class);
        waitFor("the prices", () -> pulsa.getAdapter().getItemCount() > 0);

        MainLayout media = openMenu(home, "Media");
        RecyclerView folders = media.findViewById(R.id.list);
        waitFor("the folders", () -> folders.getAdapter().getItemCount() == 2);
        clickItem(folders, 0);
        Intent promo = started(media, BisaContentActivity.class);
        // The first folder opens BisaContentActivity with id 1, whose first picture must open a
        // dialog with the promo text.
        assertEquals(1, promo.getIntExtra("id", 0));
        BisaContentActivity content = launch(BisaContentActivity.class, promo);
        RecyclerView images = content.findViewById(R.id.list);
        waitFor("the pictures", () -> images.getAdapter().getItemCount() == 2);
        clickItem(images, 0);
        assertTrue(dialogMentions("Cashback pulsa 5%"));

        MainLayout support = openMenu(home, "Support");
        type(support, R.id.txt_subject, "Pulsa belum masuk");
        click(support, R.id.btn_submit);
        // Submitting shows a confirm dialog. With the body still empty, OK leads to the refusal
        // toast.
        clickDialogButton("OK");
        waitFor("the empty message refused", () -> "Pesan tidak boleh kosong".equals(ShadowToast.getTextOfLatestToast()));
        type(support, R.id.txt_body, "Transaksi #1 belum masuk");
        click(support, R.id.btn_submit);
        clickDialogButton("OK");
        // The ticket is checked by its exact server log line, numbered 1 and carrying the subject.
        waitFor("the ticket", () -> server.log().contains("support ticket 1 from ana@example.com: Pulsa belum masuk"));
    }

    @Test
    public void chatFaqWebPagesAndAbout() {
        HomeNewActivity home = logInWithBalance(0);
        // Drawer items 14 and 11 must each start ConversationsActivity. Only the start is checked.
        drawer(home, 14, ConversationsActivity.class);
        drawer(home, 11, ConversationsActivity.class);
        // Items 12, 15 and 19 each start ViewWeb, and its WebView must have loaded exactly the
        // intent's url extra.
        for (long page : new long[]{12, 15, 19}) {
            Intent web = drawer(home, page, ViewWeb.class);
            ViewWeb view = launch(ViewWeb.class, web);
            WebView browser = view.findViewById(R.id.myWebView);
            assertEquals(web.getStringExtra("url"), shadowOf(browser).getLastLoadedUrl());
        }
        AboutActivity about = launch(AboutActivity.class, drawer(home, 13, AboutActivity.class));
        assertEquals(about.getString(R.string.app_name), text(about, R.id.txt_app_name));
        // The version text must begin with "Versi "; its number is not checked.
        assertTrue(text(about, R.id.txt_version).startsWith("Versi "));
    }
}
