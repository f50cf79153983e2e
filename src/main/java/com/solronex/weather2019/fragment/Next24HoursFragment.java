/*
 * Shows an hourly forecast list for one location. newInstance stores the location key and UTC
 * value in the arguments; initViews, called by the base after the view exists, reads them, takes
 * the weather service from the hosting MainActivity, registers this fragment as its listener,
 * wires the list and toolbar, and requests hourly details. The service answers through
 * onHourlyDetailsLoaded, which refills the list and notifies the adapter; daily results are
 * ignored. A banner ad loads unless the user is pro.
 */
package com.solronex.weather2019.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.solronex.weather2019.adapter.HourlyDetailAdapter;
import com.solronex.weather2019.callback.LocationCallback;
import com.solronex.weather2019.helper.MyApplication;
import com.solronex.weather2019.helper.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class Next24HoursFragment extends BaseFragment implements View.OnClickListener,
        LocationCallback.SuggestionListener {

    private String utc;
    private String locationKey;
    /**
     * Passed to the adapter in initViews; only cleared and refilled afterwards, never reassigned.
     */
    private List<ExtendedHourlyForecast> items = new ArrayList<>();
    private HourlyDetailAdapter adapter;
    /**
     * Hides BaseFragment's toolbar field; both end up pointing at the R.id.toolbar view.
     */
    private Toolbar toolbar;
    private LocationCallback weatherService;
    private RecyclerView recyclerView;

    private static void launch(Activity activity, String locationKey) {
        Intent intent = new Intent(activity, Next24HoursFragment.class);
        intent.putExtra("extra_location_key", locationKey);
        activity.startActivity(intent);
    }

    /**
     * Both values go into the arguments Bundle, which the framework keeps across recreation;
     * initViews reads them back under the same keys.
     */
    public static Next24HoursFragment newInstance(String primaryKey, String utc) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_location_key", primaryKey);
        bundle.putString("extra_utc", utc);
        Next24HoursFragment next24HoursFragment = new Next24HoursFragment();
        next24HoursFragment.setArguments(bundle);
        return next24HoursFragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_hourly_detail;
    }

    @Override
    public final void initViews() {
        locationKey = getArguments().getString("extra_location_key");
        utc = getArguments().getString("extra_utc");
        // The host must be MainActivity, or the cast throws ClassCastException.
        weatherService = ((MainActivity) requireContext()).weatherService;
        weatherService.setCallback(this);
        adapter = new HourlyDetailAdapter(items, requireContext(), utc);
        recyclerView = (RecyclerView) findView(R.id.rv_hourly_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        toolbar = findView(R.id.toolbar);
        toolbar.setTitle(getString(R.string.next_24_hours));
        toolbar.setNavigationOnClickListener(this);
        toolbar.setNavigationOnClickListener(this::goBack);
        toolbar.setTitleTextColor(ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_black) : getResources().getColor(R.color.color_white));
        toolbar.setBackgroundColor(ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black));
        // A local copy for the null check; a null service means no request is sent and the list
        // stays empty.
        final LocationCallback weatherService = this.weatherService;
        if (weatherService != null) {
            weatherService.requestHourlyDetails(locationKey);
        }
        // MyApplication.isPro is read once per view creation; when true the banner container is
        // left untouched.
        if (!MyApplication.isPro) {
            final FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_ad_banner);
            final BannerAdView bannerAdView = new BannerAdView(requireContext(), frameLayout);
            bannerAdView.setAdSize(AdSize.LARGE_BANNER).setAdUnitId(getString(R.string.admod_banner_id)).loadAd();
        }
    }
    
    @Override
    public void onClick(View v) {
    
    }

    /**
     * Pops the top entry of the activity's back stack.
     */
    private void goBack(View view) {
        ((MainActivity) requireContext()).getSupportFragmentManager().popBackStack();
    }

    /**
     * Same banner logic as the end of initViews.
     */
    private void loadBannerAd() {
        if (!MyApplication.isPro) {
            final FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_ad_banner);
            final BannerAdView bannerAdView = new BannerAdView(requireContext(), frameLayout);
            bannerAdView.setAdSize(AdSize.LARGE_BANNER).setAdUnitId(getString(R.string.admod_banner_id)).loadAd();
        }
    }
    
    @Override
    public final void onHourlyDetailsLoaded(List<ExtendedHourlyForecast> list) {
        // Clearing first means each result replaces the list; an empty result empties it and a
        // null list throws NullPointerException in addAll.
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public final void onDailyDetailsLoaded(List<ExtendedDailyForecast> list) {
        // empty
    }
}
