// Stand-in for com.freshchat.consumer.sdk.Freshchat (com.github.freshdesk:freshchat-android, JitPack only,
// not served): support chat is a remote service that is not available here. The configuration, user, user
// properties and push token are kept in memory; the unread count is always 0 (on the main looper);
// conversations and FAQs open activity.ConversationsActivity, a plain screen saying that chat / FAQs are
// not available here.
package com.freshchat.consumer.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.freshchat.consumer.sdk.activity.ConversationsActivity;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;

import java.util.HashMap;
import java.util.Map;

public class Freshchat {

    private static Freshchat instance;

    private FreshchatConfig config;
    private FreshchatNotificationConfig notificationConfig;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private String pushToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public synchronized void init(FreshchatConfig config) {
        this.config = config;
    }

    public synchronized void setNotificationConfig(FreshchatNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public synchronized FreshchatUser getUser() {
        return user;
    }

    public synchronized Freshchat setUser(FreshchatUser user) throws MethodNotAllowedException {
        if (user == null) {
            throw new MethodNotAllowedException("user must not be null");
        }
        this.user = user;
        return this;
    }

    public synchronized void identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        user.setIds(externalId, restoreId);
    }

    public synchronized Freshchat setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        userProperties.putAll(properties);
        return this;
    }

    public synchronized void setPushRegistrationToken(String token) {
        pushToken = token;
    }

    public void getUnreadCountAsync(final UnreadCountCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, 0));
    }

    public static void showConversations(Context context) {
        open(context, ConversationsActivity.MODE_CHAT);
    }

    public static void showFAQs(Context context, FaqOptions options) {
        open(context, ConversationsActivity.MODE_FAQ);
    }

    /** Forgets the user, the user properties and the push token. */
    public static void resetUser(Context context) {
        Freshchat chat = getInstance(context);
        synchronized (chat) {
            chat.user = new FreshchatUser();
            chat.userProperties.clear();
            chat.pushToken = null;
        }
    }

    private static void open(Context context, String mode) {
        Intent intent = new Intent(context, ConversationsActivity.class)
                .putExtra(ConversationsActivity.EXTRA_MODE, mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
