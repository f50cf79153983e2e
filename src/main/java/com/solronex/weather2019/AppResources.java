package com.solronex.weather2019;

import com.climate.forecast.weather.solronex.R;

// The custom views' styleables under the name their sources use, taken from the generated R
public final class AppResources {
    public static final class StyleableIds {
        public static final int[] DailyChart = R.styleable.DailyChart;
        public static final int[] Options = R.styleable.Options;
    }
}
