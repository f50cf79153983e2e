/*
 * Feeds NotificationRules lists of hourly forecasts built from a row of numbers, and checks the
 * coat, high, low and umbrella decisions against the default thresholds, the Fahrenheit settings
 * and the umbrella switch, with Preferences reset before each test.
 */
package com.solronex.weather2019.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solronex.weather2019.TestSingletons;
import com.soltara.weatherlib.models.HourlyForecast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {

    @Before
    public void freshPreferences() throws Exception {
        TestSingletons.reset();
    }

    private static List<HourlyForecast> hours(double... temperatures) {
        List<HourlyForecast> list = new ArrayList<>();
        for (double temperature : temperatures) {
            HourlyForecast hour = new HourlyForecast();
            hour.temperature = temperature;
            // The same number doubles as the rain chance, truncated, so one list serves both the
            // temperature and the umbrella rules; 15.6 gives a chance of 15.
            hour.rainProbability = (int) temperature;
            list.add(hour);
        }
        return list;
    }

    @Test
    public void temperatureRulesUseCelsiusOrFahrenheitThresholds() {
        // defaults in Celsius: coat at or below 16, high at or above 35, low at or below 0
        assertTrue(NotificationRules.shouldNotifyCoat(hours(20, 20, 16, 20, 20)));
        // 17 is just above the coat limit of 16.
        assertFalse(NotificationRules.shouldNotifyCoat(hours(20, 20, 17, 20, 20)));
        assertTrue(NotificationRules.shouldNotifyHighTemperature(hours(30, 35, 30, 30, 30)));
        // 1 is above the low limit of 0.
        assertFalse(NotificationRules.shouldNotifyLowTemperature(hours(1, 1, 1, 1, 1)));

        // in Fahrenheit the hours are converted first: 15.6 °C is 60 °F, at the coat default of 60 °F
        Preferences.getInstance().putValue("is_temperature_f", false);
        assertTrue(NotificationRules.shouldNotifyCoat(hours(20, 20, 15.6, 20, 20)));
        // 16.2 °C is about 61.2 °F, just above 60.
        assertFalse(NotificationRules.shouldNotifyCoat(hours(20, 20, 16.2, 20, 20)));
        // the high default is 95 °F, as 35 °C: a mild 20 °C (68 °F) is no warning
        assertFalse(NotificationRules.shouldNotifyHighTemperature(hours(20, 20, 20, 20, 20)));
        Preferences.getInstance().putValue("value_notify_low_temperature_f", 40);
        // 4 °C is 39.2 °F, at or below the new limit of 40.
        assertTrue(NotificationRules.shouldNotifyLowTemperature(hours(10, 4, 10, 10, 10)));
    }

    @Test
    public void onlyTheNextFiveHoursCount() {
        List<HourlyForecast> rainLater = hours(10, 10, 10, 10, 10, 90);
        // The 90 in the sixth hour lies outside the five-hour window, so no umbrella is suggested.
        assertFalse(NotificationRules.shouldNotifyUmbrella(rainLater));
        assertEquals(50, NotificationRules.maxUmbrellaChance(rainLater));
        // Only the sixth hour is cold enough for a coat, and it is ignored.
        assertFalse(NotificationRules.shouldNotifyCoat(hours(20, 20, 20, 20, 20, 0)));
    }

    @Test
    public void umbrellaReportsTheHighestChanceAndCanBeSwitchedOff() {
        List<HourlyForecast> rain = hours(10, 60, 80, 55, 10);
        assertTrue(NotificationRules.shouldNotifyUmbrella(rain));
        // Three hours pass the umbrella test, and the reported chance is the highest of them, 80.
        assertEquals(80, NotificationRules.maxUmbrellaChance(rain));

        Preferences.getInstance().putValue("state_notify_umbrella", false);
        assertFalse(NotificationRules.shouldNotifyUmbrella(rain));
    }
}
