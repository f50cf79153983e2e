/*
 * Lets the user pick units for temperature, time format, distance, speed, pressure and
 * precipitation, and on first launch serves as the setup step before the home screen. initViews
 * restores each toggle from TextFormatter and then wires each toggle to a handler that writes the
 * new position to Preferences and sends the action_change_value_temperature broadcast. While
 * TextFormatter.isFirstOpen() is true, the toolbar is hidden and the Next text is shown. Tapping
 * Next records that setup is finished and replaces this fragment with HomeFragment2.
 */
package com.solronex.weather2019.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;
import com.google.android.gms.ads.AdSize;
import com.solronex.core.BannerAdView;
import com.solronex.weather2019.custom.ToggleSwitch;
import com.solronex.weather2019.helper.AdHelper;
import com.solronex.weather2019.helper.MyApplication;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.helper.ThemeHelper;

import java.util.ArrayList;
import java.util.Calendar;

public final class UnitSettingFragment extends BaseFragment
    implements View.OnClickListener {
  private Toolbar toolbar4;
  private ToggleSwitch temperatureSwitch;
  private ToggleSwitch timeFormatSwitch;
  private ToggleSwitch distanceSwitch;
  private ToggleSwitch speedSwitch;
  private ToggleSwitch pressureSwitch;
  private ToggleSwitch precipitationSwitch;
  private TextView unitSettingText;
  private TextView nextText;
  private boolean initialized = false;

  @Override public void initViews() {
    // The banner is skipped on the very first launch and for pro users; is_first_open_app defaults
    // to true, and only the Next handler in onClick sets it to false.
    if (!Preferences.getInstance()
        .getValue("is_first_open_app", Boolean.class, true)
        && !MyApplication.isPro) {
      FrameLayout frameLayout = findView(R.id.fl_ad_banner);
      new BannerAdView(requireContext(), frameLayout)
          .setAdSize(AdSize.LARGE_BANNER)
          .setAdUnitId(getString(R.string.admod_banner_id))
          .loadAd();
    }

    temperatureSwitch = findView(R.id.switch_temperature);
    timeFormatSwitch = findView(R.id.switch_time_format);
    distanceSwitch = findView(R.id.switch_distance);
    speedSwitch = findView(R.id.switch_speed);
    pressureSwitch = findView(R.id.switch_pressure);
    precipitationSwitch = findView(R.id.switch_precipitation);
    nextText = findView(R.id.tv_next);
    nextText.setOnClickListener(this);
    // The Next text and the heading show only during first-open setup, and styleToolbar hides the
    // toolbar in that same case, so Next is then the only way forward.
    nextText.setVisibility(TextFormatter.isFirstOpen() ? View.VISIBLE : View.GONE);
    unitSettingText = findView(R.id.tv_unit_setting);
    unitSettingText.setVisibility(TextFormatter.isFirstOpen() ? View.VISIBLE : View.GONE);

    // onSpeedChanged stores the switch position rather than the label text, so reordering or
    // inserting entries here changes what existing unit_speed values mean; the same holds for
    // listPressure and value_pressure.
    ArrayList<String> arrayList = new ArrayList<>();
    arrayList.add("kph");
    arrayList.add("mph");
    arrayList.add("km/h");
    arrayList.add("m/s");
    arrayList.add("knots");
    arrayList.add("ft/s");

    ArrayList<String> listPressure = new ArrayList<>();
    listPressure.add("mBar");
    listPressure.add("inHg");
    listPressure.add("psi");
    listPressure.add("bar");
    listPressure.add("mmHg");

    speedSwitch.setLabels(arrayList);
    pressureSwitch.setLabels(listPressure);

    // Positions are restored before any listener is attached, so restoring them cannot reach the
    // save-and-broadcast handlers below.
    temperatureSwitch.setCheckedTogglePosition(TextFormatter.isCelsius() ? 0 : 1);
    timeFormatSwitch.setCheckedTogglePosition(TextFormatter.getTimeFormat());
    distanceSwitch.setCheckedTogglePosition(TextFormatter.getDistanceUnit());
    speedSwitch.setCheckedTogglePosition(TextFormatter.getSpeedUnit());
    pressureSwitch.setCheckedTogglePosition(TextFormatter.getPressureUnit());
    precipitationSwitch.setCheckedTogglePosition(TextFormatter.getPrecipitationUnit());

    temperatureSwitch.setOnToggleSwitchChangeListener(
        (position, isChecked) -> onTemperatureChanged(position, isChecked));
    timeFormatSwitch.setOnToggleSwitchChangeListener(
        (position, isChecked) -> onTimeFormatChanged(position, isChecked));
    distanceSwitch.setOnToggleSwitchChangeListener(
        (position, isChecked) -> onDistanceChanged(position, isChecked));
    speedSwitch.setOnToggleSwitchChangeListener(
        (position, isChecked) -> onSpeedChanged(position, isChecked));
    pressureSwitch.setOnToggleSwitchChangeListener(
        (position, isChecked) -> onPressureChanged(position, isChecked));
    precipitationSwitch.setOnToggleSwitchChangeListener(
        (position, isChecked) -> onPrecipitationChanged(position, isChecked));

    // drawer_layout belongs to the host activity; the null check lets this fragment run in an
    // activity without it, and only the background change is skipped.
    View rootView = requireActivity().findViewById(R.id.drawer_layout);
    if (rootView == null) {
      return;
    }
    rootView.setBackgroundResource(
        ThemeHelper.isLightTheme() ? R.drawable.bg_white : R.drawable.bg_black);
  }

  /**
   * Position 0 stores true under is_temperature_f and any other position stores false; this
   * handler and the others below ignore isChecked.
   */
  private void onTemperatureChanged(int position, boolean isChecked) {
    Preferences.getInstance()
        .putValue("is_temperature_f", position == 0 ? true : false);
    // Every unit handler sends this same action, so receivers refresh on any unit change, not only
    // on temperature.
    getContext().sendBroadcast(
        new Intent("action_change_value_temperature"));
  }

  private void onTimeFormatChanged(int position, boolean isChecked) {
    // The raw position is stored as an int. The time, distance, speed, pressure and precipitation
    // handlers all save before broadcasting, so a receiver reading the preference sees the new
    // value.
    Preferences.getInstance()
        .putValue("unit_time_format", position);
    getContext().sendBroadcast(
        new Intent("action_change_value_temperature"));
  }

  private void onDistanceChanged(int position, boolean isChecked) {
    Preferences.getInstance()
        .putValue("unit_distance", position);
    getContext().sendBroadcast(
        new Intent("action_change_value_temperature"));
  }

  private void onSpeedChanged(int position, boolean isChecked) {
    Preferences.getInstance()
        .putValue("unit_speed", position);
    getContext().sendBroadcast(
        new Intent("action_change_value_temperature"));
  }

  private void onPressureChanged(int position, boolean isChecked) {
    Preferences.getInstance()
        .putValue("value_pressure", position);
    getContext().sendBroadcast(
        new Intent("action_change_value_temperature"));
  }

  private void onPrecipitationChanged(int position, boolean isChecked) {
    Preferences.getInstance()
        .putValue("unit_precipitation", position);
    getContext().sendBroadcast(
        new Intent("action_change_value_temperature"));
  }

  private void loadAds() {
    if (!MyApplication.isPro) {
      FrameLayout frameLayout = findView(R.id.fl_ad_banner);
      new BannerAdView(requireContext(), frameLayout)
          .setAdSize(AdSize.LARGE_BANNER)
          .setAdUnitId(getString(R.string.admod_banner_id))
          .loadAd();
    }
  }

  /**
   * The bundle stays empty because this fragment reads no arguments.
   */
  public static UnitSettingFragment newInstance() {
    Bundle args = new Bundle();

    UnitSettingFragment fragment = new UnitSettingFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_unit_setting;
  }

  @Override public void styleToolbar(Toolbar toolbar) {
    // Icon, title and background colours follow the light or dark theme, matching the root
    // background set in initViews.
    toolbar.setNavigationIcon(
        ThemeHelper.isLightTheme() ? R.drawable.ic_back : R.drawable.ic_back_dark);
    toolbar.setVisibility(TextFormatter.isFirstOpen() ? View.GONE : View.VISIBLE);
    toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
    toolbar.setTitleTextColor(ThemeHelper.isLightTheme() ? getResources()
        .getColor(R.color.color_black)
        : getResources().getColor(R.color.color_white));
    toolbar.setBackgroundColor(ThemeHelper.isLightTheme() ? getResources()
        .getColor(R.color.color_white)
        : getResources().getColor(R.color.color_black));
  }

  /**
   * Pops the activity's back stack, returning to the fragment shown before this one.
   */
  private void onBackClicked(View v) {
    requireActivity().getSupportFragmentManager()
        .popBackStack();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_next:
        // Minutes since the epoch
        Calendar calendar = Calendar.getInstance();
        // Example: 1,560,000,000,000 ms gives 1,560,000,000 s and then 26,000,000 minutes, which
        // fits in an int, whereas the millisecond value would not.
        long s = calendar.getTimeInMillis() / 1000;
        int minutes = (int) (s / 60L);
        Preferences.getInstance()
            .putValue("last_time_update", minutes);

        // Ads are initialised and both first-run flags are written before navigating, so a later
        // run of initViews will load the banner.
        AdHelper.init(requireContext());
        Preferences.getInstance()
            .putValue("is_unit_setting_first_added", true);
        com.solronex.weather2019.helper.Preferences.getInstance()
            .putValue("is_first_open_app", false);
        HomeFragment2 nextFragment = HomeFragment2.newInstance();
        // commit() throws IllegalStateException once the activity state has been saved. The
        // fallback repeats the same replace with commitAllowingStateLoss, so the move to
        // HomeFragment2 still happens, though it may be lost if the activity is later restored.
        try {
          requireActivity().getSupportFragmentManager()
              .beginTransaction()
              .replace(R.id.main_container, nextFragment)
              .addToBackStack(null)
              .commit();
        } catch (Exception e) {
          requireActivity().getSupportFragmentManager()
              .beginTransaction()
              .replace(R.id.main_container, nextFragment)
              .addToBackStack(null)
              .commitAllowingStateLoss();
        }
    }
  }
}
