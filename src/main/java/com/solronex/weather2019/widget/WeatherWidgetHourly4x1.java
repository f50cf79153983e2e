/*
 * Renders the 4x1 hourly forecast home-screen widget. For each widget id passed to onUpdate, it
 * loads the stored hourly forecast list and fills five hour slots of a RemoteViews through
 * bindHourlyItem, which turns one HourlyForecast into time text, temperature text and an icon. It
 * then pushes the views to the AppWidgetManager. Tapping the widget root opens SplashActivity.
 * When the loader returns null, the layout is pushed with only its click handler set.
 */
package com.solronex.weather2019.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.models.HourlyForecast;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.activity.SplashActivity;
import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.helper.WeatherIconResolver;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class WeatherWidgetHourly4x1 extends BaseWidget {

    /**
     * Builds and pushes the full widget state for one id. The forecast list is loaded again for
     * every id rather than shared across the ids of one onUpdate call.
     */
    private static void updateHourlyWidget(Context context, AppWidgetManager appWidgetManager,
                                           int appWidgetId) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        List<HourlyForecast> forecastList = WeatherDataLoader.loadHourlyForecasts(context);
        // NEW_TASK is needed to start an activity from a non-activity context such as a widget
        // host. CLEAR_TOP reuses an existing SplashActivity in that task, finishing any activities
        // above it.
        Intent i = new Intent(context, SplashActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 plus FLAG_UPDATE_CURRENT means each call gets back the same PendingIntent
        // and replaces its intent data instead of creating a new one.
        PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.weather_widget_hourly4x1);

        // The click handler is attached before the null check, so the widget stays tappable even
        // when no forecast is stored.
        views.setOnClickPendingIntent(R.id.view_4, pi);
        if (forecastList != null) {
            // Index k binds list element k into the k+1-th slot. For example, index 2 puts
            // forecastList.get(2) into tv_hour_3, iv_weather_3 and tv_temperature_3. The list must
            // hold at least five entries, since get(4) is always reached.
            for (int index = 0; index < 5; index++) {
                switch (index) {
                    case 0:
                        bindHourlyItem(views, forecastList.get(0), R.id.tv_hour_1, R.id.iv_weather_1, R.id.tv_temperature_1, context);
                        break;

                    case 1:
                        bindHourlyItem(views, forecastList.get(1), R.id.tv_hour_2, R.id.iv_weather_2, R.id.tv_temperature_2, context);
                        break;

                    case 2:
                        bindHourlyItem(views, forecastList.get(2), R.id.tv_hour_3, R.id.iv_weather_3, R.id.tv_temperature_3, context);
                        break;

                    case 3:
                        bindHourlyItem(views, forecastList.get(3), R.id.tv_hour_4, R.id.iv_weather_4, R.id.tv_temperature_4, context);
                        break;

                    case 4:
                        bindHourlyItem(views, forecastList.get(4), R.id.tv_hour_5, R.id.iv_weather_5, R.id.tv_temperature_5, context);
                        break;

                }
            }
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Fills one slot. Time, temperature and icon are written to the three view ids the caller
     * supplies, so one method serves every slot.
     */
    private static void bindHourlyItem(RemoteViews views, HourlyForecast item, int timeId,
                                       int iconId, int tempId, Context context) {
        Logger.log("scvasdas " + Preferences.getInstance().getValue("home_time_zone", String.class, ""));
        // epochDateTime is in seconds, and formatTime takes milliseconds. The 1000L literal makes
        // the product a long, so 1600000000 s becomes 1600000000000 ms without int overflow.
        views.setTextViewText(timeId, TextFormatter.formatTime(item.epochDateTime * 1000L));
        views.setTextViewText(tempId, TextFormatter.formatTemperature(item.temperature, context));
        int iconRes = WeatherIconResolver.getIconResource(context, item.weatherIcon, false);
        views.setImageViewResource(iconId, iconRes);
    }

    /**
     * Called by the framework with every id of this widget class, so each placed instance is
     * redrawn.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateHourlyWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
