/*
 * Checks that TextFormatter renders temperature, speed, distance and precipitation in the units
 * the preferences select, first with the defaults and then with each unit switched.
 */
package com.solronex.weather2019.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solronex.weather2019.TestSingletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextFormatterTest {

    @Before
    public void freshPreferences() throws Exception {
        TestSingletons.reset();
    }

    @Test
    public void metricValuesAreShownInTheChosenUnits() {
        Context context = RuntimeEnvironment.getApplication();
        // "is_temperature_f" true (the default) means Celsius
        assertEquals("20°", TextFormatter.formatTemperature(20.6, context));
        assertEquals("20°C", TextFormatter.formatTemperatureWithUnit(20.6, context));
        assertEquals("36 km/h", TextFormatter.formatSpeed(36));
        assertEquals("25.4 mm", TextFormatter.formatPrecipitation(25.4));

        Preferences.getInstance().putValue("is_temperature_f", false);
        Preferences.getInstance().putValue("unit_speed", 3);
        Preferences.getInstance().putValue("unit_distance", 1);
        // 20.6 °C is 69.08 °F, again cut, to 69.
        assertEquals("69°", TextFormatter.formatTemperature(20.6, context));
        assertEquals("-4°F", TextFormatter.formatTemperatureWithUnit(-20, context));
        // With these settings, 36 km/h is shown as 10 m/s and 10 km as 6.2 mi.
        assertEquals("10 m/s", TextFormatter.formatSpeed(36));
        assertEquals("6.2 mi", TextFormatter.formatDistance(10));
        Preferences.getInstance().putValue("unit_precipitation", 1);
        // 25.4 mm is exactly one inch.
        assertEquals("1 in", TextFormatter.formatPrecipitation(25.4));
    }
}
