/*
 * Abstract data-binding holder for one day's row in the daily list. It gives typed, final access
 * to that row's container, date, icon and precipitation views, and a concrete subclass must supply
 * the views already inflated.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ItemDailyWeatherViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView precipitation;

  protected ItemDailyWeatherViewBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout container, TextView date, ImageView icon, TextView precipitation) {
    // Zero observable fields are tracked, so no change listeners are set up for this row.
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.date = date;
    this.icon = icon;
    this.precipitation = precipitation;
  }
}
