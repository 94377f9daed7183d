// Stand-in for com.freshchat.consumer.sdk.UnreadCountCallback (com.github.freshdesk:freshchat-android,
// JitPack only, not served): support chat is a remote service that is not available here.
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {

    void onResult(FreshchatCallbackStatus status, int unreadCount);
}
