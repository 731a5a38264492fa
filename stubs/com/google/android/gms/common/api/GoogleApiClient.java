// Stand-in for Google Play services (Play Games sign-in), which can't be had here.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A Play services client. In the stand-in {@link #connect()} always succeeds: like a real
 * connection it takes a moment, {@link #CONNECT_DELAY_MS} of the main looper's clock, and then
 * completes on the main looper by becoming connected and calling each
 * {@link ConnectionCallbacks#onConnected} with null. Nothing goes to a network.
 */
public class GoogleApiClient {
    /** Stand-in only: how long (main looper clock) a connection takes to complete. */
    public static final long CONNECT_DELAY_MS = 100;

    private final List<ConnectionCallbacks> connectionCallbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;

    private final Runnable completeConnection = new Runnable() {
        @Override
        public void run() {
            connecting = false;
            connected = true;
            for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                callbacks.onConnected(null);
            }
        }
    };

    private GoogleApiClient(List<ConnectionCallbacks> connectionCallbacks) {
        this.connectionCallbacks = connectionCallbacks;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Starts connecting, unless connected or connecting already. */
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.postDelayed(completeConnection, CONNECT_DELAY_MS);
    }

    /** Disconnects at once, cancelling a connection under way. */
    public void disconnect() {
        handler.removeCallbacks(completeConnection);
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            connectionCallbacks.add(listener);
            return this;
        }

        /** Taken and not kept: the stand-in's connections never fail. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks);
        }
    }
}
