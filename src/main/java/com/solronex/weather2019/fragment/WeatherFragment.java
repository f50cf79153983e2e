/*
 * Shows the weather for one saved location as one page of a tab set: current conditions, an hourly
 * list, a seven-day list with a temperature chart, and "prepare your day" warnings. initViews
 * resolves the location from the "current_tab" argument and the location database, wires the views
 * and the controller taken from MainActivity, registers two broadcast receivers, and starts a load
 * on tab 0. reloadWeather handles the location permission for tab 0 and then calls loadWeather,
 * which hands weatherCallback to the LocationCallback controller. Those callbacks fill the shared
 * lists and fields and post message codes to handler, which updates the views only while the
 * fragment is added. Tab 0 is the "home" page, resolved through LocationHelper rather than a
 * stored location key.
 */
package com.solronex.weather2019.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltara.weatherlib.data.WeatherDataLoader;
import com.soltara.weatherlib.models.CurrentConditions;
import com.soltara.weatherlib.models.DailyForecast;
import com.soltara.weatherlib.models.ExtendedDailyForecast;
import com.soltara.weatherlib.models.ExtendedHourlyForecast;
import com.soltara.weatherlib.models.HourlyForecast;
import com.soltara.weatherlib.models.LocationModel;
import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.activity.MainActivity;
import com.solronex.weather2019.adapter.DailyWeatherAdapter;
import com.solronex.weather2019.adapter.HourlyWeatherAdapter;
import com.solronex.weather2019.binding.FragmentWeatherBinding;
import com.solronex.weather2019.custom.WrapContentLinearLayoutManager;
import com.solronex.weather2019.custom.chart.DailyChart;
import com.solronex.weather2019.custom.chart.DailyChartItem;
import com.solronex.weather2019.custom.rounerimage.RoundedImageView;
import com.solronex.weather2019.db.LocationDatabase;
import com.solronex.weather2019.helper.LocationHelper;
import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.NetworkUtils;
import com.solronex.weather2019.helper.NotificationRules;
import com.solronex.weather2019.helper.PermissionHelper;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.helper.ThemeHelper;
import com.solronex.weather2019.helper.WeatherIconResolver;
import com.solronex.weather2019.callback.LocationCallback;
import com.solronex.weather2019.service.WeatherService;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Instant;

