// Stand-in for com.google.firebase.messaging.FirebaseMessaging (com.google.firebase:firebase-messaging):
// FCM is a remote service that is not available here; topic (un)subscriptions are accepted and
// succeed at once, but nothing is ever pushed. No FirebaseApp is needed.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(@NonNull String topic) {
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(@NonNull String topic) {
        return Tasks.forResult(null);
    }
}
