/*
 * Connects the weather detail layout to the fields declared by FragmentWeatherBinding; the binding
 * has no variables or expressions. The public constructor calls mapBindings, which walks the root
 * view and fills a 71-slot array. The static table gives each known view id a slot from 1 to 70,
 * and slot 0 holds the root. The private constructor casts chosen slots, including custom chart,
 * image and scroll view types, and passes them in the parent constructor's parameter order.
 * Afterwards, one dirty flag under this object's lock records only whether a rebind is pending.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.climate.forecast.weather.solronex.R;

/**
 * Adds only the root layout reference to the inherited view fields, and cannot be subclassed.
 */
public final class WeatherDetailBinding extends FragmentWeatherBinding {

    /**
     * Null, so mapBindings builds no nested bindings for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Resource id to slot index. Each index from 1 to 70 appears exactly once, so there are 70
     * entries and the array needs 71 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // A new key must use the next free index, and the size passed to mapBindings must then
        // grow to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        // Slot 2 is later cast to ObservableHorizontalScrollView, so the view with this id must be
        // of that type or construction throws ClassCastException.
        sViewsWithIds.put(R.id.view_scroll, 2);
        sViewsWithIds.put(R.id.lnMain, 3);
        // Slot 4 is cast to RoundedImageView, a custom image view type, rather than a plain
        // ImageView.
        sViewsWithIds.put(R.id.iv_bg, 4);
        sViewsWithIds.put(R.id.iv_rgb, 5);
        sViewsWithIds.put(R.id.view_current_condition, 6);
        sViewsWithIds.put(R.id.tv_time, 7);
        sViewsWithIds.put(R.id.tv_today, 8);
        sViewsWithIds.put(R.id.view_temerature1, 9);
        sViewsWithIds.put(R.id.tv_current_temperature, 10);
        sViewsWithIds.put(R.id.tv_temperature, 11);
        sViewsWithIds.put(R.id.iv_weather, 12);
        sViewsWithIds.put(R.id.tv_weather, 13);
        sViewsWithIds.put(R.id.view_max_min_temperature, 14);
        sViewsWithIds.put(R.id.tv_max, 15);
        sViewsWithIds.put(R.id.tv_max_temperature, 16);
        sViewsWithIds.put(R.id.tv_space, 17);
        sViewsWithIds.put(R.id.tv_min, 18);
        sViewsWithIds.put(R.id.tv_min_temperature, 19);
        sViewsWithIds.put(R.id.tv_winds, 20);
        sViewsWithIds.put(R.id.iv_more_winds, 21);
        sViewsWithIds.put(R.id.view_rainny, 22);
        sViewsWithIds.put(R.id.tv1, 23);
        sViewsWithIds.put(R.id.view_umbrella, 24);
        sViewsWithIds.put(R.id.tv_notify_umbrella, 25);
        sViewsWithIds.put(R.id.tv_rain_probability, 26);
        sViewsWithIds.put(R.id.iv_current_rain, 27);
        sViewsWithIds.put(R.id.view_coat, 28);
        sViewsWithIds.put(R.id.tv_notify_coat, 29);
        sViewsWithIds.put(R.id.iv_coat, 30);
        sViewsWithIds.put(R.id.view_notify_high_temperature, 31);
        sViewsWithIds.put(R.id.tv_notify_high_temperature, 32);
        sViewsWithIds.put(R.id.view_notify_low_temperature, 33);
        sViewsWithIds.put(R.id.tv_notify_low_temperature, 34);
        sViewsWithIds.put(R.id.view_weather_24h, 35);
        sViewsWithIds.put(R.id.text_next_24h, 36);
        sViewsWithIds.put(R.id.iv_more_hourly, 37);
        sViewsWithIds.put(R.id.rv_weather_24h, 38);
        sViewsWithIds.put(R.id.view_weather_7days, 39);
        sViewsWithIds.put(R.id.text_next_7days, 40);
        sViewsWithIds.put(R.id.iv_more_daily, 41);
        // Slot 42 is cast to HorizontalScrollView, while slot 2 above uses the observable
        // subclass. The two scroll views are different objects with different types.
        sViewsWithIds.put(R.id.layout_daily, 42);
        // Slot 43 becomes the DailyChart that is passed first to the parent constructor.
        sViewsWithIds.put(R.id.daily_chart, 43);
        sViewsWithIds.put(R.id.rv_weather_7days, 44);
        sViewsWithIds.put(R.id.view_current_condition1, 45);
        sViewsWithIds.put(R.id.view_humidity, 46);
        sViewsWithIds.put(R.id.iv_humidity, 47);
        sViewsWithIds.put(R.id.tv_humidity, 48);
        sViewsWithIds.put(R.id.tv_current_humidity, 49);
        sViewsWithIds.put(R.id.view_dew_point, 50);
        sViewsWithIds.put(R.id.iv_dew_point, 51);
        sViewsWithIds.put(R.id.tv_dew_point, 52);
        sViewsWithIds.put(R.id.tv_current_dew_point, 53);
        sViewsWithIds.put(R.id.view_cloud_cover, 54);
        sViewsWithIds.put(R.id.iv_cloud_cover, 55);
        sViewsWithIds.put(R.id.tv_cloud_cover, 56);
        sViewsWithIds.put(R.id.tv_current_cloud_cover, 57);
        sViewsWithIds.put(R.id.view_current_condition2, 58);
        sViewsWithIds.put(R.id.view_visibility, 59);
        sViewsWithIds.put(R.id.iv_visibility, 60);
        sViewsWithIds.put(R.id.tv_visibility, 61);
        sViewsWithIds.put(R.id.tv_current_visibility, 62);
        sViewsWithIds.put(R.id.view_uv_index, 63);
        sViewsWithIds.put(R.id.iv_uv_index, 64);
        sViewsWithIds.put(R.id.tv_uv_index, 65);
        sViewsWithIds.put(R.id.tv_current_uv_index, 66);
        sViewsWithIds.put(R.id.view_pressure, 67);
        sViewsWithIds.put(R.id.iv_pressure, 68);
        sViewsWithIds.put(R.id.tv_pressure, 69);
        sViewsWithIds.put(R.id.tv_current_pressure, 70);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The arguments for this(...) are evaluated first, so mapBindings fills all 71 slots before
     * any constructor body runs. The count must be at least one more than the largest index in
     * sViewsWithIds.
     */
    public WeatherDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The table is static and is shared by every instance; it is only read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }

    /**
     * The casts follow the parent constructor's parameter order, not slot order. For example, the
     * parent's first view is bindings[43] and its second is bindings[4]. Many parameters share a
     * type such as TextView or ConstraintLayout, so two swapped slots would still compile and wire
     * the wrong views. Any slot that mapBindings leaves unfilled is passed as null.
     */
    private WeatherDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (com.solronex.weather2019.custom.chart.DailyChart) bindings[43]
                , (com.solronex.weather2019.custom.rounerimage.RoundedImageView) bindings[4]
                , (android.widget.ImageView) bindings[55]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.ImageView) bindings[51]
                , (android.widget.ImageView) bindings[47]
                , (android.widget.ImageView) bindings[41]
                , (android.widget.ImageView) bindings[37]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[68]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[64]
                , (android.widget.ImageView) bindings[60]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.HorizontalScrollView) bindings[42]
                , (android.support.constraint.ConstraintLayout) bindings[3]
                , (android.support.v7.widget.RecyclerView) bindings[38]
                , (android.support.v7.widget.RecyclerView) bindings[44]
                , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[56]
                , (android.widget.TextView) bindings[57]
                , (android.widget.TextView) bindings[53]
                , (android.widget.TextView) bindings[49]
                , (android.widget.TextView) bindings[70]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[66]
                , (android.widget.TextView) bindings[62]
                , (android.widget.TextView) bindings[52]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[69]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[65]
                , (android.widget.TextView) bindings[61]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[20]
                , (android.support.constraint.ConstraintLayout) bindings[54]
                , (android.support.constraint.ConstraintLayout) bindings[28]
                , (android.support.constraint.ConstraintLayout) bindings[6]
                , (android.support.constraint.ConstraintLayout) bindings[45]
                , (android.support.constraint.ConstraintLayout) bindings[58]
                , (android.support.constraint.ConstraintLayout) bindings[50]
                , (android.support.constraint.ConstraintLayout) bindings[46]
                , (android.support.constraint.ConstraintLayout) bindings[14]
                , (android.support.constraint.ConstraintLayout) bindings[31]
                , (android.support.constraint.ConstraintLayout) bindings[33]
                , (android.support.constraint.ConstraintLayout) bindings[67]
                , (android.support.constraint.ConstraintLayout) bindings[22]
                , (com.solronex.weather2019.custom.ObservableHorizontalScrollView) bindings[2]
                , (android.support.constraint.ConstraintLayout) bindings[9]
                , (android.support.constraint.ConstraintLayout) bindings[24]
                , (android.support.constraint.ConstraintLayout) bindings[63]
                , (android.support.constraint.ConstraintLayout) bindings[59]
                , (android.support.constraint.ConstraintLayout) bindings[35]
                , (android.support.constraint.ConstraintLayout) bindings[39]
        );
        // The root layout always sits in slot 0, which is why the id table starts at 1.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root layout's own view tag before this binding is attached to the root.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so the data binding library can look it up from
        // that view.
        setRootTag(root);
        // The field initializer has already set all bits by this point, because initializers run
        // right after super returns; this call resets the value to 0x1 and requests the first
        // rebind.
        invalidateAll();
    }

    /**
     * Overwrites the flag with bit 0 instead of OR-ing it in; the lock covers only the write, and
     * requestRebind runs after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that the writers use; any nonzero value, including the
     * initial all-ones value, means a rebind is pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and keeps nothing, so no caller-supplied value is ever applied to a
     * view.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable is registered, and the method reports no change for any field, so only
     * invalidateAll sets the flag.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag to zero. No view property is written, so the views keep whatever the
     * layout and other code gave them.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
