/*
 * Watches Wi-Fi network state changes. When the attached NetworkInfo reports a connection, it
 * sends a plain "action_wifi_connected" broadcast for other components to act on. Other actions
 * are ignored.
 */
package com.solronex.weather2019.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

import com.solronex.weather2019.helper.Logger;

public class ConnectivityActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.errorDefault("receiver Connectivity Action Receiver");
        String action = intent.getAction();
        if (action.equals("android.net.wifi.STATE_CHANGE")) {
            // "networkInfo" is the extra key the platform uses to attach NetworkInfo to the
            // "android.net.wifi.STATE_CHANGE" broadcast.
            NetworkInfo info = (NetworkInfo) intent.getParcelableExtra("networkInfo");

            if (info.isConnected()) {
                Log.e("Inetify", "Wifi is connected: " + info);
                Intent i = new Intent("action_wifi_connected");
                context.sendBroadcast(i);
            }
        }
    }
}
