/*
 * Loads hourly forecasts for a location on the shared executor pool. It prefers a per-location
 * JSON file in the app cache directory and otherwise makes a network request built from string
 * resources. loadHourlyWeather delivers the first 24 summary hours, while refreshHourlyWeather and
 * the history paths deliver full per-hour detail records. Every parse method looks up the
 * WeatherListener registered under the location's postal code and hands it the parsed list,
 * returning false instead of throwing when the JSON is malformed. Both loaders derive the cache
 * file name the same way, so for a given location they read and overwrite the same file.
 */
package com.soltara.weatherlib.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.soltara.weatherlib.R;
import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.executor.ThreadPoolManager;
import com.soltara.weatherlib.listeners.ListenerRegistry;
import com.soltara.weatherlib.listeners.WeatherListener;
import com.soltara.weatherlib.models.ExtendedHourlyForecast;
import com.soltara.weatherlib.models.HourlyForecast;
import com.soltara.weatherlib.models.LocationModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HourlyWeatherLoader {
    private static final String TAG = "e";
    private static final String API_MA_KEY = "YOUR_API_KEY";

    public static void loadHourlyWeather(Context context, LocationModel locationModel) {
        ThreadPoolManager.getInstance().executorPool.submit(new Runnable() {
            private final boolean use72Hours = false;

            @Override
            public final void run() {
                // useFile starts true and is cleared by any reason to go to the network: no cache
                // file, a stale file, a read error or a failed parse.
                boolean useFile = true;
                String cacheFileName = "home_hourly.json";
                // Type 0 uses one fixed file name; any other type gets a file named after its
                // location key, so each such location keeps its own cache.
                if (locationModel.type != 0) {
                    cacheFileName = locationModel.locationKey + "_hourly.json";
                }
                File cacheFile = new File(context.getCacheDir().getAbsolutePath(), cacheFileName);

                // A location with rank 2 skips the cache entirely and always goes to the network.
                if (locationModel.rank != 2 && cacheFile.exists()) {
                    long now = System.currentTimeMillis();
                    long lastEdited = cacheFile.lastModified();
                    // The cache counts as stale when older than a minute or dated in the future
                    if (locationModel.rank != 1 && (now <= lastEdited || now - lastEdited > 60000)) {
                        useFile = false;
                    }
                    // The cached JSON is parsed and delivered even when it was just judged stale,
                    // so the listener can receive the cached hours first and the fetched ones
                    // afterwards.
                    try {
                        String weatherJson = WeatherDataLoader.readFile(cacheFile.getAbsolutePath());
                        if (weatherJson != null && weatherJson.length() > 1 && !parseHourlyForecast(weatherJson, locationModel)) {
                            useFile = false;
                        }
                    } catch (IOException e) {
                        // A read failure forces a network fetch.
                        useFile = false;
                        e.printStackTrace();
                    }
                } else {
                    useFile = false;
                }
                if (!useFile) {
                    String url = "";
                    // The branch is decided by this Runnable's final use72Hours field; both
                    // resources take the same five format arguments: location key, API key,
                    // language code and two "true" flags.
                    if (use72Hours) {
                        url = context.getString(R.string.hourly_weather_72, locationModel.locationKey, API_MA_KEY, WeatherDataLoader.getLanguageCode(context), "true", "true");
                    } else {
                        url = context.getString(R.string.hourly_weather_24, locationModel.locationKey, API_MA_KEY, WeatherDataLoader.getLanguageCode(context), "true", "true");
                    }
                    String weatherJson = WeatherDataLoader.fetchUrl(url);
                    // A null or one-character response is ignored, leaving any existing cache file
                    // as it was.
                    if (weatherJson != null && weatherJson.length() > 1) {
                        try {
                            // The response is written before it is parsed, so a body that fails to
                            // parse still replaces the cache; the next cache read then fails to
                            // parse as well and triggers another fetch.
                            WeatherDataLoader.writeFile(weatherJson, cacheFile.getAbsolutePath());
                            parseHourlyForecast(weatherJson, locationModel);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // After a failed write the file is removed, so the next call finds no
                            // cache and fetches again instead of reading it.
                            if (cacheFile.exists()) {
                                cacheFile.delete();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Follows the same cache-or-network flow as loadHourlyWeather but without the rank checks, and
     * parses every entry into detail records through parseHourlyDetails.
     */
    public static void refreshHourlyWeather(Context context, LocationModel locationModel) {
        ThreadPoolManager.getInstance().executorPool.submit(new Runnable() {
            private final boolean use72Hours = false;

            @Override
            public final void run() {
                boolean useFile = true;
                String cacheFileName = "home_hourly.json";
                if (locationModel.type != 0) {
                    cacheFileName = locationModel.locationKey + "_hourly.json";
                }
                File cacheFile = new File(context.getCacheDir().getAbsolutePath(), cacheFileName);
                if (cacheFile.exists()) {
                    long now = System.currentTimeMillis();
                    long lastEdited = cacheFile.lastModified();
                    // Any file older than 60000 ms, or stamped at or after the current time, is
                    // refetched.
                    if (now <= lastEdited || now - lastEdited > 60000) {
                        useFile = false;
                    }
                    try {
                        String weatherJson = WeatherDataLoader.readFile(cacheFile.getAbsolutePath());
                        if (weatherJson != null && weatherJson.length() > 1 && !parseHourlyDetails(weatherJson, locationModel)) {
                            useFile = false;
                        }
                    } catch (IOException e) {
                        useFile = false;
                        e.printStackTrace();
                    }
                } else {
                    useFile = false;
                }
                if (!useFile) {
                    String url = "";
                    if (use72Hours) {
                        url = context.getString(R.string.hourly_weather_72, locationModel.locationKey, API_MA_KEY, WeatherDataLoader.getLanguageCode(context), "true", "true");
                    } else {
                        url = context.getString(R.string.hourly_weather_24, locationModel.locationKey, API_MA_KEY, WeatherDataLoader.getLanguageCode(context), "true", "true");
                    }
                    String weatherJson = WeatherDataLoader.fetchUrl(url);
                    // Unlike loadHourlyWeather, this path parses the response first and writes it
                    // to the cache only if parsing succeeded, so an unparseable body never
                    // replaces the existing file.
                    if (weatherJson != null && weatherJson.length() > 1 && parseHourlyDetails(weatherJson, locationModel)) {
                        try {
                            WeatherDataLoader.writeFile(weatherJson, cacheFile.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (cacheFile.exists()) {
                                cacheFile.delete();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Picks the forecast range from weatherAge, then fetches on the pool and filters the result
     * through parseHourlyHistory down to the day that contains epochTime.
     */
    private static void fetchHourlyForecast(Context context, LocationModel locationModel, long epochTime, int weatherAge) {
        // Assigned once in the switch and declared final so the anonymous Runnable can capture it.
        final int urlResId;
        // weatherAge 0 to 2 selects the 72-hour resource, 3 or 4 the 120-hour one, and any other
        // value, negatives included, the 240-hour one; for example, weatherAge 4 gives
        // hourly_weather_120.
        switch (weatherAge) {
            case 0:
            case 1:
            case 2:
                urlResId = R.string.hourly_weather_72;
                break;
            case 3:
            case 4:
                urlResId = R.string.hourly_weather_120;
                break;
            default:
                urlResId = R.string.hourly_weather_240;
                break;
        }
        ThreadPoolManager.getInstance().executorPool.submit(new Runnable() {
            @Override
            public final void run() {
                String weatherJson = WeatherDataLoader.fetchUrl(context.getString(urlResId, locationModel.locationKey, API_MA_KEY, WeatherDataLoader.getLanguageCode(context), "true", "true"));
                if (weatherJson != null && weatherJson.length() > 1) {
                    parseHourlyHistory(weatherJson, locationModel, epochTime);
                }
            }
        });
    }

    /**
     * Fetches past hourly observations for the location key and passes them to parseObservedHours;
     * the history URL takes no trailing "true" flags.
     */
    private static void fetchHourlyHistory(Context context, LocationModel locationModel) {
        ThreadPoolManager.getInstance().executorPool.submit(new Runnable() {
            @Override
            public final void run() {
                String weatherJson = WeatherDataLoader.fetchUrl(context.getString(R.string.url_history_hourly, locationModel.locationKey, API_MA_KEY, WeatherDataLoader.getLanguageCode(context)));
                if (weatherJson != null && weatherJson.length() > 1) {
                    parseObservedHours(weatherJson, locationModel);
                }
            }
        });
    }

    /**
     * Reads exactly the first 24 array entries as summary hours. An array shorter than 24 makes
     * getJSONObject throw, so the method returns false and the listener is not called. It returns
     * true whether or not a listener is registered.
     */
    static boolean parseHourlyForecast(String weatherJson, LocationModel locationModel) {
        try {
            JSONArray jsonArray = new JSONArray(weatherJson);
            List<HourlyForecast> hourlyForecastList = new ArrayList();
            for (int i = 0; i < 24; i++) {
                hourlyForecastList.add(parseHourlyPoint(jsonArray.getJSONObject(i)));
            }
            WeatherListener listener = ListenerRegistry.getInstance().getListener(locationModel.postalCode);
            if (listener != null) {
                listener.onHourlyForecasts(hourlyForecastList, locationModel);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * Converts every entry into a detail record, so the list length equals the array length; an
     * empty array delivers an empty list.
     */
    static boolean parseHourlyDetails(String weatherJson, LocationModel locationModel) {
        try {
            JSONArray jsonArray = new JSONArray(weatherJson);
            int count = jsonArray.length();
            List<ExtendedHourlyForecast> hours = new ArrayList();
            for (int i = 0; i < count; i++) {
                hours.add(parseWeatherPoint(jsonArray.getJSONObject(i)));
            }
            WeatherListener listener = ListenerRegistry.getInstance().getListener(locationModel.postalCode);
            if (listener != null) {
                listener.onHourlyDetails(hours, locationModel);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps entries whose EpochDateTime falls on the same calendar day as epochTime in the
     * location's time zone, comparing yyyyMMdd strings. Two points an hour apart on either side of
     * local midnight give different strings, so only the one on epochTime's day is kept.
     */
    private static boolean parseHourlyHistory(String weatherJson, LocationModel locationModel, long epochTime) {
        try {
            JSONArray jsonArray = new JSONArray(weatherJson);
            String yyyymmdd = WeatherDataLoader.formatEpochInZone(locationModel.timeZoneId, epochTime, "yyyyMMdd");
            List<ExtendedHourlyForecast> hours = new ArrayList();
            int count = 0;
            for (int x = 0; x < jsonArray.length(); x++) {
                // Once 24 hours are collected the loop stops, even if later entries would also
                // match.
                if (count != 24) {
                    JSONObject weatherPoint = jsonArray.getJSONObject(x);
                    long epochPoint = weatherPoint.getLong("EpochDateTime");
                    if ((epochTime - epochPoint <= 86400 || epochPoint - epochTime <= 86400) && yyyymmdd.equals(WeatherDataLoader.formatEpochInZone(locationModel.timeZoneId, epochPoint, "yyyyMMdd"))) {
                        hours.add(parseWeatherPoint(weatherPoint));
                        count++;
                    }
                } else {
                    break;
                }
            }
            WeatherListener listener = ListenerRegistry.getInstance().getListener(locationModel.postalCode);
            if (listener != null) {
                listener.onHourlyDetails(hours, locationModel);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * Builds detail records from observed conditions, keeping only those from the start of today
     * in the location's time zone onward.
     */
    private static boolean parseObservedHours(String weatherJson, LocationModel locationModel) {
        try {
            JSONArray jsonArray = new JSONArray(weatherJson);
            // getStartOfDayMillis returns milliseconds; dividing by 1000 puts the value in the
            // same units as the EpochTime values it is compared with.
            long startOfTheDay = WeatherDataLoader.getStartOfDayMillis(locationModel.timeZoneId) / 1000;
            List<ExtendedHourlyForecast> hours = new ArrayList();
            for (int x = 0; x < jsonArray.length(); x++) {
                JSONObject weatherPoint = jsonArray.getJSONObject(x);
                ExtendedHourlyForecast hourlyForecast = new ExtendedHourlyForecast();
                // Each observation time is moved 600 seconds later before it is stored and
                // compared with the start of the day.
                hourlyForecast.epochDateTime = 600 + weatherPoint.getLong("EpochTime");
                if (hourlyForecast.epochDateTime >= startOfTheDay) {
                    hourlyForecast.weatherIcon = weatherPoint.getInt("WeatherIcon");
                    hourlyForecast.iconPhrase = weatherPoint.getString("WeatherText");
                    hourlyForecast.temperature = (int) weatherPoint.getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value");
                    hourlyForecast.realFeelTemperature = (int) weatherPoint.getJSONObject("RealFeelTemperature").getJSONObject("Metric").getDouble("Value");
                    hourlyForecast.dewPoint = weatherPoint.getJSONObject("DewPoint").getJSONObject("Metric").getDouble("Value");
                    hourlyForecast.windSpeed = weatherPoint.getJSONObject("Wind").getJSONObject("Speed").getJSONObject("Metric").getDouble("Value");
                    String windDegText = weatherPoint.getJSONObject("Wind").getJSONObject("Direction").getString("Localized");
                    if (TextUtils.isEmpty(windDegText)) {
                        windDegText = weatherPoint.getJSONObject("Wind").getJSONObject("Direction").getString("English");
                    }
                    hourlyForecast.windDirection = windDegText;
                    hourlyForecast.windGust = weatherPoint.getJSONObject("WindGust").getJSONObject("Speed").getJSONObject("Metric").getDouble("Value");
                    hourlyForecast.humidityPercent = weatherPoint.getInt("RelativeHumidity");
                    hourlyForecast.visibility = weatherPoint.getJSONObject("Visibility").getJSONObject("Metric").getInt("Value");
                    hourlyForecast.precipitationProbability = weatherPoint.getJSONObject("Precip1hr").getJSONObject("Metric").getDouble("Value");
                    hourlyForecast.cloudCover = weatherPoint.getInt("CloudCover");
                    hourlyForecast.uvIndex = weatherPoint.getInt("UVIndex");
                    // Inserting at index 0 reverses the array order within the list.
                    hours.add(0, hourlyForecast);
                } else {
                    // The first entry dated before the start of the day ends the loop, so no entry
                    // after it is examined.
                    break;
                }
            }
            ListenerRegistry.getInstance().getListener(locationModel.postalCode);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * Maps one forecast hour to a detail record; any missing key throws JSONException to the
     * caller, and the parse methods catch it and return false.
     */
    private static ExtendedHourlyForecast parseWeatherPoint(JSONObject hour) throws JSONException {
        String windDegText;
        ExtendedHourlyForecast hourlyForecast = new ExtendedHourlyForecast();
        hourlyForecast.epochDateTime = hour.getLong("EpochDateTime");
        hourlyForecast.weatherIcon = hour.getInt("WeatherIcon");
        hourlyForecast.iconPhrase = hour.getString("IconPhrase");
        // The cast truncates toward zero: 21.8 becomes 21 and -3.7 becomes -3.
        hourlyForecast.temperature = (int) hour.getJSONObject("Temperature").getDouble("Value");
        hourlyForecast.realFeelTemperature = (int) hour.getJSONObject("RealFeelTemperature").getDouble("Value");
        hourlyForecast.dewPoint = hour.getJSONObject("DewPoint").getDouble("Value");
        hourlyForecast.windSpeed = hour.getJSONObject("Wind").getJSONObject("Speed").getDouble("Value");
        windDegText = hour.getJSONObject("Wind").getJSONObject("Direction").getString("Localized");
        // An empty localized wind direction falls back to the English one.
        if (TextUtils.isEmpty(windDegText)) {
            windDegText = hour.getJSONObject("Wind").getJSONObject("Direction").getString("English");
        }
        hourlyForecast.windDirection = windDegText;
        hourlyForecast.windGust = hour.getJSONObject("WindGust").getJSONObject("Speed").getDouble("Value");
        hourlyForecast.humidityPercent = hour.getInt("RelativeHumidity");
        hourlyForecast.visibility = hour.getJSONObject("Visibility").getInt("Value");
        hourlyForecast.precipitationProbability = hour.getDouble("PrecipitationProbability");
        hourlyForecast.cloudCover = hour.getInt("CloudCover");
        hourlyForecast.uvIndex = hour.getInt("UVIndex");
        hourlyForecast.rainProbability = hour.getInt("RainProbability");
        hourlyForecast.snowProbability = hour.getInt("SnowProbability");
        return hourlyForecast;
    }

    /**
     * Builds the lighter summary record that parseHourlyForecast collects, reading only time,
     * icon, temperature and precipitation fields; temperature is truncated the same way as in
     * parseWeatherPoint.
     */
    public static HourlyForecast parseHourlyPoint(JSONObject hour) throws JSONException {
        HourlyForecast hourly = new HourlyForecast();
        hourly.dateTime = hour.getString("DateTime");
        hourly.epochDateTime = hour.getLong("EpochDateTime");
        hourly.weatherIcon = hour.getInt("WeatherIcon");
        hourly.iconPhrase = hour.getString("IconPhrase");
        hourly.temperature = (int) hour.getJSONObject("Temperature").getDouble("Value");
        hourly.precipitationProbability = hour.getDouble("PrecipitationProbability");
        hourly.rainProbability = hour.getInt("RainProbability");
        hourly.snowProbability = hour.getInt("SnowProbability");
        return hourly;
    }
}
