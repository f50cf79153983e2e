/*
 * Each item gets half the gap on every side, so two neighbours add up to the whole gap.
 */
package com.solronex.weather2019.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Equal gaps around the widget and notification previews
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING_DP = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // At density 2.0 this is 8 * 2.0 / 2 = 8 px per side, which gives 16 px (8 dp) between two
        // items. The outer edges get only 4 dp.
        int spacing = (int) (SPACING_DP * view.getResources().getDisplayMetrics().density / 2);
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
