/*
 * Resolves a location to a provider location key through a geoposition search on the shared
 * executor pool, then copies the response's key, names, elevation and time zone into the same
 * LocationModel. requestLocationKey reports the outcome through LocationCallback and calls exactly
 * one of its two methods when a callback is given.
 */
package com.soltara.weatherlib.fetch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.soltara.weatherlib.R;
import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.executor.ThreadPoolManager;
import com.soltara.weatherlib.models.LocationModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationKeyFetcher {
    private static final String API_MA_KEY = "YOUR_API_KEY";

    public interface LocationCallback {
        void onLocationKeyFound(LocationModel locationModel);

        void onLocationFailed();
    }

    /**
     * Private pass-through that returns parseLocationKey's result unchanged.
     */
    private static boolean parseLocationResponse(String json, LocationModel locationModel) {
        return parseLocationKey(json, locationModel);
    }

    public static void requestLocationKey(Context context, LocationModel locationModel, final LocationCallback callback) {
        ThreadPoolManager.getInstance().executorPool.submit(new Runnable() {
            @Override
            public final void run() {
                // The search query is whatever locationModel.toString() returns, formatted into
                // the resource after the API key.
                String weatherJson = WeatherDataLoader.fetchUrl(context.getString(R.string.geo_position_search, API_MA_KEY, locationModel.toString(), WeatherDataLoader.getLanguageCode(context)));
                // onLocationKeyFound fires only for a non-empty response that parses; an empty
                // response or a parse failure calls onLocationFailed instead. With a null
                // callback, the result is only written into the model.
                if (!TextUtils.isEmpty(weatherJson) && weatherJson.length() > 1 && parseLocationKey(weatherJson, locationModel) && callback != null) {
                    callback.onLocationKeyFound(locationModel);
                } else if (callback != null) {
                    callback.onLocationFailed();
                }
            }
        });
    }

    static boolean parseLocationKey(String weatherJson, LocationModel locationModel) {
        // The raw response is logged before parsing; weatherJson must be non-null here because
        // this call sits outside the try block.
        Log.e("xxx parseLocationKey ", weatherJson.toString());
        try {
            JSONObject jsonObject = new JSONObject(weatherJson);
            String locationKey = jsonObject.getString("Key");
            String locationName = jsonObject.getString("LocalizedName");
            String locationName2 = "";
            // A localized name of zero or one characters is replaced by the English name; the
            // region and the country below follow the same rule.
            if (locationName != null && locationName.length() <= 1) {
                locationName = jsonObject.getString("EnglishName");
            }
            String region = jsonObject.getJSONObject("Region").getString("LocalizedName");
            if (region != null && region.length() <= 1) {
                region = jsonObject.getJSONObject("Region").getString("EnglishName");
            }
            locationName2 = jsonObject.getJSONObject("Country").getString("LocalizedName");
            if (locationName2 != null && locationName2.length() <= 1) {
                locationName2 = jsonObject.getJSONObject("Country").getString("EnglishName");
            }
            double elevationMetric;
            double elevationImperial;
            String elevationMetricUnit;
            String elevationImperialUnit;
            JSONObject elevation = jsonObject.getJSONObject("GeoPosition").getJSONObject("Elevation");
            JSONObject jsonMetric = elevation.getJSONObject("Metric");
            JSONObject jsonImperial = elevation.getJSONObject("Imperial");
            elevationMetric = jsonMetric.getDouble("Value");
            elevationMetricUnit = jsonMetric.getString("Unit");
            elevationImperial = jsonImperial.getDouble("Value");
            elevationImperialUnit = jsonImperial.getString("Unit");

            // Nothing is written to the model until every elevation field has parsed. The time
            // zone, however, is read after the other fields are assigned, so a missing TimeZone
            // returns false with the model already partly updated.
            locationModel.elevationMetric = elevationMetric;
            locationModel.elevationMetricUnit = elevationMetricUnit;
            locationModel.elevationImperial = elevationImperial;
            locationModel.elevationImperialUnit = elevationImperialUnit;
            locationModel.country = locationName2;
            locationModel.region = region;
            locationModel.locationKey = locationKey;
            locationModel.locationName = locationName;
            locationModel.timeZoneId = jsonObject.getJSONObject("TimeZone").getString("Name");
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }
}
