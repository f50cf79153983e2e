/*
 * Groups a holder for hourly rows that looks up its time, temperature and icon views once, when it
 * is created.
 */
package com.solronex.weather2019.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;

public final class HourlyViewHolders {

    public final class HourlyViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView temperatureView;
        private ImageView iconView;

        /**
         * The private constructor lets only code inside HourlyViewHolders create holders. Because
         * this is a non-static inner class, each holder also needs an enclosing HourlyViewHolders
         * instance.
         */
        private HourlyViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            temperatureView = itemView.findViewById(R.id.tv_temperature);
            iconView = itemView.findViewById(R.id.iv_weather);
        }
    }
}
