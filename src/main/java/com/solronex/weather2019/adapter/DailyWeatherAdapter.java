/*
 * Feeds a RecyclerView of short daily forecast rows, each with a weekday, an icon and a
 * precipitation chance, inflated through data binding. Each row's width comes from itemWidth but
 * is applied only after points has been filled, so these two public fields together decide whether
 * rows get a fixed width. The holder is an inner class and reads the adapter's context, time zone,
 * points and width directly.
 */
package com.solronex.weather2019.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.models.DailyForecast;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.binding.ItemDailyWeatherViewBinding;
import com.solronex.weather2019.helper.ThemeHelper;
import com.solronex.weather2019.helper.WeatherIconResolver;

import java.util.ArrayList;
import java.util.List;

public final class DailyWeatherAdapter extends RecyclerView.Adapter<DailyWeatherAdapter.DailyWeatherHolder> {
    private List<DailyForecast> items;
    private Context context;
    private String timeZone;
    /**
     * Width in pixels given to each row container once points is non-empty; it is 0 until set.
     */
    public int itemWidth = 0;
    /**
     * Adapter-owned list: setPoints copies into it rather than keeping the caller's list.
     */
    public ArrayList<PointF> points = new ArrayList<>();

    public DailyWeatherAdapter(List<DailyForecast> items, Context context, String timeZone) {
        this.items = items;
        this.context = context;
        this.timeZone = timeZone;
    }

    @NonNull
    @Override
    public DailyWeatherAdapter.DailyWeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemDailyWeatherViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_daily_weather, parent, false);
        return new DailyWeatherHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyWeatherAdapter.DailyWeatherHolder holder, int position) {
        DailyForecast item = items.get(position);
        // Show the higher precipitation chance only when either one reaches 40%
        String precipitation = item.dayPrecipitationProbability > item.nightPrecipitationProbability ? item.dayPrecipitationProbability + "%" : item.nightPrecipitationProbability + "%";
        holder.binding.precipitation.setText(item.dayPrecipitationProbability >= 40 || item.nightPrecipitationProbability >= 40 ? precipitation : "");
        holder.binding.icon.setImageResource(WeatherIconResolver.getIconResource(context, item.dayIcon, ThemeHelper.isLightTheme()));
        holder.binding.date.setText(WeatherDataLoader.formatEpochInZone(timeZone, item.epochDate, "E"));
        if (points.size() > 0) {
            ViewGroup.LayoutParams params = holder.binding.container.getLayoutParams();
            // The existing LayoutParams object is edited in place, so the new width takes effect
            // at the row's next layout pass.
            params.width = itemWidth;
        }
    }

    private void setItemWidth(int width) {
        this.itemWidth = width;
    }

    private void setPoints(ArrayList<PointF> points) {
        // Clearing first replaces the points rather than appending, and notifyDataSetChanged
        // rebinds every row so widths reflect the new points.
        this.points.clear();
        this.points.addAll(points);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class DailyWeatherHolder extends RecyclerView.ViewHolder {
        ItemDailyWeatherViewBinding binding;

        public DailyWeatherHolder(ItemDailyWeatherViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind(DailyForecast item) {
            // Repeats onBindViewHolder's logic for one forecast, so edits to either must be
            // mirrored to keep rows consistent.
            String precipitation = item.dayPrecipitationProbability > item.nightPrecipitationProbability ? item.dayPrecipitationProbability + "%" : item.nightPrecipitationProbability + "%";
            binding.precipitation.setText(item.dayPrecipitationProbability >= 40 || item.nightPrecipitationProbability >= 40 ? precipitation : "");
            binding.icon.setImageResource(WeatherIconResolver.getIconResource(context, item.dayIcon, ThemeHelper.isLightTheme()));
            binding.date.setText(WeatherDataLoader.formatEpochInZone(timeZone, item.epochDate, "E"));
            if (points.size() > 0) {
                ViewGroup.LayoutParams params = binding.container.getLayoutParams();
                params.width = itemWidth;
            }
        }
    }

}
