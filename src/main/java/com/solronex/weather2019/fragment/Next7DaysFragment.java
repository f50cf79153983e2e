/*
 * Shows a seven-day forecast list for one location, reusing the hourly detail layout and its
 * RecyclerView. The location key and time zone come from the arguments; initViews builds the
 * adapter, themes the toolbar with a back action, takes the weather service from the hosting
 * MainActivity and, if present, registers this fragment and requests daily details.
 * onDailyDetailsLoaded copies the first seven days into the list and refreshes the adapter; hourly
 * results are ignored.
 */
package com.solronex.weather2019.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.soltara.weatherlib.models.ExtendedDailyForecast;
import com.soltara.weatherlib.models.ExtendedHourlyForecast;
import com.climate.forecast.weather.solronex.R;
import com.solronex.core.BannerAdView;
import com.solronex.weather2019.activity.MainActivity;
import com.solronex.weather2019.adapter.DailyDetailAdapter;
import com.solronex.weather2019.callback.LocationCallback;
import com.solronex.weather2019.helper.MyApplication;
import com.solronex.weather2019.helper.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public final class Next7DaysFragment extends BaseFragment implements
        LocationCallback.SuggestionListener {

    private List<ExtendedDailyForecast> items   = new ArrayList<>();
    private LocationCallback            weatherService;
    /**
     * Both start null and are filled from the arguments in initViews; a missing key leaves them
     * null.
     */
    private String                      locationKey = null;
    private String                      timeZone    = null;
    private Toolbar toolbar;
    private DailyDetailAdapter adapter;
    private RecyclerView       recyclerView;

    /**
     * Keys here must match those read in initViews.
     */
    private static Next7DaysFragment newInstance(final String key, final String tz) {
        final Bundle args = new Bundle();
        args.putString("extra_location_key", key);
        args.putString("extra_time_zone", tz);
        Next7DaysFragment fragment = new Next7DaysFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Shares the hourly layout, so the list id is rv_hourly_list.
        return R.layout.fragment_hourly_detail;
    }

    @Override
    public void initViews() {
        locationKey = getArguments().getString("extra_location_key");
        timeZone = getArguments().getString("extra_time_zone");
        adapter = new DailyDetailAdapter(items, requireContext(), timeZone);
        recyclerView = (RecyclerView) findView(R.id.rv_hourly_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        toolbar = findView(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::goBack);
        toolbar.setTitle(getString(R.string.next_7_days));
        toolbar.setTitleTextColor(ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_black) : getResources().getColor(R.color.color_white));
        toolbar.setBackgroundColor(ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black));
        // The host must be MainActivity, or the cast throws ClassCastException; with a null
        // service nothing is requested and the list stays empty.
        weatherService = ((MainActivity) requireContext()).weatherService;
        if (weatherService != null) {
            weatherService.setCallback(this);
            weatherService.requestDailyDetails(locationKey);
        }
        // Pro users get no banner; the container is left as inflated.
        if (!MyApplication.isPro) {
            final FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_ad_banner);
            final BannerAdView bannerAdView = new BannerAdView(requireContext(), frameLayout);
            bannerAdView.setAdSize(AdSize.LARGE_BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id))
                    .loadAd();
        }
    }

    private void goBack(final View view) {
        // Pops the top entry of the activity's back stack.
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Same banner logic as the end of initViews.
     */
    private void loadBannerAd() {
        if (!MyApplication.isPro) {
            final FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_ad_banner);
            final BannerAdView bannerAdView = new BannerAdView(requireContext(), frameLayout);
            bannerAdView.setAdSize(AdSize.LARGE_BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id))
                    .loadAd();
        }
    }

    @Override
    public void onHourlyDetailsLoaded(final List<ExtendedHourlyForecast> extendedForecasts) {
        // Empty
    }

    @Override
    public void onDailyDetailsLoaded(final List<ExtendedDailyForecast> days) {
        // Each result replaces the previous contents instead of appending.
        items.clear();
        // Takes exactly indices 0 to 6: a ten-day result keeps days 0 through 6, while a result
        // with fewer than seven entries throws IndexOutOfBoundsException from get before
        // notifyDataSetChanged runs.
        for (int i = 0; i < 7; i++) {
            items.add(days.get(i));
        }
        adapter.notifyDataSetChanged();
    }

}