public final class WeatherFragment extends LegacyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        DailyChart.OnDrawListener, LocationCallback.SuggestionListener {
    private static final String TAG = "WeatherFragment";
    /**
     * Index into LocationDatabase.getLocations() for the location this page shows. Tab 0 alone
     * asks for location permission and loads automatically in initViews. Several broadcasts
     * compare it with the "current_tab_weather" preference, so that only the matching page reacts.
     */
    private int currentTab = 0;
    /**
     * Starts true and is set false when the first location result arrives in onLocationSelected.
     */
    public boolean isInitialLoad = true;
    public boolean blockDrawer;
    private HourlyWeatherAdapter hourlyAdapter;
    private DailyWeatherAdapter dailyAdapter;
    /**
     * The same list instance is given to HourlyWeatherAdapter, so it is cleared and refilled in
     * place. Assigning a new list would leave the adapter showing the old one.
     */
    private List<HourlyForecast> hourlyForecasts = new ArrayList<>();
    /**
     * Shared with DailyWeatherAdapter in the same way and read by updateDailyChart.
     * onForecastLoaded never fills it with more than seven days.
     */
    private List<DailyForecast> dailyForecasts = new ArrayList<>();
    /**
     * Replaced by initViews, loadWeather and onLocationSelected. initViews sets it before
     * registering the receivers, which read location.postalCode.
     */
    private LocationModel location;
    private CurrentConditions currentWeather;
    /**
     * Taken from MainActivity.weatherService. While it is null, isPresenterReady is false, so
     * reloadWeather and the detail buttons do nothing.
     */
    private LocationCallback weatherController;
    private FragmentWeatherBinding binding;
    private RecyclerView dailyRecycler;
    private RecyclerView hourlyRecycler;
    /**
     * Kept so the "action_wifi_connected" broadcast can tell whether the no-network dialog is
     * still open, close it and retry.
     */
    private Dialog connectionDialog;
    /**
     * Receives ACTION_TIME_TICK, which the system sends once a minute, and keeps the clock and
     * date current on the home page only.
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action;
            if (intent != null && intent.getAction() != null) {
                action = intent.getAction();
                // Stays -1 for any other action, so only a time tick updates the text.
                int index = -1;
                if (action.equals(Intent.ACTION_TIME_TICK))
                    index = 0;
                // Other pages keep the time shown by their last updateWeatherViews call.
                if (index == 0 && location != null && location.postalCode.equals("home")) {

                    WeatherFragment weatherFragment = WeatherFragment.this;
                    // The epoch seconds come from Instant millis divided by 1000. A
                    // getTimeFormat() of 1 picks the 24-hour "HH:mm" pattern; any other value
                    // picks 12-hour "hh:mm a", for example 14:05 becomes "02:05 PM".
                    binding.tvTime.setText(WeatherDataLoader.formatEpochInZone(
                            weatherFragment.location.timeZoneId,
                            Instant.now().getMillis() / 1000,
                            TextFormatter.getTimeFormat() == 1 ?
                                    "HH:mm" : "hh:mm a"));
                    binding.tvDate.setText(WeatherDataLoader.formatEpochInZone(weatherFragment.location.timeZoneId, Instant.now().getMillis() / 1000,
                            "E- MMMM dd"));
                }
            }
        }
    };
    /**
     * Handles the app's own actions registered in initViews. Every fragment instance gets each
     * broadcast, so most cases first check that this page's tab equals the "current_tab_weather"
     * preference.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "action_change_value_temperature":
                        // The unit changed, so the page is redrawn from cached data without a
                        // network request.
                        if (location.postalCode != null &&
                                Preferences.getInstance().getValue("current_tab_weather", Integer.class, 0) == currentTab) {
                            refreshCurrentWeather();
                            break;
                        }
                        break;
                    // Retries only when this is the selected page and the no-network dialog from
                    // loadWeather is still showing.
                    case "action_wifi_connected":
                        if (currentTab == Preferences.getInstance().getValue("current_tab_weather", Integer.class, 0) &&
                                connectionDialog != null && connectionDialog.isShowing()) {
                            Logger.log("request connect wifi auto update");
                            connectionDialog.dismiss();
                            reloadWeather();
                        }
                        break;
                    // Warnings are computed only on tab 0 and only when hourly data has already
                    // arrived.
                    case "action_update_ui_warning_coat":
                        if (hourlyForecasts != null && hourlyForecasts.size() > 0) {
                            if (currentTab == 0) {
                                updateWarnings(hourlyForecasts);
                            }
                        }
                        break;
                    // The target tab comes in the "current_tab" extra. The matching page shows the
                    // spinner and reloads after 500 ms; every other page stops its spinner.
                    case "reload fragment":
                        int current_tab = intent.getIntExtra("current_tab", 0);
                        Logger.log("xxx onPageSelected reload fragment " + current_tab);
                        if (current_tab == currentTab) {
                            binding.swipeRefresh.setRefreshing(true);
                            // registerReceiver without a handler delivers onReceive on the main
                            // thread, so this Handler posts the delayed reload back to the main
                            // looper.
                            new Handler().postDelayed(this::refresh, 500);
                            return;
                        }
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                    case "action_change_value_temperature_from_main":
                        if (location.postalCode != null &&
                                Preferences.getInstance().getValue("current_tab_weather", Integer.class, 0) == currentTab) {
                            refreshCurrentWeather();
                            break;
                        }
                        break;
                    case "action_check_respond_setting_network":
                        // Runs after the user returns from network settings, but only for the
                        // selected page.
                        if (location.postalCode != null &&
                                Preferences.getInstance().getValue("current_tab_weather", Integer.class, 0) == currentTab) {
                            reloadWeather();
                            break;
                        }
                        break;
                    case "action_check_request_permission":
                        // Only tab 0 requests location permission, so only it reloads after the
                        // permission answer.
                        if (currentTab == 0) {
                            reloadWeather();
                            break;
                        }
                        break;
                    case "action_refresh_home":
                        // Reloads only the page whose location is the device's "home" entry.
                        if (location.postalCode.equals("home")) {
                            reloadWeather();
                            break;
                        }
                        break;
                    case "action_respond_turn_on_gps":
                        // This action is added to the filter only for the home location. It hands
                        // the GPS answer back to the controller's retry path.
                        if (weatherController != null) {
                            weatherController.onRetry();
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Target of the delayed method reference above; it calls the fragment's reloadWeather.
        private void refresh() {
            reloadWeather();
        }
    };
    /**
     * Bound to the looper of the thread that constructs the fragment. weatherCallback only changes
     * data and posts a code here, and all view work happens in handleMessage. Each case checks
     * isAdded(), so a message that arrives after the fragment is detached touches no views.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 42: // hourly forecast loaded
                    if (isAdded()) {
                        hourlyAdapter.notifyDataSetChanged();
                        // The chart is redrawn from dailyForecasts as well, so both rows stay in
                        // step.
                        updateDailyChart();
                        break;
                    }
                    break;
                case 232: // daily forecast loaded
                    if (isAdded()) {
                        dailyAdapter.notifyDataSetChanged();
                        updateDailyChart();
                        break;
                    }
                    break;
                case 23: // current conditions loaded
                    if (isAdded()) {
                        updateWeatherViews(currentWeather, location);
                        // Only this message stops the spinner after a successful load.
                        binding.swipeRefresh.setRefreshing(false);
                    }
                    break;
                case 49: // hourly forecast for the warnings loaded
                    // Warnings belong to the home page, so other tabs ignore this message.
                    if (isAdded() && currentTab == 0) {
                        updateWarnings(hourlyForecasts);
                    }
                    break;
            }


        }
    };

    /**
     * Listener handed to the controller in loadWeather. Each method changes the fragment's shared
     * state and then posts one message code to handler, which does the view work.
     */
    private LocationCallback.WeatherResultListener weatherCallback = new LocationCallback.WeatherResultListener() {

        @Override
        public final void onLocationSelected(CurrentConditions currentConditions, LocationModel locationModel) {
            isInitialLoad = false;
            location = locationModel;
            currentWeather = currentConditions;
            startWeatherService();
            handler.sendEmptyMessage(23);
        }

        @Override
        public final void onForecastLoaded(List<DailyForecast> list) {
            // A result with fewer than seven days leaves the previous days in place. A longer one
            // is cut to its first seven, for example ten days keeps indices 0 to 6. Message 232 is
            // posted in either case.
            if (list.size() >= 7) {
                dailyForecasts.clear();
                for (int i = 0; i < 7; i++) {
                    dailyForecasts.add(list.get(i));
                }
            }
            handler.sendEmptyMessage(232);

        }

        @Override
        public final void onCurrentLoaded(List<HourlyForecast> list) {

            hourlyForecasts.clear();
            hourlyForecasts.addAll(list);
            handler.sendEmptyMessage(42);
        }

        @Override
        public final void onHourlyLoaded(List<HourlyForecast> list) {
            hourlyForecasts.clear();
            hourlyForecasts.addAll(list);
            handler.sendEmptyMessage(49);
        }
    };

