/*
 * Turns each push message into app behaviour. onMessageReceived reads title, message and full
 * text, letting data fields win over the notification payload. For announcements it writes an
 * inbox row first, so a screen reacting to the broadcast can already read it. It then picks the
 * screen a tap should open, broadcasts the message inside the app, and finally posts a system
 * notification. onNewToken works independently of that path, handing each new token to storage and
 * Freshchat.
 */
package com.garvalio.bisatopupcom.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.freshchat.consumer.sdk.Freshchat;
import com.garvalio.bisatopupcom.HomeNewActivity;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.ShowNotifActivity;
import com.garvalio.bisatopupcom.database.Message;
import com.garvalio.bisatopupcom.database.RealmManager;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import io.realm.Realm;

/**
 * Receives the app's push messages. The data field "action" says what a message is about:
 * "notification" (the default: an announcement, stored as a Message for the inbox and opened in
 * ShowNotifActivity), "transaksi_detail" (a transaction changed, "transaction_id") or
 * "tagihan_reminder" (a bill is due, "product", "no_rek", "no_hp"); the last two open the home
 * with that action. "title", "message", "full_message", "image_url" and "url" carry the text. Each
 * message is also broadcast under its action for the screens that are open. A new push token is
 * kept where SplashScreen keeps it and handed to Freshchat.
 */
public class MessagingService extends FirebaseMessagingService {
    /**
     * Used both to create the channel and to build every notification; on Android 8 and later a
     * notification whose channel was never created is not shown.
     */
    private static final String CHANNEL_ID = "notifikasi";

    @Override
    public void onNewToken(@NonNull String token) {
        AppUtils.savePreferenceValue(getApplicationContext(), token);
        Freshchat.getInstance(this).setPushRegistrationToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String action = data.containsKey("action") ? data.get("action") : "notification";
        // A data key wins even when a notification payload is present. For example, data {title:
        // "A"} with notification title "B" gives "A". Without the key the notification's title is
        // used. With neither, the title is null.
        String title = data.containsKey("title") || notification == null ? data.get("title") : notification.getTitle();
        String message = data.containsKey("message") || notification == null ? data.get("message") : notification.getBody();
        // Falls back to the short message, so the detail screen and inbox always have text when
        // the message does.
        String fullMessage = data.containsKey("full_message") ? data.get("full_message") : message;

        Intent open;
        // Only announcements are written to the inbox; transaction and reminder pushes leave no
        // stored row.
        if (action.equals("notification")) {
            store(title, message, fullMessage, data.get("url"), data.get("image_url"));
            open = new Intent(this, ShowNotifActivity.class).putExtra("title", title)
                    .putExtra("full_message", fullMessage).putExtra("image_url", data.get("image_url"));
        } else {
            open = new Intent(this, HomeNewActivity.class).setAction(action)
                    .putExtra("transaction_id", data.get("transaction_id"))
                    .putExtra("product", data.get("product")).putExtra("no_rek", data.get("no_rek"));
        }

        // setPackage keeps the broadcast inside this app. The action string from the data becomes
        // the broadcast action, so receivers register per action.
        sendBroadcast(new Intent(action).setPackage(getPackageName()).putExtra("title", title).putExtra("message", message)
                .putExtra("product", data.get("product")).putExtra("no_rek", data.get("no_rek")));
        if (action.equals("tagihan_reminder")) {
            sendBroadcast(new Intent("com.amanahah.bisatopup.tagihan.detail_notif").setPackage(getPackageName())
                    .putExtra("no_rek", data.get("no_rek")).putExtra("no_hp", data.get("no_hp")));
        }
        // NEW_TASK is required because a service has no task of its own to start an activity in.
        show(title, message, open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void store(String title, String content, String fullContent, String url, String imageUrl) {
        Realm realm = RealmManager.createInstance().getRealm();
        realm.executeTransaction(r -> {
            Message row = new Message();
            // The next key is read inside the same write transaction that inserts the row, so no
            // other write can take that key in between.
            row.realmSet$id(row.getNextPrimaryKey(r));
            row.realmSet$title(title);
            row.realmSet$content(content);
            row.realmSet$full_content(fullContent);
            // US locale keeps the digits ASCII. The fixed-width form sorts as text in time order,
            // in the device's local time.
            row.realmSet$date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            row.realmSet$is_read(false);
            row.realmSet$url(url);
            row.realmSet$image_url(imageUrl);
            r.copyToRealmOrUpdate(row);
        });
    }

    private void show(String title, String message, Intent open) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8. Creating one that already exists does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // Serves as both the notification id and the PendingIntent request code. Each push
        // therefore gets its own entry and intent rather than replacing the last one's extras. The
        // modulo keeps the value in non-negative int range.
        int id = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        // Android 12 and later require a mutability flag on every PendingIntent.
        PendingIntent pending = PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build());
    }
}
