/*
 * Builds the concrete NotificationBinding for an inflated fragment_notification view. It maps
 * twenty-six ids to array slots, casts each slot to the view type the parent constructor expects,
 * and keeps one dirty flag for rebind bookkeeping. The layout has no variables or expressions, so
 * setVariable accepts anything, onFieldChange ignores changes and executeBindings only clears the
 * flag. Construction maps the views first, then tags the root with this binding, then requests a
 * rebind.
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

public final class NotificationBindingImpl extends NotificationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots count up from 1 in the listed order, with 0 reserved for the root; for example
    // view_weather_information is 2, its text 3 and its switch 4, while view_1 to view_5 fill 5 to
    // 9.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.view_weather_information, 2);
    sViewsWithIds.put(R.id.tv_weather_information, 3);
    sViewsWithIds.put(R.id.switch_weather_information, 4);
    sViewsWithIds.put(R.id.view_1, 5);
    sViewsWithIds.put(R.id.view_2, 6);
    sViewsWithIds.put(R.id.view_3, 7);
    sViewsWithIds.put(R.id.view_4, 8);
    sViewsWithIds.put(R.id.view_5, 9);
    sViewsWithIds.put(R.id.view_prepare_your_day, 10);
    sViewsWithIds.put(R.id.tv_prepare_your_day, 11);
    sViewsWithIds.put(R.id.switch_prepare_your_day, 12);
    sViewsWithIds.put(R.id.view_select_daily_notification, 13);
    sViewsWithIds.put(R.id.tv_select_daily_notification, 14);
    sViewsWithIds.put(R.id.tv_help_you_prepare, 15);
    sViewsWithIds.put(R.id.tv_current_daily_notification, 16);
    sViewsWithIds.put(R.id.view_time_to_notify_again, 17);
    sViewsWithIds.put(R.id.tv_time_to_notify_again, 18);
    sViewsWithIds.put(R.id.tv_current_time_to_notify, 19);
    sViewsWithIds.put(R.id.view_vibrate_when_prompted, 20);
    sViewsWithIds.put(R.id.tv_vibrate_when_prompted, 21);
    sViewsWithIds.put(R.id.switch_vibrate_when_prompted, 22);
    sViewsWithIds.put(R.id.view_sound_notification, 23);
    sViewsWithIds.put(R.id.tv_sound_notification, 24);
    sViewsWithIds.put(R.id.switch_sound_notification, 25);
    sViewsWithIds.put(R.id.fl_ad_banner, 26);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public NotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 slots: 0 for the root plus 1 through 26, the last being fl_ad_banner; the map and this
    // count must grow together.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private NotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 26 becomes flAdBanner and slot 4 becomes switchWeatherInformation; each cast throws
    // ClassCastException if the view at that id is of another class.
    super(bindingComponent, root, (android.widget.FrameLayout) bindings[26]
            , (android.support.v7.widget.SwitchCompat) bindings[12]
            , (android.support.v7.widget.SwitchCompat) bindings[25]
            , (android.support.v7.widget.SwitchCompat) bindings[22]
            , (android.support.v7.widget.SwitchCompat) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[23]
            , (android.support.constraint.ConstraintLayout) bindings[17]
            , (android.support.constraint.ConstraintLayout) bindings[20]
            , (android.support.constraint.ConstraintLayout) bindings[2]
            );
    // The root ConstraintLayout is kept privately and its tag cleared, so setRootTag can then
    // store this binding on the root.
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind; without it the flag would keep its all-ones
    // start value and no executeBindings would ever be scheduled to clear it.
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
        // Any nonzero flag counts as pending, including the all-ones starting value.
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
    // No observable fields are registered, so there is never a change to act on.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing to evaluate; clearing the flag is what makes hasPendingBindings return false
      // afterwards.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private   long mDirtyFlags = 0xffffffffffffffffL;
}
