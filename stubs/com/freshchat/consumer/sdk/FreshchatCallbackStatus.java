// Stand-in for com.freshchat.consumer.sdk.FreshchatCallbackStatus (com.github.freshdesk:freshchat-android,
// JitPack only, not served): support chat is a remote service that is not available here.
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS,
    STATUS_ERROR
}
