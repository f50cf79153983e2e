/*
 * Decides which weather notifications to raise from an hourly forecast list and user thresholds
 * stored in Preferences. Each should-method first checks its on/off preference, then scans the
 * first PRECIPITATION_HOURS entries and returns true if any hour crosses the threshold; the loops
 * do not stop early. The list must hold at least five entries, or get throws
 * IndexOutOfBoundsException. Every on/off switch defaults to enabled.
 */
package com.solronex.weather2019.helper;

import com.soltara.weatherlib.models.HourlyForecast;

import java.util.List;

public final class NotificationRules {
    /**
     * Number of leading hourly entries that every rule scans, the temperature rules included.
     */
    static final int PRECIPITATION_HOURS = 5;

    public static boolean isPrepareYourDayShown() {
        return Preferences.getInstance().getValue("is_show_prepare_your_day", Boolean.class, true);
    }

    public static boolean isUmbrellaNotifyEnabled() {
        return Preferences.getInstance().getValue("state_notify_umbrella", Boolean.class, true);
    }

    public static boolean isCoatNotifyEnabled() {
        return Preferences.getInstance().getValue("state_notify_coat", Boolean.class, true);
    }

    public static boolean isHighTempNotifyEnabled() {
        return Preferences.getInstance().getValue("state_notify_high_temperature", Boolean.class, true);
    }

    public static boolean isLowTempNotifyEnabled() {
        return Preferences.getInstance().getValue("state_notify_low_temperature", Boolean.class, true);
    }

    /**
     * Returns the highest rain probability among the first five hours that reaches the umbrella
     * threshold, or the threshold itself when none does. With threshold 50 and probabilities 30,
     * 60, 80, 40, 55 the result is 80; with all below 50 it is 50. The umbrella on/off switch is
     * not consulted here.
     */
    public static int maxUmbrellaChance(List<HourlyForecast> hourlyForecastList) {
        int notifyValue = Preferences.getInstance().getValue("value_notify_umbrella", Integer.class, 50);
        int maxUmbrellaChance = notifyValue;

        for (int i = 0; i < PRECIPITATION_HOURS; i++) {
            if (hourlyForecastList.get(i).rainProbability >= notifyValue
                && hourlyForecastList.get(i).rainProbability > maxUmbrellaChance)
                maxUmbrellaChance = hourlyForecastList.get(i).rainProbability;
        }

        return maxUmbrellaChance;
    }

    /**
     * True when any of the first five hours has a rain probability at or above
     * value_notify_umbrella (default 50); a single hour at exactly 50 is enough.
     */
    public static boolean shouldNotifyUmbrella(List<HourlyForecast> hourlyForecastList) {
        if (!isUmbrellaNotifyEnabled())
            return false;

        boolean shouldNotify = false;
        int notifyValue = Preferences.getInstance().getValue("value_notify_umbrella", Integer.class, 50);

        for (int i = 0; i < PRECIPITATION_HOURS; i++) {
            if (hourlyForecastList.get(i).rainProbability >= notifyValue)
                shouldNotify = true;
        }

        return shouldNotify;
    }

    public static boolean shouldNotifyCoat(List<HourlyForecast> hourlyForecastList) {
        boolean shouldNotify = false;
        // When is_temperature_f reads true, its default, temperatures are compared as stored
        // against the _c threshold; when false they are converted and compared against the _f
        // threshold.
        boolean isTemperatureC = Preferences.getInstance().getValue("is_temperature_f", Boolean.class, true);

        if (!isCoatNotifyEnabled())
            return false;

        int notifyValue;
        if (isTemperatureC)
            notifyValue = Preferences.getInstance().getValue("value_notify_coat_c", Integer.class, 16);
        else
            notifyValue = Preferences.getInstance().getValue("value_notify_coat_f", Integer.class, 60);

        if (isTemperatureC) {
            for (int i = 0; i < PRECIPITATION_HOURS; i++) {
                if (hourlyForecastList.get(i).temperature <= notifyValue)
                    shouldNotify = true;
            }
        } else {
            for (int i = 0; i < PRECIPITATION_HOURS; i++) {
                // The product is truncated toward zero before 32 is added: -3 gives (int)(-5.4) +
                // 32 = 27, and 10 gives 18 + 32 = 50.
                int temperatureF = (int) (hourlyForecastList.get(i).temperature * 1.8) + 32;
                // Coat fires at or below the threshold; with the default 60, an hour at 15
                // converts to 27 + 32 = 59 and triggers it.
                if (temperatureF <= notifyValue)
                    shouldNotify = true;
            }
        }

        return shouldNotify;
    }

    /**
     * Mirrors shouldNotifyCoat with the comparison reversed: any of the first five hours at or
     * above value_notify_high_temperature (default 35) or, in the converted branch,
     * value_notify_high_temperature_f (default 95). An hour at 35 converts to 63 + 32 = 95, which
     * triggers it.
     */
    public static boolean shouldNotifyHighTemperature(List<HourlyForecast> hourlyForecastList) {
        boolean shouldNotify = false;
        boolean isTemperatureC = Preferences.getInstance().getValue("is_temperature_f", Boolean.class, true);

        if (!isHighTempNotifyEnabled())
            return false;

        int notifyValue;
        if (isTemperatureC)
            notifyValue = Preferences.getInstance().getValue("value_notify_high_temperature", Integer.class, 35);
        else
            notifyValue = Preferences.getInstance().getValue("value_notify_high_temperature_f", Integer.class, 95);

        if (isTemperatureC) {
            for (int i = 0; i < PRECIPITATION_HOURS; i++) {
                if (hourlyForecastList.get(i).temperature >= notifyValue)
                    shouldNotify = true;
            }
        } else {
            for (int i = 0; i < PRECIPITATION_HOURS; i++) {
                int temperatureF = (int) (hourlyForecastList.get(i).temperature * 1.8) + 32;
                if (temperatureF >= notifyValue)
                    shouldNotify = true;
            }
        }

        return shouldNotify;
    }

    /**
     * Same shape as shouldNotifyCoat, using value_notify_low_temperature (default 0) or,
     * converted, value_notify_low_temperature_f (default 32). An hour at exactly 0 triggers it in
     * either branch, since it converts to 32.
     */
    public static boolean shouldNotifyLowTemperature(List<HourlyForecast> hourlyForecastList) {
        boolean shouldNotify = false;
        boolean isTemperatureC = Preferences.getInstance().getValue("is_temperature_f", Boolean.class, true);

        if (!isLowTempNotifyEnabled())
            return false;

        int notifyValue;
        if (isTemperatureC)
            notifyValue = Preferences.getInstance().getValue("value_notify_low_temperature", Integer.class, 0);
        else
            notifyValue = Preferences.getInstance().getValue("value_notify_low_temperature_f", Integer.class, 32);

        if (isTemperatureC) {
            for (int i = 0; i < PRECIPITATION_HOURS; i++) {
                if (hourlyForecastList.get(i).temperature <= notifyValue)
                    shouldNotify = true;
            }
        } else {
            for (int i = 0; i < PRECIPITATION_HOURS; i++) {
                int temperatureF = (int) (hourlyForecastList.get(i).temperature * 1.8) + 32;
                if (temperatureF <= notifyValue)
                    shouldNotify = true;
            }
        }

        return shouldNotify;
    }
}
