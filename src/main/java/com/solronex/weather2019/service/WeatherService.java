/*
 * Keeps a weather foreground notification and the app's home-screen widgets current, and drives
 * loading of weather data for the device location. A time-tick receiver redraws the notification
 * and widgets every minute. Once the configured interval has passed since the stored last update,
 * it also starts a full reload. A reload goes requestLocation, then gpsCallback or
 * requestLocationFromIp, then fetchLocationKey, then onLocationAdded, which starts the library
 * loaders. Their WeatherListener callbacks fill the per-location caches, forward results to
 * listeners registered by postal code, and refresh widgets and the notification. Bound clients
 * reach the service through LocalBinder as a LocationCallback to attach the location helper and
 * register listeners.
 */
package com.solronex.weather2019.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.fetch.CurrentWeatherLoader;
import com.soltara.weatherlib.fetch.DailyForecastLoader;
import com.soltara.weatherlib.fetch.HourlyWeatherLoader;
import com.soltara.weatherlib.fetch.LocationKeyFetcher;
import com.soltara.weatherlib.listeners.ListenerRegistry;
import com.soltara.weatherlib.listeners.WeatherListener;
import com.soltara.weatherlib.models.CurrentConditions;
import com.soltara.weatherlib.models.DailyForecast;
import com.soltara.weatherlib.models.ExtendedDailyForecast;
import com.soltara.weatherlib.models.ExtendedHourlyForecast;
import com.soltara.weatherlib.models.HourlyForecast;
import com.soltara.weatherlib.models.LocationModel;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.activity.SplashActivity;
import com.solronex.weather2019.db.LocationDatabase;
import com.solronex.weather2019.callback.LocationCallback;
import com.solronex.weather2019.helper.LocationHelper;
import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.NetworkUtils;
import com.solronex.weather2019.helper.NotificationHelper;
import com.solronex.weather2019.helper.NotificationRules;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.widget.BaseWidget;
import com.solronex.weather2019.widget.WeatherWidget4x1;
import com.solronex.weather2019.widget.WeatherWidget4x2;
import com.solronex.weather2019.widget.WeatherWidget4x4;
import com.solronex.weather2019.widget.WeatherWidgetDaily4x1;
import com.solronex.weather2019.widget.WeatherWidgetHourly4x1;
import com.solronex.weather2019.widget.WidgetBg14x2;
import com.solronex.weather2019.widget.WidgetBg4x2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A started and bound service. Started intents carry string actions handled in onStartCommand,
 * while bound clients use the LocationCallback methods to attach the helper, register listeners
 * and read cached details.
 */
public class WeatherService extends Service implements LocationCallback {

    private static final String LOG_TAG = WeatherService.class.getSimpleName();
    /**
     * Id passed to startForeground, so each call replaces the same ongoing notification instead of
     * adding another.
     */
    public static final int notificationId = 123;
    /**
     * Delay in milliseconds between broadcasting the loading state to the widgets and starting the
     * location request in reloadWidgets.
     */
    private static final int reloadDelayMs = 1000;
    private static final float distanceThreshold = 10;

    /**
     * Stays null until attachHelper is called; while it is null, requestLocation uses the IP
     * lookup instead of GPS.
     */
    private LocationHelper locationHelper;

    /**
     * Keyed by "home" for the device location and by locationKey for other locations, as written
     * in onHourlyDetails; requestHourlyDetails reads it back with the caller's key.
     */
    private Map<String, List<ExtendedHourlyForecast>> hourlyDetails = new HashMap<>();

