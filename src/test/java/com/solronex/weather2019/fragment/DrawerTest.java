/*
 * Robolectric tests of the drawer rows and the screens and dialogs they open, starting from an
 * installed app that is already past its first run. A row tap is followed by AppHost.settle, so
 * fragment swaps, started intents and alarms take effect before the checks. Each saved setting is
 * read back through Preferences, and its effect is also checked where it shows: a label, a
 * scheduled alarm, a broadcast, the service's foreground state, or the theme of the restarted
 * splash. The last two tests cover back press on home: closing the drawer, the rating dialog, and
 * the exit dialog.
 */
package com.solronex.weather2019.fragment;

import static com.solronex.weather2019.AppHost.choose;
import static com.solronex.weather2019.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.AppHost;
import com.solronex.weather2019.activity.MainActivity;
import com.solronex.weather2019.activity.SplashActivity;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.core.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import weatherapi.WeatherApiServer;

// The drawer's rows, the settings screens and back press, as the user meets them.
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private WeatherApiServer api;
    private AppHost host;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // installed() resets the singletons, starts the API server, marks the first run as done
        // and gives a GPS fix, so launch() lands on MainActivity's home.
        api = AppHost.installed();
        host = new AppHost(true);
        main = (MainActivity) host.launch();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Taps a drawer row, lets the app settle, and returns the view of whatever fragment now fills
     * main_container.
     */
    private View open(int row) {
        main.findViewById(row).performClick();
        host.settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Uses the list position as the child index, which is correct only while the dialog's list is
     * unscrolled and shows that item.
     */
    private void pickItem(int position) {
        ListView items = dialog().getListView();
        items.performItemClick(items.getChildAt(position), position, position);
        host.settle();
    }

    /**
     * Every call passes a default that differs from the value the test expects (for example theme
     * default 1, expecting 0), so a key that was never written fails the check.
     */
    private static int value(String key, int defaultValue) {
        return Preferences.getInstance().getValue(key, Integer.class, defaultValue);
    }

    @Test
    public void unitsScreenSavesEveryToggleAndItsBackArrowReturns() {
        // Opened from the drawer, the units screen shows a toolbar with a back icon and hides
        // Next, unlike the first-run screen.
        View units = open(R.id.view_units_settings);
        Toolbar toolbar = units.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        assertNotNull(toolbar.getNavigationIcon());
        assertFalse(units.findViewById(R.id.tv_next).isShown());
        choose(units, R.id.switch_temperature, 1);
        // The time-format position is saved as its index (0). Speed position 4, pressure 2 and
        // precipitation 1 are saved the same way.
        choose(units, R.id.switch_time_format, 0);
        choose(units, R.id.switch_distance, 1);
        choose(units, R.id.switch_speed, 4);
        choose(units, R.id.switch_pressure, 2);
        choose(units, R.id.switch_precipitation, 1);
        assertFalse(Preferences.getInstance().getValue("is_temperature_f", Boolean.class, true));
        assertEquals(0, value("unit_time_format", 1));
        assertEquals(1, value("unit_distance", 0));
        assertEquals(4, value("unit_speed", 2));
        assertEquals(2, value("value_pressure", 0));
        assertEquals(1, value("unit_precipitation", 0));

        ((View) toolbar.getChildAt(toolbar.getChildCount() - 1)).performClick();
        host.settle();
        // Tapping the toolbar's last child puts HomeFragment2 back in main_container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment2);
    }

    @Test
    public void themeChoiceIsSavedAndTheAppRestartsInIt() {
        main.findViewById(R.id.view_theme).performClick();
        host.settle();
        // Position 1 starts out checked. Picking 0 saves theme 0 and finishes MainActivity, so the
        // app starts again from the splash.
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
        pickItem(0);
        assertEquals(0, value("theme", 1));
        assertTrue(main.isFinishing());
        // reduce((a, b) -> b) keeps the last SplashActivity in the history, the one started by the
        // theme change. It must resolve isLightTheme as non-zero.
        SplashActivity splash = (SplashActivity) host.history().stream().filter(a -> a instanceof SplashActivity).reduce((a, b) -> b).get();
        TypedValue light = new TypedValue();
        splash.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, light, true);
        assertTrue(light.data != 0);
    }

    @Test
    public void yourNameNeedsTextAndThenGreetsByIt() {
        main.findViewById(R.id.view_your_name).performClick();
        host.settle();
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.edt_name_file)).setText("   ");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please input your name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_name_file)).setText("Ann");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // The home header greets without "!". The splash on the next launch greets with "!".
        assertEquals("Hi Ann", ((TextView) main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView()
                .findViewById(R.id.tv_your_name)).getText().toString());

        main.findViewById(R.id.view_your_name).performClick();
        host.settle();
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog().isShowing());

        main.finish();
        host.settle();
        host.launch();
        SplashActivity splash = (SplashActivity) host.history().stream().filter(a -> a instanceof SplashActivity).reduce((a, b) -> b).get();
        assertEquals("Hi Ann!", ((TextView) splash.findViewById(R.id.tv_your_name)).getText().toString());
    }

    @Test
    public void timeToUpdateSavesTheChosenInterval() {
        main.findViewById(R.id.time_to_update).performClick();
        host.settle();
        // Five choices, position 1 checked at first. Picking position 3 stores the index 3, not a
        // number of minutes.
        assertEquals(5, dialog().getListView().getCount());
        assertEquals("30 minutes", dialog().getListView().getItemAtPosition(0));
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
        pickItem(3);
        assertEquals(3, value("time_to_update", 1));
    }

    @Test
    public void shareSendsTheStoreLinkAndMoreAppsShowsTheirList() {
        main.findViewById(R.id.view_share).performClick();
        host.settle();
        // The share intent names no component, so AppHost records it in handedOn rather than
        // starting it. The last entry is the share.
        Intent share = host.handedOn.get(host.handedOn.size() - 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.climate.forecast.weather.solronex", share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.view_more_app).performClick();
        host.settle();
        // More apps is a DialogFragment found by the tag "CrsDialogFragment".
        DialogFragment moreApps = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CrsDialogFragment");
        assertTrue(moreApps.getDialog().isShowing());
        assertEquals("More apps", ((TextView) moreApps.getDialog().findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void notificationSettingsSaveTheirSwitchesTimeAndRepeat() {
        View settings = open(R.id.view_notification);
        // The vibrate and sound switches save at once, so no settle is needed before reading them.
        settings.findViewById(R.id.switch_vibrate_when_prompted).performClick();
        settings.findViewById(R.id.switch_sound_notification).performClick();
        assertFalse(Preferences.getInstance().getValue("is_vibrate when prompted", Boolean.class, true));
        assertFalse(Preferences.getInstance().getValue("is_sound_notification", Boolean.class, true));
        // Turning weather information off needs a settle before the service's foreground
        // notification is seen as stopped.
        settings.findViewById(R.id.switch_weather_information).performClick();
        host.settle();
        assertFalse(Preferences.getInstance().getValue("data_is_show_notification", Boolean.class, true));
        assertTrue(shadowOf(host.service()).isForegroundStopped());

        settings.findViewById(R.id.view_select_daily_notification).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting 6:30 and confirming gives a zero-padded "06:30" label, saves hour and minute
        // separately, and schedules the next alarm at 06:30 local time.
        picker.updateTime(6, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals("06:30", text(settings, R.id.tv_current_daily_notification));
        assertEquals(6, value("time_hour_alarm", 7));
        assertEquals(30, value("time_minutes_alarm", 0));
        Calendar alarm = Calendar.getInstance();
        alarm.setTimeInMillis(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime);
        assertEquals(6, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, alarm.get(Calendar.MINUTE));

        settings.findViewById(R.id.view_time_to_notify_again).performClick();
        // Unlike time to update, this list saves the hours and not the index: item 0 is "Every 4
        // hours" and stores 4.
        pickItem(0);
        assertEquals("Every 4 hours", text(settings, R.id.tv_current_time_to_notify));
        assertEquals(4, value("time_notify_again", 24));

        // Switching prepare your day off saves false and sends action_update_ui_warning_coat as
        // the latest broadcast.
        settings.findViewById(R.id.switch_prepare_your_day).performClick();
        assertFalse(Preferences.getInstance().getValue("is_show_prepare_your_day", Boolean.class, true));
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("action_update_ui_warning_coat", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void prepareYourDaySavesRulesAndThresholdsInBothUnits() {
        View prepare = open(R.id.view_prepare_your_day);
        // Each radio tap turns its rule off. The coat rule, left alone, stays on.
        prepare.findViewById(R.id.radio_umbrella).performClick();
        prepare.findViewById(R.id.radio_low_temperature).performClick();
        assertFalse(Preferences.getInstance().getValue("state_notify_umbrella", Boolean.class, true));
        assertFalse(Preferences.getInstance().getValue("state_notify_low_temperature", Boolean.class, true));
        assertTrue(Preferences.getInstance().getValue("state_notify_coat", Boolean.class, true));

        // The coat label is the minimum plus the seek bar's progress: with a minimum of -1,
        // progress 11 shows 10.
        assertEquals("-1°", text(prepare, R.id.tv_min_notify_coat));
        ((SeekBar) prepare.findViewById(R.id.seekbar_notify_coat)).setProgress(11);
        ((SeekBar) prepare.findViewById(R.id.seekbar_notify_umbrella)).setProgress(70);
        assertEquals("10°", text(prepare, R.id.tv_notify_coat));
        // Both scales are saved: 10 °C is stored as value_notify_coat_c = 10 and as
        // value_notify_coat_f = 10 × 9/5 + 32 = 50. The umbrella bar saves its raw progress of 70.
        assertEquals(10, value("value_notify_coat_c", 16));
        assertEquals(50, value("value_notify_coat_f", 60));
        assertEquals(70, value("value_notify_umbrella", 50));

        main.onBackPressed();
        host.settle();
        // With is_temperature_f now false, the reopened screen shows the _f values: the saved 50,
        // and a minimum of 30, from -1 × 9/5 + 32 = 30.2.
        Preferences.getInstance().putValue("is_temperature_f", false);
        prepare = open(R.id.view_prepare_your_day);
        assertEquals("50°", text(prepare, R.id.tv_notify_coat));
        assertEquals("30°", text(prepare, R.id.tv_min_notify_coat));
        assertEquals("89°", text(prepare, R.id.tv_max_notify_coat));
    }

    @Test
    public void functionAndBackgroundScreensOpenAndGoBack() {
        View function = open(R.id.view_function);
        assertTrue(AppHost.texts(function).contains("The next 15 days"));
        main.onBackPressed();
        host.settle();
        View background = open(R.id.view_background);
        // The background list shows no items here.
        assertEquals(0, ((android.support.v7.widget.RecyclerView) background.findViewById(R.id.rv_background)).getAdapter().getItemCount());
        main.onBackPressed();
        host.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment2);
    }

    @Test
    public void backOnHomeClosesTheDrawerThenOffersRatingThenAsksBeforeExit() {
        // The drawer lives in the home fragment's view, not in the activity layout.
        DrawerLayout drawer = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        host.settle();
        // The first back only closes the open drawer.
        main.onBackPressed();
        host.settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // The second back shows the rating dialog, which is due on fresh preferences. Remind later
        // then finishes MainActivity.
        main.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_remind_later));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_remind_later).performClick();
        host.settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnHomeWithoutRatingDueAsksBeforeExit() {
        // With the agree flag off, back goes straight to the exit dialog. Cancel keeps the
        // activity; the positive button finishes it.
        PrefsStore.setAgreeShowDialog(app, false);
        main.onBackPressed();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(main.isFinishing());
    }
}
