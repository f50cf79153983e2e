/*
 * Walks the user through four widget setup steps in a ViewPager, each page showing an image and a
 * text taken from parallel arrays in WidgetStepAdapter. A CircleIndicator follows the pager, and a
 * page listener switches the button label to got_it on the last page. The button advances one
 * page, or on the last page pops this fragment off the back stack.
 */
package com.solronex.weather2019.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.helper.Logger;

import me.relex.circleindicator.CircleIndicator;

public final class WidgetGuideFragment extends BaseFragment {

    private TextView nextButton;

    /**
     * Arguments are an empty Bundle; the guide takes no input.
     */
    public static WidgetGuideFragment newInstance() {
        Bundle bundle = new Bundle();
        WidgetGuideFragment f = new WidgetGuideFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void styleToolbar(Toolbar toolbar) {
        // The navigation icon pops the back stack, the same way finishing the guide does.
        toolbar.setNavigationOnClickListener(this::goBack);
    }

    private void goBack(View view) {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void initViews() {
        ViewPager viewPager = findView(R.id.view_pager);
        viewPager.setAdapter(new WidgetStepAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 3 is the last of the 4 pages from getCount, so this check must change
                // along with the page count.
                if (i == 3) {
                    nextButton.setText(getString(R.string.got_it));
                } else {
                    nextButton.setText(getString(R.string.next));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        nextButton = findView(R.id.btn_next);
        // The lambda captures the pager so the handler can read and move its current page.
        nextButton.setOnClickListener(v -> onNextClicked(viewPager, v));
        CircleIndicator indicator = findView(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    private void onNextClicked(ViewPager viewPager, View v) {
        int currentPos = viewPager.getCurrentItem();
        Logger.log("xxx currenttttttttttt " + currentPos);
        // The last page closes the guide
        if(currentPos == 3) {
            Logger.log("xxx currenttttttttttt 1111111" + currentPos);
            requireActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        // On any earlier page, move one page forward; onPageSelected then updates the button
        // label.
        currentPos++;
        viewPager.setCurrentItem(currentPos);
    }

    public final class WidgetStepAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        /**
         * stepTexts and stepImages are indexed by the same position, so each needs an entry for
         * every page that getCount reports.
         */
        private int[] stepTexts = new int[]{R.string.widget_step_1,
                R.string.widget_step_2,
                R.string.widget_step_3,
                R.string.widget_step_4};

        private int[] stepImages = new int[]{R.drawable.step_1,
                R.drawable.step_2,
                R.drawable.step_3,
                R.drawable.step_4};

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is inflated with attachToRoot false and then added to the container here,
            // because instantiateItem must add the page itself.
            inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.layout_widget_step, container, false);
            TextView textView = v.findViewById(R.id.text_view);
            textView.setText(stepTexts[position]);
            ImageView imageView = v.findViewById(R.id.image_view);
            imageView.setImageResource(stepImages[position]);
            container.addView(v);
            // The page view doubles as the key object, which isViewFromObject compares by identity
            // and destroyItem casts back to View.
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            // Fixed at 4 to match both arrays; a larger count would index past their ends.
            return 4;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout that holds the view_pager, btn_next and indicator views found by id in
        // initViews.
        return R.layout.fragment_widget_guide;
    }
}