    /**
     * A postal code of "home" marks the device-location entry. This throws if location or its
     * postalCode is null.
     */
    private boolean isHomeLocation() {
        return location.postalCode.equals("home");
    }

    /**
     * Redraws the current conditions, chart and hourly list from cached data, then asks the
     * controller to refresh its notification. weatherController must be non-null whenever both
     * cached values are set.
     */
    private void refreshCurrentWeather() {
        if (currentWeather != null && location != null) {
            updateWeatherViews(currentWeather, location);
            updateDailyChart();
            hourlyAdapter.notifyDataSetChanged();
            LocationCallback controller = weatherController;
            location.postalCode.equals("home");
            controller.refreshNotification();
        }
    }

    /**
     * Inflates through data binding. Every later view access goes through the binding field set
     * here.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_weather,
                container, false);

        return binding.getRoot();
    }


    /**
     * Performs the same step that ends initViews: only tab 0 loads as soon as it is created.
     */
    private void loadWeatherOnCreate() {
        Logger.log("xxx onCreate Main LoadWeather " + currentTab);
        if (currentTab == 0) {
            reloadWeather();
        }
    }


    /**
     * The tab index is stepped back by one only, so an index at most one past the end is handled.
     * For example, 3 locations and tab 3 gives tab 2.
     */
    private void loadLocationFromArguments() {
        List<LocationModel> locationList = LocationDatabase.getInstance(getContext()).getLocations();
        currentTab = getArguments().getInt("current_tab", 0);
        if (currentTab >= locationList.size())
            currentTab--;
        location = (LocationModel) LocationDatabase.getInstance(getContext()).getLocations().get(currentTab);
        Logger.log("location model            " + currentTab + " " + location.locationName);
    }

