/*
 * Binding for a LinearLayout row holding TextViews with ids date and precipitation and an
 * ImageView with id icon, found once and passed to ItemDailyWeatherViewBinding; with no variables,
 * a rebind only clears its dirty flag.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.climate.forecast.weather.solronex.R;

public final class ItemDailyWeatherBinding extends ItemDailyWeatherViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 3 must line up with the casts below: date and precipitation to TextView, icon to
    // ImageView.
    sViewsWithIds.put(R.id.date, 1);
    sViewsWithIds.put(R.id.icon, 2);
    sViewsWithIds.put(R.id.precipitation, 3);
  }

  public ItemDailyWeatherBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root and the three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemDailyWeatherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Unlike ItemBackgroundBinding, this passes the root itself to the base as its first view, so
    // no private root field is kept.
    super(bindingComponent, root, (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests the first rebind, which only resets the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private   long mDirtyFlags = 0xffffffffffffffffL;
}