    /**
     * Same keying as hourlyDetails, filled by onDailyDetails and read by requestDailyDetails.
     */
    private Map<String, List<ExtendedDailyForecast>> dailyDetails = new HashMap<>();
    /**
     * Filled by onDailyForecasts, with "home" or the locationKey as the key.
     */
    private Map<String, List<DailyForecast>> alerts = new HashMap<>();
    /**
     * One result listener per postal code; registering again for the same code replaces the
     * earlier listener.
     */
    private Map<String, WeatherResultListener> listeners = new HashMap<>();
    /**
     * Must be set through setCallback before requestHourlyDetails or requestDailyDetails is
     * called, since both dereference it without a null check.
     */
    public SuggestionListener listener;
    /**
     * May be null; it is told the display name and type of a location when its current conditions
     * arrive.
     */
    private DeleteConfirmListener statusListener;
    /**
     * Holds the last index passed to onIndexChosen.
     */
    private int state = 0;

    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against a null intent or action before switching on the action string.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            // The filter also admits timezone and time-changed broadcasts, but only
            // ACTION_TIME_TICK, sent once a minute, starts any work.
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK:
                    scheduleAutoUpdate();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Compares whole minutes since the epoch with the stored "last_time_update". Example: the
     * setting is 1 (60 minutes), the last update is 1000 and now is 1065; 65 >= 60, so 1065 is
     * stored and a reload starts. At 1030 the difference is only 30, so the notification and
     * widgets are just redrawn with loading off. The setting must be 0 to 4, or the array index
     * throws.
     */
    private void scheduleAutoUpdate() {
        // Update intervals in minutes, indexed by the "time_to_update" setting
        int[] timeToUpdateValues = {30, 60, 120, 180, 240};
        int timeToUpdateIndex = Preferences.getInstance().getValue("time_to_update", Integer.class, 1);
        // Minutes since the epoch fit easily in an int, so the cast does not truncate.
        int currentTimeMinutes = (int) (Calendar.getInstance().getTimeInMillis() / 1000 / 60);
        int lastUpdateTimeMinutes = Preferences.getInstance().getValue("last_time_update", Integer.class, 0);
        // A stored 0, the default, means there is no baseline. This method writes
        // "last_time_update" only in the elapsed branch, so it never sets the first baseline
        // itself.
        if (lastUpdateTimeMinutes > 0) {
            if (currentTimeMinutes - lastUpdateTimeMinutes >= timeToUpdateValues[timeToUpdateIndex]) {
                Preferences.getInstance().putValue("last_time_update", currentTimeMinutes);
                updateForegroundNotification();
                // Passing true makes the reload silent when offline and marks the later location
                // request as wanting a settings resolution.
                reloadWidgets(true);
                Logger.log("auto update location: " + (currentTimeMinutes - lastUpdateTimeMinutes));
            } else {
                updateForegroundNotification();
                updateWidgets(false);
                Logger.log("auto update every minutes: " + (currentTimeMinutes - lastUpdateTimeMinutes));
            }
        } else {
            updateForegroundNotification();
            updateWidgets(false);
        }
    }

    /**
     * Android creates services through a public no-argument constructor.
     */
    public WeatherService() {
    }

    private String pendingLocation = null;

    /**
     * The receiver is registered once per service instance and unregistered in onDestroy.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(LOG_TAG, " onCreate Weather Sevice");
        registerTimeReceiver();
    }

    /**
     * ACTION_TIME_TICK is delivered only to receivers registered at runtime, not declared in the
     * manifest, so this registration is what makes the per-minute refresh happen.
     */
    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(timeTickReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregistering before the service is torn down avoids leaking the registered receiver.
        unregisterReceiver(timeTickReceiver);
        super.onDestroy();
    }

