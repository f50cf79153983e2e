/*
 * Asks CachedWeatherLoader for the current-conditions answer under the key "current", passing
 * parseCurrentConditions as the parser. The parser reads only the first element of the JSON array
 * and fills a CurrentConditions from it. It then hands the result to the listener registered for
 * the location's postal code.
 */
package com.soltara.weatherlib.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.soltara.weatherlib.R;
import com.soltara.weatherlib.listeners.ListenerRegistry;
import com.soltara.weatherlib.listeners.WeatherListener;
import com.soltara.weatherlib.models.CurrentConditions;
import com.soltara.weatherlib.models.LocationModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.soltara.weatherlib.data.WeatherDataLoader.getMetricValue;

public final class CurrentWeatherLoader {

    public static void loadCurrentWeather(Context context, LocationModel locationModel) {
        CachedWeatherLoader.load(context, locationModel, "current", R.string.current_weather, CurrentWeatherLoader::parseCurrentConditions);
    }

    static void parseCurrentConditions(String weatherJson, LocationModel locationModel) throws JSONException {
        // An empty array makes getJSONObject(0) throw JSONException. Any further elements are
        // ignored.
        JSONObject current = new JSONArray(weatherJson).getJSONObject(0);
        CurrentConditions conditions = new CurrentConditions();
        // Each getter throws JSONException when its key is missing, so one absent field aborts the
        // whole parse and no listener is called.
        conditions.weatherIcon = current.getInt("WeatherIcon");
        conditions.weatherText = current.getString("WeatherText");
        conditions.temperature = getMetricValue(current, "Temperature");
        conditions.realFeelTemperature = getMetricValue(current, "RealFeelTemperature");
        conditions.relativeHumidity = current.getInt("RelativeHumidity");
        conditions.dewPoint = getMetricValue(current, "DewPoint");
        JSONObject wind = current.getJSONObject("Wind");
        conditions.windDirectionText = wind.getJSONObject("Direction").getString("Localized");
        // A localized direction that is present but empty falls back to the English name. A
        // missing Localized key still throws.
        if (TextUtils.isEmpty(conditions.windDirectionText)) {
            conditions.windDirectionText = wind.getJSONObject("Direction").getString("English");
        }
        conditions.windSpeed = getMetricValue(wind, "Speed");
        conditions.visibility = getMetricValue(current, "Visibility");
        conditions.uvIndex = current.getInt("UVIndex");
        conditions.cloudCover = current.getInt("CloudCover");
        conditions.pressure = getMetricValue(current, "Pressure");
        JSONObject pastDaySummary = current.getJSONObject("TemperatureSummary").getJSONObject("Past24HourRange");
        conditions.pastDayMinimum = getMetricValue(pastDaySummary, "Minimum");
        conditions.pastDayMaximum = getMetricValue(pastDaySummary, "Maximum");
        // With no listener for this postal code, the parsed conditions are dropped.
        WeatherListener listener = ListenerRegistry.getInstance().getListener(locationModel.postalCode);
        if (listener != null) {
            listener.onCurrentConditions(conditions, locationModel);
        }
    }
}
