/*
 * Drives the favourites screen from start to finish. Three entries are added through the form. The
 * local Realm store is then wiped so the list has to rebuild from the server. Rows are opened, and
 * one is deleted and checked against the server. Realm's default instance is shared state: the
 * test reads sync flags and counts from it and clears it between steps. Every step waits on a
 * visible result, because uploads and fetches finish asynchronously.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalio.bisatopupcom.database.Favorite;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/** Add a favourite, the favourites list: sync, merge, open, delete. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends AppTest {
    /**
     * Opens the add form from the given list and fills in the name, the number and the spinner
     * position, then submits. The category is a spinner index, so 1 and 3 select different entries
     * of that spinner.
     */
    private static void add(MainLayout list, String name, String number, int category) {
        click(list, R.id.add_favorite);
        MainLayout form = launch(MainLayout.class, started(list, MainLayout.class));
        type(form, R.id.txt_name, name);
        type(form, R.id.txt_phone_number, number);
        ((MaterialSpinner) form.findViewById(R.id.spinner_category)).setSelectedIndex(category);
        click(form, R.id.btn_add_favorite);
    }

    private static Realm realm() {
        return Realm.getDefaultInstance();
    }

    @Test
    public void addedFavouritesAreSyncedOpenedMergedAndDeleted() {
        HomeNewActivity home = logInWithBalance(0);
        MainLayout list = openMenu(home, "Favorit");
        add(list, "Rumah", "081298765432", 1);
        add(list, "Meteran", "34012330445", 3);
        add(list, "", "081298765433", 1);
        // Only two rows may reach is_sync 1. The third entry, with an empty name, is still stored
        // locally, as the count of 3 on the next line requires.
        waitFor("the two good ones synced", () -> realm().where(Favorite.class).equalTo("is_sync", 1).count() == 2);
        assertEquals(3, realm().where(Favorite.class).count());

        // Deleting every Favorite leaves the server as the only source, so the two rows that
        // appear next can only come from the merge.
        realm().executeTransaction(r -> r.where(Favorite.class).findAll().deleteAllFromRealm());
        MainLayout again = openMenu(home, "Favorit");
        RecyclerView rows = again.findViewById(R.id.list);
        waitFor("the server's favourites merged in", () -> rows.getAdapter().getItemCount() == 2);

        int meteran = shows(item(rows, 0), "34012330445") ? 0 : 1; // the two uploads reach the server in either order
        clickItem(rows, meteran);
        Intent token = started(again, MainLayout.class);
        assertEquals(2, token.getIntExtra("id", 0));
        assertEquals("34012330445", text(launch(MainLayout.class, token), R.id.txt_phone_number));
        // 1 - meteran is the other of the two rows, so each entry is opened once whichever index
        // it landed on.
        clickItem(rows, 1 - meteran);
        assertEquals("081298765432", text(launch(MainLayout.class, started(again, MainLayout.class)), R.id.txt_phone_number));

        pause(2500); // both lists have asked the server for their favourites
        // The row's own delete button is pressed and the dialog is confirmed before the count is
        // expected to drop to 1.
        item(rows, meteran).findViewById(R.id.btn_delete).performClick();
        clickDialogButton("OK");
        waitFor("the row deleted", () -> rows.getAdapter().getItemCount() == 1);
        // Wiping Realm again means the third list's single row must come from the server, which
        // shows the delete reached it. The row text joins the name with a category label in
        // parentheses.
        realm().executeTransaction(r -> r.where(Favorite.class).findAll().deleteAllFromRealm());
        MainLayout last = openMenu(home, "Favorit");
        RecyclerView fromServer = last.findViewById(R.id.list);
        waitFor("only Rumah left on the server", () -> fromServer.getAdapter().getItemCount() == 1 && shows(fromServer, "Rumah (Pulsa)"));
    }
}
