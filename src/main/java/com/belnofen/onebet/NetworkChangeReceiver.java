/*
 * Checks the active network on each broadcast and shows a toast only when the connected state
 * flips.
 */
package com.belnofen.onebet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/** Tells the user when the connection is lost and when it is back. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final Context context;
    /**
     * This starts as true, so a first broadcast while online shows nothing, and one while offline
     * shows the loss message.
     */
    private boolean connected = true;

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network at all counts as offline.
        boolean now = network != null && network.isConnected();
        if (now != connected) {
            Toast.makeText(context, now ? "Back online" : "No internet connection", Toast.LENGTH_SHORT).show();
        }
        connected = now;
    }
}
