/*
 * Shows and edits the settings for four daily alerts (coat, umbrella, high temperature and low
 * temperature), each with an on/off icon and a seek bar threshold, all kept in the Preferences
 * singleton. initViews first attaches the listeners, then updateViews copies the stored values
 * into the icons, labels and seek bars, then a banner ad is loaded for non-pro users. Tapping an
 * icon flips its stored flag and sends a broadcast. Moving a seek bar maps its progress to a
 * threshold and saves it. Each temperature threshold is stored under both a Celsius and a
 * Fahrenheit key, converted from whichever unit the celsius field selects.
 */
package com.solronex.weather2019.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.climate.forecast.weather.solronex.R;
import com.google.android.gms.ads.AdSize;
import com.solronex.core.BannerAdView;
import com.solronex.weather2019.binding.PrepareYourDayBinding;
import com.solronex.weather2019.helper.MyApplication;
import com.solronex.weather2019.helper.Preferences;

public final class PrepareYourDayFragment extends LegacyBaseFragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Selects the Celsius ranges and conversions when true. updateViews loads it from the
     * is_temperature_f preference, default true, and every range, label and conversion in this
     * class branches on it.
     */
    private boolean celsius = false;
    private PrepareYourDayBinding binding;

    /**
     * Arguments are an empty Bundle; the screen takes no input.
     */
    public static PrepareYourDayFragment newInstance() {
        Bundle bundle = new Bundle();
        PrepareYourDayFragment f = new PrepareYourDayFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Adds a large banner into fl_ad_banner only when MyApplication.isPro is false; pro users get
     * no ad view at all.
     */
    private void loadAds() {
        if (!MyApplication.isPro) {
            FrameLayout frameLayout = findView(R.id.fl_ad_banner);
            new BannerAdView(requireContext(), frameLayout)
                    .setAdSize(AdSize.LARGE_BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id))
                    .loadAd();
        }
    }

    @Override
    public void styleToolbar(Toolbar toolbar) {
        // The navigation icon pops this fragment off the activity's back stack through goBack.
        toolbar.setNavigationOnClickListener(this::goBack);
    }

    private void goBack(View view) {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * One instance handles all four icon clicks and all four seek bars; onClick and
     * onProgressChanged tell them apart by view id.
     */
    private void registerListeners() {
        binding.radioCoat.setOnClickListener(this);
        binding.radioUmbrella.setOnClickListener(this);
        binding.radioHighTemperature.setOnClickListener(this);
        binding.radioLowTemperature.setOnClickListener(this);
        binding.seekbarNotifyCoat.setOnSeekBarChangeListener(this);
        binding.seekbarNotifyUmbrella.setOnSeekBarChangeListener(this);
        binding.seekbarNotifyHighTemperature.setOnSeekBarChangeListener(this);
        binding.seekbarNotifyLowTemperature.setOnSeekBarChangeListener(this);
    }

    /**
     * Missing keys fall back to enabled alerts, a 50% umbrella chance and the default thresholds
     * shown below.
     */
    private void updateViews() {
        boolean isCoat = Preferences.getInstance().getValue("state_notify_coat", Boolean.class, true);
        boolean isUmbrella = Preferences.getInstance().getValue("state_notify_umbrella", Boolean.class, true);
        boolean isLowTemper = Preferences.getInstance().getValue("state_notify_low_temperature", Boolean.class, true);
        boolean isHighTemper = Preferences.getInstance().getValue("state_notify_high_temperature", Boolean.class, true);
        binding.radioCoat.setImageResource(isCoat? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);
        binding.radioUmbrella.setImageResource(isUmbrella ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);
        binding.radioLowTemperature.setImageResource(isLowTemper ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);
        binding.radioHighTemperature.setImageResource(isHighTemper ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);

        // Must be set before any setProgress call below, because onProgressChanged reads this
        // field to pick its unit branch.
        celsius = Preferences.getInstance().getValue("is_temperature_f", Boolean.class, true);

        // Umbrella progress is the stored percentage itself on a 0 to 100 bar.
        int progress = Preferences.getInstance().getValue("value_notify_umbrella", Integer.class, 50);
        binding.umbrellaValueText.setText(progress + "%");
        binding.seekbarNotifyUmbrella.setMax(100);
        binding.seekbarNotifyUmbrella.setProgress(progress);

        // Seek bar progress is the shown temperature shifted so that the range starts at 0
        int temper_c = Preferences.getInstance().getValue("value_notify_coat_c", Integer.class, 16);
        int temper_f = Preferences.getInstance().getValue("value_notify_coat_f", Integer.class, 60);
        binding.coatValueText.setText((celsius ? temper_c : temper_f) + getString(R.string._do));
        // The Celsius bar spans -1..32 and the Fahrenheit bar spans 30..89. setMax runs before
        // setProgress so that a value above the previous max is not clamped.
        binding.seekbarNotifyCoat.setMax(celsius? 33 : 59);
        // Example: the default 16 °C gives progress 17, and the default 60 °F gives progress 30.
        binding.seekbarNotifyCoat.setProgress(celsius ? temper_c+1 : temper_f - 30);

        int temper_c_high = Preferences.getInstance().getValue("value_notify_high_temperature", Integer.class, 35);
        int temper_f_high = Preferences.getInstance().getValue("value_notify_high_temperature_f", Integer.class, 95);
        binding.highTemperatureValueText.setText((celsius ? temper_c_high : temper_f_high) + getString(R.string._do));
        // The high range is 30..50 °C or 86..122 °F; the default 35 °C sets progress 5, and 95 °F
        // sets progress 9.
        binding.seekbarNotifyHighTemperature.setMax(celsius ? 20 : 36);
        binding.seekbarNotifyHighTemperature.setProgress(celsius ? temper_c_high - 30 : temper_f_high - 86);

        int temper_c_low = Preferences.getInstance().getValue("value_notify_low_temperature", Integer.class, 0);
        int temper_f_low = Preferences.getInstance().getValue("value_notify_low_temperature_f", Integer.class, 32);
        binding.lowTemperatureValueText.setText((celsius ? temper_c_low : temper_f_low) + getString(R.string._do));
        // The low range is -20..20 °C or -4..68 °F, so progress adds 20 or 4; the default 0 °C
        // gives 20, and 32 °F gives 36.
        binding.seekbarNotifyLowTemperature.setMax(celsius ? 40 : 72);
        binding.seekbarNotifyLowTemperature.setProgress(celsius ? temper_c_low + 20 : temper_f_low + 4);
        // Range labels at both ends of each seek bar
        binding.coatMinText.setText((celsius ? "-1" : "30") + getString(R.string._do));
        binding.coatMaxText.setText((celsius ? "32" : "89") + getString(R.string._do));
        binding.highTemperatureMinText.setText((celsius ? "30" : "86") + getString(R.string._do));
        binding.highTemperatureMaxText.setText((celsius ? "50" : "122") + getString(R.string._do));
        binding.lowTemperatureMinText.setText((celsius ? "-20" : "-4") + getString(R.string._do));
        binding.lowTemperatureMaxText.setText((celsius ? "20" : "68") + getString(R.string._do));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; every other method reaches the views through
        // this binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_prepare_your_day, container, false);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Each case reads the current flag (default true), stores its opposite and picks the icon
        // from the old value, so an old true shows unchecked.
        switch (v.getId()) {
            case R.id.radio_coat:
                boolean value = Preferences.getInstance().getValue("state_notify_coat", Boolean.class, true);
                Preferences.getInstance().putValue("state_notify_coat", !value);
                binding.radioCoat.setImageResource(value ? R.drawable.ic_radio_button_unchecked_black_24dp : R.drawable.ic_radio_button_checked_black_24dp);
                // All four cases send this same action after the new flag is saved.
                getContext().sendBroadcast(new Intent("action_update_ui_warning_coat"));
                break;
            case R.id.radio_umbrella:
                boolean value1 = Preferences.getInstance().getValue("state_notify_umbrella", Boolean.class, true);
                Preferences.getInstance().putValue("state_notify_umbrella", !value1);
                binding.radioUmbrella.setImageResource(value1 ? R.drawable.ic_radio_button_unchecked_black_24dp : R.drawable.ic_radio_button_checked_black_24dp);
                getContext().sendBroadcast(new Intent("action_update_ui_warning_coat"));
                break;
            case R.id.radio_high_temperature:
                boolean value2 = Preferences.getInstance().getValue("state_notify_high_temperature", Boolean.class, true);
                Preferences.getInstance().putValue("state_notify_high_temperature", !value2);
                binding.radioHighTemperature.setImageResource(value2 ? R.drawable.ic_radio_button_unchecked_black_24dp : R.drawable.ic_radio_button_checked_black_24dp);
                getContext().sendBroadcast(new Intent("action_update_ui_warning_coat"));
                break;
            case R.id.radio_low_temperature:
                boolean value3 = Preferences.getInstance().getValue("state_notify_low_temperature", Boolean.class, true);
                Preferences.getInstance().putValue("state_notify_low_temperature", !value3);
                binding.radioLowTemperature.setImageResource(value3 ? R.drawable.ic_radio_button_unchecked_black_24dp : R.drawable.ic_radio_button_checked_black_24dp);
                getContext().sendBroadcast(new Intent("action_update_ui_warning_coat"));
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is turned back into the shown value with the offsets from updateViews and
        // written to both unit keys. The other unit is derived with int casts, which drop the
        // fraction toward zero.
        switch (seekBar.getId()) {
            case R.id.seekbar_notify_coat:
                // Celsius is progress minus 1; Fahrenheit is progress plus 30.
                binding.coatValueText.setText((celsius ? (seekBar.getProgress() - 1) : (30 + seekBar.getProgress())) + getString(R.string._do));
                if(celsius) {
                    Preferences.getInstance().putValue("value_notify_coat_c", seekBar.getProgress() - 1);
                    // Example: progress 17 is 16 °C, and 32 + (int)(16*1.8) = 32 + 28 = 60 °F.
                    Preferences.getInstance().putValue("value_notify_coat_f", 32 + (int)((seekBar.getProgress() - 1)*1.8));
                } else {
                    // Example: progress 30 is 60 °F, and (int)(28/1.8) = (int)15.55 = 15 °C.
                    Preferences.getInstance().putValue("value_notify_coat_c", (int)((seekBar.getProgress() + 30 - 32)/1.8));
                    Preferences.getInstance().putValue("value_notify_coat_f", seekBar.getProgress() + 30);
                }
                break;
            case R.id.seekbar_notify_umbrella:
                binding.umbrellaValueText.setText(seekBar.getProgress() + "%");
                // The percentage is stored as is, with no conversion.
                Preferences.getInstance().putValue("value_notify_umbrella", seekBar.getProgress());
                break;
            case R.id.seekbar_notify_high_temperature:
                binding.highTemperatureValueText.setText((celsius ? (seekBar.getProgress() + 30) : (86 + seekBar.getProgress())) + getString(R.string._do));
                if(celsius) {
                    Preferences.getInstance().putValue("value_notify_high_temperature", seekBar.getProgress() + 30);
                    // Example: progress 5 is 35 °C, and 32 + (int)63.0 = 95 °F.
                    Preferences.getInstance().putValue("value_notify_high_temperature_f", 32 + (int)((seekBar.getProgress()+30)*1.8));
                } else {
                    // Example: progress 9 is 95 °F, and (int)(63/1.8) = 35 °C.
                    Preferences.getInstance().putValue("value_notify_high_temperature", (int)((seekBar.getProgress() + 86 - 32)/1.8));
                    Preferences.getInstance().putValue("value_notify_high_temperature_f", seekBar.getProgress() + 86);
                }
                break;
            case R.id.seekbar_notify_low_temperature:
                binding.lowTemperatureValueText.setText((celsius ? (seekBar.getProgress() - 20) : (seekBar.getProgress() - 4)) + getString(R.string._do));
                if(celsius) {
                    Preferences.getInstance().putValue("value_notify_low_temperature", seekBar.getProgress() - 20);
                    // Example: progress 10 is -10 °C, and 32 + (int)(-18.0) = 14 °F.
                    Preferences.getInstance().putValue("value_notify_low_temperature_f", 32 + (int)((seekBar.getProgress()-20)*1.8));
                } else {
                    // Example: progress 0 is -4 °F, and (int)(-36/1.8) = -20 °C. For progress 34
                    // (30 °F), (int)(-1.11) gives -1 because the cast truncates toward zero.
                    Preferences.getInstance().putValue("value_notify_low_temperature", (int)((seekBar.getProgress() - 4 - 32)/1.8));
                    Preferences.getInstance().putValue("value_notify_low_temperature_f", seekBar.getProgress() - 4);
                }
                break;
        }
    }

    /**
     * Tracking start and stop need no work, because onProgressChanged already saves every change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void initViews() {
        // Listeners are attached before updateViews, so any setProgress there that changes a bar
        // already runs through onProgressChanged and saves both unit values again.
        registerListeners();
        updateViews();
        loadAds();
    }
}
