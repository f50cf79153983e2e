/*
 * Two entry points pass the same key and resource to CachedWeatherLoader and differ only in their
 * parser. One parser builds DailyForecast summaries; the other builds ExtendedDailyForecast
 * details with precipitation, wind, sun and moon added. Both walk the DailyForecasts array, let
 * parseDay fill the shared fields and reject days already over, then give the list to the listener
 * for the location's postal code.
 */
package com.soltara.weatherlib.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.soltara.weatherlib.R;
import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.listeners.ListenerRegistry;
import com.soltara.weatherlib.listeners.WeatherListener;
import com.soltara.weatherlib.models.DailyForecast;
import com.soltara.weatherlib.models.ExtendedDailyForecast;
import com.soltara.weatherlib.models.LocationModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Both lists come from the same daily answer and cache file, as HourlyWeatherLoader does for hours.
public final class DailyForecastLoader {

    public static void loadDailyForecast(Context context, LocationModel locationModel) {
        CachedWeatherLoader.load(context, locationModel, "daily", R.string.daily_weather_10, DailyForecastLoader::parseDailyForecasts);
    }

    public static void loadDailyDetails(Context context, LocationModel locationModel) {
        CachedWeatherLoader.load(context, locationModel, "daily", R.string.daily_weather_10, DailyForecastLoader::parseDailyDetails);
    }

    static void parseDailyForecasts(String weatherJson, LocationModel locationModel) throws JSONException {
        JSONArray days = new JSONObject(weatherJson).getJSONArray("DailyForecasts");
        List<DailyForecast> forecasts = new ArrayList<>();
        for (int i = 0; i < days.length(); i++) {
            DailyForecast forecast = new DailyForecast();
            // Days that parseDay rejects are skipped, so the list may be shorter than the array
            // and can be empty.
            if (parseDay(days.getJSONObject(i), forecast)) {
                forecasts.add(forecast);
            }
        }
        WeatherListener listener = ListenerRegistry.getInstance().getListener(locationModel.postalCode);
        if (listener != null) {
            // The list is delivered even when empty, so a listener gets a result rather than
            // nothing.
            listener.onDailyForecasts(forecasts, locationModel);
        }
    }

    // The details the 7-day screen shows
    static void parseDailyDetails(String weatherJson, LocationModel locationModel) throws JSONException {
        JSONArray days = new JSONObject(weatherJson).getJSONArray("DailyForecasts");
        List<ExtendedDailyForecast> details = new ArrayList<>();
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            ExtendedDailyForecast detail = new ExtendedDailyForecast();
            // parseDay fills the inherited summary fields of the detail, which works because an
            // ExtendedDailyForecast is accepted where a DailyForecast is expected.
            if (!parseDay(day, detail)) {
                continue;
            }
            JSONObject daytime = day.getJSONObject("Day");
            detail.dayPrecipitationAmount = daytime.getJSONObject("TotalLiquid").getDouble("Value");
            detail.thunderstormProbability = daytime.getInt("ThunderstormProbability");
            detail.dayCloudCover = daytime.getInt("CloudCover");
            JSONObject wind = daytime.getJSONObject("Wind");
            detail.windSpeed = wind.getJSONObject("Speed").getDouble("Value");
            // An empty localized wind direction falls back to the English name, just as in the
            // current-conditions parser.
            detail.windDirection = wind.getJSONObject("Direction").getString("Localized");
            if (TextUtils.isEmpty(detail.windDirection)) {
                detail.windDirection = wind.getJSONObject("Direction").getString("English");
            }
            // A missing Sun or Moon key throws and ends the whole parse, so every day is lost, not
            // just this one.
            detail.sunriseEpoch = day.getJSONObject("Sun").getLong("EpochRise");
            detail.sunsetEpoch = day.getJSONObject("Sun").getLong("EpochSet");
            detail.moonPhase = day.getJSONObject("Moon").getString("Phase");
            details.add(detail);
        }
        WeatherListener listener = ListenerRegistry.getInstance().getListener(locationModel.postalCode);
        if (listener != null) {
            listener.onDailyDetails(details, locationModel);
        }
    }

    // Fills the summary of one day; false for a day already past in the location's zone
    private static boolean parseDay(JSONObject day, DailyForecast forecast) throws JSONException {
        forecast.date = day.getString("Date");
        forecast.epochDate = day.getLong("EpochDate");
        // EpochDate is in seconds and the start of day is in milliseconds, hence the division.
        // With a day start of 5,000,000,000 ms the cut is 5,000,000 s, so EpochDate 4,913,600
        // (86,400 s earlier) is dropped and 5,000,000 is kept.
        if (forecast.epochDate < WeatherDataLoader.getStartOfDayMillis(WeatherDataLoader.parseZoneId(forecast.date)) / 1000L) {
            // Callers drop the object on false, so its remaining fields are never read.
            return false;
        }
        JSONObject temperature = day.getJSONObject("Temperature");
        forecast.minTemperature = temperature.getJSONObject("Minimum").getDouble("Value");
        forecast.maxTemperature = temperature.getJSONObject("Maximum").getDouble("Value");
        JSONObject daytime = day.getJSONObject("Day");
        // Only the daytime icon and phrase come from Day; the night pair comes from Night below.
        forecast.dayIcon = daytime.getInt("Icon");
        forecast.dayIconPhrase = daytime.getString("IconPhrase");
        forecast.dayPrecipitationProbability = daytime.getInt("RainProbability");
        forecast.nightPrecipitationProbability = daytime.getInt("SnowProbability");
        JSONObject night = day.getJSONObject("Night");
        forecast.nightIcon = night.getInt("Icon");
        forecast.nightIconPhrase = night.getString("IconPhrase");
        return true;
    }
}
