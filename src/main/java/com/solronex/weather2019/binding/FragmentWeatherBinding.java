/*
 * Holds public final references to a layout's views, among them a chart, many images and labels,
 * two lists, a refresh container and grouping layouts, so code reaches them directly without
 * lookups. A concrete subclass finds the inflated views and passes them to the constructor in its
 * parameter order; this class only stores each one. It tracks no observable fields and leaves all
 * binding work to the subclass.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.weather2019.custom.ObservableHorizontalScrollView;
import com.solronex.weather2019.custom.chart.DailyChart;
import com.solronex.weather2019.custom.rounerimage.RoundedImageView;

/**
 * Abstract because ViewDataBinding's binding methods, such as executeBindings and setVariable, are
 * left to the concrete subclass.
 */
public abstract class FragmentWeatherBinding extends ViewDataBinding {
    @NonNull
    public final DailyChart dailyChart;
    /**
     * DailyChart, RoundedImageView and ObservableHorizontalScrollView are the app's own view
     * classes; the views in the layout must be of exactly these types, or the subclass's casts
     * fail.
     */
    @NonNull
    public final RoundedImageView ivBg;
    /**
     * The ImageView fields run from here to ivWeatherIcon; field order matches the constructor's
     * parameter order throughout the class.
     */
    @NonNull
    public final ImageView ivCloud;
    @NonNull
    public final ImageView coatInfo;
    @NonNull
    public final ImageView rainInfo;
    @NonNull
    public final ImageView ivDewPoint;
    @NonNull
    public final ImageView ivHumidity;
    @NonNull
    public final ImageView ivMoreDaily;
    @NonNull
    public final ImageView ivMoreHourly;
    @NonNull
    public final ImageView ivMoreWinds;
    @NonNull
    public final ImageView ivPressure;
    @NonNull
    public final ImageView ivRgb;
    @NonNull
    public final ImageView ivUv;
    @NonNull
    public final ImageView ivVisibility;
    @NonNull
    public final ImageView ivWeatherIcon;
    /**
     * A plain HorizontalScrollView, unlike viewScroll, the one field typed to the app's scroll
     * view subclass.
     */
    @NonNull
    public final HorizontalScrollView layoutDaily;
    @NonNull
    public final ConstraintLayout lnMain;
    /**
     * Two lists; nothing in this class sets their adapters or layout managers.
     */
    @NonNull
    public final RecyclerView rvWeather24h;
    @NonNull
    public final RecyclerView rvWeather7days;
    /**
     * This class attaches no refresh listener to it.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * TextView fields run from here to tvWind.
     */
    @NonNull
    public final TextView textNext24h;
    @NonNull
    public final TextView textNext7days;
    @NonNull
    public final TextView tv1;
    /**
     * tvCloudCoverLabel and tvCloudCover are separate views; dew point, humidity, UV index and
     * visibility also come as Label and value pairs.
     */
    @NonNull
    public final TextView tvCloudCoverLabel;
    @NonNull
    public final TextView tvCloudCover;
    @NonNull
    public final TextView tvDewPoint;
    @NonNull
    public final TextView tvHumidity;
    @NonNull
    public final TextView tvSummary;
    @NonNull
    public final TextView tvCurrentTemperature;
    @NonNull
    public final TextView tvUvIndex;
    @NonNull
    public final TextView tvVisibility;
    @NonNull
    public final TextView tvDewPointLabel;
    @NonNull
    public final TextView tvHumidityLabel;
    /**
     * tvMax and tvMaxTemperature, like tvMin and tvMinTemperature, are distinct views.
     */
    @NonNull
    public final TextView tvMax;
    @NonNull
    public final TextView tvMaxTemperature;
    @NonNull
    public final TextView tvMin;
    @NonNull
    public final TextView tvMinTemperature;
    /**
     * The four tvNotify fields and the Warning layouts are ordinary views; this class holds no
     * logic for showing or hiding them.
     */
    @NonNull
    public final TextView tvNotifyCoat;
    @NonNull
    public final TextView tvNotifyHighTemperature;
    @NonNull
    public final TextView tvNotifyLowTemperature;
    @NonNull
    public final TextView tvNotifyUmbrella;
    @NonNull
    public final TextView tvPressureLabel;
    @NonNull
    public final TextView tvRainProbability;
    @NonNull
    public final TextView tvSpace;
    @NonNull
    public final TextView tvTemperature;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvUvIndexLabel;
    @NonNull
    public final TextView tvVisibilityLabel;
    @NonNull
    public final TextView tvWeatherText;
    @NonNull
    public final TextView tvWind;
    /**
     * ConstraintLayout fields run from here to the end, with viewScroll the only other type among
     * them.
     */
    @NonNull
    public final ConstraintLayout viewCloudCover;
    @NonNull
    public final ConstraintLayout coatWarning;
    @NonNull
    public final ConstraintLayout viewCurrentCondition;
    /**
     * viewCurrentCondition, viewCurrentCondition1 and viewCurrentCondition2 are three separate
     * views.
     */
    @NonNull
    public final ConstraintLayout viewCurrentCondition1;
    @NonNull
    public final ConstraintLayout viewCurrentCondition2;
    @NonNull
    public final ConstraintLayout viewDewPoint;
    @NonNull
    public final ConstraintLayout viewHumidity;
    @NonNull
    public final ConstraintLayout viewMaxMinTemperature;
    @NonNull
    public final ConstraintLayout umbrellaWarning;
    @NonNull
    public final ConstraintLayout sunglassesWarning;
    @NonNull
    public final ConstraintLayout viewPressure;
    @NonNull
    public final ConstraintLayout layoutWarning;
    @NonNull
    public final ObservableHorizontalScrollView viewScroll;
    @NonNull
    public final ConstraintLayout viewTemerature1;
    @NonNull
    public final ConstraintLayout rainWarning;
    @NonNull
    public final ConstraintLayout viewUvIndex;
    @NonNull
    public final ConstraintLayout viewVisibility;
    /**
     * viewWeather24h and viewWeather7days are layouts of their own, separate from the lists
     * rvWeather24h and rvWeather7days.
     */
    @NonNull
    public final ConstraintLayout viewWeather24h;
    @NonNull
    public final ConstraintLayout viewWeather7days;

