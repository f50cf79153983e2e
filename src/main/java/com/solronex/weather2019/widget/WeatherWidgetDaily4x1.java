package com.solronex.weather2019.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.models.DailyForecast;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.activity.SplashActivity;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.helper.WeatherIconResolver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Five-day forecast strip. It has no reload icon and no loading state, and only tapping view_4 to
 * open SplashActivity is wired.
 */
public class WeatherWidgetDaily4x1 extends BaseWidget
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

    /**
     * Every call rebuilds the full view from cached daily forecasts. Nothing here triggers a
     * network fetch.
     */
    private static void updateWidget(Context context, AppWidgetManager appWidgetManager, int id)
    {
        List<DailyForecast> dailyForecasts = WeatherDataLoader.loadDailyForecasts(context);
        Intent appLaunch = new Intent(context, SplashActivity.class);
        // NEW_TASK is required when starting an activity from the home screen. CLEAR_TOP reuses an
        // existing SplashActivity and removes activities above it.
        appLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with the same intent means all instances of this widget share this
        // PendingIntent.
        PendingIntent appLaunchPendingIntent = PendingIntent.getActivity(context, 0, appLaunch, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget_daily4x1);
        remoteViews.setOnClickPendingIntent(R.id.view_4, appLaunchPendingIntent);

        // With no cached forecasts, the slots keep their layout defaults but the tap target still
        // works.
        if (dailyForecasts != null)
        {
            // The list needs at least five entries; fewer makes get throw
            // IndexOutOfBoundsException and the widget is not updated. Index i maps to slot i+1.
            for (int i = 0; i < 5; i++)
            {
                switch (i)
                {
                    case 0:
                        setDailyForecast(remoteViews, dailyForecasts.get(i), R.id.tv_day_1, R.id.iv_weather_day_1, R.id.tv_temperature1, context);
                        break;
                    case 1:
                        setDailyForecast(remoteViews, dailyForecasts.get(i), R.id.tv_day_2, R.id.iv_weather_day_2, R.id.tv_temperature2, context);
                        break;
                    case 2:
                        setDailyForecast(remoteViews, dailyForecasts.get(i), R.id.tv_day_3, R.id.iv_weather_day_3, R.id.tv_temperature3, context);
                        break;
                    case 3:
                        setDailyForecast(remoteViews, dailyForecasts.get(i), R.id.tv_day_4, R.id.iv_weather_day_4, R.id.tv_temperature4, context);
                        break;
                    case 4:
                        setDailyForecast(remoteViews, dailyForecasts.get(i), R.id.tv_day_5, R.id.iv_weather_day_5, R.id.tv_temperature5, context);
                        break;
                }
            }
        }
        appWidgetManager.updateAppWidget(id, remoteViews);
    }

    /**
     * Short day name from "E", the day icon, and "min | max" temperatures. epochDate is in
     * seconds, so it is multiplied by 1000L before building the Date.
     */
    private static void setDailyForecast(RemoteViews remoteViews, DailyForecast dailyForecast, int dayTv, int iconIv, int temperatureTv, Context context)
    {
        SimpleDateFormat sdfDay = new SimpleDateFormat("E");
        long epoch = dailyForecast.epochDate;
        String h = sdfDay.format(new Date(epoch * 1000L));
        remoteViews.setTextViewText(dayTv, h);
        remoteViews.setImageViewResource(iconIv, WeatherIconResolver.getIconResource(context, dailyForecast.dayIcon, false));
        remoteViews.setTextViewText(temperatureTv, TextFormatter.formatTemperatureValue(dailyForecast.minTemperature) + " | " + TextFormatter.formatTemperatureValue(dailyForecast.maxTemperature));
    }
}
