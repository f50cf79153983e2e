/*
 * Shows a compact strip of hourly forecasts: each row has an icon, the temperature and the time,
 * plus a precipitation percentage when one is likely. Each holder looks up its four views once,
 * and bindViewHolder fills them from the forecast at that position. Context and time zone are
 * shared from the adapter, and the list is kept by reference, so the owner must notify after
 * changing it.
 */
package com.solronex.weather2019.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.models.HourlyForecast;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.helper.ThemeHelper;
import com.solronex.weather2019.helper.WeatherIconResolver;

import java.util.List;

public final class HourlyWeatherAdapter extends RecyclerView.Adapter<HourlyWeatherAdapter.HourlyWeatherViewHolder> {

    private List<HourlyForecast> weathers;
    private Context context;
    private String timeZoneId;

    public HourlyWeatherAdapter(List<HourlyForecast> weathers, Context context, String timeZoneId) {
        this.weathers = weathers;
        this.context = context;
        this.timeZoneId = timeZoneId;
    }

    @NonNull
    @Override
    public HourlyWeatherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HourlyWeatherViewHolder holder, int position) {
        holder.bindViewHolder(weathers.get(position));
    }

    @Override
    public int getItemCount() {
        return weathers.size();
    }

    @NonNull
    private HourlyWeatherViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hourly_weather, parent, false);
        return new HourlyWeatherViewHolder(view);
    }

    public final class HourlyWeatherViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView temperatureView;
        private TextView timeView;
        private TextView rainView;

        /**
         * Views are looked up once per holder, so recycled rows skip the findViewById search on
         * every bind.
         */
        public HourlyWeatherViewHolder(View itemView) {
            super(itemView);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.temperatureView = itemView.findViewById(R.id.tv_temperature);
            this.iconView = itemView.findViewById(R.id.iv_weather);
            this.rainView = itemView.findViewById(R.id.tv_rain_probability);
        }

        private void bindViewHolder(HourlyForecast weather) {
            temperatureView.setText(TextFormatter.formatTemperature(weather.temperature, context));
            iconView.setImageResource(WeatherIconResolver.getIconResource(context, weather.weatherIcon, ThemeHelper.isLightTheme()));
            // The time is shown without a date. A time format of 1 gives the 24-hour form, for
            // example 14:05, and anything else gives the 12-hour form, for example 02:05 PM.
            timeView.setText(WeatherDataLoader.formatEpochInZone(timeZoneId, weather.epochDateTime,
                    TextFormatter.getTimeFormat() == 1 ? "HH:mm" : "hh:mm a"));
            // Takes the larger of the rain and snow probabilities. With rain 30 and snow 55 this
            // gives "55%". On a tie the snow value is taken, which is the same number.
            String rainProbability = (weather.rainProbability > weather.snowProbability ?
                    weather.rainProbability : weather.snowProbability) + "%";
            // The text is blank only when both probabilities are under 40. Rain 35 with snow 20
            // shows nothing, while rain 40 with snow 0 shows "40%". The empty string is set
            // explicitly because a recycled row would otherwise keep the previous row's text.
            rainView.setText(weather.rainProbability < 40 && weather.snowProbability < 40 ? "" : rainProbability);
        }
    }
}
