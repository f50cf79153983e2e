/*
 * Notification settings screen that keeps its switches, daily time and repeat interval in the
 * Preferences singleton. initViews loads each value into the data-bound layout and registers this
 * fragment as checked-change and click listener. Each switch toggle writes its key back, with
 * extra actions for weather information and prepare-your-day. The two actionable rows open a time
 * picker or a single-choice dialog, whose result updates the label, stores the values and, when
 * prepare-your-day is on, cancels and then schedules the alarm again. initViews relies on the
 * binding set in onCreateView, so it must run after it.
 */
package com.solronex.weather2019.fragment;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.climate.forecast.weather.solronex.R;
import com.google.android.gms.ads.AdSize;
import com.solronex.core.BannerAdView;
import com.solronex.weather2019.activity.MainActivity;
import com.solronex.weather2019.binding.NotificationBinding;
import com.solronex.weather2019.callback.LocationCallback;
import com.solronex.weather2019.helper.AdHelper;
import com.solronex.weather2019.helper.ChoiceDialog;
import com.solronex.weather2019.helper.MyApplication;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.service.WeatherService;

import java.util.Calendar;

public final class NotificationFragment extends LegacyBaseFragment
    implements View.OnClickListener,
               CompoundButton.OnCheckedChangeListener {
  private NotificationBinding binding;

  private LocationCallback appState;

  /**
   * Hour counts saved as "time_notify_again"; index i lines up with repeatLabels[i] and the stored
   * choice index, so index 3 means 24 hours and the "every day" label.
   */
  private int[] repeatHours = new int[] {4, 8, 12, 24};

  /**
   * Built from string resources in initViews, so it stays null until then; showRepeatDialog and
   * saveRepeatChoice index into it.
   */
  private String[] repeatLabels;

  /**
   * Returns a fragment carrying an empty argument bundle.
   */
  public static NotificationFragment newInstance() {
    final Bundle args = new Bundle();
    final NotificationFragment fragment = new NotificationFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the container adds the returned root itself; the binding is
    // kept for initViews and the callbacks.
    this.binding = DataBindingUtil.inflate(
        inflater, R.layout.fragment_notification, container, false);
    return this.binding.getRoot();
  }

  private void goBack(View __) {
    this.getFragmentManager().popBackStack();
  }

  @Override
  public void styleToolbar(Toolbar toolbar) {
    // The navigation icon pops the back stack, returning to the previous screen.
    toolbar.setNavigationOnClickListener(__ -> goBack(__));
  }

  @Override
  public void initViews() {
    // The cast requires the host context to be MainActivity; its weatherService field is kept as
    // appState.
    this.appState = ((MainActivity) this.requireContext()).weatherService;
    // Listeners are attached before the setChecked calls below, so any call that changes a
    // switch's state runs onCheckedChanged, which may start WeatherService or send the broadcast
    // during loading.
    binding.switchPrepareYourDay.setOnCheckedChangeListener(this);
    binding.switchSoundNotification.setOnCheckedChangeListener(this);
    binding.switchVibrateWhenPrompted.setOnCheckedChangeListener(this);
    binding.switchWeatherInformation.setOnCheckedChangeListener(this);

    binding.viewWeatherInformation.setOnClickListener(this);
    binding.viewSoundNotification.setOnClickListener(this);
    binding.viewVibrateWhenPrompted.setOnClickListener(this);
    binding.viewPrepareYourDay.setOnClickListener(this);
    binding.viewTimeToNotifyAgain.setOnClickListener(this);
    binding.viewSelectDailyNotification.setOnClickListener(this);

    // With nothing stored, the daily time defaults to 07:00.
    int hour = Preferences.getInstance().getValue("time_hour_alarm", Integer.class, 7);
    int minute = Preferences.getInstance().getValue("time_minutes_alarm", Integer.class, 0);
    // Each part below 10 gets a leading zero, e.g. hour 7 and minute 5 give "07:05", while 10 or
    // more is appended unchanged.
    binding.tvCurrentDailyNotification.setText(
        (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));

    binding.switchSoundNotification.setChecked(Preferences.getInstance()
                                                   .getValue("is_sound_notification", Boolean.class, true));

    binding.switchWeatherInformation.setChecked(Preferences.getInstance()
                                                    .getValue("data_is_show_notification", Boolean.class, true));

    binding.switchPrepareYourDay.setChecked(Preferences.getInstance()
                                                .getValue("is_show_prepare_your_day", Boolean.class, true));

    binding.switchVibrateWhenPrompted.setChecked(Preferences.getInstance()
                                                     .getValue("is_vibrate when prompted", Boolean.class, true));

    // Default index 3 selects the "every day" label.
    int indexTimeRepeat =
        Preferences.getInstance().getValue("current_choose_time_repeat", Integer.class, 3);
    // Labels follow the order of repeatHours, e.g. index 1 reads every + " 8 " + hours.
    repeatLabels = new String[] {
        getContext().getString(R.string.every) + " 4 " + getContext().getString(R.string.hours),
        getContext().getString(R.string.every) + " 8 " + getContext().getString(R.string.hours),
        getContext().getString(R.string.every) + " 12 " + getContext().getString(R.string.hours),
        getContext().getString(R.string.every_day)};
    binding.tvCurrentTimeToNotify.setText(repeatLabels[indexTimeRepeat]);

    // Banner ad, shown only for non-premium users
    if (!MyApplication.isPro) {
      // findView needs the inflated view; the large banner loads into the fl_ad_banner frame with
      // the ad unit id from a string resource.
      final FrameLayout layout = (FrameLayout) this.findView(R.id.fl_ad_banner);
      final BannerAdView helper = new BannerAdView(this.requireContext(), layout);
      helper.setAdSize(AdSize.LARGE_BANNER)
          .setAdUnitId(getString(R.string.admod_banner_id))
          .loadAd();
    }
  }

  private void loadBannerAd() {
    // Banner ad, shown only for non-premium users
    if (!MyApplication.isPro) {
      final FrameLayout layout = (FrameLayout) this.findView(R.id.fl_ad_banner);
      final BannerAdView helper = new BannerAdView(this.requireContext(), layout);
      helper.setAdSize(AdSize.LARGE_BANNER)
          .setAdUnitId(getString(R.string.admod_banner_id))
          .loadAd();
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Each switch id has its own case; any other id changes nothing.
    switch (buttonView.getId()) {
      case R.id.switch_weather_information: {
        this.updateWeatherNotification(isChecked);
        break;
      }
      case R.id.switch_vibrate_when_prompted: {
        Preferences.getInstance().putValue("is_vibrate when prompted", isChecked);
        break;
      }
      case R.id.switch_prepare_your_day: {
        // The action_update_ui_warning_coat broadcast is sent first, then the new state is
        // written.
        this.requireActivity().sendBroadcast(new Intent("action_update_ui_warning_coat"));
        Preferences.getInstance().putValue("is_show_prepare_your_day", isChecked);
        break;
      }
      case R.id.switch_sound_notification: {
        Preferences.getInstance().putValue("is_sound_notification", isChecked);
        break;
      }
    }
  }

  /**
   * WeatherService is started with action_start_service for both true and false; the intent
   * carries no extra, so only the stored flag tells the two cases apart.
   */
  private void updateWeatherNotification(boolean isChecked) {
    Preferences.getInstance().putValue("data_is_show_notification", isChecked);
    this.requireContext().startService(
        new Intent(this.requireContext(), WeatherService.class).setAction("action_start_service"));
  }

  @Override
  public void onClick(View view) {
    // Only these two row ids open a dialog; any other clicked view is ignored.
    switch (view.getId()) {
      case R.id.view_time_to_notify_again: // Repeat notification times
      {
        this.showRepeatDialog();
        break;
      }
      case R.id.view_select_daily_notification: // Daily notification time
      {
        this.showTimePicker();
        break;
      }
    }
  }

  /**
   * The picker starts at the current clock time rather than the stored alarm time, in 24-hour
   * mode.
   */
  private void showTimePicker() {
    Calendar calendar = Calendar.getInstance();
    // From API 21 the dialog uses the custom MyTimePickerWidgetStyle theme; below that it uses the
    // default.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      TimePickerDialog timePickerDialog = new TimePickerDialog(this.getContext(), R.style.MyTimePickerWidgetStyle,
          (view, hourOfDay, minute) -> this.saveAlarmTimeLegacy(
              view, hourOfDay, minute),
          calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
          true);
      timePickerDialog.show();
    } else {
      TimePickerDialog timePickerDialog =
          new TimePickerDialog(this.getContext(), (view, hourOfDay, minute) -> this.saveAlarmTime(view, hourOfDay, minute),
              calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
              true);
      timePickerDialog.show();
    }
  }

  /**
   * Shows the picked time zero-padded, stores hour and minute, and if prepare-your-day reads true
   * (false when unset) calls cancelAlarm then scheduleAlarm.
   */
  private void saveAlarmTimeLegacy(TimePicker view, int hour, int minute) {
    binding.tvCurrentDailyNotification.setText(
        (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute));
    Preferences.getInstance().putValue("time_hour_alarm", (hour));
    Preferences.getInstance().putValue("time_minutes_alarm", (minute));
    if (Preferences.getInstance()
            .getValue("is_show_prepare_your_day", Boolean.class, false)) {
      AdHelper.cancelAlarm(getContext());
      AdHelper.scheduleAlarm(getContext());
    }
  }

  /**
   * Same steps as saveAlarmTimeLegacy: label, both stored values, then cancel and schedule only
   * while prepare-your-day is true.
   */
  private void saveAlarmTime(TimePicker view, int hour, int minute) {
    binding.tvCurrentDailyNotification.setText(
        (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute));
    Preferences.getInstance().putValue("time_hour_alarm", (hour));
    Preferences.getInstance().putValue("time_minutes_alarm", (minute));
    if (Preferences.getInstance()
            .getValue("is_show_prepare_your_day", Boolean.class, false)) {
      AdHelper.cancelAlarm(getContext());
      AdHelper.scheduleAlarm(getContext());
    }
  }

  /**
   * The stored index, default 3, preselects the current choice in the dialog.
   */
  private void showRepeatDialog() {
    int indexTimeRepeat =
        Preferences.getInstance().getValue("current_choose_time_repeat", Integer.class, 3);
    ChoiceDialog.show(this.getContext(), this.getString(R.string.time_to_notify_again),
        this.repeatLabels, indexTimeRepeat,
        (dialog, index) -> saveRepeatChoice(dialog, index));
  }

  private void saveRepeatChoice(DialogInterface dialog, int index) {
    // The dialog index selects from both repeatLabels and repeatHours, so it has to stay within 0
    // to 3.
    binding.tvCurrentTimeToNotify.setText(repeatLabels[index]);
    Preferences.getInstance().putValue("time_notify_again", repeatHours[index]);
    // The table maps every index to itself, so choosing 2 stores 12 hours and choice index 2.
    Preferences.getInstance().putValue("current_choose_time_repeat", new int[] {0, 1, 2, 3}[index]);
    if (Preferences.getInstance()
            .getValue("is_show_prepare_your_day", Boolean.class, false)) {
      AdHelper.cancelAlarm(this.requireContext());
      AdHelper.scheduleAlarm(this.requireContext());
    }
  }

  private static void doNothing() {
  }

  private static void doNothingOther() {
  }

}
