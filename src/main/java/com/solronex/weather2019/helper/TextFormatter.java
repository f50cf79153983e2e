/*
 * Static helpers that turn raw weather numbers into display strings. Each call reads the user's
 * unit choices from the Preferences singleton, so a changed setting applies on the next call. Each
 * unit setting is an index into matching arrays of labels and conversion factors, so the entries
 * at one index must stay paired. Whole-number outputs are truncated by an int cast, while
 * precipitation and distance go through the shared one-decimal pattern.
 */
package com.solronex.weather2019.helper;

import android.content.Context;

import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.models.CurrentConditions;
import com.climate.forecast.weather.solronex.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TextFormatter {
    /**
     * The "#.#" pattern keeps at most one fractional digit and drops a trailing zero, so 2.0
     * prints as "2". The one instance is shared by every call.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.#");

    // Speed values come in km/h; the factors convert to the selected unit.
    public static String formatSpeed(double value) {
        // Labels and factors are read at the same index. Indexes 0 and 2 both leave km/h
        // unchanged, and an index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        final String[] units = new String[]{"kph", "mph", "km/h", "m/s", "knots", "ft/s"};
        int unitIndex = Preferences.getInstance().getValue("unit_speed", Integer.class, 2);
        // The int cast truncates toward zero: 100 km/h at index 1 gives 62.137, which prints as
        // "62 mph".
        return ((int) (value * (new float[]{1f, 0.6213712f, 1f, 0.2777778f, 0.5399568f, 0.9113444f}[unitIndex]))) + " " + units[unitIndex];
    }

    /**
     * Uses the same key, default, labels and factors as formatSpeed, so it returns the same string
     * for the same input.
     */
    public static String formatSpeedWithUnit(double unitSpeed) {
        String[] units = new String[]{"kph", "mph", "km/h", "m/s", "knots", "ft/s"};
        int unitIndex = Preferences.getInstance().getValue("unit_speed", Integer.class, 2);
        double factor = new float[]{1f, 0.6213712f, 1f, 0.2777778f, 0.5399568f, 0.9113444f}[unitIndex];
        return ((int) (factor * unitSpeed)) + " " + units[unitIndex];

    }

    // Pressure values come in millibars.
    public static String formatPressure(CurrentConditions variable) {
        int val = Preferences.getInstance().getValue("value_pressure", Integer.class, 0);
        String[] units = new String[]{"mb", "inHg", "psi", "bar", "mmHg"};
        double factor = new float[]{1f, 0.0295301f, 0.0145038f, 0.001f, 0.750062f}[val];
        // For example, 1013 mb at index 1 gives 29.91, which is truncated to "29 inHg".
        return ((int) (factor * variable.pressure)) + " " + units[val];
    }

    // Precipitation values come in millimetres.
    public static String formatPrecipitation(double value) {
        int i = Preferences.getInstance().getValue("unit_precipitation", Integer.class, 0);
        String[] units = {"mm", "in"};
        float[] numArray = new float[]{1f, 0.0393701f};
        // For example, 10 mm at index 1 gives 0.3937, which is rounded to "0.4 in".
        return decimalFormat.format(value * numArray[i]) + " " + units[i];
    }

    public static String formatDistance(double value) {
        int unitIndex = Preferences.getInstance().getValue("unit_distance", Integer.class, 0);
        String[] units = {"km", "mi"};
        float[] numArray = new float[]{1f, 0.62137f};
        return decimalFormat.format(value * numArray[unitIndex]) + " " + units[unitIndex];
    }

    public static String formatTemperature(double value, Context context) {
        // When the flag is true (the default), the value is printed unconverted. When it is false,
        // value * 1.8 + 32 is applied, so 20 becomes 68. Both branches use the same suffix.
        if (Preferences.getInstance().getValue(
                "is_temperature_f",
                Boolean.class,
                true))
            return ((int) value) + context.getString(R.string._do);
        return ((int) (value * 1.8 + 32.0)) + context.getString(R.string._do);
    }

    public static String temperatureUnit(Context context) {
        // Returns the _doC string when the flag is true, matching formatTemperatureWithUnit, which
        // also treats true as the unconverted case.
        if (Preferences.getInstance().getValue("is_temperature_f", Boolean.class, true)) {
            return context.getString(R.string._doC);
        }
        return context.getString(R.string._doF);
    }

    public static String formatTemperatureWithUnit(double value, Context context) {
        boolean celsius = Preferences.getInstance().getValue("is_temperature_f", Boolean.class, true);
        String[] units = new String[]{context.getString(R.string._doC), context.getString(R.string._doF)};
        if (celsius) {
            return ((int) value) + units[0];
        } else {
            return ((int) (value * 1.8 + 32)) + units[1];
        }
    }

    public static String formatTemperatureValue(double value) {
        // Uses the same conversion as formatTemperature but adds no suffix: -0.5 converts to 31.1
        // and prints "31".
        if (!Preferences.getInstance().getValue("is_temperature_f", Boolean.class, true)) {
            value = value * 1.8 + 32;
        }
        return "" + (int) value;
    }

    /**
     * dt is in seconds and is scaled to milliseconds for the loader. Setting 1 (the default) picks
     * the 24-hour pattern, and any other value picks the 12-hour one.
     */
    private static String formatTimestamp(String ianaZone, long dt) {
        int timeFormat = Preferences.getInstance().getValue("unit_time_format", Integer.class, 1);
        String pattern = timeFormat == 1 ? "HH:mm" : "hh:mm a";
        return WeatherDataLoader.formatEpochInZone(ianaZone, dt * 1000,
                pattern);
    }

    public static String formatTime(long time) {
        String pattern;
        int timeFormat = Preferences.getInstance().getValue("unit_time_format", Integer.class, 1);
        // Here only 0 picks the 12-hour pattern, and every other value, including the default 1,
        // gives 24-hour. time is epoch milliseconds, formatted in the device's default time zone.
        if (timeFormat == 0) {
            pattern = "hh:mm a";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }

    private static String formatTimeWithPatterns(long time, String singlePatter, String multiPattern) {
        int timeFormat = Preferences.getInstance().getValue("unit_time_format", Integer.class, 1);
        // A setting of 0 selects singlePatter, and any other value selects multiPattern.
        String pattern = timeFormat == 0 ? singlePatter : multiPattern;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }

    public static boolean isCelsius() {
        return Preferences.getInstance().getValue("is_temperature_f", Boolean.class, true);
    }

    public static int getTimeFormat() {
        return Preferences.getInstance().getValue("unit_time_format", Integer.class, 1);
    }

    public static int getDistanceUnit() {
        return Preferences.getInstance().getValue("unit_distance", Integer.class, 0);
    }

    public static int getSpeedUnit() {
        return Preferences.getInstance().getValue("unit_speed", Integer.class, 2);
    }

    public static int getPressureUnit() {
        return Preferences.getInstance().getValue("value_pressure", Integer.class, 0);
    }

    public static int getPrecipitationUnit() {
        return Preferences.getInstance().getValue("unit_precipitation", Integer.class, 0);
    }

    public static boolean isFirstOpen() {
        return Preferences.getInstance().getValue(
                "is_first_open_app",
                Boolean.class, true);
    }

    private static boolean isAfternoon() {
        // Hour 12 returns false, so the result turns true from 13:00 in the device's local time.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 12;
    }
    public static boolean isVibrateEnabled() {
        return Preferences.getInstance().getValue(
                "is_vibrate when prompted", Boolean.class,
                true);
    }
    public static boolean isSoundNotificationEnabled() {
        return Preferences.getInstance().getValue(
                "is_sound_notification", Boolean.class,
                true);
    }
}
