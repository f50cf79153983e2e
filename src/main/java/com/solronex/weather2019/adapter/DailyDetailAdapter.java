/*
 * Shows one detailed row per extended daily forecast in a RecyclerView. Rows are inflated from
 * item_daily_detail, and the holder looks up every text and image view once. onBindViewHolder then
 * fills them from the forecast at that position: TextFormatter formats units, WeatherIconResolver
 * picks the icon and WeatherDataLoader renders epoch times in the adapter's time zone. The list,
 * context and zone string are fixed at construction and read on every bind.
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
import com.soltara.weatherlib.models.ExtendedDailyForecast;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.helper.ThemeHelper;
import com.solronex.weather2019.helper.WeatherIconResolver;

import java.util.List;

public final class DailyDetailAdapter extends RecyclerView.Adapter<DailyDetailAdapter.DailyDetailHolder> {

    private List<ExtendedDailyForecast> items;
    private Context context;
    /**
     * Time zone passed to WeatherDataLoader.formatEpochInZone for every date, sunrise and sunset
     * shown.
     */
    private String timeZone;

    public DailyDetailAdapter(List<ExtendedDailyForecast> items, Context context, String timeZone) {
        this.items = items;
        this.context = context;
        this.timeZone = timeZone;
    }

    @NonNull
    @Override
    public DailyDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches item views
        // itself, while parent still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_detail, parent, false);
        return new DailyDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyDetailHolder holder, int position) {
        // items.get throws for a position past the end of the list, and getItemCount returns
        // items.size() so RecyclerView stays inside it.
        ExtendedDailyForecast item = items.get(position);
        // The icon set follows the current theme, so rows bound before a theme switch keep their
        // old icons until they are rebound.
        holder.iconView.setImageResource(WeatherIconResolver.getIconResource(context, item.dayIcon, ThemeHelper.isLightTheme()));
        // Temperature reads as a range: a min of 12 and a max of 20 give the two formatted values
        // joined by " ~ ".
        holder.temperatureView.setText(TextFormatter.formatTemperature(item.minTemperature, context) + " ~ " + TextFormatter.formatTemperature(item.maxTemperature, context));
        // Each label is a localized string resource followed by a space and the value, so
        // translations control only the prefix.
        holder.precipitationView.setText(context.getString(R.string.precipitation) + " " + TextFormatter.formatPrecipitation(item.dayPrecipitationAmount));
        holder.thunderstormView.setText(context.getString(R.string.thunderstorm_probability) + " " + (item.thunderstormProbability) + "%");
        holder.cloudCoverView.setText(context.getString(R.string.cloud_cover) + " " + (item.dayCloudCover) + "%");
        holder.rainProbabilityView.setText(context.getString(R.string.rain_probability) + " " + (item.dayPrecipitationProbability) + "%");
        holder.snowProbabilityView.setText(context.getString(R.string.snow_probability) + " " + (item.nightPrecipitationProbability) + "%");
        holder.windSpeedView.setText(context.getString(R.string.wind_speed_adapter) + " " + TextFormatter.formatSpeed(item.windSpeed) + "");
        holder.windDirectionView.setText(context.getString(R.string.wind_direction) + " " + item.windDirection);

        Preferences preferences = Preferences.getInstance();

        boolean is24hour = preferences.getValue("is_format_24h", Boolean.class, true);
        int timeFormat = preferences.getValue("unit_time_format", Integer.class, 1);
        // TextFormatter.getTimeFormat() returning 1 selects the HH:mm pattern and any other value
        // selects hh:mm a. Sunset and sunrise use the same choice.
        holder.sunSetView.setText(context.getString(R.string.sun_set)+" "+WeatherDataLoader.formatEpochInZone(timeZone, item.sunsetEpoch, TextFormatter.getTimeFormat() == 1 ? "HH:mm" : "hh:mm a"));
        holder.sunRiseView.setText(context.getString(R.string.sun_rise)+" "+ WeatherDataLoader.formatEpochInZone(timeZone, item.sunriseEpoch, TextFormatter.getTimeFormat() == 1 ? "HH:mm" : "hh:mm a"));
        holder.moonPhaseView.setText(context.getString(R.string.moon_phase)+" "+item.moonPhase);
        holder.weatherView.setText(item.dayIconPhrase);
        // The date row passes the pattern "E, dd MMM" with the same zone as the sun times.
        holder.timeView.setText(WeatherDataLoader.formatEpochInZone(timeZone, item.epochDate, "E, dd MMM"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class DailyDetailHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is looked up once in the constructor and reused across binds. An id absent
         * from the layout leaves its field null, and the matching setText in onBindViewHolder
         * would then throw.
         */
        private TextView timeView;
        private TextView temperatureView;
        private ImageView iconView;
        private TextView precipitationView;
        private TextView thunderstormView;
        private TextView cloudCoverView;
        private TextView rainProbabilityView;
        private TextView snowProbabilityView;
        private TextView windSpeedView;
        private TextView windDirectionView;
        private TextView sunRiseView;
        private TextView sunSetView;
        private TextView moonPhaseView;
        private TextView weatherView;

        public DailyDetailHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            temperatureView = itemView.findViewById(R.id.tv_temperature);
            iconView = itemView.findViewById(R.id.iv_weather);
            precipitationView = itemView.findViewById(R.id.tv_precipitation);
            thunderstormView = itemView.findViewById(R.id.tv_thunderstorm);
            cloudCoverView = itemView.findViewById(R.id.tv_cloud_cover);
            rainProbabilityView = itemView.findViewById(R.id.tv_rain_probability);
            snowProbabilityView = itemView.findViewById(R.id.tv_snow_probability);
            windSpeedView = itemView.findViewById(R.id.tv_wind_speed);
            windDirectionView = itemView.findViewById(R.id.tv_wind_direction);
            sunRiseView = itemView.findViewById(R.id.tv_sun_rise);
            sunSetView = itemView.findViewById(R.id.tv_sun_set);
            moonPhaseView = itemView.findViewById(R.id.tv_mun_phase);
            weatherView = itemView.findViewById(R.id.tv_weather);
        }
    }
}
