/*
 * Launch tests driven from the launcher intent through AppHost. Each test resets the app
 * singletons and runs against a fresh weather API server with a GPS fix. They check the first-run
 * path (splash greeting, then the unit settings, then home), that a later launch goes straight
 * home, the path where location is denied, and back press on the first-run screen.
 */
package com.solronex.weather2019.activity;

import static com.solronex.weather2019.AppHost.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.AppHost;
import com.solronex.weather2019.TestSingletons;
import com.solronex.weather2019.helper.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import weatherapi.WeatherApiServer;

// Start and first-run unit settings, from the launcher intent.
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private WeatherApiServer api;

    @Before
    public void setUp() throws Exception {
        TestSingletons.reset();
        // Started on the default port for each test and stopped in tearDown, so the next test can
        // bind the same port.
        api = WeatherApiServer.start(WeatherApiServer.DEFAULT_PORT);
        AppHost.giveLocation(21.0285, 105.8542);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void firstLaunchAsksForUnitsThenGoesHomeAndLaterLaunchesGoStraightHome() {
        // Stored before launch, so the splash screen has a name to greet with.
        Preferences.getInstance().putValue("save_your_name", "Ann");
        AppHost host = new AppHost(true);
        Activity main = host.launch();
        // AppHost keeps every started activity in order, so the first entry is the splash, which
        // has already finished by the time launch() returns.
        Activity splash = host.history().get(0);
        assertTrue(splash instanceof SplashActivity);
        assertEquals("Hi Ann!", ((TextView) splash.findViewById(R.id.tv_your_name)).getText().toString());
        assertTrue(splash.isFinishing());
        assertTrue(main instanceof MainActivity);
        List<String> units = AppHost.texts(main);
        assertTrue(units.contains("Unit setting"));
        assertTrue(units.contains("Next"));

        // The toggle positions map to stored values: temperature position 1 sets is_temperature_f
        // to false, and distance 1 and speed 3 are saved as those same indexes. Each read uses a
        // default that differs from the expected value.
        choose(main.getWindow().getDecorView(), R.id.switch_temperature, 1);
        choose(main.getWindow().getDecorView(), R.id.switch_distance, 1);
        choose(main.getWindow().getDecorView(), R.id.switch_speed, 3);
        assertFalse(Preferences.getInstance().getValue("is_temperature_f", Boolean.class, true));
        assertEquals(1, (int) Preferences.getInstance().getValue("unit_distance", Integer.class, 0));
        assertEquals(3, (int) Preferences.getInstance().getValue("unit_speed", Integer.class, 2));

        // Next leaves the first run: home shows the resolved place, the first-open flag is
        // cleared, and the prepare-your-day alarm is scheduled.
        main.findViewById(R.id.tv_next).performClick();
        host.settle();
        List<String> home = AppHost.texts(main);
        assertFalse(home.contains("Unit setting"));
        assertTrue(home.contains("Hanoi, Vietnam"));
        assertTrue(home.contains("°F"));
        assertFalse(Preferences.getInstance().getValue("is_first_open_app", Boolean.class, true));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertEquals("action_prepare_your_day", shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getAction());

        // With the first-open flag now false, a second launch reaches the home screen without the
        // unit settings.
        main.finish();
        host.settle();
        Activity again = host.launch();
        assertTrue(again instanceof MainActivity);
        assertTrue(AppHost.texts(again).contains("Hanoi, Vietnam"));
        assertFalse(AppHost.texts(again).contains("Unit setting"));
    }

    @Test
    public void deniedLocationShowsTheNeedPermissionsDialogAndCancelCloses() {
        // AppHost(false) denies every permission request, so the splash shows its permission
        // dialog.
        AppHost host = new AppHost(false);
        Activity splash = host.launch();
        assertTrue(splash instanceof SplashActivity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Need permissions", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());

        // Cancel on the permission dialog finishes the splash.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheFirstRunUnitsScreenCloses() {
        AppHost host = new AppHost(true);
        Activity main = host.launch();
        assertTrue(AppHost.texts(main).contains("Unit setting"));
        // Back on the first-run units screen finishes MainActivity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
