/*
 * Logs in an account credited with 150000 and waits for the wallet text to show that amount. It
 * then clicks each of the 29 menu grid entries in turn. For each one it launches MainLayout with
 * the started intent and checks that the fragment shown matches the SCREENS entry for that
 * intent's action.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The home shows the balance from the server, and each menu entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
    /**
     * Maps each intent action a menu entry starts to the simple class name of the fragment
     * expected. Several actions share one fragment class. An action missing from the map yields
     * null, so the comparison fails for it.
     */
    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        for (String a : new String[]{"pulsa", "paket_data", "token", "saldo_grab"}) SCREENS.put(a, "BeliVoucherFragment");
        for (String a : new String[]{"voucher_game", "saldo_ojek", "saldo_emoney", "voucher_tv", "voucher_lain"}) {
            SCREENS.put(a, "BeliVoucherGameFragment");
        }
        SCREENS.put("tagihan", "TagihanFragment");
        SCREENS.put("transaksi", "FragmentTransaksi");
        SCREENS.put("favorite", "FavoriteFragment");
        SCREENS.put("list_tagihan_reminder", "TagihanReminderList");
        SCREENS.put("message", "MessageFragment");
        SCREENS.put("cek_harga", "HargaTabsFragment");
        SCREENS.put("profile", "ProfileFragment");
        SCREENS.put("media", "FragmentMedia");
        SCREENS.put("Support", "FragmentSupport");
        SCREENS.put("kereta_api", "TrainFragment");
        SCREENS.put("flight", "FlightFragment");
    }

    @Test
    public void balanceAndMenu() {
        server.createAccount("Ana Sari", "ana@example.com", "081234567890", "rahasia1");
        server.credit("ana@example.com", 150000);
        HomeNewActivity home = logInAs("ana@example.com", "rahasia1");
        waitFor("the balance", () -> "150000".equals(((TextView) home.findViewById(R.id.txt_wallet)).getText().toString()));

        RecyclerView grid = home.findViewById(R.id.menu_grid);
        int entries = grid.getAdapter().getItemCount();
        assertEquals(29, entries);
        for (int i = 0; i < entries; i++) {
            // Scrolling, measuring and laying out at 1080 by 1920 makes the holder for position i
            // exist. findViewHolderForAdapterPosition returns null for rows that are not laid out.
            grid.scrollToPosition(i);
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menu_container).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            MainLayout screen = launch(MainLayout.class, next);
            // The action is the assertion message, so a failure names the menu entry that opened
            // the wrong screen.
            assertEquals(next.getAction(), SCREENS.get(next.getAction()),
                    screen.getSupportFragmentManager().findFragmentById(R.id.main_layout).getClass().getSimpleName());
        }
    }
}
