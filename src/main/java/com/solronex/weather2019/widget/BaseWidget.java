/*
 * Base for the home-screen widget providers; the static loading flag it holds is read by the
 * widget subclasses when drawing, and its enable and disable callbacks do nothing.
 */
package com.solronex.weather2019.widget;

import android.app.ActivityManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.solronex.weather2019.service.WeatherService;

public abstract class BaseWidget extends AppWidgetProvider
{
    /**
     * Static, so one value drives every widget size at once.
     */
    public static boolean loading;
    public static boolean updating;

    @Override
    public void onEnabled(Context context)
    {
    }

    @Override
    public void onDisabled(Context context)
    {

    }
    /**
     * Scans all running services for one whose class name matches WeatherService.
     */
    private static boolean isServiceRunning(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null)
        {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            {
                if (WeatherService.class.getName().equals(service.service.getClassName()))
                    return true;
            }
        }
        return false;
    }

}
