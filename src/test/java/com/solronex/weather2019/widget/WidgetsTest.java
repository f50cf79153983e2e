/*
 * Renders the seven home-screen widgets through Robolectric's AppWidgetManager shadow and checks
 * their text against the home weather that AppHost.launch() loads from the local WeatherApiServer
 * into the cache. Also checks the ongoing foreground notification in each style, its small
 * temperature icon, and the screens where a widget is pinned or a notification style is chosen.
 * Widgets read BaseWidget.loading, a static flag that setUp() clears because one test sets it.
 * Expected values come from the same TextFormatter and WeatherDataLoader calls the app uses, so
 * the checks follow the cached data rather than fixed numbers.
 */
package com.solronex.weather2019.widget;

import static com.solronex.weather2019.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.AppHost;
import com.solronex.weather2019.activity.MainActivity;
import com.solronex.weather2019.helper.NotificationHelper;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.models.CurrentConditions;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import weatherapi.WeatherApiServer;

// Widget and notification-style screens, the seven home-screen widgets, the ongoing notification.
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Creates widget instances and renders the views their provider's RemoteViews produce.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private WeatherApiServer api;

    @Before
    public void setUp() throws Exception {
        // The flag is static and shared by every test in the process, so it is cleared before each
        // one.
        BaseWidget.loading = false;
        api = AppHost.installed();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private View widget(Class<? extends AppWidgetProvider> provider, int layout) {
        // createWidget runs the provider's update for a new widget id, and getViewFor returns the
        // view it built.
        return widgets.getViewFor(widgets.createWidget(provider, layout));
    }

    @Test
    public void everyWidgetShowsTheCachedHomeWeather() throws Exception {
        AppHost host = new AppHost(true);
        host.launch();
        CurrentConditions current = WeatherDataLoader.loadCurrentConditions(app);
        String temperature = TextFormatter.formatTemperature(current.temperature, app);
        // Read with an empty default, so a missing home location fails the next assertion.
        String city = Preferences.getInstance().getValue("home_location_name", String.class, "");
        assertEquals("Hanoi, Vietnam", city);

        View small = widget(WeatherWidget4x1.class, R.layout.weather_widget4x1);
        // Either the current or the previous minute is accepted, as the minute may roll over
        // between drawing and checking.
        assertTrue(text(small, R.id.tv_time).equals(TextFormatter.formatTime(System.currentTimeMillis()))
                || text(small, R.id.tv_time).equals(TextFormatter.formatTime(System.currentTimeMillis() - 60_000)));
        assertEquals(current.weatherText, text(small, R.id.tv_weather));
        assertEquals(temperature, text(small, R.id.tv_temperature));
        assertEquals(View.VISIBLE, small.findViewById(R.id.iv_reload).getVisibility());

        assertEquals(city, text(widget(WeatherWidget4x2.class, R.layout.weather_widget4x2), R.id.tv_location_name));

        View big = widget(WeatherWidget4x4.class, R.layout.weather_widget4x4);
        assertEquals(TextFormatter.formatPressure(current), text(big, R.id.tv_pressure));
        assertEquals(current.relativeHumidity + "%", text(big, R.id.tv_humidity));
        JSONArray hours = new JSONArray(WeatherDataLoader.readFile(new File(app.getCacheDir(), "home_hourly.json").getAbsolutePath()));
        // Index 4 is the fifth cached hour, shown in tv_temperature_5.
        assertEquals(TextFormatter.formatTemperatureValue(hours.getJSONObject(4).getJSONObject("Temperature").getDouble("Value")),
                text(big, R.id.tv_temperature_5));
        assertTrue(text(big, R.id.tv_temperature55).contains(" | "));

        View daily = widget(WeatherWidgetDaily4x1.class, R.layout.weather_widget_daily4x1);
        // The first and fifth day slots each have a label and a temperature.
        for (int id : new int[]{R.id.tv_day_1, R.id.tv_day_5, R.id.tv_temperature1, R.id.tv_temperature5}) {
            assertFalse(text(daily, id).isEmpty());
        }
        View hourly = widget(WeatherWidgetHourly4x1.class, R.layout.weather_widget_hourly4x1);
        assertFalse(text(hourly, R.id.tv_hour_5).isEmpty());

        View picture = widget(WidgetBg4x2.class, R.layout.widget_bg4x2);
        assertEquals(current.weatherText, text(picture, R.id.tv_weather));
        assertEquals(city, text(picture, R.id.tv_location_name));
        View clock = widget(WidgetBg14x2.class, R.layout.widget_bg14x2);
        // The clock widget puts the temperature and the city on one line, joined by " - ".
        assertEquals(temperature + " - " + city, text(clock, R.id.tv_location_name));

        host.handedOn.clear();
        // Clicking a view applied from RemoteViews fires its pending intent, which starts the
        // service with the widget reload action.
        small.findViewById(R.id.iv_reload).performClick();
        Intent reload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("action_reload_widget", reload.getAction());

        // With loading set, a widget built now shows the progress bar in place of the reload
        // button.
        BaseWidget.loading = true;
        View loading = widget(WeatherWidget4x1.class, R.layout.weather_widget4x1);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.iv_reload).getVisibility());
    }

    @Test
    public void withoutACacheAWidgetShowsTheClockAndDateOnly() {
        // No launch ran in this test, so nothing is cached: the widget still fills in the time and
        // date but leaves weather and temperature empty.
        View small = widget(WeatherWidget4x1.class, R.layout.weather_widget4x1);
        assertFalse(text(small, R.id.tv_time).isEmpty());
        assertFalse(text(small, R.id.tv_day).isEmpty());
        assertTrue(text(small, R.id.tv_weather).isEmpty());
        assertTrue(text(small, R.id.tv_temperature).isEmpty());
    }

    private Notification ongoing(AppHost host) {
        return shadowOf(host.service()).getLastForegroundNotification();
    }

    @Test
    public void theOngoingNotificationFollowsTheChosenStyleAndCanBeSwitchedOff() throws Exception {
        AppHost host = new AppHost(true);
        host.launch();
        CurrentConditions current = WeatherDataLoader.loadCurrentConditions(app);
        Notification notification = ongoing(host);
        assertEquals(R.layout.item_notification, notification.contentView.getLayoutId());
        // Applying the RemoteViews inflates the layout into real views, with the FrameLayout as
        // parent, so its text can be read.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(current.weatherText + " " + TextFormatter.formatTemperature(current.temperature, app), text(shown, R.id.tv_current_weather));
        assertEquals("Hanoi, Vietnam", text(shown, R.id.tv_location_name));
        // The reload button in the notification starts the service with its own action, separate
        // from the widgets' action.
        shown.findViewById(R.id.iv_reload).performClick();
        assertEquals("action_reload_notification", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        Preferences.getInstance().putValue("current_notification", 2);
        // Style 2 takes effect only once the notification is rebuilt.
        host.service().updateForegroundNotification();
        notification = ongoing(host);
        assertEquals(R.layout.item_notification_1, notification.contentView.getLayoutId());
        assertEquals(R.layout.item_notification_2, notification.bigContentView.getLayoutId());
        View days = notification.bigContentView.apply(app, new FrameLayout(app));
        List<com.soltara.weatherlib.models.DailyForecast> forecasts = WeatherDataLoader.loadDailyForecasts(app);
        // The fifth day's minimum and maximum, each formatted as a temperature and joined by " |
        // ".
        assertEquals(TextFormatter.formatTemperature(forecasts.get(4).minTemperature, app) + " | "
                + TextFormatter.formatTemperature(forecasts.get(4).maxTemperature, app), text(days, R.id.tv_temperature_5));

        Preferences.getInstance().putValue("data_is_show_notification", false);
        host.service().updateForegroundNotification();
        // Switching the notification off takes the service out of the foreground.
        assertTrue(shadowOf(host.service()).isForegroundStopped());
    }

    // A cached current temperature, as the loaders write it
    private void cacheTemperature(double celsius) throws Exception {
        // One current-conditions object inside an array; the double is concatenated as text, so -5
        // is written as -5.0.
        String current = "[{\"WeatherIcon\":1,\"WeatherText\":\"Sunny\",\"Temperature\":{\"Metric\":{\"Value\":" + celsius + "}},"
                + "\"RelativeHumidity\":50,\"DewPoint\":{\"Metric\":{\"Value\":1}},\"Wind\":{\"Speed\":{\"Metric\":{\"Value\":3}}},"
                + "\"CloudCover\":10,\"Pressure\":{\"Metric\":{\"Value\":1000}},"
                + "\"TemperatureSummary\":{\"Past24HourRange\":{\"Minimum\":{\"Metric\":{\"Value\":1}},\"Maximum\":{\"Metric\":{\"Value\":9}}}}}]";
        WeatherDataLoader.writeFile(current, new File(app.getCacheDir(), "home_current.json").getAbsolutePath());
    }

    private int icon(String name) {
        // getIdentifier returns 0 for a name with no drawable, and no real resource id equals 0,
        // so a missing icon fails the comparison.
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    @Test
    public void theStatusIconShowsTheTemperatureInTheChosenUnit() throws Exception {
        // With nothing cached, the small icon falls back to the launcher icon.
        assertEquals(R.mipmap.ic_launcher, NotificationHelper.buildWeatherNotification(app).getSmallIcon().getResId());
        cacheTemperature(-5);
        // Below zero the icon name takes the ft form with the magnitude, so -5 gives ft5.
        assertEquals(icon("ft5"), NotificationHelper.buildWeatherNotification(app).getSmallIcon().getResId());
        cacheTemperature(21.7);
        // 21.7 is cut to 21.
        assertEquals(icon("f21"), NotificationHelper.buildWeatherNotification(app).getSmallIcon().getResId());
        Preferences.getInstance().putValue("is_temperature_f", false);
        // In Fahrenheit, 21.7 °C is 71.06 °F, which gives icon f71.
        assertEquals(icon("f71"), NotificationHelper.buildWeatherNotification(app).getSmallIcon().getResId());
        cacheTemperature(-30);
        // -30 °C is -22 °F, which gives icon ft22.
        assertEquals(icon("ft22"), NotificationHelper.buildWeatherNotification(app).getSmallIcon().getResId());
    }

    @Test
    public void widgetPreviewsPinOrGuideAndNotificationStylesApply() {
        AppHost host = new AppHost(true);
        MainActivity main = (MainActivity) host.launch();
        // the widget picker cancelled: no result intent
        main.onActivityResult(435, Activity.RESULT_CANCELED, null);
        main.findViewById(R.id.view_weather_widget).performClick();
        host.settle();
        View tabs = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        assertTrue(AppHost.texts(tabs).contains("Widget"));
        assertTrue(AppHost.texts(tabs).contains("Notification"));
        RecyclerView previews = tabs.findViewById(R.id.rv_widget);
        // The widget tab lists all seven widget previews.
        assertEquals(7, previews.getAdapter().getItemCount());

        // a launcher that cannot pin widgets: the guide, whose last page closes it
        widgets.setRequestPinAppWidgetSupported(false);
        // Position 4, without pin support, stores the widget type and opens the guide instead of a
        // pin request.
        previews.findViewHolderForAdapterPosition(4).itemView.performClick();
        host.settle();
        assertEquals(4, (int) Preferences.getInstance().getValue("type_widget", Integer.class, 0));
        View guide = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        assertTrue(AppHost.texts(guide).contains("Long-press an empty area of your home screen"));
        // Three Next taps reach the guide's last page, whose button reads Got it; tapping it
        // returns to the preview list.
        for (int page = 0; page < 3; page++) {
            guide.findViewById(R.id.btn_next).performClick();
            host.settle();
        }
        assertEquals("Got it", text(guide, R.id.btn_next));
        guide.findViewById(R.id.btn_next).performClick();
        host.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.rv_widget) != null);

        // a launcher that can: a pin request, no guide
        widgets.setRequestPinAppWidgetSupported(true);
        previews.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        // The pin path leaves type_widget at the 4 stored earlier.
        assertEquals(4, (int) Preferences.getInstance().getValue("type_widget", Integer.class, 0));

        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1);
        host.settle();
        RecyclerView styles = null;
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().findFragmentById(R.id.main_container).getChildFragmentManager().getFragments()) {
            // The notification tab is the child fragment whose type_create_widget_notification
            // argument is 1.
            if (tab.getArguments().getInt("type_create_widget_notification") == 1) {
                styles = tab.getView().findViewById(R.id.rv_widget);
            }
        }
        // There are four styles, and the first is checked by default.
        assertEquals(4, styles.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, styles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_checked).getVisibility());
        styles.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Choosing a style opens a dialog, and only its apply button stores the choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick();
        host.settle();
        assertEquals(3, (int) Preferences.getInstance().getValue("current_notification", Integer.class, 0));
        assertEquals(View.VISIBLE, styles.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_checked).getVisibility());
        assertEquals(View.GONE, styles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_checked).getVisibility());
        // Styles 2 and 3 share the expanded layout item_notification_2, and the ongoing
        // notification was rebuilt with it.
        assertEquals(R.layout.item_notification_2, ongoing(host).bigContentView.getLayoutId());
        // Applying also closes the dialog.
        assertNull(ShadowDialog.getLatestDialog().isShowing() ? "sheet still open" : null);
    }
}
