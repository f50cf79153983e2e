/*
 * Draws the two-row weather widget: onUpdate hands each widget id to updateWidget, which builds a
 * fresh RemoteViews from the stored current conditions and the saved home location name, then
 * pushes it through AppWidgetManager. The clock, date and launch tap are set in every case. While
 * BaseWidget's loading flag is true, only a progress bar replaces the reload icon. Otherwise the
 * data fields are filled when conditions exist, and the reload icon sends WeatherService the
 * reload action.
 */
package com.solronex.weather2019.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.models.CurrentConditions;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.activity.SplashActivity;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.helper.WeatherIconResolver;
import com.solronex.weather2019.service.WeatherService;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WeatherWidget4x2 extends BaseWidget
{
    @Override
    public void onEnabled(Context context)
    {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context)
    {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        for (int id : appWidgetIds)
            updateWidget(context, appWidgetManager, id);
    }

    private static void updateWidget(Context context, AppWidgetManager appWidgetManager, int id)
    {
        final SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm", Locale.getDefault());
        final SimpleDateFormat sdfDay = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault());
        // Loaded before anything is drawn; when null, the location, text, temperature and icon
        // keep their layout values.
        CurrentConditions currentConditions = WeatherDataLoader.loadCurrentConditions(context);
        // Request code 0 with the same intent means all widget instances share one PendingIntent;
        // FLAG_UPDATE_CURRENT reuses the existing one.
        PendingIntent reloadPendingIntent = PendingIntent.getService(context, 0, new Intent(context, WeatherService.class).setAction("action_reload_widget"), PendingIntent.FLAG_UPDATE_CURRENT);
        Intent appLaunch = new Intent(context, SplashActivity.class);
        appLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent appLaunchPendingIntent = PendingIntent.getActivity(context, 0, appLaunch, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget4x2);
        remoteViews.setTextViewText(R.id.tv_time, TextFormatter.formatTime(System.currentTimeMillis()));
        remoteViews.setTextViewText(R.id.tv_day, sdfDay.format(System.currentTimeMillis()));
        remoteViews.setOnClickPendingIntent(R.id.view_4, appLaunchPendingIntent);
        // Because the whole layout is replaced and the method returns here, the loading state
        // shows layout defaults for every data field and carries no reload click handler.
        if (loading)
        {
            remoteViews.setViewVisibility(R.id.progressbar, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.iv_reload, View.GONE);
            appWidgetManager.updateAppWidget(id, remoteViews);
            return;
        } else
        {
            remoteViews.setViewVisibility(R.id.progressbar, View.GONE);
            remoteViews.setViewVisibility(R.id.iv_reload, View.VISIBLE);
        }
        if (currentConditions != null)
        {
            // The location name comes from preferences rather than the conditions object,
            // defaulting to an empty string, and is shown only alongside loaded conditions.
            remoteViews.setTextViewText(R.id.tv_location_name, Preferences.getInstance().getValue("home_location_name", String.class, ""));
            remoteViews.setTextViewText(R.id.tv_weather, currentConditions.weatherText);
            remoteViews.setTextViewText(R.id.tv_temperature, TextFormatter.formatTemperature(currentConditions.temperature, context));
            remoteViews.setImageViewResource(R.id.iv_weather, WeatherIconResolver.getIconResource(context, currentConditions.weatherIcon, false));
        }
        // Set after the null check so the reload tap works even when no conditions were loaded.
        remoteViews.setOnClickPendingIntent(R.id.iv_reload, reloadPendingIntent);
        appWidgetManager.updateAppWidget(id, remoteViews);
    }

}
