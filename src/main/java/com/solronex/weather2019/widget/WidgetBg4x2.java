/*
 * Renders a 4x2 widget with separate time, weekday and month-day lines, current conditions and a
 * reload button. Per widget id, it writes the clock fields from the system time, then checks the
 * static BaseWidget.loading flag. While it's true, the progress bar is shown in place of the
 * reload icon and the update is pushed at once. Otherwise the reload icon is shown and wired to
 * start WeatherService with action "action_reload_widget", and stored current conditions, if any,
 * fill background, description, temperature and location. Tapping the root opens SplashActivity.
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
import com.solronex.weather2019.helper.DateFormatter;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.service.WeatherService;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetBg4x2 extends BaseWidget {

    private static void updateWidgetBg4x2(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_bg4x2);

        SimpleDateFormat sdfHour = new SimpleDateFormat("hh:mm", Locale.getDefault());
        // Weekday and month-day are formatted separately because they go into two text views,
        // tv_day and tv_month, using the default locale.
        SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE", Locale.getDefault());
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM dd", Locale.getDefault());
        Intent intentService = new Intent(context, WeatherService.class);
        intentService = intentService.setAction("action_reload_widget");
        // Request code 0 and FLAG_UPDATE_CURRENT make repeated calls reuse and refresh one
        // PendingIntent for this service action rather than add new ones.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intentService, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent i = new Intent(context, SplashActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed when launching from the widget host's non-activity context. CLEAR_TOP
        // brings an existing SplashActivity forward and drops the activities above it.
        PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        CurrentConditions data = WeatherDataLoader.loadCurrentConditions(context);
        views.setTextViewText(R.id.tv_time, TextFormatter.formatTime(System.currentTimeMillis()));
        views.setTextViewText(R.id.tv_day, sdfDay.format(System.currentTimeMillis()));
        views.setTextViewText(R.id.tv_month, sdfMonth.format(System.currentTimeMillis()));
        views.setOnClickPendingIntent(R.id.view_4, pi);

        // The flag comes from BaseWidget and is shared by all instances. In this branch, neither
        // weather text nor the reload click is set.
        if (BaseWidget.loading) {
            views.setViewVisibility(R.id.progressbar, View.VISIBLE);
            views.setViewVisibility(R.id.iv_reload, View.GONE);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } else {
            views.setViewVisibility(R.id.progressbar, View.GONE);
            views.setViewVisibility(R.id.iv_reload, View.VISIBLE);
            // If the loader returns null, the weather views are left as the layout defines them,
            // while the clock, date and reload icon are still updated.
            if (data != null) {
                DateFormatter.applyBackground(views, data.weatherIcon);
                views.setTextViewText(R.id.tv_location_name, Preferences.getInstance().getValue("home_location_name", String.class, ""));
                views.setTextViewText(R.id.tv_weather, data.weatherText);
                views.setTextViewText(R.id.tv_temperature, TextFormatter.formatTemperature(data.temperature, context));
            }
            // Wired after the data check, so the reload is available even when no conditions are
            // stored yet.
            views.setOnClickPendingIntent(R.id.iv_reload, pendingIntent);
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * The framework passes every id of this widget class, and each one is rebuilt independently.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidgetBg4x2(context, appWidgetManager, appWidgetId);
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
