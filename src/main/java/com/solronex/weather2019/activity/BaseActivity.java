/*
 * Base for the app's activities. onCreate applies the theme from ThemeHelper and inflates the
 * layout a subclass names. The fragment helpers place fragments in R.id.main_container and push
 * each one onto the back stack. Every helper first tries commit() and, if that throws, commits a
 * new identical transaction with commitAllowingStateLoss. A fragment then still appears after the
 * activity's state has been saved, but that change may not survive a restore.
 */
package com.solronex.weather2019.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.fragment.BaseFragment;
import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.ThemeHelper;

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Layout passed to setContentView; the fragment helpers below need it to contain a view with
     * id main_container.
     */
    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so views inflated from the layout resolve their
        // attributes from it.
        setTheme(ThemeHelper.getAppTheme());
        setContentView(getLayoutId());

    }


    /**
     * Adds the fragment on top of whatever the container holds, without animation; the back key
     * removes it again.
     */
    private void addFragment(BaseFragment fragment) {

        // Any exception from commit() leads to the retry; commit() throws IllegalStateException
        // once the activity state has been saved.
        try {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment)
                    .addToBackStack(null).commit();
        } catch (Exception e) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment)
                    .addToBackStack(null).commitAllowingStateLoss();
        }


    }

    /**
     * Swaps the container's fragment for this one with a sideways slide. The four animations are
     * for enter, exit, pop-enter and pop-exit, so back navigation reuses the same pair.
     */
    public final void replaceFragment(BaseFragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.animation_left_to_right,
                            R.anim.animation_right_to_left,
                            R.anim.animation_left_to_right,
                            R.anim.animation_right_to_left)
                    .replace(R.id.main_container, fragment)
                    .addToBackStack(null).commit();
        } catch (Exception e) {
            // The retry begins a new transaction instead of reusing the one whose commit threw.
            e.printStackTrace();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.animation_left_to_right,
                            R.anim.animation_right_to_left,
                            R.anim.animation_left_to_right,
                            R.anim.animation_right_to_left)
                    .replace(R.id.main_container, fragment)
                    .addToBackStack(null).commitAllowingStateLoss();
        }


    }


    /* 0: add, 1: replace sliding sideways, 2: add sliding up */
    private void showFragmentWithAnimation(BaseFragment fragment, int animation) {


        // Any value other than 0, 1 or 2 matches no case and does nothing. Unlike the other
        // helpers, only IllegalArgumentException triggers the retry; other exceptions from
        // commit() reach the caller.
        switch (animation) {
            case 0:
                try {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment)
                            .addToBackStack(null).commit();
                } catch (IllegalArgumentException e) {
                    Logger.log("xxx 333333333");
                    e.printStackTrace();
                    getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment)
                            .addToBackStack(null).commitAllowingStateLoss();
                }
               break;

            case 1:
                try {
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.animation_left_to_right,
                                    R.anim.animation_right_to_left,
                                    R.anim.animation_left_to_right,
                                    R.anim.animation_right_to_left)
                            .replace(R.id.main_container, fragment)
                            .addToBackStack(null).commit();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.animation_left_to_right,
                                    R.anim.animation_right_to_left,
                                    R.anim.animation_left_to_right,
                                    R.anim.animation_right_to_left)
                            .replace(R.id.main_container, fragment)
                            .addToBackStack(null).commitAllowingStateLoss();
                }

                break;

            // Adds over the current fragment with a vertical slide: slide_in_up for enter and
            // pop-enter, slide_in_down for exit and pop-exit.
            case 2:
                try {
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up,
                                    R.anim.slide_in_down,
                                    R.anim.slide_in_up,
                                    R.anim.slide_in_down)
                            .add(R.id.main_container, fragment).addToBackStack(null)
                            .commit();
                } 
                catch (IllegalArgumentException e) {
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up,
                                    R.anim.slide_in_down,
                                    R.anim.slide_in_up,
                                    R.anim.slide_in_down)
                            .add(R.id.main_container, fragment).addToBackStack(null)
                            .commitAllowingStateLoss();
                    e.printStackTrace();
                }

                break;
        }

    }


}
