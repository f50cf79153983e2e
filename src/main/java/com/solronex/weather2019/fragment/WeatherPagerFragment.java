/*
 * Shows two swipeable tabs inside this fragment, a widget gallery and a notification-style
 * gallery, each page being a WidgetFragment whose type is its page position. initViews builds the
 * pager on the child fragment manager, labels the tabs and, for non-pro users, loads a large
 * banner. The toolbar's navigation button pops the activity's back stack.
 */
package com.solronex.weather2019.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.climate.forecast.weather.solronex.R;
import com.google.android.gms.ads.AdSize;
import com.solronex.core.BannerAdView;
import com.solronex.weather2019.helper.MyApplication;

public final class WeatherPagerFragment extends BaseFragment {
  private ViewPager viewPager;
  private WeatherPagerAdapter pagerAdapter;

  public static WeatherPagerFragment newInstance() {
    Bundle args = new Bundle();

    WeatherPagerFragment fragment = new WeatherPagerFragment();
    fragment.setArguments(args);
    return fragment;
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

  private void setupViewPager() {
    pagerAdapter = new WeatherPagerAdapter(getChildFragmentManager());
    viewPager = findView(R.id.viewPager);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(0);
    TabLayout tabLayout = findView(R.id.tabLayout);
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.getTabAt(0).setText(getString(R.string.widget));
    tabLayout.getTabAt(1).setText(getString(R.string.notification));
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_weather_fragment;
  }

  @Override public void styleToolbar(Toolbar toolbar) {
    toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
  }

  private void onBackClicked(View v) {
    requireActivity().getSupportFragmentManager()
        .popBackStack();
  }

  @Override public void initViews() {
    // The child fragment manager keeps the page fragments nested in this one, so they are removed
    // together with it.
    pagerAdapter = new WeatherPagerAdapter(getChildFragmentManager());
    viewPager = findView(R.id.viewPager);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(0);
    TabLayout tabLayout = findView(R.id.tabLayout);
    // Titles are set after setupWithViewPager because that call rebuilds the tabs from the
    // adapter, which supplies no page titles. getTabAt(0) and getTabAt(1) exist only because
    // getCount returns 2.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.getTabAt(0).setText(getString(R.string.widget));
    tabLayout.getTabAt(1).setText(getString(R.string.notification));
    if (!MyApplication.isPro) {
      FrameLayout frameLayout = findView(R.id.fl_ad_banner);
      new BannerAdView(requireContext(), frameLayout)
          .setAdSize(AdSize.LARGE_BANNER)
          .setAdUnitId(getString(R.string.admod_banner_id))
          .loadAd();
    }
  }

  final class WeatherPagerAdapter extends FragmentStatePagerAdapter {

    public WeatherPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Position 0 equals WidgetFragment.TYPE_WIDGET and position 1 equals TYPE_NOTIFICATION, so the
     * page order must match those constants.
     */
    @Override public Fragment getItem(int position) {
      return WidgetFragment.newInstance(position);
    }

    @Override public int getCount() {
      return 2;
    }
  }
}
