/*
 * Shows the framgent_home layout with no extra setup; the base class handles inflation and toolbar
 * styling.
 */
package com.solronex.weather2019.fragment;

import com.climate.forecast.weather.solronex.R;

public final class HomeFragment extends BaseFragment
{
    @Override
    protected final int getLayoutId() {
        return R.layout.framgent_home;
    }
    
    @Override
    public final void initViews() {}
    
}
