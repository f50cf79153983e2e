// Stand-in for com.tbuonomo:dotsindicator's WormDotsIndicator (its served versions need AndroidX): page dots for
// a ViewPager, handed on to the served me.relex CircleIndicator, which draws them for a support ViewPager.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import me.relex.circleindicator.CircleIndicator;

public class WormDotsIndicator extends FrameLayout {
    private final CircleIndicator indicator;

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new CircleIndicator(context);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Builds the dots for the pager's pages; called again after pages are added or removed
    public void setViewPager(ViewPager viewPager) {
        indicator.setViewPager(viewPager);
    }
}
