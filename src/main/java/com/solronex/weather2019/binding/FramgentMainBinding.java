/*
 * Concrete binding for a layout whose root is a DrawerLayout: it finds the layout's views once,
 * hands them to ActivityMainBinding and afterwards keeps only a dirty flag. There are no variables
 * or expressions, so a rebind just clears the flag. Construction runs in a fixed order:
 * mapBindings fills a 42-slot array, the base stores the views, the root is tagged and
 * invalidateAll schedules the first, empty rebind.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.climate.forecast.weather.solronex.R;

/**
 * Extends ActivityMainBinding, so the view fields it fills are declared there.
 */
public final class FramgentMainBinding extends ActivityMainBinding {

  /**
   * No included layouts, so mapBindings binds nothing from includes.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root and isn't listed.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots must line up with the argument positions below: fl_ad_banner in slot 1 becomes the
    // FrameLayout argument bindings[1].
    sViewsWithIds.put(R.id.fl_ad_banner, 1);
    sViewsWithIds.put(R.id.indicator, 2);
    sViewsWithIds.put(R.id.iv_header, 3);
    sViewsWithIds.put(R.id.iv_function, 4);
    sViewsWithIds.put(R.id.iv_background, 5);
    sViewsWithIds.put(R.id.iv_manage_location, 6);
    sViewsWithIds.put(R.id.iv_more_app, 7);
    sViewsWithIds.put(R.id.iv_notification, 8);
    sViewsWithIds.put(R.id.iv_prepare_yourday, 9);
    sViewsWithIds.put(R.id.iv_share, 10);
    sViewsWithIds.put(R.id.iv_temperature, 11);
    sViewsWithIds.put(R.id.iv_theme, 12);
    sViewsWithIds.put(R.id.iv_time_to_update, 13);
    sViewsWithIds.put(R.id.iv_units_settings, 14);
    sViewsWithIds.put(R.id.iv_weather_widget, 15);
    sViewsWithIds.put(R.id.iv_your_name, 16);
    sViewsWithIds.put(R.id.nav_view, 17);
    sViewsWithIds.put(R.id.switch_temperature, 18);
    sViewsWithIds.put(R.id.time_to_update, 19);
    // toolbar sits in slot 20, so bindings[20] is cast to a Toolbar; any other view type there
    // throws ClassCastException during construction.
    sViewsWithIds.put(R.id.toolbar, 20);
    sViewsWithIds.put(R.id.toolbar_title, 21);
    sViewsWithIds.put(R.id.tv_temperature_title, 22);
    sViewsWithIds.put(R.id.tv_your_name, 23);
    sViewsWithIds.put(R.id.view_background, 24);
    sViewsWithIds.put(R.id.view_content, 25);
    sViewsWithIds.put(R.id.view_function, 26);
    sViewsWithIds.put(R.id.view_header, 27);
    sViewsWithIds.put(R.id.view_manage_location, 28);
    sViewsWithIds.put(R.id.view_more_app, 29);
    sViewsWithIds.put(R.id.view_notification, 30);
    sViewsWithIds.put(R.id.viewPager, 31);
    sViewsWithIds.put(R.id.view_prepare_your_day, 32);
    sViewsWithIds.put(R.id.view_rows_top, 33);
    sViewsWithIds.put(R.id.view_rows_bottom, 34);
    sViewsWithIds.put(R.id.view_share, 35);
    sViewsWithIds.put(R.id.view_temperature, 36);
    sViewsWithIds.put(R.id.view_theme, 37);
    sViewsWithIds.put(R.id.view_units_settings, 38);
    sViewsWithIds.put(R.id.view_weather_widget, 39);
    sViewsWithIds.put(R.id.view_your_name, 40);
    sViewsWithIds.put(R.id.worm_dots_indicator, 41);
  }

  public FramgentMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 42 slots: the root plus the 41 ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
  }
  private FramgentMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes the views in the base's parameter order, casting each slot to the type that base
    // declares.
    super(bindingComponent, root, (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (me.relex.circleindicator.CircleIndicator) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.support.design.widget.NavigationView) bindings[17]
            , (com.solronex.weather2019.custom.ToggleSwitch) bindings[18]
            , (android.support.constraint.ConstraintLayout) bindings[19]
            , (android.support.v7.widget.Toolbar) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.support.constraint.ConstraintLayout) bindings[24]
            , (android.support.constraint.ConstraintLayout) bindings[25]
            , (android.support.constraint.ConstraintLayout) bindings[26]
            , (android.support.constraint.ConstraintLayout) bindings[27]
            , (android.support.constraint.ConstraintLayout) bindings[28]
            , (android.support.constraint.ConstraintLayout) bindings[29]
            , (android.support.constraint.ConstraintLayout) bindings[30]
            , (android.support.v4.view.ViewPager) bindings[31]
            , (android.support.constraint.ConstraintLayout) bindings[32]
            , (android.support.constraint.ConstraintLayout) bindings[33]
            , (android.support.constraint.ConstraintLayout) bindings[34]
            , (android.support.constraint.ConstraintLayout) bindings[35]
            , (android.support.constraint.ConstraintLayout) bindings[36]
            , (android.support.constraint.ConstraintLayout) bindings[37]
            , (android.support.constraint.ConstraintLayout) bindings[38]
            , (android.support.constraint.ConstraintLayout) bindings[39]
            , (android.support.constraint.ConstraintLayout) bindings[40]
            , (com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator) bindings[41]
            );
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so it can later be found from that view.
    setRootTag(root);
    // The field initializer has already set mDirtyFlags to all ones by this point; this call
    // replaces it with 1.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every access to mDirtyFlags holds this binding's lock, so these methods see one value.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Non-zero from construction or invalidateAll until executeBindings clears it.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variableId and stores nothing; this class has no variable fields.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a change to react to.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is written to the views; clearing the flag is the whole rebind, after which
      // hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private   long mDirtyFlags = 0xffffffffffffffffL;
}