    /**
     * Without a controller this does nothing. Tabs other than 0 skip the permission check. On tab
     * 0, when requestPermissions returns true, loadWeather runs at once; otherwise the listener
     * runs it after the user answers, whether the permission was granted or denied.
     */
    public final void reloadWeather() {
        if (isPresenterReady()) {
            boolean automaticUpdate = currentTab == 0;
            if (!automaticUpdate || PermissionHelper.requestPermissions(123,
                    requireActivity(), new PermissionHelper.PermissionResultListener() {
                        @Override
                        public final void onGranted() {
                            loadWeather();
                        }

                        @Override
                        public final void onDenied() {
                            loadWeather();
                        }
                    }, true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) loadWeather();
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * for example when initViews did not run, so the exception is caught to let super.onDestroy()
     * still run.
     */
    @Override
    public final void onDestroy() {
        try {
            requireContext().unregisterReceiver(timeTickReceiver);
            requireContext().unregisterReceiver(actionReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Builds the same filter that initViews builds inline. The GPS action is included only for the
     * home location.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refresh_home");
        intentFilter.addAction("action_change_value_temperature");
        intentFilter.addAction("action_change_value_temperature_from_main");
        intentFilter.addAction("action_check_respond_setting_network");
        intentFilter.addAction("action_update_ui_warning_coat");
        intentFilter.addAction("action_check_request_permission");
        intentFilter.addAction("action_wifi_connected");
        if (location != null && location.postalCode.equals("home"))
            intentFilter.addAction("action_respond_turn_on_gps");
        intentFilter.addAction("reload fragment");
        requireContext().registerReceiver(actionReceiver, intentFilter);
        requireContext().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /**
     * The host must be MainActivity, or the cast throws ClassCastException. The controller gets
     * this fragment as its suggestion callback.
     */
    private void setupViewListeners() {
        MainActivity wm = (MainActivity) requireContext();
        weatherController = wm.weatherService;

        if (weatherController != null) {
            weatherController.setCallback(this);
        }

        binding.dailyChart.listener = this;
        binding.ivMoreHourly.setOnClickListener(this);
        binding.ivMoreDaily.setOnClickListener(this);
        binding.ivRgb.setOnClickListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);

        binding.ivHumidity.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_humi_dark : R.drawable.ic_humi);
        binding.ivDewPoint.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_dew_dark : R.drawable.ic_dew);
        binding.ivCloud.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_cloud : R.drawable.ic_cloud_dark);
        binding.ivVisibility.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_visi_dark : R.drawable.ic_visi);
        binding.ivUv.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_uv_dark : R.drawable.ic_uv);
        binding.ivPressure.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.nt_ic_pre_dark : R.drawable.nt_ic_pre);

