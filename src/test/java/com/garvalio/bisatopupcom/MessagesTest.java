/*
 * Feeds push messages to MessagingService through Firebase intents. It checks the stored Message
 * rows in Realm, the in-app dialog, the home badge and each notification's content intent. One
 * test opens the notification and the inbox, which leaves nothing unread, then deletes everything.
 * Another follows a transaction message through the home to its detail. The last checks that
 * HomeActivity passes its action to HomeNewActivity.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalio.bisatopupcom.database.Message;
import com.garvalio.bisatopupcom.service.MessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.realm.Realm;

/** Push messages reach the inbox, the home badge and the notification; HomeActivity's actions. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTest {
    /** Delivers a push message the way Firebase Messaging hands it to the app's service. */
    private static Notification push(String... data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // data must hold keys and values in turn, each pair becoming one string extra.
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        Robolectric.buildService(MessagingService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Returns the most recently posted notification, so the service must post at least one; an
        // empty list throws here.
        return all.get(all.size() - 1);
    }

    private static Intent opens(Notification notification) {
        // Reads the intent saved in the notification's PendingIntent, the one a tap would send.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void anAnnouncementIsStoredCountedListedAndDeleted() {
        HomeNewActivity home = logIn();
        Notification notification = push("title", "Promo", "message", "Diskon pulsa", "full_message", "Diskon pulsa 10% hari ini");
        // Idling the main looper lets the posted dialog and badge update run before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Diskon pulsa"));
        // The badge on the home's favourite action must count the one new message.
        assertTrue(shows(home.findViewById(R.id.action_favorite), "1"));

        ShowNotifActivity shown = launch(ShowNotifActivity.class, opens(notification));
        assertTrue(shows(shown, "Diskon pulsa 10% hari ini"));
        push("title", "Info", "message", "Gangguan XL", "full_message", "Gangguan XL malam ini");

        Intent inbox = new Intent(home, MainLayout.class).setAction("message");
        MainLayout screen = launch(MainLayout.class, inbox);
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Opening the inbox leaves no message with is_read false.
        assertFalse(Realm.getDefaultInstance().where(Message.class).equalTo("is_read", false).findAll().size() > 0);

        click(screen, R.id.hapus);
        clickDialogButton("OK");
        // Confirming the delete removes every Message from Realm and shows the empty view.
        assertEquals(0, Realm.getDefaultInstance().where(Message.class).count());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.android_empty).getVisibility());
    }

    @Test
    public void aTransactionMessageOpensItsDetailThroughTheHome() {
        logIn();
        Intent open = opens(push("action", "transaksi_detail", "title", "Transaksi sukses", "message", "Pulsa terkirim", "transaction_id", "7"));
        // Launching home with the notification's intent makes it start the detail screen, passing
        // the transaction id as a string.
        HomeNewActivity home = launch(HomeNewActivity.class, open);
        Intent detail = started(home, MainLayout.class);
        assertEquals("detail", detail.getAction());
        assertEquals("7", detail.getStringExtra("transaction_id"));
        // A transaksi_detail push stores no Message row.
        assertEquals(0, Realm.getDefaultInstance().where(Message.class).count());
    }

    @Test
    public void homeActivityHandsItsActionOnToTheHome() {
        logIn();
        HomeActivity legacy = launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).setAction("notification"));
        HomeNewActivity home = launch(HomeNewActivity.class, started(legacy, HomeNewActivity.class));
        assertTrue(legacy.isFinishing());
        // For the notification action, home must show MessageFragment in content_main, and the
        // legacy activity must finish.
        assertEquals("MessageFragment", home.getSupportFragmentManager().findFragmentById(R.id.content_main).getClass().getSimpleName());
    }
}
