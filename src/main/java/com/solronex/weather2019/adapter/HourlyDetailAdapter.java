/*
 * Shows one detailed card per extended hourly forecast, inflating each row through data binding
 * and filling its bound views with formatted values. The list, context and time zone come from the
 * constructor and are read again on every bind. The list is kept by reference, so the owner must
 * call a notify method after changing it. onCreateViewHolder builds a holder through
 * createViewHolder, and onBindViewHolder passes the item at that position to the holder's
 * bindViewHolder.
 */
package com.solronex.weather2019.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.models.ExtendedHourlyForecast;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.binding.ItemHourlyDetailBinding;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.helper.ThemeHelper;
import com.solronex.weather2019.helper.WeatherIconResolver;

import java.util.List;

public final class HourlyDetailAdapter extends RecyclerView.Adapter<HourlyDetailAdapter.HourlyDetailViewHolder> {

    /**
     * Kept as given and indexed directly by getItemCount and onBindViewHolder, so it must be
     * non-null and positions must stay within its size.
     */
    private List<ExtendedHourlyForecast> details;
    private Context context;
    /**
     * Passed to WeatherDataLoader.formatEpochInZone so each row's epoch time is shown in this
     * zone.
     */
    private String timeZoneId;

    public HourlyDetailAdapter(List<ExtendedHourlyForecast> details, Context context, String timeZoneId) {
        this.details = details;
        this.context = context;
        this.timeZoneId = timeZoneId;
    }

    @NonNull
    @Override
    public HourlyDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HourlyDetailViewHolder holder, int position) {
        holder.bindViewHolder(details.get(position));
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @NonNull
    private HourlyDetailViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row gets layout params suited to that parent.
        ItemHourlyDetailBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_hourly_detail,
                parent,
                false);
        return new HourlyDetailViewHolder(binding);
    }

    /**
     * Non-static inner class, so binding code can read the outer adapter's context and timeZoneId.
     */
    public final class HourlyDetailViewHolder extends RecyclerView.ViewHolder {

        public HourlyDetailViewHolder(@NonNull ItemHourlyDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bindViewHolder(ExtendedHourlyForecast info) {
            // The drawable depends on both the forecast's icon code and whether the light theme is
            // active, so the two themes can get different images for the same weather.
            binding.ivWeather.setImageResource(WeatherIconResolver.getIconResource(context, info.weatherIcon, ThemeHelper.isLightTheme()));
            binding.tvTemperature.setText(TextFormatter.formatTemperatureWithUnit(info.temperature, context));
            binding.tvPrecipitation.setText(context.getString(R.string.precipitation) + " " + TextFormatter.formatPrecipitation(info.precipitationProbability));
            binding.tvHumidity.setText(context.getString(R.string.humidity) + " " + info.humidityPercent + "%");
            // The cast truncates toward zero, so 12.7 shows as 12 and -3.9 as -3. The _do string
            // is appended with no space in between.
            binding.tvDewPoint.setText(context.getString(R.string.dew_point) + " " + (int) info.dewPoint + context.getString(R.string._do));
            binding.tvRainProbability.setText(context.getString(R.string.rain_probability) + " " + info.rainProbability + "%");
            binding.tvSnowProbability.setText(context.getString(R.string.snow_probability) + " " + info.snowProbability + "%");
            binding.tvWindSpeed.setText(context.getString(R.string.wind_speed_adapter) + " " + TextFormatter.formatSpeed(info.windSpeed));
            binding.tvWindDirection.setText(context.getString(R.string.wind_direction) + " " + info.windDirection);
            binding.tvVisibility.setText(context.getString(R.string.visibility) + " " + TextFormatter.formatDistance(info.visibility));
            binding.tvCloudCover.setText(context.getString(R.string.cloud_cover) + " " + info.cloudCover + "%");
            binding.tvUvIndex.setText(context.getString(R.string.uv_index) + " " + info.uvIndex);
            binding.tvIconPhrase.setText(info.iconPhrase);
            // A time format of 1 selects the 24-hour pattern and any other value the 12-hour
            // pattern with an AM/PM marker. For example, the same moment reads 14:05 or 02:05 PM,
            // followed by the weekday, day and month.
            binding.tvTime.setText(WeatherDataLoader.formatEpochInZone(timeZoneId, info.epochDateTime,
                    TextFormatter.getTimeFormat() == 1 ? "HH:mm E, dd MMM" : "hh:mm a E, dd MMM"));
        }

        /**
         * Assigned once in the constructor. It holds the generated view references that
         * bindViewHolder fills.
         */
        public ItemHourlyDetailBinding binding;
    }
}