    /**
     * shouldRequest does two jobs. It is passed on to requestLocation, and when false, as for a
     * user-triggered "action_reload_widget", it shows the offline toast; the timer passes true and
     * stays silent.
     */
    private void reloadWidgets(boolean shouldRequest) {
        Logger.log("auto reload " + "");
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Logger.log("auto reload 1111111111");
            // The five main widgets are sent the loading flag first; the hourly and daily widgets
            // are then asked to redraw right away.
            updateWidgets(true);
            sendWidgetUpdate(WeatherWidgetDaily4x1.class);
            sendWidgetUpdate(WeatherWidgetHourly4x1.class);
            // Handler() binds to the calling thread's looper. Callers here are onStartCommand or
            // the receiver, both on the main thread, so the delayed request also runs there.
            new Handler().postDelayed(() -> reloadAfterDelay(shouldRequest), reloadDelayMs);
        } else {
            Logger.log("auto reload 222222222");
            if (!shouldRequest) {
                Toast.makeText(this, getString(R.string.network_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void reloadAfterDelay(boolean shouldRequest) {
        requestLocation(shouldRequest);
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed, and it may then
     * redeliver a null intent, which the first check handles.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("xxx onStartCommand");
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "action_start_service":
                    updateForegroundNotification();
                    break;
                case "action_start_service_reboot":
                    Logger.log("xxx reboot: actionnnnnnnnnnnnn");
                    updateForegroundNotification();
                    // After a reboot a fresh load is needed only if either cached current
                    // conditions or cached hourly forecasts are missing. Offline, the foreground
                    // notification is removed instead.
                    if (WeatherDataLoader.loadCurrentConditions(getApplicationContext()) != null
                            && WeatherDataLoader.loadHourlyForecasts(getApplicationContext()) != null) {
                        break;
                    } else {
                        Logger.log("xxx data not loaded");
                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            requestLocation(true);
                        } else {
                            stopForeground(true);
                        }
                    }
                    break;
                case "extra_prepare_your_day": {
                    Logger.log("111 extra prepare your day");
                    Context context = getApplicationContext();
                    // The counter preference is reset to 0 every time this summary is built.
                    Preferences.getInstance().putValue("count_notification_channel", 0);
                    String notifyContent = "";

                    // Each enabled rule that fires appends its own line. Example: if the umbrella
                    // and coat rules fire, the text is the umbrella sentence, a rain-probability
                    // line with the maximum chance and "%.", then the jacket line. If the hours
                    // are null or no rule fires, the "nice day" text is used.
                    List<HourlyForecast> hours = WeatherDataLoader.loadHourlyForecasts(context);
                    if (hours != null) {
                        if (NotificationRules.isUmbrellaNotifyEnabled() && NotificationRules.shouldNotifyUmbrella(hours)) {
                            notifyContent = context.getString(R.string.you_will_need_to_bring_an_umbrella)
                                    + ". "
                                    + "\n"
                                    + context.getString(R.string.rain_probability)
                                    + " " + NotificationRules.maxUmbrellaChance(hours) + "%. "
                                    + "\n";
                        }
                        if (NotificationRules.isCoatNotifyEnabled() && NotificationRules.shouldNotifyCoat(hours)) {
                            if (TextUtils.isEmpty(notifyContent)) {
                                notifyContent += context.getString(R.string.you_will_need_to_wear_a_jacket) + "\n";
                            } else {
                                notifyContent += context.getString(R.string.you_will_need_to_wear_a_jacket) + "\n";
                            }
                        }
                        if (NotificationRules.isHighTempNotifyEnabled() && NotificationRules.shouldNotifyHighTemperature(hours)) {
                            if (TextUtils.isEmpty(notifyContent)) {
                                notifyContent += context.getString(R.string.warning_high_temperature) + "\n";
                            } else {
                                notifyContent += context.getString(R.string.warning_high_temperature) + "\n";
                            }
                        }
                        if (NotificationRules.isLowTempNotifyEnabled() && NotificationRules.shouldNotifyLowTemperature(hours)) {
                            if (TextUtils.isEmpty(notifyContent)) {
                                notifyContent += context.getString(R.string.warning_low_temperature) + "\n";
                            } else {
                                notifyContent += context.getString(R.string.warning_low_temperature) + "\n";
                            }
                        }
                    }
                    if (notifyContent.isEmpty()) {
                        notifyContent = context.getString(R.string.today_is_a_nice_day);
                    }

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // On Android 8 and later the channel's vibration and sound decide how the
                    // notification behaves. The builder's setSound and setVibrate below cover
                    // older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (notificationManager != null) {
                            NotificationChannel channel = new NotificationChannel("prepare_chanel_id", "Prepare your day notification", NotificationManager.IMPORTANCE_DEFAULT);
                            channel.setDescription("prepare_description");
                            channel.enableVibration(TextFormatter.isVibrateEnabled());
                            if (!TextFormatter.isSoundNotificationEnabled()) {
                                channel.setSound(null, null);
                            }
                            notificationManager.createNotificationChannel(channel);
                        }
                    }

                    Intent splash = new Intent(context, SplashActivity.class);
                    splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Tapping the notification starts SplashActivity in a new, cleared task.
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and
                    // updates its extras.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, splash, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "prepare_chanel_id");
                    Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    builder.setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(context.getString(R.string.prepare_your_day))
                            .setContentText(notifyContent)
                            .setOngoing(false)
                            .setContentIntent(pendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setSound(TextFormatter.isSoundNotificationEnabled() ? notificationSound : null)
                            .setVibrate(TextFormatter.isVibrateEnabled() ? new long[]{1000, 1000, 1000} : new long[]{0})
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(notifyContent));

                    Notification notification = builder.build();

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Id 0 differs from notificationId, so this summary sits beside the ongoing
                    // weather notification, and a later summary replaces the earlier one.
                    mNotificationManager.notify(0, notification);
                    break;
                }
                case "action_reload_notification":
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        // BaseWidget.loading is a static flag that the widget classes share; it is
                        // set before the redraw and request so the reload can show as in progress.
                        BaseWidget.loading = true;
                        updateForegroundNotification();
                        requestLocation(true);
                    } else {
                        Toast.makeText(this, getApplicationContext().getString(R.string.network_not_found), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "action_reload_widget":
                    // False here means a toast is shown if the network is missing.
                    reloadWidgets(false);
                    break;
                case "action_change_notification":
                    updateForegroundNotification();
                    break;
                default:
                    break;
            }
        }
        return START_STICKY;
    }

