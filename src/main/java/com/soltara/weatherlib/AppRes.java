package com.soltara.weatherlib;

import com.climate.forecast.weather.solronex.R;

// The library's resource ids under the name its sources use, taken from the app's generated R.
public final class AppRes {
    public static final class Strings {
        public static final int hourly_weather_24 = R.string.hourly_weather_24;
        public static final int hourly_weather_72 = R.string.hourly_weather_72;
        public static final int hourly_weather_120 = R.string.hourly_weather_120;
        public static final int hourly_weather_240 = R.string.hourly_weather_240;
        public static final int url_history_hourly = R.string.url_history_hourly;
        public static final int geo_position_search = R.string.geo_position_search;
        public static final int url_autocomplete_search = R.string.url_autocomplete_search;
        public static final int url_autocomplete_search_by_en = R.string.url_autocomplete_search_by_en;
        public static final int translated_location_google = R.string.translated_location_google;
        public static final int current_weather = R.string.current_weather;
        public static final int daily_weather_10 = R.string.daily_weather_10;
        public static final int location_by_key = R.string.location_by_key;
    }
}
