/*
 * Saves the dialog choice under time_to_update: for a list dialog that is the item index, so the
 * third item stores 2.
 */
package com.solronex.weather2019.fragment;

import android.content.DialogInterface;

import com.solronex.weather2019.helper.Preferences;

final class TimeToUpdateListener implements DialogInterface.OnClickListener {

    final HomeFragment2 homeFragment;

    TimeToUpdateListener(HomeFragment2 fragment){
        homeFragment = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Preferences.getInstance().putValue("time_to_update", which);
    }
}
