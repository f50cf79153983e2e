/*
 * Pages through locations with one WeatherFragment per location, built on demand by
 * FragmentStatePagerAdapter. Each fragment it creates is recorded in a map keyed by position, and
 * the entry is dropped when the page is destroyed. This lets getCurrentFragment return the live
 * page for a position, or null when none is recorded.
 */
package com.solronex.weather2019.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.soltara.weatherlib.models.LocationModel;
import com.solronex.weather2019.fragment.LegacyBaseFragment;
import com.solronex.weather2019.fragment.WeatherFragment;
import com.solronex.weather2019.helper.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationPagerAdapter extends FragmentStatePagerAdapter {

    private List<LocationModel> locations;
    /**
     * Keys are String.valueOf(position), so page 2 is stored under "2". It only holds fragments
     * created in getItem that have not yet been destroyed.
     */
    private Map<String, Fragment> fragments;

    public LocationPagerAdapter(FragmentManager fm, List<LocationModel> locations) {
        super(fm);
        this.fragments = new HashMap<>();
        this.locations = locations;
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger.log("currentTab adapter " + position + "___" + locations.get(position).locationName);
        // The fragment receives both the location and its page position.
        Fragment weatherFragment = WeatherFragment.newInstance(locations.get(position), position);
        fragments.put(String.valueOf(position), weatherFragment);
        return weatherFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The superclass call runs first so the framework can remove the page and save its state
        // before the map entry is dropped.
        super.destroyItem(container, position, object);
        fragments.remove(String.valueOf(position));
    }

    public WeatherFragment getCurrentFragment(int position) {
        LegacyBaseFragment fragment = (LegacyBaseFragment) fragments.get(String.valueOf(position));
        // Returns null when no fragment is recorded for the position or the recorded one is not a
        // WeatherFragment.
        return fragment instanceof WeatherFragment ? (WeatherFragment) fragment : null;
    }
}