    /**
     * Sets the shared loading flag and then broadcasts an update to the five main widget types.
     * The hourly and daily widgets are refreshed separately as their data arrives.
     */
    private void updateWidgets(boolean isLoading) {
        BaseWidget.loading = isLoading;
        sendWidgetUpdate(WeatherWidget4x1.class);
        sendWidgetUpdate(WeatherWidget4x2.class);

        sendWidgetUpdate(WidgetBg4x2.class);
        sendWidgetUpdate(WidgetBg14x2.class);

        sendWidgetUpdate(WeatherWidget4x4.class);
    }

    private void updateHourlyWidget() {
        sendWidgetUpdate(WeatherWidgetHourly4x1.class);
    }

    private void updateDailyWidget() {
        sendWidgetUpdate(WeatherWidgetDaily4x1.class);
    }

    /**
     * Uses GPS when a helper has been attached and the IP lookup otherwise. With a helper,
     * shouldRequest true sets resolutionRequested before verifyLocationSettings runs, and
     * gpsCallback is installed as the helper's listener.
     */
    private void requestLocation(boolean shouldRequest) {
        if (locationHelper == null) {
            Logger.log("auto reload " + "3333333333");
            requestLocationFromIp();
        } else {
            Logger.log("gps is on");
            Logger.log("auto reload " + "444444444444");
            if (shouldRequest) {
                locationHelper.resolutionRequested = true;
            }
            locationHelper.verifyLocationSettings();
            locationHelper.listener = gpsCallback;
        }
    }

    /**
     * Both outcomes end in fetchLocationKey with postal code "home", the marker used throughout
     * for the device's own location. A GPS failure falls back to the IP lookup.
     */
    private LocationHelper.LocationUpdateListener gpsCallback = new LocationHelper.LocationUpdateListener() {
        @Override
        public void onLocation(Location location) {

            LocationModel model = new LocationModel();
            model.latitude = location.getLatitude();
            model.longitude = location.getLongitude();
            model.postalCode = "home";
            fetchLocationKey(model);
        }

        @Override
        public void onLocationUnavailable() {
            requestLocationFromIp();
        }
    };

