/*
 * Concrete binding for the hourly detail row. It locates the fifteen views of an inflated row
 * once, by id, passes fourteen of them to the parent's fields and keeps the root layout itself.
 * The row has no bound expressions, so a rebind only clears the dirty flag that invalidateAll
 * sets.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.climate.forecast.weather.solronex.R;

public final class ItemHourlyDetailBindingImpl extends ItemHourlyDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each child view id to its slot in the bindings array. Slots 1 to 14 must match the casts
   * in the private constructor, and slot 0 is left for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_weather, 1);
    sViewsWithIds.put(R.id.tv_cloud_cover, 2);
    sViewsWithIds.put(R.id.tv_dew_point, 3);
    sViewsWithIds.put(R.id.tv_humidity, 4);
    sViewsWithIds.put(R.id.tv_icon_phrase, 5);
    sViewsWithIds.put(R.id.tv_precipitation, 6);
    sViewsWithIds.put(R.id.tv_rain_probability, 7);
    sViewsWithIds.put(R.id.tv_snow_probability, 8);
    sViewsWithIds.put(R.id.tv_temperature, 9);
    sViewsWithIds.put(R.id.tv_time, 10);
    sViewsWithIds.put(R.id.tv_uv_index, 11);
    sViewsWithIds.put(R.id.tv_visibility, 12);
    sViewsWithIds.put(R.id.tv_wind_direction, 13);
    sViewsWithIds.put(R.id.tv_wind_speed, 14);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemHourlyDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the array size: the root plus the fourteen id-mapped views. Adding a view needs a new
    // slot here, in the map and in the casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ItemHourlyDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's tag and then tagging the root with this binding lets the binding be
    // looked up from the root view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag used. Any nonzero value makes hasPendingBindings report true
        // until executeBindings runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and stores nothing, as this class has no variable fields.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // With nothing to bind, clearing the flags is the whole rebind.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private   long mDirtyFlags = 0xffffffffffffffffL;
}
