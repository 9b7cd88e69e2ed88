/*
 * Reports whether the device has a connected network by asking ConnectivityManager on every call.
 * getInstance builds a new object each time, and that object keeps only the application context.
 */
package com.mobvista.msdk.base.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {
    private final Context context;

    private NetworkStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkStatus getInstance(Context context) {
        return new NetworkStatus(context);
    }

    /**
     * True while a network is connected.
     */
    public boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