    /**
     * On success the model is given type 0 and handed to onLocationAdded. A failure is not
     * reported or retried here.
     */
    private void fetchLocationKey(LocationModel model) {
        LocationKeyFetcher.requestLocationKey(getApplicationContext(), model, new LocationKeyFetcher.LocationCallback() {
            @Override
            public void onLocationKeyFound(LocationModel model) {
                model.type = 0;
                onLocationAdded(model);
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

    @Override
    public void setDeleteListener(DeleteConfirmListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * "data_is_show_notification" defaults to true. The ongoing and no-clear flags stop the user
     * from swiping the notification away. Turning the setting off removes the notification and
     * leaves the foreground state.
     */
    public void updateForegroundNotification() {
        boolean isShownNotification = Preferences.getInstance().getValue("data_is_show_notification", Boolean.class, true);
        if (isShownNotification) {
            Notification notification = NotificationHelper.buildWeatherNotification(getApplicationContext());
            notification.flags = Notification.FLAG_ONGOING_EVENT |
                    Notification.FLAG_NO_CLEAR;
            startForeground(notificationId, notification);
        } else {
            stopForegroundService();
        }
    }

    private void stopForegroundService() {
        stopForeground(true);
    }

    @Override
    public void setCallback(SuggestionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setWeatherListener(WeatherResultListener listener, String postalCode) {
        listeners.put(postalCode, listener);
    }

    /**
     * Passes the cached list, or null when nothing is cached yet under that key. The key must be
     * "home" or the locationKey, since that is how the cache is filled.
     */
    @Override
    public void requestHourlyDetails(String postalCode) {
        listener.onHourlyDetailsLoaded(hourlyDetails.get(postalCode));
    }

    @Override
    public void requestDailyDetails(String postalCode) {
        listener.onDailyDetailsLoaded(dailyDetails.get(postalCode));
    }

    /**
     * Both this and refreshNotification only redraw the foreground notification from whatever data
     * is already loaded.
     */
    @Override
    public void onDataReady() {
        updateForegroundNotification();
    }

    @Override
    public void refreshNotification() {
        updateForegroundNotification();
    }

    /**
     * Sends an explicit update broadcast to one widget provider with the ids of all its placed
     * instances. If none are placed, the id array is empty.
     */
    private void sendWidgetUpdate(Class<?> widgetClass) {
        Intent intent = new Intent(this, widgetClass);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int ids[] = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), widgetClass));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    /**
     * Fills the URL template with the arguments in the order lat, lng, lng, lat. It drops the
     * first response line and joins the rest without separators, then parses them as a JSON array.
     * It returns the first element of the array's second element, so a body of ["q",["A","B"]]
     * yields "A".
     */
    private static String fetchLocationName(Context context, double lat, double lng) throws Exception {
        String url = String.format(context.getString(R.string.api_google_geolookup_autoIp2), lat, lng, lng, lat);
        Logger.debug("url ", url);
        URL page = new URL(url);
        URLConnection conn = page.openConnection();
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line;
        String response = "";
        int counter = 0;
        // The first line of the response is skipped
        while ((line = reader.readLine()) != null) {
            if (counter == 0) {
                counter = 1;
            } else {
                response += line;
            }
        }
        JSONArray outputArray = new JSONArray(response);
        return outputArray.getJSONArray(1).get(0).toString();
    }

    /**
     * Same reading as fetchLocationName: the first line is dropped and the remaining lines are
     * joined without line breaks.
     */
    private static String downloadText(String url) throws Exception {
        URL page = new URL(url);
        URLConnection conn = page.openConnection();
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line;
        String response = "";
        int counter = 0;
        // The first line of the response is skipped
        while ((line = reader.readLine()) != null) {
            if (counter == 0) {
                counter = 1;
            } else {
                response += line;
            }
        }
        return response;
    }

    /**
     * Puts a WeatherListener for this postal code into the library's shared registry, replacing
     * any earlier one for that code, and then starts the loads. Each callback below caches or
     * forwards one kind of result.
     */
    @Override
    public void onLocationAdded(LocationModel model) {
        ListenerRegistry.getInstance().listeners.put(model.postalCode, new WeatherListener() {
            @Override
            public void onCurrentConditions(CurrentConditions conditions, LocationModel model) {
                Location targetLocation = new Location("");//provider name is unecessary
                targetLocation.setLatitude(model.latitude);
                targetLocation.setLongitude(model.longitude);

                // For "home", the name comes from reverse geocoding, with "locationName, country"
                // as the fallback. It is saved to preferences and to row _id 1 of tl_location, and
                // the status listener gets type 0.
                if (model.postalCode.equals("home")) {
                    String address = LocationHelper.getAddressFromLocation(getApplicationContext(), model.latitude, model.longitude);
                    if (TextUtils.isEmpty(address)) {
                        address = model.locationName + ", " + model.country;
                    }
                    Preferences.getInstance().putValue("home_location_name", address);
                    LocationDatabase db = LocationDatabase.getInstance(getApplicationContext());
                    SQLiteDatabase database = db.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("location_name", address);
                    String whereClause = "_id = 1";
                    database.update("tl_location", values, whereClause, null);
                    if (statusListener != null) {
                        statusListener.onItemDeleted(address, 0);
                    }
                } else {
                    if (statusListener != null) {
                        statusListener.onItemDeleted(model.locationName, model.type);
                    }
                }
                // Only a listener registered under this exact postal code receives the current
                // conditions.
                if (listeners != null && listeners.get(model.postalCode) != null) {
                    listeners.get(model.postalCode).onLocationSelected(conditions, model);
                }

                // Widgets are redrawn with loading off because fresh current data has arrived.
                updateWidgets(false);
                updateForegroundNotification();
            }

            @Override
            public void onDailyForecasts(List<DailyForecast> dailyForecasts, LocationModel model) {
                // With no listener for this postal code, the forecasts are neither forwarded,
                // cached nor pushed to the daily widget.
                if (listeners.get(model.postalCode) == null) {
                    return;
                }
                listeners.get(model.postalCode).onForecastLoaded(dailyForecasts);
                alerts.put(model.postalCode.equals("home") ? model.postalCode : model.locationKey, dailyForecasts);
                updateDailyWidget();
            }

            @Override
            public void onDailyDetails(List<ExtendedDailyForecast> days, LocationModel model) {
                // Cached whether or not a listener exists. Example: for postalCode "home" the key
                // is "home"; for any other code it is the model's locationKey.
                dailyDetails.put(model.postalCode.equals("home") ? model.postalCode : model.locationKey, days);
            }

            @Override
            public void onHourlyForecasts(List<HourlyForecast> hourlyForecasts, LocationModel locationModel) {
                // Hourly data goes first to onCurrentLoaded and the hourly widget, and then to
                // onHourlyLoaded as well when the prepare-your-day option is on.
                if (listeners.get(locationModel.postalCode) == null) {
                    return;
                }
                listeners.get(locationModel.postalCode).onCurrentLoaded(hourlyForecasts);
                updateHourlyWidget();
                if (NotificationRules.isPrepareYourDayShown()) {
                    if (listeners.get(locationModel.postalCode) != null) {
                        listeners.get(locationModel.postalCode).onHourlyLoaded(hourlyForecasts);
                    }
                }
            }

            @Override
            public void onHourlyDetails(List<ExtendedHourlyForecast> hours, LocationModel model) {
                // Only the home location's hourly details trigger a redraw of the foreground
                // notification.
                hourlyDetails.put(model.postalCode.equals("home") ? model.postalCode : model.locationKey, hours);
                if (model.postalCode.equals("home")) {
                    updateForegroundNotification();
                }
            }

            @Override
            public void onLoadFailed() {

            }
        });

        // A provisional home name is stored now; onCurrentConditions later overwrites it with the
        // geocoded address.
        if (model.postalCode.equals("home")) {
            Preferences.getInstance().putValue("home_location_name", model.locationName + ", " + model.country);
        }
        // Five separate loads are started for the model, and each reports to the registry listener
        // above through its own callback.
        CurrentWeatherLoader.loadCurrentWeather(getApplicationContext(), model);
        HourlyWeatherLoader.loadHourlyWeather(getApplicationContext(), model);
        DailyForecastLoader.loadDailyForecast(getApplicationContext(), model);
        HourlyWeatherLoader.refreshHourlyWeather(getApplicationContext(), model);
        DailyForecastLoader.loadDailyDetails(getApplicationContext(), model);
    }

    /**
     * Attaching the helper starts a location request at once, with shouldRequest false so
     * resolutionRequested is left unchanged.
     */
    @Override
    public void attachHelper(LocationHelper helper) {
        Log.e(LOG_TAG, "setLocationGoogleApiHelper");
        this.locationHelper = helper;
        requestLocation(false);
    }

    /**
     * Only stores the index.
     */
    @Override
    public void onIndexChosen(int index) {
        this.state = index;
    }

    /**
     * Re-runs the GPS settings check with the same callback. Unlike requestLocation, it does
     * nothing when no helper is attached.
     */
    @Override
    public void onRetry() {
        if (locationHelper != null) {
            locationHelper.verifyLocationSettings();
            locationHelper.listener = gpsCallback;
        }
    }

    /**
     * Reads the whole response on a background thread; onPostExecute then runs on the main thread.
     * The response must be a JSON object with numeric "lat" and "lon".
     */
    private void requestLocationFromIp() {
        Logger.log("xxx request from ip");
        new AsyncTask<Void, Void, Void>() {
            private String json = "";

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    URL url = new URL(getString(R.string.url_ip_location));
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    InputStream in = urlConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line = "";
                    // Reads until end of stream, joining lines without separators.
                    while (line != null) {
                        line = reader.readLine();
                        if (line != null) json += line;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // If the download failed, json is still empty, so JSONObject throws. That
                // exception is only printed, and no location is requested.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    double lat = jsonObject.getDouble("lat");
                    double lng = jsonObject.getDouble("lon");
                    LocationModel model = new LocationModel();
                    model.latitude = lat;
                    model.longitude = lng;
                    model.postalCode = "home";

                    Location _location = new Location("x");
                    _location.setLongitude(lng);
                    _location.setLatitude(lat);

                    fetchLocationKey(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }.execute();
    }

    /**
     * Starts only the current-weather load for the model, with no listener registration of its
     * own.
     */
    private void cacheLocation(LocationModel model) {
        CurrentWeatherLoader.loadCurrentWeather(getApplicationContext(), model);
    }

    /**
     * Hands bound clients the service typed as LocationCallback, so they use that interface's
     * methods.
     */
    public final class LocalBinder extends Binder {
        public LocationCallback getService() {
            return WeatherService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, and every one returns this same service instance.
        return new LocalBinder();
    }

    /**
     * stopForeground removes the notification and the foreground state, but the service itself
     * keeps running.
     */
    @Override
    public void onCancel() {
        stopForeground(true);
    }
}
