package com.solronex.core;

import com.climate.forecast.weather.solronex.R;

// The core library's resource ids under the name its sources use, taken from the app's generated R
public final class Resources2 {
    public static final class layout {
        public static final int lib_crs_admob_container = R.layout.lib_crs_admob_container;
        public static final int lib_core_admob_native = R.layout.lib_core_admob_native;
    }

    public static final class id {
        public static final int ad_media = R.id.ad_media;
        public static final int ad_headline = R.id.ad_headline;
        public static final int ad_body = R.id.ad_body;
        public static final int ad_call_to_action = R.id.ad_call_to_action;
        public static final int ad_icon = R.id.ad_icon;
        public static final int ad_price = R.id.ad_price;
        public static final int ad_stars = R.id.ad_stars;
        public static final int ad_store = R.id.ad_store;
        public static final int ad_advertiser = R.id.ad_advertiser;
    }
}
