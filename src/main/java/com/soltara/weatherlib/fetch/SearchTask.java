/*
 * Runnable that fetches location matches for a query and hands the raw reply to
 * LocationSearcher.parseLocationList, along with the unencoded query and the searchByEnglish flag.
 * url() and searchByEnglish() are package-private and non-final, so a subclass in this package can
 * change the request or the flag.
 */
package com.soltara.weatherlib.fetch;

import android.content.Context;

import com.soltara.weatherlib.R;
import com.soltara.weatherlib.data.WeatherDataLoader;

// Searches locations by name in the device's language; results go to ListenerRegistry.currentListener.
public class SearchTask implements Runnable {
    static final String API_MA_KEY = "YOUR_API_KEY";
    final Context context;
    final String encodedQuery;
    final String query;

    public SearchTask(Context context, String encodedQuery, String query) {
        this.context = context;
        this.encodedQuery = encodedQuery;
        this.query = query;
    }

    String url() {
        return context.getString(R.string.url_autocomplete_search, encodedQuery, API_MA_KEY, WeatherDataLoader.getLanguageCode(context));
    }

    boolean searchByEnglish() {
        return false;
    }

    @Override
    public void run() {
        String weatherJson = WeatherDataLoader.fetchUrl(url());
        // A reply of zero or one character is not parsed, so no results are handed on.
        if (weatherJson.length() > 1) {
            LocationSearcher.parseLocationList(weatherJson, query, searchByEnglish());
        }
    }
}
