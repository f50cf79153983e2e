/*
 * Runs on whatever thread executes it: it fetches, parses, then calls the callback on that same
 * thread. Any failure ends run without calling back.
 */
package com.soltara.weatherlib.fetch;

import android.content.Context;

import com.soltara.weatherlib.R;
import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.listeners.ListenerRegistry;
import com.soltara.weatherlib.models.LocationModel;

import org.json.JSONException;
import org.json.JSONObject;

// Looks a location up by its key and hands it to ListenerRegistry.locationListener.
public final class LocationLookupTask implements Runnable {
    private static final String API_MA_KEY = "YOUR_API_KEY";
    private final Context context;
    private final String locationKey;

    public LocationLookupTask(Context context, String locationKey) {
        this.context = context;
        this.locationKey = locationKey;
    }

    @Override
    public void run() {
        String weatherJson = WeatherDataLoader.fetchUrl(context.getString(R.string.location_by_key, locationKey, API_MA_KEY, WeatherDataLoader.getLanguageCode(context)));
        LocationModel locationModel = new LocationModel();
        // An answer of at most one character, or one that parseLocationKey rejects, ends the task
        // with no callback.
        if (weatherJson.length() <= 1 || !LocationKeyFetcher.parseLocationKey(weatherJson, locationModel)) {
            return;
        }
        try {
            // The answer is parsed again here for GeoPosition. A missing key only prints a stack
            // trace and returns.
            JSONObject geoPosition = new JSONObject(weatherJson).getJSONObject("GeoPosition");
            locationModel.latitude = geoPosition.getDouble("Latitude");
            locationModel.longitude = geoPosition.getDouble("Longitude");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The listener is read at delivery time, so one set while the fetch ran is still used. If
        // none is set, the location is dropped.
        LocationLookup.LocationCallback callback = ListenerRegistry.getInstance().locationListener;
        if (callback != null) {
            callback.onLocationFound(locationModel);
        }
    }
}
