/*
 * Builds two Android notifications from cached weather data: a "prepare your day" text summary and
 * a custom-layout weather notification. The summary reads hourly forecasts, asks NotificationRules
 * which warnings apply, joins their text, and falls back to a default sentence when none apply.
 * The weather notification registers its channel, builds RemoteViews through the two view helpers,
 * and uses the "current_notification" preference to choose between one custom view and a compact
 * view paired with an expanded one. That preference is read both here and in
 * createNotificationViews, so the two readings pick matching layouts. The static
 * BaseWidget.loading flag decides whether every layout shows the reload button or a progress bar,
 * and that button sends "action_reload_notification" to WeatherService.
 */
package com.solronex.weather2019.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.models.CurrentConditions;
import com.soltara.weatherlib.models.DailyForecast;
import com.soltara.weatherlib.models.HourlyForecast;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.activity.SplashActivity;
import com.solronex.weather2019.service.WeatherService;
import com.solronex.weather2019.widget.BaseWidget;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Holds only static members, so it keeps no state between calls apart from what Preferences and
 * BaseWidget hold.
 */
public final class NotificationHelper {

    private static final String weatherChannelName = "Weather notification";
    /**
     * The same ID is passed to createNotificationChannel and to the builder; on Android O and
     * later they must match, or the notification is posted to a channel that does not exist.
     */
    private static final String weatherChannelId = "weather_chanel_id";
    private static final String weatherDescription = "weather_description";

    private static final String prepareChannelName = "Prepare your day notification";
    /**
     * Kept separate from the weather channel so users can set this channel's sound and importance
     * on their own.
     */
    private static final String prepareChannelId = "prepare_chanel_id";
    private static final String prepareDescription = "prepare_description";


    // Drawables are named "f<n>" for non-negative values and "ft<n>" for negative ones.
    private static int getIconResId(Context context, int code) {
        // getIdentifier returns 0 rather than throwing when no drawable matches, so a missing name
        // yields 0 and the launcher-icon fallback covers only exceptions thrown during the lookup.
        int iconId;


        try {
			// For example, code 23 looks up "f23" and code -5 looks up "ft5"; the minus sign is
			// dropped by negating before concatenation.
			iconId = code >= 0 ? context.getResources().getIdentifier("f" + code, "drawable", context.getPackageName()) : context.getResources().getIdentifier("ft" + (-code), "drawable", context.getPackageName());

        } catch (Exception e) {
            iconId = R.mipmap.ic_launcher;
            e.printStackTrace();
        }
        return iconId;
    }
	
	private static boolean isEmptyText(String text) {
		// True for both null and the empty string.
		return TextUtils.isEmpty(text);
	}
	
