/*
 * Gives the app's fragments a common base: it inflates the layout a subclass names, then, once the
 * view exists, finds and themes the toolbar and calls the subclass's initViews. It also caches the
 * attach-time Context, tracks paused state, and can push another fragment into the activity's
 * main_container on the back stack. A subclass only returns a layout id and fills in initViews.
 */
package com.solronex.weather2019.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.helper.ThemeHelper;

public abstract class BaseFragment extends Fragment {
    private Context context = null;
    /**
     * Visible to same-package subclasses; stays null when the layout has no R.id.toolbar.
     */
    Toolbar toolbar = null;
    /**
     * True from onPause until the next onResume.
     */
    private boolean paused = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    private boolean isPaused() {
        return paused;
    }

    @Override
    public Context getContext() {
        // After onAttach this returns the cached Context; before it, Fragment's own value, which
        // is null with no host.
        return context != null ? context : super.getContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Toolbar lookup and styling come before initViews so subclasses find it already themed.
        toolbar = (Toolbar) findView(R.id.toolbar);
        styleToolbar(toolbar);
        initViews();
    }

    public abstract void initViews();

    // status: 0 = no animation, 1 = horizontal slide, 2 = vertical slide;
    // falls back to a state-loss commit if the normal commit fails
    public final void addFragment(BaseFragment fragment, int status) {
        // Any status besides 0, 1 or 2 adds nothing. Each case adds rather than replaces, so the
        // current fragment stays beneath and a back press removes the new one.
        switch (status) {
            case 0:
                try {
                    // commit() throws IllegalStateException once the activity has saved its state;
                    // the retry with commitAllowingStateLoss may then be lost if the activity is
                    // restored.
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
            case 1:
                try {
                    // Arguments are enter, exit, popEnter, popExit, so popping the back stack
                    // replays the same pair.
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.animation_left_to_right,
                                    R.anim.animation_right_to_left,
                                    R.anim.animation_left_to_right,
                                    R.anim.animation_right_to_left)
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.animation_left_to_right,
                                    R.anim.animation_right_to_left,
                                    R.anim.animation_left_to_right,
                                    R.anim.animation_right_to_left)
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
            case 2:
                try {
                    // Vertical variant: slide_in_up enters, slide_in_down exits.
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up,
                                    R.anim.slide_in_down,
                                    R.anim.slide_in_up,
                                    R.anim.slide_in_down)
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up,
                                    R.anim.slide_in_down,
                                    R.anim.slide_in_up,
                                    R.anim.slide_in_down)
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Swaps out main_container's content without animation, with the same fallback; the back stack
     * entry brings the old fragment back on back press.
     */
    private void replaceFragment(BaseFragment fragment) {
        try {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, fragment)
                    .addToBackStack(null)
                    .commit();
        } catch (Exception e) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

@NonNull
public void styleToolbar(Toolbar toolbar) {
    // Light theme gives black text on a white bar; any other gives white on black.
    if (toolbar != null) {
        toolbar.setTitleTextColor(ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_black) : getResources().getColor(R.color.color_white));
        toolbar.setBackgroundColor(ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black));
    }
}

    private Toolbar getToolbar() {
        return toolbar;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(@IdRes int id) {
        return (T) getView().findViewById(id);
    }
}
