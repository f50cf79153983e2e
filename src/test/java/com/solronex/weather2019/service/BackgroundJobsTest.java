/*
 * Drives the app's background work through the broadcasts and intents the system would send: the
 * time tick, the prepare-your-day alarm, boot completion and a Wi-Fi state change. Each test
 * starts a local WeatherApiServer through AppHost.installed() and stops it afterwards, and
 * host.settle() lets queued work run before the checks. A reload shows up as a newer timestamp on
 * the home current-conditions cache file. The last_time_update preference, in minutes since the
 * epoch, decides whether the update interval has passed.
 */
package com.solronex.weather2019.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.AppHost;
import com.solronex.weather2019.activity.MainActivity;
import com.solronex.weather2019.fragment.WeatherFragment;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.receiver.AlarmReceiver;
import com.soltara.weatherlib.data.WeatherDataLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import weatherapi.WeatherApiServer;

// Auto-update, the prepare-your-day notification, boot and Wi-Fi: started the way Android starts them.
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Rewritten whenever the home weather loads, so its last-modified time tells whether a reload
     * ran.
     */
    private final File homeCurrent = new File(app.getCacheDir(), "home_current.json");
    private WeatherApiServer api;

    @Before
    public void setUp() throws Exception {
        api = AppHost.installed();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static int minutesNow() {
        // Minutes since the epoch, the unit the test stores in last_time_update.
        return (int) (System.currentTimeMillis() / 1000 / 60);
    }

    @Test
    public void timeTickRedrawsFromTheCacheAndReloadsOnceTheIntervalHasPassed() {
        AppHost host = new AppHost(true);
        host.launch();
        // "1 hour" is the default interval; a minute may pass while the tick is handled
        int justBefore = minutesNow() - 58;
        Preferences.getInstance().putValue("last_time_update", justBefore);
        // Back-dating by two minutes makes any rewrite give a strictly later timestamp, even on a
        // file system with coarse time resolution.
        assertTrue(homeCurrent.setLastModified(System.currentTimeMillis() - 120_000));
        long cached = homeCurrent.lastModified();
        // Kept to check, by reference, that the tick rebuilt the foreground notification even
        // without a reload.
        Notification shown = shadowOf(host.service()).getLastForegroundNotification();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        host.settle();
        assertEquals(justBefore, (int) Preferences.getInstance().getValue("last_time_update", Integer.class, 0));
        assertEquals(cached, homeCurrent.lastModified());
        assertTrue(shown != shadowOf(host.service()).getLastForegroundNotification());

        // A full hour ago: the interval has passed, so the tick reloads and stores the current
        // minute, checked below with one minute of slack.
        Preferences.getInstance().putValue("last_time_update", minutesNow() - 60);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        host.settle();
        assertTrue(Preferences.getInstance().getValue("last_time_update", Integer.class, 0) >= minutesNow() - 1);
        assertTrue(homeCurrent.lastModified() > cached);
    }

    // Five cached hours with the given temperatures and rain chances
    private void cacheHours(int[] temperatures, int[] rain) throws Exception {
        JSONArray hours = new JSONArray();
        for (int i = 0; i < temperatures.length; i++) {
            // Entries mimic the hourly forecast JSON, one hour apart; the "0" + i hour text holds
            // only for fewer than ten entries, and the rain chance fills both probability fields.
            hours.put(new JSONObject().put("DateTime", "2026-01-01T0" + i + ":00:00+00:00").put("EpochDateTime", 1767225600L + i * 3600)
                    .put("WeatherIcon", 1).put("IconPhrase", "Sunny").put("Temperature", new JSONObject().put("Value", temperatures[i]))
                    .put("PrecipitationProbability", rain[i]).put("RainProbability", rain[i]).put("SnowProbability", 0));
        }
        WeatherDataLoader.writeFile(hours.toString(), new File(app.getCacheDir(), "home_hourly.json").getAbsolutePath());
    }

    private String prepareYourDayText() {
        Intent alarm = new Intent(app, AlarmReceiver.class).setAction("action_prepare_your_day")
                .putExtra("extra_alarm_minutes_alarm", 7).putExtra("extra_time_minutes_alarm", 0).putExtra("extra_time_repeat", 24);
        new AlarmReceiver().onReceive(app, alarm);
        // Robolectric only records started services, so the test builds WeatherService itself and
        // delivers the intent the receiver started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("extra_prepare_your_day", started.getAction());
        Robolectric.buildService(WeatherService.class).create().withIntent(started).startCommand(0, 1);
        // The prepare-your-day notification is posted under id 0.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("prepare_chanel_id", notification.getChannelId());
        assertEquals("Prepare your day", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        return notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString();
    }

    @Test
    public void thePrepareYourDayAlarmReArmsAndNotifiesWhatTheRulesSay() throws Exception {
        // 36 passes the high limit, -1 passes the low and coat limits, and the rain chances 80 and
        // 60 pass the umbrella one, so every message appears, with 80 as the highest chance.
        cacheHours(new int[]{36, 20, -1, 20, 20}, new int[]{0, 80, 0, 60, 0});
        assertEquals("You will need to bring an umbrella. \nRain probability 80%. \n"
                + "You will need to wear a jacket\nThe temperature will be high today\nThe temperature will be low today\n", prepareYourDayText());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Handling the alarm arms the next one with the same action.
        assertEquals("action_prepare_your_day", shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getAction());

        cacheHours(new int[]{20, 22, 24, 25, 21}, new int[]{0, 10, 0, 30, 0});
        // Mild temperatures and rain chances of at most 30 trigger no rule.
        assertEquals("Today is a nice day", prepareYourDayText());
    }

    @Test
    public void bootRestartsTheServiceWhichShowsTheNotificationAndLoadsWhatIsMissing() {
        AppHost host = new AppHost(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.settle();
        // Boot completion starts the service, which shows the ongoing notification.
        assertNotNull(shadowOf(host.service()).getLastForegroundNotification());
        // no cache yet and the network is up: the home weather is loaded (by IP, no activity has run)
        assertTrue(homeCurrent.exists());

        Preferences.getInstance().putValue("data_is_show_notification", false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With the notification switched off, boot starts no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void wifiComingBackDismissesTheNetworkDialogAndReloads() {
        AppHost host = new AppHost(true);
        MainActivity main = (MainActivity) host.launch();
        WeatherFragment page = null;
        // The last WeatherFragment among the main container's child fragments is the page
        // refreshed below.
        for (Fragment fragment : main.getSupportFragmentManager().findFragmentById(R.id.main_container).getChildFragmentManager().getFragments()) {
            if (fragment instanceof WeatherFragment) {
                page = (WeatherFragment) fragment;
            }
        }
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // The Wi-Fi info is kept so it can be restored; with no active network, a refresh shows
        // the network dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.onRefresh();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        assertTrue(homeCurrent.setLastModified(System.currentTimeMillis() - 120_000));
        long cached = homeCurrent.lastModified();
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // The action android.net.wifi.STATE_CHANGE with a CONNECTED NetworkInfo under networkInfo
        // matches the network-state broadcast that WifiManager sends.
        app.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE").putExtra("networkInfo",
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        host.settle();
        assertFalse(dialog.isShowing());
        // The dialog is dismissed and the home weather is reloaded.
        assertTrue(homeCurrent.lastModified() > cached);
    }
}
