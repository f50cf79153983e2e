/*
 * Replaces a location's display name with a formatted address from a web lookup run on the shared
 * executor pool.
 */
package com.soltara.weatherlib.fetch;

import android.content.Context;

import com.soltara.weatherlib.R;
import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.executor.ThreadPoolManager;
import com.soltara.weatherlib.models.LocationModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationTranslator {

    public interface TranslationCallback {
        void onTranslationDone();
    }

    /**
     * Private pass-through that returns parseTranslatedAddress's result unchanged.
     */
    private static boolean applyTranslation(String weatherJson, LocationModel locationModel) {
        return parseTranslatedAddress(weatherJson, locationModel);
    }

    private static void requestTranslation(Context context, LocationModel locationModel, TranslationCallback callback) {
        ThreadPoolManager.getInstance().executorPool.submit(new Runnable() {
            @Override
            public final void run() {
                // The lookup's only format argument is locationModel.toString().
                String weatherJson = WeatherDataLoader.fetchUrl(context.getString(R.string.translated_location_google, locationModel.toString()));
                if (weatherJson != null && weatherJson.length() > 1) {
                    parseTranslatedAddress(weatherJson, locationModel);
                }
            }
        });
    }

    static boolean parseTranslatedAddress(String weatherJson, LocationModel locationModel) {
        try {
            // Only the first result is read; a missing or empty results array throws
            // JSONException, and the method returns false.
            String address = new JSONObject(weatherJson).getJSONArray("results").getJSONObject(0).getString("formatted_address");
            // An address of five characters or fewer leaves locationName unchanged, yet the method
            // still returns true.
            if (address != null && address.length() > 5) {
                locationModel.locationName = address;
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }
}
