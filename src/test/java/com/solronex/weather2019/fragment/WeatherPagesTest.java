/*
 * Launches MainActivity with a chosen GPS fix, or none, and checks the home pager's
 * WeatherFragment pages against the data the loaders cached from the local server, formatted
 * through TextFormatter and NotificationRules. Tests cover pull-to-refresh, the no-network dialog,
 * a pre-seeded saved-location page, temperature unit toggles kept in sync between the drawer and
 * units settings, warning banners, the daily chart with missing values, and the hourly and daily
 * detail lists. setUp only obtains the server and does not launch anything, because each test must
 * set its location before launching, which launch() does in that order. tearDown stops the server.
 */
package com.solronex.weather2019.fragment;

import static com.solronex.weather2019.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.AppHost;
import com.solronex.weather2019.activity.MainActivity;
import com.solronex.weather2019.db.LocationDatabase;
import com.solronex.weather2019.helper.LocationHelper;
import com.solronex.weather2019.helper.NotificationRules;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.models.CurrentConditions;
import com.soltara.weatherlib.models.HourlyForecast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import weatherapi.WeatherApiServer;

// The home pager's weather pages, run against the weather service stand-in. The values
// on screen are compared with what the stand-in served (the loaders' cache files), converted as TextFormatter says.
@RunWith(RobolectricTestRunner.class)
public class WeatherPagesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private WeatherApiServer api;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // No launch here: launch() must set the location before the AppHost is created.
        api = AppHost.installed();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private MainActivity launch(Double latitude, Double longitude) {
        // Passing null for both coordinates gives the activity no fix, which the IP-address test
        // relies on.
        AppHost.giveLocation(latitude, longitude);
        host = new AppHost(true);
        return (MainActivity) host.launch();
    }

    private static HomeFragment2 home(MainActivity main) {
        // The cast holds only while the home fragment fills the main container.
        return (HomeFragment2) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Finds the WeatherFragment among home's child fragments whose "current_tab" argument equals
     * tab; tab 0 is the first page.
     */
    private static WeatherFragment page(MainActivity main, int tab) {
        for (Fragment fragment : home(main).getChildFragmentManager().getFragments()) {
            if (fragment instanceof WeatherFragment && fragment.getArguments().getInt("current_tab") == tab) {
                return (WeatherFragment) fragment;
            }
        }
        throw new AssertionError("no page " + tab);
    }

    /**
     * Counts the adapter items of the RecyclerView with the given id.
     */
    private static int rows(View root, int list) {
        return ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount();
    }

    private JSONObject served(String cacheFile) throws Exception {
        // Parses the cache file as a JSON array and returns its first object; the daily cache is a
        // JSON object and is read separately further down.
        return new JSONArray(WeatherDataLoader.readFile(new File(app.getCacheDir(), cacheFile).getAbsolutePath())).getJSONObject(0);
    }

    @Test
    public void homePageShowsTheWeatherOfTheGpsFixAndReloadsOnPull() throws Exception {
        MainActivity main = launch(48.85, 2.35);
        assertEquals("Paris, France", text(main.getWindow().getDecorView(), R.id.toolbar_title));
        View page = page(main, 0).getView();
        // Expected text is built from the same loaded model the page shows, while UV, visibility
        // and wind direction come straight from the raw JSON.
        CurrentConditions current = WeatherDataLoader.loadCurrentConditions(app);
        JSONObject json = served("home_current.json");
        assertEquals(TextFormatter.formatTemperatureValue(current.temperature), text(page, R.id.tv_temperature));
        assertEquals("°C", text(page, R.id.tv_current_temperature));
        assertEquals(TextFormatter.formatTemperature(current.pastDayMaximum, app), text(page, R.id.tv_max_temperature));
        assertEquals(TextFormatter.formatTemperature(current.pastDayMinimum, app), text(page, R.id.tv_min_temperature));
        assertEquals(current.weatherText, text(page, R.id.tv_weather));
        assertEquals(current.relativeHumidity + "%", text(page, R.id.tv_current_humidity));
        // The int cast truncates the dew point, so 7.9 is shown as "7°".
        assertEquals((int) current.dewPoint + "°", text(page, R.id.tv_current_dew_point));
        assertEquals(current.cloudCover + "%", text(page, R.id.tv_current_cloud_cover));
        assertEquals(TextFormatter.formatPressure(current), text(page, R.id.tv_current_pressure));
        assertEquals(json.getInt("UVIndex") + "", text(page, R.id.tv_current_uv_index));
        assertEquals(TextFormatter.formatDistance(json.getJSONObject("Visibility").getJSONObject("Metric").getDouble("Value")), text(page, R.id.tv_current_visibility));
        assertEquals("Wind " + json.getJSONObject("Wind").getJSONObject("Direction").getString("Localized") + " at "
                + TextFormatter.formatSpeed(current.windSpeed), text(page, R.id.tv_winds));
        // The date is formatted in the Europe/Paris zone from the current time, matching the
        // page's own formatting.
        assertEquals(WeatherDataLoader.formatEpochInZone("Europe/Paris", System.currentTimeMillis() / 1000, "E- MMMM dd"), text(page, R.id.tv_today));
        // The home page holds 24 hourly rows and 7 daily rows.
        assertEquals(24, rows(page, R.id.rv_weather_24h));
        assertEquals(7, rows(page, R.id.rv_weather_7days));

        File cache = new File(app.getCacheDir(), "home_current.json");
        // Backdates the cache by two minutes so a rewrite is sure to get a later timestamp; the
        // assertion also proves setLastModified succeeded.
        assertTrue(cache.setLastModified(System.currentTimeMillis() - 120_000));
        long before = cache.lastModified();
        page(main, 0).onRefresh();
        host.settle();
        // A later modification time shows that the refresh fetched and rewrote the cache.
        assertTrue(cache.lastModified() > before);
    }

    @Test
    public void aLocationsLoadThatEndsAfterHomeIsGoneIsDropped() {
        MainActivity main = launch(48.85, 2.35);
        HomeFragment2 home = home(main);
        // The task is started, then home is removed with commitNow so the fragment is detached
        // before settle lets the task finish; the test passes only if that completion raises
        // nothing.
        home.new LoadLocationsTask().execute();
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        host.settle();
        assertFalse(home.isAdded());
    }

    @Test
    public void theGpsFixIsAskedForOnceThePermissionIsGiven() {
        // Uses a plain Activity so only LocationHelper's own flow is exercised.
        LocationHelper helper = new LocationHelper(org.robolectric.Robolectric.buildActivity(Activity.class).setup().get());
        // A one-element array lets the anonymous listener store the fix it receives.
        Location[] fix = new Location[1];
        helper.listener = new LocationHelper.LocationUpdateListener() {
            public void onLocationUnavailable() { }
            public void onLocation(Location location) { fix[0] = location; }
        };
        // The first call comes before the permission is granted and the second after; the fix is
        // expected once the permission is given.
        helper.verifyLocationSettings();
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        helper.verifyLocationSettings();
        // Idling the main looper delivers the pending location callback.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(21.0285, fix[0].getLatitude(), 1e-6);
    }

    @Test
    public void withoutAFixTheHomeLocationComesFromTheIpAddress() {
        // With no fix, the home location is resolved from the machine's address.
        MainActivity main = launch(null, null);
        // the stand-in places this machine's address (127.0.0.1) in Hanoi
        assertEquals("Hanoi, Vietnam", text(main.getWindow().getDecorView(), R.id.toolbar_title));
        // Any non-empty temperature shows the page loaded weather for that location.
        assertTrue(text(page(main, 0).getView(), R.id.tv_temperature).length() > 0);
    }

    @Test
    public void withoutANetworkTheReloadShowsTheNetworkDialog() {
        MainActivity main = launch(48.85, 2.35);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut after launch, so the initial load already succeeded and only the
        // refresh sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page(main, 0).onRefresh();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Network not found", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void aSavedLocationPageShowsItsOwnWeatherWhenSelected() throws Exception {
        // Two rows are written before launch: a "home" row with no name or zone, and a Berlin row
        // with its key and zone, so the pager has two pages.
        SQLiteDatabase database = LocationDatabase.getInstance(app).getWritableDatabase();
        for (String key : new String[]{"home", "100012"}) {
            ContentValues values = new ContentValues();
            values.put("set_home", 1);
            values.put("location_key", key);
            values.put("listener_key", key);
            values.put("location_name", key.equals("home") ? null : "Berlin, Germany");
            values.put("location_time_zone", key.equals("home") ? null : "Europe/Berlin");
            database.insert("tl_location", null, values);
        }
        MainActivity main = launch(48.85, 2.35);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        host.settle();
        View page = page(main, 1).getView();
        // The cache file for a saved location is named after its location key.
        JSONObject berlin = served("100012_current.json");
        assertEquals(berlin.getString("WeatherText"), text(page, R.id.tv_weather));
        assertEquals(TextFormatter.formatTemperatureValue(berlin.getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value")),
                text(page, R.id.tv_temperature));
        assertEquals("Berlin, Germany", text(main.getWindow().getDecorView(), R.id.toolbar_title));
    }

    @Test
    public void temperatureUnitTogglesReRenderThePageAndStayInSync() {
        MainActivity main = launch(48.85, 2.35);
        View page = page(main, 0).getView();
        CurrentConditions current = WeatherDataLoader.loadCurrentConditions(app);
        ViewGroup drawerToggle = main.findViewById(R.id.switch_temperature);
        // Child 1 of the drawer toggle switches to °F; for example, 20.5 °C gives 20.5×1.8+32 =
        // 68.9, which the int cast shows as "68".
        drawerToggle.getChildAt(1).performClick();
        host.settle();
        assertEquals("°F", text(page, R.id.tv_current_temperature));
        assertEquals(String.valueOf((int) (current.temperature * 1.8 + 32)), text(page, R.id.tv_temperature));

        main.findViewById(R.id.view_units_settings).performClick();
        host.settle();
        // The units settings screen has its own switch_temperature toggle, separate from the
        // drawer's.
        ViewGroup unitsToggle = (ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView()
                .findViewById(R.id.switch_temperature);
        // Choosing °C on the settings toggle must also select child 0 of the drawer toggle and
        // bring the page back to °C.
        unitsToggle.getChildAt(0).performClick();
        host.settle();
        assertTrue(drawerToggle.getChildAt(0).isSelected());
        assertEquals("°C", text(page, R.id.tv_current_temperature));
    }

    @Test
    public void warningsFollowThePrepareYourDayRules() {
        MainActivity main = launch(48.85, 2.35);
        View page = page(main, 0).getView();
        List<HourlyForecast> hours = WeatherDataLoader.loadHourlyForecasts(app);
        // The banner container is shown exactly when at least one of the four rules fires.
        boolean any = NotificationRules.shouldNotifyUmbrella(hours) || NotificationRules.shouldNotifyCoat(hours)
                || NotificationRules.shouldNotifyHighTemperature(hours) || NotificationRules.shouldNotifyLowTemperature(hours);
        assertEquals(any, page.findViewById(R.id.view_rainny).isShown());
        assertEquals(NotificationRules.shouldNotifyUmbrella(hours), page.findViewById(R.id.view_umbrella).isShown());
        assertEquals(NotificationRules.shouldNotifyCoat(hours), page.findViewById(R.id.view_coat).isShown());
        assertEquals(NotificationRules.shouldNotifyHighTemperature(hours), page.findViewById(R.id.view_notify_high_temperature).isShown());
        assertEquals(NotificationRules.shouldNotifyLowTemperature(hours), page.findViewById(R.id.view_notify_low_temperature).isShown());
        // The rain text uses NotificationRules.maxUmbrellaChance over the same hours.
        assertEquals("Rain probability " + NotificationRules.maxUmbrellaChance(hours) + "%", text(page, R.id.tv_rain_probability));

        Preferences.getInstance().putValue("is_show_prepare_your_day", false);
        Preferences.getInstance().putValue("value_notify_coat_c", 40);
        // Preference changes take effect only after this broadcast makes the page update its
        // warnings.
        app.sendBroadcast(new android.content.Intent("action_update_ui_warning_coat"));
        host.settle();
        assertEquals(false, page.findViewById(R.id.view_rainny).isShown());
    }

    @Test
    public void theChartFallsBackOnTheOtherValueWhenOneIsMissing() throws Exception {
        MainActivity main = launch(48.85, 2.35);
        WeatherFragment page = page(main, 0);
        // Reflection reaches the fragment's private forecast list, so the edits below change what
        // updateDailyChart draws.
        java.lang.reflect.Field forecasts = WeatherFragment.class.getDeclaredField("dailyForecasts");
        forecasts.setAccessible(true);
        List<com.soltara.weatherlib.models.DailyForecast> days = (List<com.soltara.weatherlib.models.DailyForecast>) forecasts.get(page);
        // -999 marks a missing value: day 0 has only a max of 25, so both chart values become 25;
        // day 1 has neither, so both become 0.
        days.get(0).minTemperature = -999;
        days.get(0).maxTemperature = 25;
        days.get(1).minTemperature = -999;
        days.get(1).maxTemperature = -999;
        page.updateDailyChart();
        java.lang.reflect.Field items = com.solronex.weather2019.custom.chart.DailyChart.class.getDeclaredField("items");
        items.setAccessible(true);
        List<?> chart = (List<?>) items.get(page.getView().findViewById(R.id.daily_chart));
        assertEquals("25 25", values(chart.get(0)));
        assertEquals("0 0", values(chart.get(1)));

        Preferences.getInstance().putValue("is_temperature_f", false);
        // After the preference change and a redraw, day 0 reads 77, which is 25×1.8+32.
        page.updateDailyChart();
        assertEquals("77 77", values(chart.get(0)));

        // a week of one temperature, drawn, then again after the chart is taken off the screen and put back
        for (com.soltara.weatherlib.models.DailyForecast day : days) {
            // Equal highs and lows every day give the chart a zero-degree range; drawing must
            // still not throw.
            day.minTemperature = 20;
            day.maxTemperature = 20;
        }
        page.updateDailyChart();
        View chartView = page.getView().findViewById(R.id.daily_chart);
        // A 100×100 bitmap gives draw() a real canvas to paint on.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888));
        chartView.draw(canvas);
        ViewGroup parent = (ViewGroup) chartView.getParent();
        // The chart is re-added at its old index, so the layout order is kept when it is detached
        // and drawn again.
        int at = parent.indexOfChild(chartView);
        parent.removeView(chartView);
        parent.addView(chartView, at);
        chartView.draw(canvas);
    }

    /**
     * Reads the chart item's private high and low fields and joins them as "high low".
     */
    private static String values(Object item) throws Exception {
        java.lang.reflect.Field high = item.getClass().getDeclaredField("high");
        java.lang.reflect.Field low = item.getClass().getDeclaredField("low");
        high.setAccessible(true);
        low.setAccessible(true);
        return high.get(item) + " " + low.get(item);
    }

    @Test
    public void moreHourlyAndMoreDailyOpenTheirDetailLists() throws Exception {
        MainActivity main = launch(48.85, 2.35);
        page(main, 0).getView().findViewById(R.id.iv_more_hourly).performClick();
        host.settle();
        View hourly = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        assertTrue(AppHost.texts(hourly).contains("Next 24 hours"));
        assertEquals(24, rows(hourly, R.id.rv_hourly_list));
        // The first entry of the hourly cache array is compared with the first row on screen.
        JSONObject firstHour = new JSONArray(WeatherDataLoader.readFile(new File(app.getCacheDir(), "home_hourly.json").getAbsolutePath())).getJSONObject(0);
        RecyclerView list = hourly.findViewById(R.id.rv_hourly_list);
        // getChildAt(0) is the first laid-out row, which is position 0 after settling.
        View row = list.getChildAt(0);
        assertEquals(firstHour.getString("IconPhrase"), text(row, R.id.tv_icon_phrase));
        assertEquals(TextFormatter.formatTemperatureWithUnit((int) firstHour.getJSONObject("Temperature").getDouble("Value"), app), text(row, R.id.tv_temperature));
        assertEquals("Humidity " + firstHour.getInt("RelativeHumidity") + "%", text(row, R.id.tv_humidity));
        // Returns home so the daily button on page 0 can be clicked next.
        main.onBackPressed();
        host.settle();

        page(main, 0).getView().findViewById(R.id.iv_more_daily).performClick();
        host.settle();
        View daily = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        assertTrue(AppHost.texts(daily).contains("Next 7 days"));
        // The daily list reuses the rv_hourly_list id and holds 7 rows.
        assertEquals(7, rows(daily, R.id.rv_hourly_list));
        // The daily cache is a JSON object with a DailyForecasts array, so served() cannot read
        // it.
        JSONObject today = new JSONObject(WeatherDataLoader.readFile(new File(app.getCacheDir(), "home_daily.json").getAbsolutePath()))
                .getJSONArray("DailyForecasts").getJSONObject(0);
        View first = ((RecyclerView) daily.findViewById(R.id.rv_hourly_list)).getChildAt(0);
        assertNotNull(first);
        // contains is used because the row wraps the moon phase and icon phrase in other text.
        assertTrue(text(first, R.id.tv_mun_phase).contains(today.getJSONObject("Moon").getString("Phase")));
        JSONObject day = today.getJSONObject("Day");
        assertEquals("Precipitation " + TextFormatter.formatPrecipitation(day.getJSONObject("TotalLiquid").getDouble("Value")), text(first, R.id.tv_precipitation));
        assertEquals("Thunderstorm probability " + day.getInt("ThunderstormProbability") + "%", text(first, R.id.tv_thunderstorm));
        assertEquals("Cloud cover " + day.getInt("CloudCover") + "%", text(first, R.id.tv_cloud_cover));
        assertTrue(text(first, R.id.tv_weather).contains(today.getJSONObject("Day").getString("IconPhrase")));
    }
}
