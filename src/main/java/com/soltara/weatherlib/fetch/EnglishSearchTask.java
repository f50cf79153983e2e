package com.soltara.weatherlib.fetch;

import android.content.Context;

import com.soltara.weatherlib.R;

// Searches locations by their English names, for when the device's language found none.
public final class EnglishSearchTask extends SearchTask {

    public EnglishSearchTask(Context context, String encodedQuery, String query) {
        super(context, encodedQuery, query);
    }

    @Override
    String url() {
        // Same search by English name; unlike the base URL, this one carries no device language
        // code.
        return context.getString(R.string.url_autocomplete_search_by_en, encodedQuery, API_MA_KEY);
    }

    @Override
    boolean searchByEnglish() {
        return true;
    }
}
