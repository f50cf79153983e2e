/*
 * Gives typed access to the twenty-six views of the fragment_notification layout: a toolbar, a
 * FrameLayout, four SwitchCompat switches, nine TextViews, five plain Views and six
 * ConstraintLayout containers. The abstract class keeps each as a public final field, set once by
 * the protected constructor. The concrete subclass calls that constructor after finding the views
 * by id. The private inflate and bind helpers all end in DataBindingUtil calls with the
 * fragment_notification layout id, and any helper given no component uses the default one, so the
 * layout id alone decides which concrete binding is built.
 */
package com.solronex.weather2019.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;

public abstract class NotificationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdBanner;

  /**
   * This binding attaches no listener and sets no checked state on the four switches.
   */
  @NonNull
  public final SwitchCompat switchPrepareYourDay;

  @NonNull
  public final SwitchCompat switchSoundNotification;

  @NonNull
  public final SwitchCompat switchVibrateWhenPrompted;

  @NonNull
  public final SwitchCompat switchWeatherInformation;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCurrentDailyNotification;

  @NonNull
  public final TextView tvCurrentTimeToNotify;

  @NonNull
  public final TextView tvHelpYouPrepare;

  @NonNull
  public final TextView tvPrepareYourDay;

  @NonNull
  public final TextView tvSelectDailyNotification;

  @NonNull
  public final TextView tvSoundNotification;

  @NonNull
  public final TextView tvTimeToNotifyAgain;

  @NonNull
  public final TextView tvVibrateWhenPrompted;

  @NonNull
  public final TextView tvWeatherInformation;

  /**
   * Five views typed only as View, so callers get no widget-specific API from them.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final ConstraintLayout viewPrepareYourDay;

  @NonNull
  public final ConstraintLayout viewSelectDailyNotification;

  @NonNull
  public final ConstraintLayout viewSoundNotification;

  @NonNull
  public final ConstraintLayout viewTimeToNotifyAgain;

  @NonNull
  public final ConstraintLayout viewVibrateWhenPrompted;

  @NonNull
  public final ConstraintLayout viewWeatherInformation;

  protected NotificationBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout flAdBanner, SwitchCompat switchPrepareYourDay,
      SwitchCompat switchSoundNotification, SwitchCompat switchVibrateWhenPrompted,
      SwitchCompat switchWeatherInformation, Toolbar toolbar, TextView tvCurrentDailyNotification,
      TextView tvCurrentTimeToNotify, TextView tvHelpYouPrepare, TextView tvPrepareYourDay,
      TextView tvSelectDailyNotification, TextView tvSoundNotification,
      TextView tvTimeToNotifyAgain, TextView tvVibrateWhenPrompted, TextView tvWeatherInformation,
      View view1, View view2, View view3, View view4, View view5,
      ConstraintLayout viewPrepareYourDay, ConstraintLayout viewSelectDailyNotification,
      ConstraintLayout viewSoundNotification, ConstraintLayout viewTimeToNotifyAgain,
      ConstraintLayout viewVibrateWhenPrompted, ConstraintLayout viewWeatherInformation) {
    // Zero observed local fields, matching a layout without binding expressions.
    super(_bindingComponent, _root, 0);
    // Parameters follow the constructor's order, grouped by view type, which differs from the slot
    // order used by the subclass; swapping two arguments of the same type would compile and
    // silently wire the wrong view.
    this.flAdBanner = flAdBanner;
    this.switchPrepareYourDay = switchPrepareYourDay;
    this.switchSoundNotification = switchSoundNotification;
    this.switchVibrateWhenPrompted = switchVibrateWhenPrompted;
    this.switchWeatherInformation = switchWeatherInformation;
    this.toolbar = toolbar;
    this.tvCurrentDailyNotification = tvCurrentDailyNotification;
    this.tvCurrentTimeToNotify = tvCurrentTimeToNotify;
    this.tvHelpYouPrepare = tvHelpYouPrepare;
    this.tvPrepareYourDay = tvPrepareYourDay;
    this.tvSelectDailyNotification = tvSelectDailyNotification;
    this.tvSoundNotification = tvSoundNotification;
    this.tvTimeToNotifyAgain = tvTimeToNotifyAgain;
    this.tvVibrateWhenPrompted = tvVibrateWhenPrompted;
    this.tvWeatherInformation = tvWeatherInformation;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.viewPrepareYourDay = viewPrepareYourDay;
    this.viewSelectDailyNotification = viewSelectDailyNotification;
    this.viewSoundNotification = viewSoundNotification;
    this.viewTimeToNotifyAgain = viewTimeToNotifyAgain;
    this.viewVibrateWhenPrompted = viewVibrateWhenPrompted;
    this.viewWeatherInformation = viewWeatherInformation;
  }

  @NonNull
  private static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With a non-null root and attachToRoot true the inflated view is added to root; either way
    // the returned binding wraps the layout's root view.
    return DataBindingUtil.<NotificationBinding>inflate(inflater, R.layout.fragment_notification, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing no parent means the root element's layout parameters are not resolved against a
    // container, and the view is not attached.
    return DataBindingUtil.<NotificationBinding>inflate(inflater, R.layout.fragment_notification, null, false, bindingComponent);
  }

  private static NotificationBinding bind(@NonNull View view) {
    // Default component again, for binding a view that was already inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static NotificationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the view came from fragment_notification, whose layout id selects a
    // NotificationBinding subclass.
    return (NotificationBinding)bind(bindingComponent, view, R.layout.fragment_notification);
  }
}
