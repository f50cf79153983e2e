/*
 * Reacts to ViewPager page changes for a HomeFragment2: each selected index is logged, saved under
 * current_tab_weather, and broadcast with action "reload fragment" and extra current_tab; scroll
 * callbacks do nothing.
 */
package com.solronex.weather2019.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.Preferences;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment2 homeFragment;
    
    PageChangeListener(HomeFragment2 fragment) {
        homeFragment = fragment;
    }
    
    @Override
    public final void onPageSelected(int position) {
        Logger.log("onPageSelected " + position);
        Preferences.getInstance().putValue("current_tab_weather", position);
        // requireContext throws IllegalStateException if the fragment is detached when a page is
        // selected.
        homeFragment.requireContext().sendBroadcast(new Intent("reload fragment").putExtra("current_tab", position));
    }
    
    @Override
    public final void onPageScrollStateChanged(int state) {
        
    }
    
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
    }
}
