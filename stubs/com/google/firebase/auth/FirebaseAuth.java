// Stand-in for com.google.firebase.auth.FirebaseAuth (com.google.firebase:firebase-auth, not served):
// Firebase Auth is a remote service that is not available here. Every sign-in Task fails with a
// FirebaseApiNotAvailableException, so getCurrentUser() stays null. No FirebaseApp is needed.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        return notAvailable();
    }

    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        return notAvailable();
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** Nobody is signed in, so the auth state does not change and listeners are not called. */
    public void signOut() {
    }

    /** Like the real one, a new listener is told the current state once, on the main looper. */
    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        handler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    private static Task<AuthResult> notAvailable() {
        return Tasks.forException(new FirebaseApiNotAvailableException("Firebase Auth is not available"));
    }
}
