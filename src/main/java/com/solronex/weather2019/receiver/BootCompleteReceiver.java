/*
 * After boot, restarts WeatherService with the action "action_start_service_reboot". The start is
 * done through startForegroundService from API 26, where background service starts are restricted.
 */
package com.solronex.weather2019.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.service.WeatherService;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.errorDefault("onBootComplete Receiver");
        // The service is restarted only when the notification preference is true. An unset
        // preference counts as true.
        if (Preferences.getInstance().getValue("data_is_show_notification", Boolean.class, true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(new Intent(context, WeatherService.class).setAction("action_start_service_reboot"));
            else {
                context.startService(new Intent(context, WeatherService.class).setAction("action_start_service_reboot"));
            }
        }
    }
}
