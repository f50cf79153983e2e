/*
 * Offers an older fragment base with the same attach-time Context cache, pause tracking, toolbar
 * theming and initViews hook as BaseFragment, but no onCreateView, so each subclass must inflate
 * its own view as FunctionFragment does. Its navigation helpers work on getFragmentManager(), the
 * manager this fragment belongs to, rather than the activity's; they add, replace or pop fragments
 * with slide animations and back-stack entries.
 */
package com.solronex.weather2019.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.helper.ThemeHelper;

public abstract class LegacyBaseFragment extends Fragment
{
    private Context context = null;
    /**
     * Set in onViewCreated; null when the layout has no R.id.toolbar.
     */
    private Toolbar toolbar = null;
    private boolean paused = false;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    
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
        // Falls back to Fragment's own value, null with no host, only before the first onAttach.
        return context != null ? context : super.getContext();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only when a subclass's onCreateView returned a view; the toolbar is styled before
        // initViews is called.
        toolbar = (Toolbar) findView(R.id.toolbar);
        styleToolbar(toolbar);
        initViews();
    }
    
    public abstract void initViews();
    
    /**
     * Uses commitAllowingStateLoss directly, so it also runs after the activity has saved state,
     * at the cost of the transaction possibly being lost on restore; getActivity() is null when
     * detached, which throws NullPointerException.
     */
    private void replaceWithSlide(LegacyBaseFragment fragment){
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.animation_left_to_right,
                        R.anim.animation_right_to_left,
                        R.anim.animation_left_to_right,
                        R.anim.animation_right_to_left
                ).replace(com.karumi.dexter.R.id.container, fragment).addToBackStack(null)
                .commitAllowingStateLoss();
    }
    
    private void showFragment(LegacyBaseFragment fragment, int status) {
        // Status 0 adds with no animation, 1 slides horizontally, 2 slides vertically; any other
        // value adds nothing. Each tries commit() first and retries with commitAllowingStateLoss
        // if it throws.
        switch (status) {
            case 0:
                try {
                    // The fragment is added over the current one, which stays in the container
                    // until the new one is popped.
                    getFragmentManager().beginTransaction()
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    getFragmentManager().beginTransaction()
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
            case 1:
                try {
                    // Enter and popEnter use left_to_right; exit and popExit use right_to_left.
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.animation_left_to_right,
                                    R.anim.animation_right_to_left,
                                    R.anim.animation_left_to_right,
                                    R.anim.animation_right_to_left)
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    getFragmentManager().beginTransaction()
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
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up,
                                    R.anim.slide_in_down,
                                    R.anim.slide_in_up,
                                    R.anim.slide_in_down)
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up,
                                    R.anim.slide_in_down,
                                    R.anim.slide_in_up,
                                    R.anim.slide_in_down)
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
        }
    }
    
    private void replaceFragment(LegacyBaseFragment fragment) {
        // Has no fallback: commit() throws IllegalStateException if called after the activity
        // saved its state.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.animation_left_to_right,
                        R.anim.animation_right_to_left,
                        R.anim.animation_left_to_right,
                        R.anim.animation_right_to_left)
                .replace(R.id.main_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void styleToolbar(Toolbar toolbar) {
        // A null toolbar, as when the layout lacks R.id.toolbar, is left alone.
        if (toolbar != null) {
            toolbar.setTitleTextColor(ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_black) : getResources().getColor(R.color.color_white));
            toolbar.setBackgroundColor(ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black));
        }
    }
    
    private void goBack() {
        // popBackStack is asynchronous, so the top entry is removed after this returns, not during
        // it.
        getFragmentManager().popBackStack();
    }
    
    private Toolbar getToolbar() {
        return toolbar;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(@IdRes int id) {
        // Same contract as BaseFragment.findView: needs a live view, and a missing id yields null.
        return (T) getView().findViewById(id);
    }
}