    /**
     * Takes the binding component, the root view and then every view in field order; a subclass
     * that passes two views of the same type in swapped positions still compiles but binds the
     * wrong views.
     */
    protected FragmentWeatherBinding(DataBindingComponent _bindingComponent, View _root,
            DailyChart dailyChart,
            RoundedImageView ivBg,
            ImageView ivCloud,
            ImageView coatInfo,
            ImageView rainInfo,
            ImageView ivDewPoint,
            ImageView ivHumidity,
            ImageView ivMoreDaily,
            ImageView ivMoreHourly,
            ImageView ivMoreWinds,
            ImageView ivPressure,
            ImageView ivRgb,
            ImageView ivUv,
            ImageView ivVisibility,
            ImageView ivWeatherIcon,
            HorizontalScrollView layoutDaily,
            ConstraintLayout lnMain,
            RecyclerView rvWeather24h,
            RecyclerView rvWeather7days,
            SwipeRefreshLayout swipeRefresh,
            TextView textNext24h,
            TextView textNext7days,
            TextView tv1,
            TextView tvCloudCoverLabel,
            TextView tvCloudCover,
            TextView tvDewPoint,
            TextView tvHumidity,
            TextView tvSummary,
            TextView tvCurrentTemperature,
            TextView tvUvIndex,
            TextView tvVisibility,
            TextView tvDewPointLabel,
            TextView tvHumidityLabel,
            TextView tvMax,
            TextView tvMaxTemperature,
            TextView tvMin,
            TextView tvMinTemperature,
            TextView tvNotifyCoat,
            TextView tvNotifyHighTemperature,
            TextView tvNotifyLowTemperature,
            TextView tvNotifyUmbrella,
            TextView tvPressureLabel,
            TextView tvRainProbability,
            TextView tvSpace,
            TextView tvTemperature,
            TextView tvTime,
            TextView tvDate,
            TextView tvUvIndexLabel,
            TextView tvVisibilityLabel,
            TextView tvWeatherText,
            TextView tvWind,
            ConstraintLayout viewCloudCover,
            ConstraintLayout coatWarning,
            ConstraintLayout viewCurrentCondition,
            ConstraintLayout viewCurrentCondition1,
            ConstraintLayout viewCurrentCondition2,
            ConstraintLayout viewDewPoint,
            ConstraintLayout viewHumidity,
            ConstraintLayout viewMaxMinTemperature,
            ConstraintLayout umbrellaWarning,
            ConstraintLayout sunglassesWarning,
            ConstraintLayout viewPressure,
            ConstraintLayout layoutWarning,
            ObservableHorizontalScrollView viewScroll,
            ConstraintLayout viewTemerature1,
            ConstraintLayout rainWarning,
            ConstraintLayout viewUvIndex,
            ConstraintLayout viewVisibility,
            ConstraintLayout viewWeather24h,
            ConstraintLayout viewWeather7days) {
        // The third argument is the count of observable local fields; 0 means no field listeners
        // are ever registered for this binding.
        super(_bindingComponent, _root, 0);
        // One plain assignment per parameter; no view is configured here.
        this.dailyChart = dailyChart;
        this.ivBg = ivBg;
        this.ivCloud = ivCloud;
        this.coatInfo = coatInfo;
        this.rainInfo = rainInfo;
        this.ivDewPoint = ivDewPoint;
        this.ivHumidity = ivHumidity;
        this.ivMoreDaily = ivMoreDaily;
        this.ivMoreHourly = ivMoreHourly;
        this.ivMoreWinds = ivMoreWinds;
        this.ivPressure = ivPressure;
        this.ivRgb = ivRgb;
        this.ivUv = ivUv;
        this.ivVisibility = ivVisibility;
        this.ivWeatherIcon = ivWeatherIcon;
        this.layoutDaily = layoutDaily;
        this.lnMain = lnMain;
        this.rvWeather24h = rvWeather24h;
        this.rvWeather7days = rvWeather7days;
        this.swipeRefresh = swipeRefresh;
        this.textNext24h = textNext24h;
        this.textNext7days = textNext7days;
        this.tv1 = tv1;
        this.tvCloudCoverLabel = tvCloudCoverLabel;
        this.tvCloudCover = tvCloudCover;
        this.tvDewPoint = tvDewPoint;
        this.tvHumidity = tvHumidity;
        this.tvSummary = tvSummary;
        this.tvCurrentTemperature = tvCurrentTemperature;
        this.tvUvIndex = tvUvIndex;
        this.tvVisibility = tvVisibility;
        this.tvDewPointLabel = tvDewPointLabel;
        this.tvHumidityLabel = tvHumidityLabel;
        this.tvMax = tvMax;
        this.tvMaxTemperature = tvMaxTemperature;
        this.tvMin = tvMin;
        this.tvMinTemperature = tvMinTemperature;
        this.tvNotifyCoat = tvNotifyCoat;
        this.tvNotifyHighTemperature = tvNotifyHighTemperature;
        this.tvNotifyLowTemperature = tvNotifyLowTemperature;
        this.tvNotifyUmbrella = tvNotifyUmbrella;
        this.tvPressureLabel = tvPressureLabel;
        this.tvRainProbability = tvRainProbability;
        this.tvSpace = tvSpace;
        this.tvTemperature = tvTemperature;
        this.tvTime = tvTime;
        this.tvDate = tvDate;
        this.tvUvIndexLabel = tvUvIndexLabel;
        this.tvVisibilityLabel = tvVisibilityLabel;
        this.tvWeatherText = tvWeatherText;
        this.tvWind = tvWind;
        this.viewCloudCover = viewCloudCover;
        this.coatWarning = coatWarning;
        this.viewCurrentCondition = viewCurrentCondition;
        this.viewCurrentCondition1 = viewCurrentCondition1;
        this.viewCurrentCondition2 = viewCurrentCondition2;
        this.viewDewPoint = viewDewPoint;
        this.viewHumidity = viewHumidity;
        this.viewMaxMinTemperature = viewMaxMinTemperature;
        this.umbrellaWarning = umbrellaWarning;
        this.sunglassesWarning = sunglassesWarning;
        this.viewPressure = viewPressure;
        this.layoutWarning = layoutWarning;
        this.viewScroll = viewScroll;
        this.viewTemerature1 = viewTemerature1;
        this.rainWarning = rainWarning;
        this.viewUvIndex = viewUvIndex;
        this.viewVisibility = viewVisibility;
        this.viewWeather24h = viewWeather24h;
        // Adding a view means a new field, a parameter in the matching place, an assignment here
        // and a new argument in the subclass.
        this.viewWeather7days = viewWeather7days;
    }
}
