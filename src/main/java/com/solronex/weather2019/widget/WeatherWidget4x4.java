/*
 * Draws the large weather widget: updateWidget loads current conditions plus daily and hourly
 * forecast lists, fills a RemoteViews for one widget id and pushes it. setDailyForecast and
 * setHourlyForecast each fill one of five slots in their row. The clock, date and launch tap are
 * set in every case. While BaseWidget's loading flag is true, only the progress bar is shown and
 * no data is filled, but unlike the smaller widgets the layout is still pushed at the end.
 * Otherwise each data block is filled only when its source is non-null.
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
import com.soltara.weatherlib.models.DailyForecast;
import com.soltara.weatherlib.models.HourlyForecast;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.activity.SplashActivity;
import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.helper.WeatherIconResolver;
import com.solronex.weather2019.service.WeatherService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherWidget4x4 extends BaseWidget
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
        // Includes the year, unlike the smaller widgets' date format.
        final SimpleDateFormat sdfDay = new SimpleDateFormat("EEE, MMM dd yyyy", Locale.getDefault());
        // All three loads happen up front, even when loading is true and none of the results is
        // drawn.
        CurrentConditions currentConditions = WeatherDataLoader.loadCurrentConditions(context);
        List<DailyForecast> dailyForecasts = WeatherDataLoader.loadDailyForecasts(context);
        List<HourlyForecast> hourlyForecasts = WeatherDataLoader.loadHourlyForecasts(context);
        // Request code 0 and an identical intent make all instances share one PendingIntent, which
        // FLAG_UPDATE_CURRENT reuses.
        PendingIntent reloadPendingIntent = PendingIntent.getService(context, 0, new Intent(context, WeatherService.class).setAction("action_reload_widget"), PendingIntent.FLAG_UPDATE_CURRENT);
        Intent appLaunch = new Intent(context, SplashActivity.class);
        appLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent appLaunchPendingIntent = PendingIntent.getActivity(context, 0, appLaunch, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget4x4);
        remoteViews.setTextViewText(R.id.tv_hour, TextFormatter.formatTime(System.currentTimeMillis()));
        remoteViews.setTextViewText(R.id.tv_time, sdfDay.format(System.currentTimeMillis()));
        remoteViews.setOnClickPendingIntent(R.id._view, appLaunchPendingIntent);
        // No early return here: both branches fall through to the single updateAppWidget call at
        // the end, so the loading state still replaces the whole layout, with defaults in every
        // data field.
        if (loading)
        {
            remoteViews.setViewVisibility(R.id.progressbar, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.iv_reload, View.GONE);
        } else
        {
            remoteViews.setViewVisibility(R.id.progressbar, View.GONE);
            remoteViews.setViewVisibility(R.id.iv_reload, View.VISIBLE);
            // Only wired when not loading; the loading layout carries no reload handler at all.
            remoteViews.setOnClickPendingIntent(R.id.iv_reload, reloadPendingIntent);
            if (currentConditions != null)
            {
                remoteViews.setTextViewText(R.id.tv_weather, currentConditions.weatherText); //weather condition
                remoteViews.setTextViewText(R.id.tv_location_name, Preferences.getInstance().getValue("home_location_name", String.class, "")); //city name
                // Cloud cover and humidity are shown as raw values with a percent sign appended,
                // so a value of 40 becomes 40%.
                remoteViews.setTextViewText(R.id.tv_cloud_cover, currentConditions.cloudCover + "%"); //cloud cover and sign
                remoteViews.setTextViewText(R.id.tv_temperature, TextFormatter.formatTemperature(currentConditions.temperature, context)); //temperature and sign
                remoteViews.setTextViewText(R.id.tv_wind, TextFormatter.formatSpeed(currentConditions.windSpeed)); //windspeed and sign
                remoteViews.setTextViewText(R.id.tv_humidity, currentConditions.relativeHumidity + "%"); //humidity and  sign
                remoteViews.setTextViewText(R.id.tv_pressure, TextFormatter.formatPressure(currentConditions)); // pressure and sign
                remoteViews.setImageViewResource(R.id.iv_weather, WeatherIconResolver.getIconResource(context, currentConditions.weatherIcon, false));
            }
            if (dailyForecasts != null)
            {
                // Indices 0 to 4 are fetched with get, so the list must hold at least five entries
                // or get throws IndexOutOfBoundsException. Each index maps to its own fixed trio
                // of day, icon and temperature view ids.
                for (int i = 0; i < 5; i++)
                {
                    switch (i)
                    {
                        case 0:
                            setDailyForecast(remoteViews, dailyForecasts.get(i), R.id.tv_day_1, R.id.iv_weather_day_1, R.id.tv_temperature11, context);
                            break;
                        case 1:
                            setDailyForecast(remoteViews, dailyForecasts.get(i), R.id.tv_day_2, R.id.iv_weather_day_2, R.id.tv_temperature22, context);
                            break;
                        case 2:
                            setDailyForecast(remoteViews, dailyForecasts.get(i), R.id.tv_day_3, R.id.iv_weather_day_3, R.id.tv_temperature33, context);
                            break;
                        case 3:
                            setDailyForecast(remoteViews, dailyForecasts.get(i), R.id.tv_day_4, R.id.iv_weather_day_4, R.id.tv_temperature44, context);
                            break;
                        case 4:
                            setDailyForecast(remoteViews, dailyForecasts.get(i), R.id.tv_day_5, R.id.iv_weather_day_5, R.id.tv_temperature55, context);
                            break;
                    }
                }
            }
            if (hourlyForecasts != null)
            {
                // Same five-slot pattern for hours, with the same need for at least five entries;
                // slot 0 is the first list entry, whatever hour it holds.
                for (int i = 0; i < 5; i++)
                {
                    switch (i)
                    {
                        case 0:
                            setHourlyForecast(remoteViews, hourlyForecasts.get(i), R.id.tv_hour_1, R.id.iv_weather_1, R.id.tv_temperature_1, context);
                            break;
                        case 1:
                            setHourlyForecast(remoteViews, hourlyForecasts.get(i), R.id.tv_hour_2, R.id.iv_weather_2, R.id.tv_temperature_2, context);
                            break;
                        case 2:
                            setHourlyForecast(remoteViews, hourlyForecasts.get(i), R.id.tv_hour_3, R.id.iv_weather_3, R.id.tv_temperature_3, context);
                            break;
                        case 3:
                            setHourlyForecast(remoteViews, hourlyForecasts.get(i), R.id.tv_hour_4, R.id.iv_weather_4, R.id.tv_temperature_4, context);
                            break;
                        case 4:
                            setHourlyForecast(remoteViews, hourlyForecasts.get(i), R.id.tv_hour_5, R.id.iv_weather_5, R.id.tv_temperature_5, context);
                            break;
                    }
                }
            }
        }
        // A single push covers both states; updateAppWidget swaps in the entire RemoteViews built
        // above.
        appWidgetManager.updateAppWidget(id, remoteViews);
    }

    /**
     * Fills one hourly slot with the hour label, the temperature value and the icon.
     */
    private static void setHourlyForecast(RemoteViews remoteViews, HourlyForecast hourlyForecast, int hourTv, int iconIv, int temperatureTv, Context context)
    {
        String timezone = Preferences.getInstance().getValue("home_time_zone", String.class, "");
        Logger.log("scvasdas " + timezone);
        SimpleDateFormat sdfHour;
        // A time format of 1 selects 24-hour labels such as 14:05; any other value gives 12-hour
        // labels with a marker, such as 02:05 PM in an English locale.
        if (TextFormatter.getTimeFormat() == 1)
            sdfHour = new SimpleDateFormat("HH:mm");
        else
            sdfHour = new SimpleDateFormat("hh:mm a");
        long epoch = hourlyForecast.epochDateTime;
        // epochDateTime is treated as seconds. Multiplying by 1000 gives milliseconds, so 3600
        // becomes 3,600,000, one hour after the epoch, shown in the default time zone.
        String h = sdfHour.format(new Date(epoch * 1000L));
        remoteViews.setTextViewText(hourTv, h);
        remoteViews.setTextViewText(temperatureTv, TextFormatter.formatTemperatureValue(hourlyForecast.temperature));
        remoteViews.setImageViewResource(iconIv, WeatherIconResolver.getIconResource(context, hourlyForecast.weatherIcon, false));
    }

    /**
     * Fills one daily slot with a short weekday name, the day icon and a min and max temperature
     * pair.
     */
    private static void setDailyForecast(RemoteViews remoteViews, DailyForecast dailyForecast, int dayTv, int iconIv, int temperatureTv, Context context)
    {
        // Pattern E gives the abbreviated weekday name in the default locale.
        SimpleDateFormat sdfDay = new SimpleDateFormat("E");
        long epoch = dailyForecast.epochDate;
        // Same seconds-to-milliseconds step as the hourly slot.
        String h = sdfDay.format(new Date(epoch * 1000L));
        remoteViews.setTextViewText(dayTv, h);
        remoteViews.setImageViewResource(iconIv, WeatherIconResolver.getIconResource(context, dailyForecast.dayIcon, false));
        Logger.log("xxx 11111111   " + TextFormatter.formatTemperatureValue(dailyForecast.minTemperature) + " | " + TextFormatter.formatTemperatureValue(dailyForecast.maxTemperature));
        // Minimum comes first, then maximum, joined by a spaced vertical bar;
        // TextFormatter.formatTemperatureValue formats each side.
        remoteViews.setTextViewText(temperatureTv, TextFormatter.formatTemperatureValue(dailyForecast.minTemperature) + " | " + TextFormatter.formatTemperatureValue(dailyForecast.maxTemperature));
    }
}
