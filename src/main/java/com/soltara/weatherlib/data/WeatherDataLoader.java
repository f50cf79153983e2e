package com.soltara.weatherlib.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.soltara.weatherlib.fetch.HourlyWeatherLoader;
import com.soltara.weatherlib.models.CurrentConditions;
import com.soltara.weatherlib.models.DailyForecast;
import com.soltara.weatherlib.models.HourlyForecast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherDataLoader {
    /**
     * Returns the language code for requests and caches it in preferences. A cached code is reused
     * only while the device language still starts with it, so a locale change re-derives and
     * overwrites it. Unmatched languages fall back to "en".
     */
    public static String getLanguageCode(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(
                "com.soltara.weatherlib.PREF", Context.MODE_PRIVATE);
        String code = prefs.getString("com.soltara.weatherlib.PREF_KEY_LANG_SP", null);

        if ((null != code) && (Locale.getDefault().getLanguage().startsWith(code))) {
            return code;
        } else {
            String defaultLanguageName = Locale.getDefault().getLanguage();
            // The first supportedLanguages entry that prefixes the device language wins, so entry
            // order matters.
            for (int i = 0; i < WeatherConstants.supportedLanguages.length; i++) {
                if (defaultLanguageName.startsWith(WeatherConstants.supportedLanguages[i])) {
                    prefs.edit().putString("com.soltara.weatherlib.PREF_KEY_LANG_SP", WeatherConstants.supportedLanguages[i]).apply();
                    return WeatherConstants.supportedLanguages[i];
                }
            }

            // Java reports Indonesian and Hebrew under their legacy codes
            if (defaultLanguageName.startsWith("in")) {
                String language = "id";
                prefs.edit().putString("com.soltara.weatherlib.PREF_KEY_LANG_SP", language).apply();
                return language;
            } else if (defaultLanguageName.startsWith("iw")) {
                String language = "he";
                prefs.edit().putString("com.soltara.weatherlib.PREF_KEY_LANG_SP", language).apply();
                return language;
            } else {
                String language = "en";
                prefs.edit().putString("com.soltara.weatherlib.PREF_KEY_LANG_SP", language).apply();
                return language;
            }

        }
    }

    private static String getCacheDirPath(Context context) {
        File cacheDir = context.getCacheDir();
        return cacheDir.getAbsolutePath();
    }

    /**
     * Reads the whole file with the platform default charset, the same one writeFile uses. An
     * IOException propagates to the caller.
     */
    public static String readFile(String path) throws IOException {
        FileInputStream stram = new FileInputStream(new File(path));
        StringBuilder x = new StringBuilder();
        InputStreamReader isr = new InputStreamReader(stram);
        char[] inputBuff = new char[3000];
        int charRead;

        while ((charRead = isr.read(inputBuff)) != -1) {
            String readstring = String.copyValueOf(inputBuff, 0, charRead);
            x.append(readstring);
        }
        isr.close();
        return x.toString();
    }

    /**
     * Returns the body as text, or an empty string if connecting fails. A failure mid-read returns
     * the part already read, so callers cannot tell an error from an empty body.
     */
    public static String fetchUrl(String url) {

        Log.e("xxxxx", url);

        StringBuilder x = new StringBuilder();
        try {
            URL url2 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url2
                    .openConnection();
            // 60000 ms bounds only connecting; no read timeout is set here.
            connection.setConnectTimeout(60000);
            InputStream stream = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(stream);
            char[] inputBuff = new char[3000];
            int charRead;

            while ((charRead = isr.read(inputBuff)) != -1) {
                String readstring = String.copyValueOf(inputBuff, 0, charRead);
                x.append(readstring);
            }
            connection.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return x.toString();
    }

    /**
     * Overwrites any existing file at path. Returns true whenever no exception is thrown.
     */
    public static boolean writeFile(String content, String path) throws IOException {
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                new FileOutputStream(new File(path)));
        outputStreamWriter.write(content);
        outputStreamWriter.flush();
        outputStreamWriter.close();
        return true;
    }

    /**
     * Expects obj[key].Metric.Value, so {"Temperature":{"Metric":{"Value":21.5}}} gives 21.5. A
     * missing level throws JSONException.
     */
    public static double getMetricValue(JSONObject obj, String key) throws JSONException {

        JSONObject element = obj.getJSONObject(key);
        JSONObject metricObj = element.getJSONObject("Metric");
        return metricObj.getDouble("Value");


    }

    /**
     * withOffsetParsed keeps the text's own offset as the zone; without it the result would be in
     * the device zone. The ID is a fixed offset such as "+02:00", which forID accepts back, but it
     * has no daylight-saving rules. Non-matching text throws IllegalArgumentException.
     */
    public static String parseZoneId(String iso8601date) {
        DateTimeFormatter parser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")
                .withOffsetParsed();
        DateTime dateTime = parser.parseDateTime(iso8601date);
        return dateTime.getZone().getID();
    }

    private static String formatNowInZone(String zoneId, String format) {
        DateTimeZone dtz = DateTimeZone.forID(zoneId);
        DateTime now = new DateTime().withZone(dtz);
        return now.toString(format);
    }

    /**
     * epochSec is in seconds, so 1700000000 becomes 1700000000000 ms. An unknown zoneId makes
     * forID throw IllegalArgumentException.
     */
    public static String formatEpochInZone(String zoneId, long epochSec, String format) {
        DateTime dateTime = new DateTime(epochSec * 1000L);
        DateTimeZone dtz = DateTimeZone.forID(zoneId);
        DateTime z = dateTime.withZone(dtz);
        return z.toString(format);
    }

    /**
     * Today's local midnight in the zone, in milliseconds. withTimeAtStartOfDay returns the first
     * valid instant when a daylight-saving change skips midnight.
     */
    public static long getStartOfDayMillis(String zoneId) {
        DateTimeZone dtz = DateTimeZone.forID(zoneId);
        DateTime now = new DateTime().withZone(dtz);
        return now.withTimeAtStartOfDay().getMillis();
    }

    /**
     * Unlike formatEpochInZone, epochTime here is already in milliseconds.
     */
    private static String formatEpoch(long epochTime, String zoneId) {
        DateTime dateTime = new DateTime(epochTime);
        DateTimeZone dtz = DateTimeZone.forID(zoneId);
        DateTime z = dateTime.withZone(dtz);
        return z.toString("EEE.MM/dd/yyyy HH:mm");
    }

    /**
     * Returns {date, time}. If the zone ID is rejected, both parts use the device default zone.
     */
    private static String[] formatDateTimeParts(String zoneId) {
        DateTime dateTime = new DateTime();
        try {
            DateTimeZone dtz = DateTimeZone.forID(zoneId);
            DateTime z = dateTime.withZone(dtz);
            return new String[]{
                    z.toString("EEE.MM/dd/yyyy"),
                    z.toString("HH:mm")
            };
        } catch (Exception e) {
            return new String[]{
                    dateTime.toString("EEE.MM/dd/yyyy"),
                    dateTime.toString("HH:mm")
            };
        }
    }

    /**
     * Maps only the first element of the cached array. Returns null if the file is missing, the
     * array is empty or a required key is absent. Fields not read keep their defaults.
     */
    public static CurrentConditions loadCurrentConditions(Context context) {


        try {
            File file = new File(context.getCacheDir().getAbsolutePath(), "home_current.json");
            if (!file.exists()) return null;
            String content = WeatherDataLoader.readFile(file.getAbsolutePath());
            JSONArray jsonArray = new JSONArray(content);
            if (jsonArray.length() > 0) {
                JSONObject current = jsonArray.getJSONObject(0);
                CurrentConditions conditions = new CurrentConditions();
                conditions.weatherIcon = current.getInt("WeatherIcon");
                conditions.weatherText = current.getString("WeatherText");
                conditions.temperature = getMetricValue(current, "Temperature");
                conditions.relativeHumidity = current.getInt("RelativeHumidity");
                conditions.dewPoint = getMetricValue(current, "DewPoint");
                JSONObject wind = current.getJSONObject("Wind");
                conditions.windSpeed = getMetricValue(wind, "Speed");
                conditions.cloudCover = current.getInt("CloudCover");
                conditions.pressure = getMetricValue(current, "Pressure");
                JSONObject pastDaySummary = current.getJSONObject("TemperatureSummary").getJSONObject("Past24HourRange");
                conditions.pastDayMinimum = getMetricValue(pastDaySummary, "Minimum");
                conditions.pastDayMaximum = getMetricValue(pastDaySummary, "Maximum");
                return conditions;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }

    /**
     * Returns at most 5 days and skips any day before today's local midnight. Skipped days do not
     * count toward the 5. Null if the file is missing or any kept day lacks a required key.
     */
    public static List<DailyForecast> loadDailyForecasts(Context context) {



        try {
            File file = new File(context.getCacheDir().getAbsolutePath(), "home_daily.json");
            if (!file.exists()) return null;
            String content = WeatherDataLoader.readFile(file.getAbsolutePath());
            JSONObject obj = new JSONObject(content);
            JSONArray jsonArray = obj.getJSONArray("DailyForecasts");

            List<DailyForecast> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length() && list.size() != 5; i++) {
                JSONObject dObj = jsonArray.getJSONObject(i);
                DailyForecast fc = new DailyForecast();
                fc.date = dObj.getString("Date");
                fc.epochDate = dObj.getLong("EpochDate");
                // Each day is judged in the offset of its own Date string, not in the device zone.
                String zoneId = parseZoneId(fc.date);
                // EpochDate is in seconds, so the midnight value in milliseconds is divided by
                // 1000 first.
                if (fc.epochDate < getStartOfDayMillis(zoneId)/1000L) {
                    continue;
                }
                fc.minTemperature = dObj.getJSONObject("Temperature").getJSONObject("Minimum").getDouble("Value");
                fc.maxTemperature = dObj.getJSONObject("Temperature").getJSONObject("Maximum").getDouble("Value");
                JSONObject dayObj = dObj.getJSONObject("Day");
                fc.dayIcon = dayObj.getInt("Icon");
                fc.dayIconPhrase = dayObj.getString("IconPhrase");
                JSONObject nightObj = dObj.getJSONObject("Night");
                fc.nightIcon = nightObj.getInt("Icon");
                fc.nightIconPhrase = nightObj.getString("IconPhrase");

                list.add(fc);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }

    /**
     * Takes exactly the first 5 entries. With fewer, getJSONObject throws and the result is null,
     * not a shorter list.
     */
    public static List<HourlyForecast> loadHourlyForecasts(Context context) {


        try {
            File file = new File(context.getCacheDir().getAbsolutePath(), "home_hourly.json");
            if (!file.exists()) return null;
            String content = WeatherDataLoader.readFile(file.getAbsolutePath());
            JSONArray jsonArray = new JSONArray(content);

            List<HourlyForecast> list = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                list.add(HourlyWeatherLoader.parseHourlyPoint(jsonArray.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }


}
