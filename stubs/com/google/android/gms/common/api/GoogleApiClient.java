// Stand-in for com.google.android.gms.common.api.GoogleApiClient (com.google.android.gms:play-services-base):
// Google Play services are not available here, so connect() always ends in onConnectionFailed with
// ConnectionResult.SERVICE_MISSING, delivered on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(@Nullable Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    private final Context context;
    /**
     * These callbacks are kept but never called here, since connect never succeeds.
     */
    private final Set<ConnectionCallbacks> connectionCallbacks;
    private final Set<OnConnectionFailedListener> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentActivity autoManageActivity;
    private boolean connecting;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        connectionCallbacks = new LinkedHashSet<>(builder.connectionCallbacks);
        failedListeners = new LinkedHashSet<>(builder.failedListeners);
        autoManageActivity = builder.autoManageActivity;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Unlike the library, connect here only posts one onConnectionFailed with SERVICE_MISSING to
     * the failed listeners. A disconnect() before the post runs cancels it, and repeated calls
     * while one is pending are ignored.
     */
    public void connect() {
        if (connecting) {
            return;
        }
        connecting = true;
        handler.post(() -> {
            if (!connecting) {
                return;
            }
            connecting = false;
            ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING);
            for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
                listener.onConnectionFailed(result);
            }
        });
    }

    public void disconnect() {
        connecting = false;
    }

    public void stopAutoManage(@NonNull FragmentActivity activity) {
        if (autoManageActivity == activity) {
            autoManageActivity = null;
        }
        disconnect();
    }

    public static final class Builder {
        private final Context context;
        private final Set<ConnectionCallbacks> connectionCallbacks = new LinkedHashSet<>();
        private final Set<OnConnectionFailedListener> failedListeners = new LinkedHashSet<>();
        private final Set<Api<?>> apis = new LinkedHashSet<>();
        private FragmentActivity autoManageActivity;
        private String accountName;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(@NonNull ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(@NonNull OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(@NonNull Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            apis.add(api);
            return this;
        }

        public <O extends Api.ApiOptions.HasOptions> Builder addApi(@NonNull Api<O> api, @NonNull O options) {
            apis.add(api);
            return this;
        }

        /** The client connects as soon as it is built; failures go to the given listener. */
        public Builder enableAutoManage(@NonNull FragmentActivity activity,
                                        @Nullable OnConnectionFailedListener listener) {
            autoManageActivity = activity;
            if (listener != null) {
                failedListeners.add(listener);
            }
            return this;
        }

        public Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        /**
         * The library connects an auto-managed client when the activity starts and disconnects it
         * when it stops. Here it connects once, at build.
         */
        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(this);
            if (autoManageActivity != null) {
                client.connect();
            }
            return client;
        }
    }
}
