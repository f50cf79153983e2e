/*
 * Connection for MainActivity's binding. On connect it stores the bound WeatherService and the
 * bound flag on the host and shows the first fragment; on disconnect it clears both.
 */
package com.solronex.weather2019.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solronex.weather2019.service.WeatherService;

final class WeatherServiceConnection implements ServiceConnection {
    public final void onServiceConnected(ComponentName className, IBinder service) {
        WeatherService.LocalBinder localBinder = (WeatherService.LocalBinder) service;
        host.weatherService = localBinder.getService();
        host.serviceBound = true;

        // The first fragment waits for this callback, so it is placed only after the service is
        // available.
        host.showInitialFragment(host.savedState);
    }

    final MainActivity host;

    WeatherServiceConnection(MainActivity host) {
        this.host = host;
    }

    public final void onServiceDisconnected(ComponentName arg0) {
        host.serviceBound = false;
        host.weatherService = null;
    }
}
