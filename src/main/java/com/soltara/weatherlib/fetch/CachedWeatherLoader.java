package com.soltara.weatherlib.fetch;

import android.content.Context;

import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.executor.ThreadPoolManager;
import com.soltara.weatherlib.models.LocationModel;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

// The cache rule of HourlyWeatherLoader, for the current and daily loaders: a cached answer is delivered
// at once and trusted for a minute; a stale, missing or unreadable one (another load may be rewriting it) is
// fetched again, cached and delivered.
final class CachedWeatherLoader {
    private static final String API_MA_KEY = "YOUR_API_KEY";

    interface Parser {
        void parse(String weatherJson, LocationModel locationModel) throws JSONException;
    }

    /**
     * Runs on the shared pool, so the parser and the listener are called off the main thread.
     */
    static void load(Context context, LocationModel locationModel, String name, int urlResId, Parser parser) {
        ThreadPoolManager.getInstance().executorPool.submit(new Runnable() {
            @Override
            public final void run() {
                boolean useFile = true;
                String cacheFileName = "home_" + name + ".json";
                // Type 0 uses one "home_" file per name. Other locations are keyed by locationKey
                // so their files don't overwrite each other.
                if (locationModel.type != 0) {
                    cacheFileName = locationModel.locationKey + "_" + name + ".json";
                }
                File cacheFile = new File(context.getCacheDir().getAbsolutePath(), cacheFileName);

                // Rank 2 always fetches. Rank 1 uses any cached file, whatever its age.
                if (locationModel.rank != 2 && cacheFile.exists()) {
                    long now = System.currentTimeMillis();
                    long lastEdited = cacheFile.lastModified();
                    // A modification time in the future also counts as stale. A stale file is
                    // still delivered below and then refreshed.
                    if (locationModel.rank != 1 && (now <= lastEdited || now - lastEdited > 60000)) {
                        useFile = false;
                    }
                    try {
                        if (!deliver(parser, WeatherDataLoader.readFile(cacheFile.getAbsolutePath()), locationModel)) {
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
                    String weatherJson = WeatherDataLoader.fetchUrl(context.getString(urlResId, locationModel.locationKey, API_MA_KEY, WeatherDataLoader.getLanguageCode(context), "true", "true"));
                    // An answer of length 0 or 1 is neither cached nor delivered, so the old file
                    // stays.
                    if (weatherJson.length() > 1) {
                        try {
                            WeatherDataLoader.writeFile(weatherJson, cacheFile.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Removed so a half-written file is not read next time. The fetched
                            // answer is still delivered.
                            cacheFile.delete();
                        }
                        deliver(parser, weatherJson, locationModel);
                    }
                }
            }
        });
    }

    /**
     * Returns false for a string of length 0 or 1 or for JSON that fails to parse. Either case
     * makes load fetch the data again.
     */
    private static boolean deliver(Parser parser, String weatherJson, LocationModel locationModel) {
        if (weatherJson.length() > 1) {
            try {
                parser.parse(weatherJson, locationModel);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
