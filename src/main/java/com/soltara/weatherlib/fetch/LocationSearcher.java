/*
 * Searches locations by text on the shared executor pool and turns each autocomplete result into a
 * LocationModel holding its key and a display label. Results go to the LocationsCallback stored as
 * ListenerRegistry.currentListener, together with the query and whether the English-name endpoint
 * was used.
 */
package com.soltara.weatherlib.fetch;

import android.content.Context;
import android.util.Log;

import com.soltara.weatherlib.R;
import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.executor.ThreadPoolManager;
import com.soltara.weatherlib.listeners.ListenerRegistry;
import com.soltara.weatherlib.models.LocationModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationSearcher {
    private static final String API_MA_KEY = "YOUR_API_KEY";

    public interface LocationsCallback {
        void onLocationsParsed(List<LocationModel> locationModels, String query, boolean searchByEnglish);
    }

    /**
     * Private pass-through that returns parseLocationList's result unchanged.
     */
    private static boolean handleLocationList(String json, String query, boolean searchByEnglish) {
        return parseLocationList(json, query, searchByEnglish);
    }

    private static void searchLocations(Context context, String query) {
        // Only spaces are percent-encoded; every other character goes into the URL as typed.
        final String encodedQuery = query.replaceAll(" ", "%20");
        ThreadPoolManager.getInstance().executorPool.submit(new Runnable() {
            @Override
            public final void run() {
                String weatherJson = WeatherDataLoader.fetchUrl(context.getString(R.string.url_autocomplete_search, encodedQuery, API_MA_KEY, WeatherDataLoader.getLanguageCode(context)));
                Log.e("xxx json data: ", "json: "+ weatherJson);
                if (weatherJson != null && weatherJson.length() > 1) {
                    parseLocationList(weatherJson, query, false);
                }
            }
        });
    }

    private static void searchLocationsByEnglishName(Context context, String query) {
        final String encodedQuery = query.replaceAll(" ", "%20");
        ThreadPoolManager.getInstance().executorPool.submit(new Runnable() {
            @Override
            public final void run() {
                // This endpoint takes no language code, and its results are flagged with
                // searchByEnglish set to true.
                String weatherJson = WeatherDataLoader.fetchUrl(context.getString(R.string.url_autocomplete_search_by_en, encodedQuery, API_MA_KEY));
                if (weatherJson != null && weatherJson.length() > 1) {
                    parseLocationList(weatherJson, query, true);
                }
            }
        });
    }

    /**
     * Each city label is the localized name, a comma and a space, then the country's localized
     * name; for example, Paris and France give "Paris, France". An empty array still notifies the
     * listener, with an empty list. Only JSONException is caught here; any other exception leaves
     * the method.
     */
    static boolean parseLocationList(String weatherJson, String query, boolean searchByEnglish) {
        try {
            List<LocationModel> resultsList = new ArrayList();
            JSONArray jsonArray = new JSONArray(weatherJson);
            for (int x = 0; x < jsonArray.length(); x++) {
                JSONObject jsonObject = jsonArray.getJSONObject(x);
                LocationModel locationModel = new LocationModel();
                locationModel.locationKey = jsonObject.getString("Key");
                locationModel.city = jsonObject.getString("LocalizedName") + ", " + jsonObject.getJSONObject("Country").getString("LocalizedName");
                resultsList.add(locationModel);
            }
            LocationsCallback callback = ListenerRegistry.getInstance().currentListener;
            if (callback != null) {
                callback.onLocationsParsed(resultsList, query, searchByEnglish);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