        // Moves the refresh spinner down between the two dimension offsets, so it appears below
        // the page header.
        binding.swipeRefresh.setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen._70sdp),
                getResources().getDimensionPixelSize(R.dimen._100sdp));
    }

    /**
     * The adapter wraps hourlyForecasts itself and needs location.timeZoneId, so location must be
     * set first.
     */
    private void setupHourlyList() {
        hourlyAdapter = new HourlyWeatherAdapter(hourlyForecasts, getContext(), location.timeZoneId);
        hourlyRecycler = (RecyclerView) findView(R.id.rv_weather_24h);
        hourlyRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), (byte) 0));
        hourlyRecycler.setHasFixedSize(true);
        hourlyRecycler.setAdapter(hourlyAdapter);
    }

    /**
     * Same setup as the hourly list, backed by dailyForecasts.
     */
    private void setupDailyList() {
        dailyAdapter = new DailyWeatherAdapter(dailyForecasts, getContext(), location.timeZoneId);
        dailyRecycler = (RecyclerView) findView(R.id.rv_weather_7days);
        dailyRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), (byte) 0));
        dailyRecycler.setHasFixedSize(true);
        dailyRecycler.setAdapter(dailyAdapter);
    }

    /**
     * tvCurrentTemperature shows only the unit string; the number goes to tvTemperature. The time
     * and date use the location's time zone, not the device's.
     */
    private void updateWeatherViews(CurrentConditions currentConditions, LocationModel location) {
        binding.tvCurrentTemperature.setText(TextFormatter.temperatureUnit(getContext()));
        binding.tvMaxTemperature.setText(TextFormatter.formatTemperature(currentConditions.pastDayMaximum, getContext()));
        binding.tvMinTemperature.setText(TextFormatter.formatTemperature(currentConditions.pastDayMinimum, getContext()));
        binding.tvWeatherText.setText(currentConditions.weatherText);
        binding.ivWeatherIcon.setImageResource(WeatherIconResolver.getIconResource(this.getContext(), currentConditions.weatherIcon, ThemeHelper.isLightTheme()));
        binding.tvHumidity.setText(currentConditions.relativeHumidity + "%");
        binding.tvDewPoint.setText((int) currentConditions.dewPoint + getString(R.string._do));
        binding.tvCloudCover.setText(currentConditions.cloudCover + "%");
        binding.tvVisibility.setText(TextFormatter.formatDistance(currentConditions.visibility));
        binding.tvUvIndex.setText(currentConditions.uvIndex + "");
        binding.tvTemperature.setText(TextFormatter.formatTemperatureValue(currentConditions.temperature));
        binding.tvTime.setText(WeatherDataLoader.formatEpochInZone(location.timeZoneId, Instant.now().getMillis() / 1000, TextFormatter.getTimeFormat() == 1 ? "HH:mm" : "hh:mm a"));
        binding.tvDate.setText(WeatherDataLoader.formatEpochInZone(location.timeZoneId, Instant.now().getMillis() / 1000, "E- MMMM dd"));
        binding.tvSummary.setText(TextFormatter.formatPressure(currentConditions));
        binding.tvWind.setText(getString(R.string.wind_speed) + " " + currentConditions.windDirectionText + " " + getString(R.string.msg_at) + " " + TextFormatter.formatSpeed(currentConditions.windSpeed));
        RoundedImageView bg = (RoundedImageView) findView(R.id.iv_bg);
        // The cloudy image is a default; setWeatherBackground replaces it only for icon codes it
        // recognises.
        bg.setImageResource(R.drawable.bg_cloudy);
        setWeatherBackground(bg, currentConditions.weatherIcon);
    }

    /**
     * Maps groups of weather icon codes to background drawables. A code in no group leaves the
     * current image unchanged. For example 9, 10, 24 to 29, 36, 37 and anything above 44 keep
     * whatever image was set before.
     */
    private static void setWeatherBackground(RoundedImageView root, int weatherIcon) {
        if (weatherIcon == 1 || weatherIcon == 2 || weatherIcon == 3 ||
                weatherIcon == 4 || weatherIcon == 5 || weatherIcon == 30) {
            root.setImageResource(R.drawable.bg_sunny);
        } else if (weatherIcon == 6 ||
                weatherIcon == 7 || weatherIcon == 8 ||
                weatherIcon == 11 || weatherIcon == 31 ||
                weatherIcon == 32) {
            root.setImageResource(R.drawable.bg_cloudy);
        } else if (weatherIcon == 19 ||
                weatherIcon == 20 || weatherIcon == 21 ||
                weatherIcon == 22 || weatherIcon == 23) {
            root.setImageResource(R.drawable.bg_snow);
        } else if (weatherIcon == 15 || weatherIcon == 16 || weatherIcon == 17) {
            root.setImageResource(R.drawable.bg_thunder);
        } else if (weatherIcon == 33 || weatherIcon == 34 || weatherIcon == 35) {
            root.setImageResource(R.drawable.nt_bg_sunny);
        } else if (weatherIcon == 39 || weatherIcon == 40) {
            root.setImageResource(R.drawable.nt_bg_rain);
        } else if (weatherIcon == 41 || weatherIcon == 42) {
            root.setImageResource(R.drawable.nt_bg_thunder);
        } else if (weatherIcon == 43 || weatherIcon == 44 || weatherIcon == 38) {
            root.setImageResource(R.drawable.nt_bg_cloudy);
        } else if (weatherIcon == 12 || weatherIcon == 13 || weatherIcon == 14 || weatherIcon == 18) {
            root.setImageResource(R.drawable.bg_rain);
        }
    }

    /**
     * Sends "action_start_service" to WeatherService on every location result. The same
     * startService call is made on all API levels.
     */
    private void startWeatherService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().startService(new Intent(requireContext(), WeatherService.class).setAction("action_start_service"));
        } else {
            requireContext().startService(new Intent(requireContext(), WeatherService.class).setAction("action_start_service"));
        }
    }

    /**
     * The four locals hold, in order, the results of the umbrella, coat, high-temperature and
     * low-temperature rules for the hourly list. Nothing below the section toggle is shown unless
     * isPrepareYourDayShown is true.
     */
    private void updateWarnings(List<HourlyForecast> hourlyForecasts) {
        boolean willRain = NotificationRules.shouldNotifyUmbrella(hourlyForecasts);
        boolean needsCoat = NotificationRules.shouldNotifyCoat(hourlyForecasts);
        boolean needsUmbrella = NotificationRules.shouldNotifyHighTemperature(hourlyForecasts);
        boolean needsSunglasses = NotificationRules.shouldNotifyLowTemperature(hourlyForecasts);

        if (NotificationRules.isPrepareYourDayShown()) {
            binding.layoutWarning.setVisibility(NotificationRules.isPrepareYourDayShown() && NotificationRules.isUmbrellaNotifyEnabled() ||
                    NotificationRules.isCoatNotifyEnabled() ||
                    NotificationRules.isHighTempNotifyEnabled() ||
                    NotificationRules.isLowTempNotifyEnabled() ? View.VISIBLE : View.GONE);

            // The layout shows when at least one rule fires. For example, if only the coat rule is
            // true, the layout and coat views show and the rain views hide.
            binding.layoutWarning.setVisibility(willRain || needsCoat || needsUmbrella || needsSunglasses ? View.VISIBLE : View.GONE);

            binding.rainWarning.setVisibility(willRain ? View.VISIBLE : View.GONE);
            binding.coatWarning.setVisibility(needsCoat ? View.VISIBLE : View.GONE);
            binding.umbrellaWarning.setVisibility(needsUmbrella ? View.VISIBLE : View.GONE);
            binding.sunglassesWarning.setVisibility(needsSunglasses ? View.VISIBLE : View.GONE);

            binding.tvRainProbability.setVisibility(willRain ? View.VISIBLE : View.GONE);
            // The text is set even when the view is hidden. It appends the highest umbrella chance
            // from maxUmbrellaChance and a percent sign.
            binding.tvRainProbability.setText(getString(R.string.rain_probability) + " " + NotificationRules.maxUmbrellaChance(hourlyForecasts) + "%");

            binding.rainInfo.setVisibility(willRain ? View.VISIBLE : View.GONE);
            binding.coatInfo.setVisibility(needsCoat ? View.VISIBLE : View.GONE);
        } else {
            Logger.log("WeatherFragment222222222 ");
            binding.layoutWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one chart item per cached day and hands them to the chart with the screen width. When
     * "is_temperature_f" is true (the default), values pass through unchanged. When it is false
     * they are converted with x*1.8+32, truncated: 20.5 gives (int)36.9 = 36, plus 32, which is
     * 68.
     */
    public final void updateDailyChart() {
        boolean celsius = Preferences.getInstance().getValue("is_temperature_f", Boolean.class, true);
        ArrayList<DailyChartItem> chartItems = new ArrayList<>();

        chartItems.clear();

        for (int dayIndex = 0; dayIndex < dailyForecasts.size(); dayIndex++) {
            DailyForecast dailyForecast = dailyForecasts.get(dayIndex);
            // The -999 check comes before conversion, so a missing value stays -999 instead of
            // becoming (int)(-1798.2)+32.
            int low = celsius || dailyForecast.minTemperature == -999 ? (int) dailyForecast.minTemperature : (int) (dailyForecast.minTemperature * 1.8) + 32;
            int high = celsius || dailyForecast.maxTemperature == -999 ? (int) dailyForecast.maxTemperature : (int) (dailyForecast.maxTemperature * 1.8) + 32;
            // -999 marks a missing value; fall back to the other one, or 0 when both are missing
            if (low == -999) {
                if (high == -999) {
                    high = 0;
                    low = 0;
                } else {
                    low = high;
                }
            } else if (high == -999) {
                high = low;
            }
            // dayIndex is the column position; dayIconPhrase goes with each column.
            chartItems.add(new DailyChartItem(dayIndex, low, high, dailyForecast.dayIconPhrase));
        }
        // The chart is sized to the full display width. onChartDrawn, registered as the chart's
        // listener, copies the column width and icon positions into the daily adapter.
        if (getActivity() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            if (binding.dailyChart != null && getContext() != null) {
                binding.dailyChart.setItems(chartItems, width);
                return;
            }
        }
    }

    /**
     * Ready once MainActivity has supplied a controller.
     */
    private boolean isPresenterReady() {
        return weatherController != null;
    }

    /**
     * Re-reads the location at currentTab from the database, so stored changes are picked up;
     * currentTab must still be in range. With a network, tab 0 registers under key "home" and
     * attaches a LocationHelper to resolve the device location. Other tabs register under their
     * locationKey and pass the stored model.
     */
    private void loadWeather() {
        location = (LocationModel) LocationDatabase.getInstance(getContext()).getLocations().get(currentTab);
        Logger.log("currentTab " + location.locationName + "___" + location.locationKey);

        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            if (currentTab == 0) {
                binding.swipeRefresh.setRefreshing(true);
                LocationHelper locationHelper = new LocationHelper(getActivity());
                weatherController.setWeatherListener(weatherCallback, "home");
                weatherController.attachHelper(locationHelper);
            } else {
                if (weatherController != null) {
                    // Stamps the tab index on the model before it is handed to the controller.
                    location.type = currentTab;
                    binding.swipeRefresh.setRefreshing(true);
                    weatherController.setWeatherListener(weatherCallback, location.locationKey);
                    weatherController.onLocationAdded(location);
                }
            }
        } else {
            binding.swipeRefresh.setRefreshing(false);
            // Without a network the spinner stops and a dialog opens. One button does nothing and
            // the other finishes the host activity. The dialog is kept so a later wifi broadcast
            // can close it.
            connectionDialog = NetworkUtils.showNetworkDialog(getActivity(), (dialog, which) -> ignoreDialogClick(dialog, which), (dialog, id) -> finishActivity(dialog, id));
            if (connectionDialog != null) connectionDialog.show();
        }
    }

    /**
     * Finishes the host activity.
     */
    private void finishActivity(DialogInterface dialog, int which) {
        requireActivity().finish();
    }

    /**
     * Click handler that does nothing, so that button only closes the dialog.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    /**
     * Stores the model under "data_location_model" and the tab index. initViews reads only
     * "current_tab" and takes the model from the database.
     */
    public static WeatherFragment newInstance(LocationModel locationModel, int curTab) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data_location_model", locationModel);
        bundle.putInt("current_tab", curTab);
        WeatherFragment weatherChartFragment = new WeatherFragment();
        weatherChartFragment.setArguments(bundle);
        return weatherChartFragment;
    }

    /**
     * Copies the chart's column width and icon coordinates into the daily adapter, so each row
     * lines up with its chart column. The points list is cleared and refilled in place.
     */
    @Override
    public final void onChartDrawn() {
        dailyAdapter.itemWidth = binding.dailyChart.getColumnWidth();
        DailyWeatherAdapter dailyWeatherAdapter = dailyAdapter;
        ArrayList<PointF> points = binding.dailyChart.getListIconCoords();
        dailyWeatherAdapter.points.clear();
        dailyWeatherAdapter.points.addAll(points);
        dailyWeatherAdapter.notifyDataSetChanged();
        dailyAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onRefresh() {
        Logger.log("xxx onRefresh");
        reloadWeather();
    }

    /**
     * Each button adds a detail fragment over main_container with a slide animation and a
     * back-stack entry, and only when the controller is ready.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more_daily:
                if (isPresenterReady()) {
                    FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();


                    fragmentTransaction.setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left,
                            R.anim.animation_left_to_right, R.anim.animation_right_to_left);
                    // The home page passes "home" instead of its stored key, so the next screen
                    // loads the device location's data.
                    String locationKey = location.postalCode.equals("home") ? "home" : location.locationKey;
                    String timeZoneId = location.timeZoneId;

                    Bundle bundle = new Bundle();
                    bundle.putString("extra_location_key", locationKey);
                    bundle.putString("extra_time_zone", timeZoneId);
                    Next7DaysFragment next7DaysFragment = new Next7DaysFragment();
                    next7DaysFragment.setArguments(bundle);

                    fragmentTransaction.add(R.id.main_container, next7DaysFragment).addToBackStack(null).commit();
                    requireActivity();
                    // The daily and hourly detail screens show an interstitial ad; the iv_rgb
                    // screen does not.
                    MainActivity.showInterstitialAd();
                }
                break;
            case R.id.iv_more_hourly:
                if (isPresenterReady()) {
                    requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left,
                            R.anim.animation_left_to_right, R.anim.animation_right_to_left).add(R.id.main_container, Next24HoursFragment.newInstance(location.postalCode.equals("home") ? "home" : location.locationKey, location.timeZoneId)).addToBackStack(null).commit();
                    requireActivity();
                    MainActivity.showInterstitialAd();
                }
                break;
            case R.id.iv_rgb:
                if (isPresenterReady()) {
                    requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left,
                            R.anim.animation_left_to_right, R.anim.animation_right_to_left).add(R.id.main_container, WeatherPagerFragment.newInstance()).addToBackStack(null).commit();
                }
                break;
        }
    }

    /**
     * Order matters here. location is set first because the adapters read timeZoneId and the GPS
     * filter reads postalCode. The controller and listeners are wired before the receivers are
     * registered, and only then does tab 0 start its load. currentTab is clamped by one step, as
     * in loadLocationFromArguments.
     */
    @Override
    public final void initViews() {
        List<LocationModel> locationList = LocationDatabase.getInstance(getContext()).getLocations();
        currentTab = getArguments().getInt("current_tab", 0);
        if (currentTab >= locationList.size())
            currentTab--;
        location = (LocationModel) LocationDatabase.getInstance(getContext()).getLocations().get(currentTab);
        Logger.log("location model            " + currentTab + " " + location.locationName);
        MainActivity wm = (MainActivity) requireContext();
        weatherController = wm.weatherService;

        if (weatherController != null) {
            weatherController.setCallback(this);
        }

        binding.dailyChart.listener = this;
        binding.ivMoreHourly.setOnClickListener(this);
        binding.ivMoreDaily.setOnClickListener(this);
        binding.ivRgb.setOnClickListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);

        binding.ivHumidity.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_humi_dark : R.drawable.ic_humi);
        binding.ivDewPoint.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_dew_dark : R.drawable.ic_dew);
        binding.ivCloud.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_cloud : R.drawable.ic_cloud_dark);
        binding.ivVisibility.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_visi_dark : R.drawable.ic_visi);
        binding.ivUv.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_uv_dark : R.drawable.ic_uv);
        binding.ivPressure.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.nt_ic_pre_dark : R.drawable.nt_ic_pre);

        binding.swipeRefresh.setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen._70sdp),
                getResources().getDimensionPixelSize(R.dimen._100sdp));
        hourlyAdapter = new HourlyWeatherAdapter(hourlyForecasts, getContext(), location.timeZoneId);
        hourlyRecycler = (RecyclerView) findView(R.id.rv_weather_24h);
        hourlyRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), (byte) 0));
        hourlyRecycler.setHasFixedSize(true);
        hourlyRecycler.setAdapter(hourlyAdapter);
        dailyAdapter = new DailyWeatherAdapter(dailyForecasts, getContext(), location.timeZoneId);
        dailyRecycler = (RecyclerView) findView(R.id.rv_weather_7days);
        dailyRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), (byte) 0));
        dailyRecycler.setHasFixedSize(true);
        dailyRecycler.setAdapter(dailyAdapter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refresh_home");
        intentFilter.addAction("action_change_value_temperature");
        intentFilter.addAction("action_change_value_temperature_from_main");
        intentFilter.addAction("action_check_respond_setting_network");
        intentFilter.addAction("action_update_ui_warning_coat");
        intentFilter.addAction("action_check_request_permission");
        intentFilter.addAction("action_wifi_connected");
        if (location != null && location.postalCode.equals("home"))
            intentFilter.addAction("action_respond_turn_on_gps");
        intentFilter.addAction("reload fragment");
        requireContext().registerReceiver(actionReceiver, intentFilter);
        requireContext().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        Logger.log("xxx onCreate Main LoadWeather " + currentTab);
        if (currentTab == 0) {
            reloadWeather();
        }
    }


    /**
     * Extended hourly details are not shown on this page, so this callback does nothing.
     */
    @Override
    public final void onHourlyDetailsLoaded(List<ExtendedHourlyForecast> extendedHourlyForecasts) {

    }

    /**
     * Extended daily details are not used here either; nothing happens when they arrive.
     */
    @Override
    public final void onDailyDetailsLoaded(List<ExtendedDailyForecast> extendedDailyForecasts) {

    }


}
