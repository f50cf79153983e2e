/*
 * Abstract data-binding holder for one hour's detail row: one weather image plus thirteen text
 * views covering time, temperature, dew point, humidity, wind, visibility, UV, cloud cover, icon
 * phrase, precipitation and the rain and snow chances. No variables are bound, so code that fills
 * a row writes straight into these final fields, which are set once by the constructor.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ItemHourlyDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final TextView tvCloudCover;

  @NonNull
  public final TextView tvDewPoint;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvIconPhrase;

  @NonNull
  public final TextView tvPrecipitation;

  @NonNull
  public final TextView tvRainProbability;

  @NonNull
  public final TextView tvSnowProbability;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUvIndex;

  @NonNull
  public final TextView tvVisibility;

  @NonNull
  public final TextView tvWindDirection;

  @NonNull
  public final TextView tvWindSpeed;

  /**
   * The views arrive positionally, in alphabetical field order. Thirteen share the TextView type,
   * so swapping two arguments still compiles but puts the text in the wrong place.
   */
  protected ItemHourlyDetailBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView ivWeather, TextView tvCloudCover, TextView tvDewPoint, TextView tvHumidity, TextView tvIconPhrase, TextView tvPrecipitation, TextView tvRainProbability, TextView tvSnowProbability, TextView tvTemperature, TextView tvTime, TextView tvUvIndex, TextView tvVisibility, TextView tvWindDirection, TextView tvWindSpeed) {
    // A count of 0 means no observable fields are watched.
    super(_bindingComponent, _root, 0);
    this.ivWeather = ivWeather;
    this.tvCloudCover = tvCloudCover;
    this.tvDewPoint = tvDewPoint;
    this.tvHumidity = tvHumidity;
    this.tvIconPhrase = tvIconPhrase;
    this.tvPrecipitation = tvPrecipitation;
    this.tvRainProbability = tvRainProbability;
    this.tvSnowProbability = tvSnowProbability;
    this.tvTemperature = tvTemperature;
    this.tvTime = tvTime;
    this.tvUvIndex = tvUvIndex;
    this.tvVisibility = tvVisibility;
    this.tvWindDirection = tvWindDirection;
    this.tvWindSpeed = tvWindSpeed;
  }
}
