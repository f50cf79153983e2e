package com.solronex.weather2019.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

// Location pages fade and shrink a little as they slide out
public class PageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // Clamped, so pages beyond the neighbours stay at scale 0.9 and alpha 0.5. At position
        // ±0.5 the scale is 0.95 and the alpha 0.75.
        float away = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * away;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * away);
    }
}
