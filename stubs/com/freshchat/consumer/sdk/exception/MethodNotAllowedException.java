// Stand-in for com.freshchat.consumer.sdk.exception.MethodNotAllowedException
// (com.github.freshdesk:freshchat-android, JitPack only, not served): support chat is a remote service
// that is not available here.
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {

    public MethodNotAllowedException(String message) {
        super(message);
    }
}