	private static Notification buildPrepareNotification(Context context) {

		// Resets this counter to 0 every time the summary is built, before any forecast data is
		// read.
		Preferences.getInstance().putValue("count_notification_channel", 0);

		// Starts empty and stays empty when the forecasts are null or no rule fires; the check at
		// the end replaces it with a default sentence.
		String notifyContent = "";

		List<HourlyForecast> hourlyForecasts = WeatherDataLoader.loadHourlyForecasts(context);

		// With null forecasts every rule is skipped, so the result is the default "nice day" text
		// and not an error.
		if (hourlyForecasts != null) {
            // Because of short-circuit evaluation, the forecasts are only examined when the
            // umbrella setting is on.
            if (NotificationRules.isUmbrellaNotifyEnabled() && NotificationRules.shouldNotifyUmbrella(hourlyForecasts)) {
                // Produces two lines, for example the umbrella sentence followed by the
                // rain-probability label and "80%."; the warnings below append after it in the
                // fixed order jacket, high temperature, low temperature.
                notifyContent += context.getString(R.string.you_will_need_to_bring_an_umbrella) + ". " + "\n" +
                    context.getString(R.string.rain_probability) + " " + NotificationRules.maxUmbrellaChance(hourlyForecasts) + "%. \n";
            }

            if (NotificationRules.isCoatNotifyEnabled()) {
				if (NotificationRules.shouldNotifyCoat(hourlyForecasts)) {
					// Both branches append the same line, so the result does not depend on whether
					// earlier warnings were added.
					if (TextUtils.isEmpty(notifyContent)) {
                        notifyContent += context.getString(R.string.you_will_need_to_wear_a_jacket) + "\n";
                    } else {
                        notifyContent += context.getString(R.string.you_will_need_to_wear_a_jacket) + "\n";
                    }
                }
            }

            if (NotificationRules.isHighTempNotifyEnabled()) {
				if (NotificationRules.shouldNotifyHighTemperature(hourlyForecasts)) {
					if (TextUtils.isEmpty(notifyContent)) {
                        notifyContent += context.getString(R.string.warning_high_temperature) + "\n";
                    } else {
                        notifyContent += context.getString(R.string.warning_high_temperature) + "\n";
                    }
                }
            }

			if (NotificationRules.isLowTempNotifyEnabled()) {
				if (NotificationRules.shouldNotifyLowTemperature(hourlyForecasts)) {
                    if (TextUtils.isEmpty(notifyContent)) {
                        notifyContent += context.getString(R.string.warning_low_temperature) + "\n";
                    } else {
                        notifyContent += context.getString(R.string.warning_low_temperature) + "\n";
                    }
                }
            }
        }

        // Reached both when forecasts are missing and when every enabled rule returned false.
        if (notifyContent.isEmpty()) {
            notifyContent = context.getString(R.string.today_is_a_nice_day);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on API 26 and later, so this is skipped on older devices. Once a
        // channel exists, later calls with the same ID do not change its sound or vibration, so
        // toggling those settings later has no effect on it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel channel = new NotificationChannel(prepareChannelId, prepareChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(prepareDescription);
            channel.enableVibration(TextFormatter.isVibrateEnabled());
            if (!TextFormatter.isSoundNotificationEnabled()) {
                // Passing null removes the channel's sound; otherwise the system default sound for
                // the channel is kept.
                channel.setSound(null, null);
            }
            notificationManager.createNotificationChannel(channel);
        }

        Intent notificationIntent = new Intent(context, SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 plus FLAG_UPDATE_CURRENT reuses one PendingIntent for this launch intent,
        // and the weather notification builds the same one.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, prepareChannelId);
        // The builder's sound, vibration and priority apply only below API 26; from then on the
        // channel's settings govern.
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.prepare_your_day))
                .setContentText(notifyContent)
                .setOngoing(false)
                .setContentIntent(intent)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(TextFormatter.isSoundNotificationEnabled() ? defaultSoundUri : null)
                .setVibrate(TextFormatter.isVibrateEnabled() ? new long[]{1000, 1000, 1000} : new long[]{0})
				.setStyle(new NotificationCompat.BigTextStyle()
						.bigText(notifyContent));
		return notificationBuilder.build();
    }

    public static Notification buildWeatherNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && notificationManager != null) {
            // IMPORTANCE_LOW makes this channel silent, which suits a notification that is rebuilt
            // on each refresh.
            NotificationChannel channel = new NotificationChannel(weatherChannelId, weatherChannelName, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(weatherDescription);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }


        // Both view sets are built on every call, even though layouts 0 and 1 use only
        // notificationViews.
        RemoteViews currentWeatherViews = createCurrentWeatherViews(context);
        RemoteViews notificationViews = createNotificationViews(context);

        Intent notificationIntent = new Intent(context, SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, weatherChannelId);

        int temperature;
        CurrentConditions currentConditions = WeatherDataLoader.loadCurrentConditions(context);
        if (currentConditions == null) {
            temperature = 0;
        } else {
            // Converts to Fahrenheit when Celsius is off, then truncates toward zero: 21 becomes
            // 69.8 and then 69, while 20 becomes exactly 68.
            temperature = (int) (TextFormatter.isCelsius() ? (double) currentConditions.temperature : currentConditions.temperature*1.8 + 32);
        }
        // The status-bar icon encodes the temperature itself: 68 looks up "f68" and -4 looks up
        // "ft4", while missing conditions fall back to the launcher icon.
        builder.setSmallIcon(currentConditions == null ? R.mipmap.ic_launcher : getIconResId(context, (int) temperature));

        // Defaults to 0 when unset; createNotificationViews uses the same key and default, so both
        // pick the same layout.
        int currentIndex = Preferences.getInstance().getValue("current_notification", Integer.class, 0);

        // Layouts 0 and 1 fit in a single view; larger ones get a compact view plus an expanded view.
        if (currentIndex == 0 || currentIndex == 1) {
            builder.setCustomContentView(notificationViews)
                    .setContentIntent(pendingIntent);
        } else {
            // Every other value, including negatives, takes this branch, with the current-weather
            // view collapsed and the chosen layout expanded.
            builder.setCustomContentView(currentWeatherViews)
                    .setContentIntent(pendingIntent);
            // Sets the same content intent again, so tapping either the collapsed or the expanded
            // view opens SplashActivity.
            builder.setCustomBigContentView(notificationViews)
                    .setContentIntent(pendingIntent);
        }


        // PRIORITY_MAX affects only pre-O devices; on newer ones the channel's low importance
        // applies.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // When the notification is reposted under the same ID, it updates silently rather than
        // alerting again.
        builder.setOnlyAlertOnce(true);

        // Shows the full content on the lock screen rather than a redacted version.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        return builder.build();
    }

    private static RemoteViews createCurrentWeatherViews(Context context) {
        // Falls back to an empty string, so the location field is blank until a home location is
        // saved.
        String city = Preferences.getInstance().getValue("home_location_name", String.class, "");


        RemoteViews views;

        String day = TextFormatter.formatTime(System.currentTimeMillis());

        // Tapping reload starts WeatherService with this action rather than opening an activity.
        Intent resrt = new Intent(context, WeatherService.class);
        resrt.setAction("action_reload_notification");
        // Uses request code 0 with an identical intent, so it resolves to the same PendingIntent
        // as the one in createNotificationViews.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, resrt, PendingIntent.FLAG_UPDATE_CURRENT);

        CurrentConditions currentConditions = WeatherDataLoader.loadCurrentConditions(context);

        WeatherDataLoader.loadDailyForecasts(context);

        Preferences.getInstance().getValue("current_notification", Integer.class, 1).intValue();

        // This compact view always uses the second layout, whatever the preference holds.
        views = new RemoteViews(context.getPackageName(), R.layout.item_notification_1);

        // BaseWidget.loading is a static flag shared with the widgets; while it is true the reload
        // button is replaced by a spinner.
        if (BaseWidget.loading) {
            views.setViewVisibility(R.id.iv_reload, View.GONE);
            views.setViewVisibility(R.id.progressbar, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.iv_reload, View.VISIBLE);
            views.setViewVisibility(R.id.progressbar, View.GONE);
        }

        // The time is filled in even when no conditions are cached, so the view is never entirely
        // empty.
        views.setTextViewText(R.id.tv_time, day);

        // Without cached conditions the text fields keep their layout defaults and the reload
        // button gets no click handler.
        if (currentConditions != null) {
            views.setTextViewText(R.id.tv_temperature, TextFormatter.formatTemperature(currentConditions.temperature, context));
            views.setTextViewText(R.id.tv_current_weather, currentConditions.weatherText);
            views.setTextViewText(R.id.tv_location_name, city);
            views.setImageViewResource(R.id.iv_weather, WeatherIconResolver.getIconResource(context, currentConditions.weatherIcon, false));
            views.setOnClickPendingIntent(R.id.iv_reload, pendingIntent);
        }
        return views;
    }

    private static RemoteViews createNotificationViews(Context context) {
        Intent resrt = new Intent(context, WeatherService.class);
        resrt.setAction("action_reload_notification");
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, resrt, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews views;


        String city = Preferences.getInstance().getValue("home_location_name", String.class, "");

        String day = TextFormatter.formatTime(System.currentTimeMillis());

        CurrentConditions currentConditions = WeatherDataLoader.loadCurrentConditions(context);

        List<DailyForecast> dailyForecasts = WeatherDataLoader.loadDailyForecasts(context);

        int currentIndex = Preferences.getInstance().getValue("current_notification", Integer.class, 0);

        if (currentIndex == 0) {
            // Layout 0 shows the weather text and the temperature together in one text view,
            // separated by a space.
            views = new RemoteViews(context.getPackageName(), R.layout.item_notification);
            views.setTextViewText(R.id.tv_time, TextFormatter.formatTime(System.currentTimeMillis()));
            if (BaseWidget.loading) {
                views.setViewVisibility(R.id.iv_reload, View.GONE);
                views.setViewVisibility(R.id.progressbar, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.iv_reload, View.VISIBLE);
                views.setViewVisibility(R.id.progressbar, View.GONE);
            }
            if (currentConditions != null) {
                views.setTextViewText(R.id.tv_current_weather, currentConditions.weatherText + " " + (TextFormatter.formatTemperature(currentConditions.temperature, context)));
                views.setTextViewText(R.id.tv_location_name, city);
                views.setImageViewResource(R.id.iv_weather, WeatherIconResolver.getIconResource(context, currentConditions.weatherIcon, false));
                views.setOnClickPendingIntent(R.id.iv_reload, pendingIntent);
            }
        } else if (currentIndex == 1) {
            // Layout 1 fills the same view IDs as createCurrentWeatherViews, except that the time
            // is set only when conditions exist.
            views = new RemoteViews(context.getPackageName(), R.layout.item_notification_1);
            if (BaseWidget.loading) {
                views.setViewVisibility(R.id.iv_reload, View.GONE);
                views.setViewVisibility(R.id.progressbar, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.iv_reload, View.VISIBLE);
                views.setViewVisibility(R.id.progressbar, View.GONE);
            }
            if (currentConditions != null) {
                views.setTextViewText(R.id.tv_temperature, TextFormatter.formatTemperature(currentConditions.temperature, context));
                views.setTextViewText(R.id.tv_time, day);
                views.setTextViewText(R.id.tv_current_weather, currentConditions.weatherText);
                views.setTextViewText(R.id.tv_location_name, city);
                views.setImageViewResource(R.id.iv_weather, WeatherIconResolver.getIconResource(context, currentConditions.weatherIcon, false));
                views.setOnClickPendingIntent(R.id.iv_reload, pendingIntent);
            }
        } else if (currentIndex == 2) {
            views = new RemoteViews(context.getPackageName(), R.layout.item_notification_2);
            if (BaseWidget.loading) {
                views.setViewVisibility(R.id.iv_reload, View.GONE);
                views.setViewVisibility(R.id.progressbar, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.iv_reload, View.VISIBLE);
                views.setViewVisibility(R.id.progressbar, View.GONE);
            }
            // Requires at least five daily entries; with fewer, get(4) throws
            // IndexOutOfBoundsException and the notification is not built.
            if (dailyForecasts != null && currentConditions != null) {
                views.setTextViewText(R.id.tv_time, day);

                views.setTextViewText(R.id.tv_temperature, TextFormatter.formatTemperature(currentConditions.temperature, context));
                views.setTextViewText(R.id.tv_weather, currentConditions.weatherText);
                views.setTextViewText(R.id.tv_location_name, city);
                views.setImageViewResource(R.id.iv_weather, WeatherIconResolver.getIconResource(context, currentConditions.weatherIcon, false));

                // epochDate is in seconds, so it is scaled to milliseconds and turned into a
                // string for formatDate: 1000 becomes "1000000". The "E" pattern yields a short
                // weekday name.
                views.setTextViewText(R.id.tv_day_1, DateFormatter.formatDate(dailyForecasts.get(0).epochDate*1000L+"", "E"));
                views.setTextViewText(R.id.tv_day_2, DateFormatter.formatDate(dailyForecasts.get(1).epochDate*1000L+"", "E"));
                views.setTextViewText(R.id.tv_day_3, DateFormatter.formatDate(dailyForecasts.get(2).epochDate*1000L+"", "E"));
                views.setTextViewText(R.id.tv_day_4, DateFormatter.formatDate(dailyForecasts.get(3).epochDate*1000L+"", "E"));
                views.setTextViewText(R.id.tv_day_5, DateFormatter.formatDate(dailyForecasts.get(4).epochDate*1000L+"", "E"));

                views.setImageViewResource(R.id.iv_weather_day_1, WeatherIconResolver.getIconResource(context, dailyForecasts.get(0).dayIcon, false));
                views.setImageViewResource(R.id.iv_weather_day_2, WeatherIconResolver.getIconResource(context, dailyForecasts.get(1).dayIcon, false));
                views.setImageViewResource(R.id.iv_weather_day_3, WeatherIconResolver.getIconResource(context, dailyForecasts.get(2).dayIcon, false));
                views.setImageViewResource(R.id.iv_weather_day_4, WeatherIconResolver.getIconResource(context, dailyForecasts.get(3).dayIcon, false));
                views.setImageViewResource(R.id.iv_weather_day_5, WeatherIconResolver.getIconResource(context, dailyForecasts.get(4).dayIcon, false));

                // Each cell reads "min | max", using the same temperature formatting as the
                // current reading.
                views.setTextViewText(R.id.tv_temperature_1, TextFormatter.formatTemperature(dailyForecasts.get(0).minTemperature, context) + " | " + TextFormatter.formatTemperature(dailyForecasts.get(0).maxTemperature, context));
                views.setTextViewText(R.id.tv_temperature_2, TextFormatter.formatTemperature(dailyForecasts.get(1).minTemperature, context) + " | " + TextFormatter.formatTemperature(dailyForecasts.get(1).maxTemperature, context));
                views.setTextViewText(R.id.tv_temperature_3, TextFormatter.formatTemperature(dailyForecasts.get(2).minTemperature, context) + " | " + TextFormatter.formatTemperature(dailyForecasts.get(2).maxTemperature, context));
                views.setTextViewText(R.id.tv_temperature_4, TextFormatter.formatTemperature(dailyForecasts.get(3).minTemperature, context) + " | " + TextFormatter.formatTemperature(dailyForecasts.get(3).maxTemperature, context));
                views.setTextViewText(R.id.tv_temperature_5, TextFormatter.formatTemperature(dailyForecasts.get(4).minTemperature, context) + " | " + TextFormatter.formatTemperature(dailyForecasts.get(4).maxTemperature, context));


                views.setOnClickPendingIntent(R.id.iv_reload, pendingIntent);
            }
        } else {
            // The hourly layout reuses item_notification_2, so tv_day_* hold temperatures and
            // tv_temperature_* hold hour labels, the reverse of the daily layout.
            views = new RemoteViews(context.getPackageName(), R.layout.item_notification_2);
            List<HourlyForecast> hourlyForecasts =  WeatherDataLoader.loadHourlyForecasts(context);

            if (BaseWidget.loading) {
                views.setViewVisibility(R.id.iv_reload, View.GONE);
                views.setViewVisibility(R.id.progressbar, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.iv_reload, View.VISIBLE);
                views.setViewVisibility(R.id.progressbar, View.GONE);
            }
            // Needs at least five hourly entries, or get(4) throws.
            if (hourlyForecasts != null && currentConditions != null) {
                views.setTextViewText(R.id.tv_time, day);

                views.setTextViewText(R.id.tv_temperature, TextFormatter.formatTemperature(currentConditions.temperature, context));
                views.setTextViewText(R.id.tv_weather, currentConditions.weatherText);
                views.setTextViewText(R.id.tv_location_name, city);
                views.setImageViewResource(R.id.iv_weather, WeatherIconResolver.getIconResource(context, currentConditions.weatherIcon, false));

                views.setTextViewText(R.id.tv_day_1, TextFormatter.formatTemperature(hourlyForecasts.get(0).temperature, context));
                views.setTextViewText(R.id.tv_day_2, TextFormatter.formatTemperature(hourlyForecasts.get(1).temperature, context));
                views.setTextViewText(R.id.tv_day_3, TextFormatter.formatTemperature(hourlyForecasts.get(2).temperature, context));
                views.setTextViewText(R.id.tv_day_4, TextFormatter.formatTemperature(hourlyForecasts.get(3).temperature, context));
                views.setTextViewText(R.id.tv_day_5, TextFormatter.formatTemperature(hourlyForecasts.get(4).temperature, context));

                views.setImageViewResource(R.id.iv_weather_day_1, WeatherIconResolver.getIconResource(context, hourlyForecasts.get(0).weatherIcon, false));
                views.setImageViewResource(R.id.iv_weather_day_2, WeatherIconResolver.getIconResource(context, hourlyForecasts.get(1).weatherIcon, false));
                views.setImageViewResource(R.id.iv_weather_day_3, WeatherIconResolver.getIconResource(context, hourlyForecasts.get(2).weatherIcon, false));
                views.setImageViewResource(R.id.iv_weather_day_4, WeatherIconResolver.getIconResource(context, hourlyForecasts.get(3).weatherIcon, false));
                views.setImageViewResource(R.id.iv_weather_day_5, WeatherIconResolver.getIconResource(context, hourlyForecasts.get(4).weatherIcon, false));

                // "HH" formats with the default locale and time zone, and ":00" is appended, so
                // 14:35 shows as "14:00".
                views.setTextViewText(R.id.tv_temperature_1, new SimpleDateFormat("HH").format(hourlyForecasts.get(0).epochDateTime*1000L) + ":00");
                views.setTextViewText(R.id.tv_temperature_2, new SimpleDateFormat("HH").format(hourlyForecasts.get(1).epochDateTime*1000L) + ":00");
                views.setTextViewText(R.id.tv_temperature_3, new SimpleDateFormat("HH").format(hourlyForecasts.get(2).epochDateTime*1000L) + ":00");
                views.setTextViewText(R.id.tv_temperature_4, new SimpleDateFormat("HH").format(hourlyForecasts.get(3).epochDateTime*1000L) + ":00");
                views.setTextViewText(R.id.tv_temperature_5, new SimpleDateFormat("HH").format(hourlyForecasts.get(4).epochDateTime*1000L) + ":00");
                views.setOnClickPendingIntent(R.id.iv_reload, pendingIntent);
            }
        }
        // The layout is always assigned, since the final else catches every index not handled
        // above.
        return views;
    }
}
