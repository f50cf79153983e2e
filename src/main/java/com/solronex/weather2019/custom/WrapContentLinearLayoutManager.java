/*
 * Lays children out like a plain LinearLayoutManager, but catches an IndexOutOfBoundsException
 * from a layout pass and logs it. That pass then ends early instead of the exception propagating.
 */
package com.solronex.weather2019.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solronex.weather2019.helper.Logger;

// A LinearLayoutManager for lists that the service refills while they are laid out (orientation 0 = horizontal)
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, byte orientation) {
        // The byte widens to the int orientation, and reverse layout is always off.
        super(context, orientation, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.log("list changed while laid out: " + e.getMessage());
        }
    }
}
