/*
 * Robolectric tests of the core ad, rating and exit helpers; each one records callbacks into the
 * events list and compares the whole list, so both order and count are checked. The interstitial
 * test shows that a failed load is posted to the main looper rather than reported inside the call,
 * and that showing or closing an ad starts another load. The rating tests drive RateManager
 * through its dialog buttons and the PrefsStore flags. The exit tests drive AdRateHelper.show,
 * whose done callback adds "done".
 */
package com.solronex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.TestSingletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// The ads, rate and exit helpers as MainActivity and SplashActivity join them, with the no-fill ads stand-in.
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * Shared log of listener and done-callback events in arrival order, new for each test.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSingletons.reset();
        InterstitialManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The support-library AlertDialog used by the helpers needs an AppCompat theme on the
        // activity, or it throws when it is built.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
    }

    /**
     * Ads on and not cancelable; the done callback adds "done" to events so the tests can see when
     * the helper lets the app go.
     */
    private AdRateHelper adRateHelper() {
        return new AdRateHelper.AdRateHelperBuilder(activity, "native-id", () -> events.add("done"))
                .enableAd(true).cancelable(false).build();
    }

    @Test
    public void interstitialReportsNoFillOnTheMainThreadAndIsAskedAgainWhenShown() {
        // Array holder, so the anonymous listener can hand back the thread it ran on.
        Thread[] deliveredOn = new Thread[1];
        InterstitialManager.loadInterstitial(activity, "full-id", new Interstitial.InterstitialListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed() { events.add("failed"); deliveredOn[0] = Thread.currentThread(); }
            public void onAdClosed() { events.add("closed"); }
        });
        // Nothing is reported during loadInterstitial itself; the failure is queued on the main
        // looper and only arrives at idle().
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), events);
        assertSame(Looper.getMainLooper().getThread(), deliveredOn[0]);

        // Showing an ad that never loaded asks for a new load, which fails again and adds a second
        // "failed".
        InterstitialManager.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed", "failed"), events);

        // Fires the close callback directly through the manager's fields; the close is reported,
        // then a fresh load is made and fails.
        InterstitialManager.instance.interstitialAd.delegate.adListener.onAdClosed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed", "failed", "closed", "failed"), events);
    }

    /**
     * Smallest StartActivity with ads switched on, used to see what the start screen does with the
     * launch count.
     */
    public static class AdStart extends StartActivity {
        protected int getLayoutId() { return R.layout.lib_crs_admob_container; }
        protected boolean isAdEnabled() { return true; }
        protected String getAdUnitId() { return "full-id"; }
        protected void onContentReady() { }
    }

    @Test
    public void startScreenAsksForAnInterstitialFromTheFifthLaunchWhenAdsAreOn() {
        // Puts the launch count at five in the PrefsStore file before the start screen is built.
        PrefsStore.getEditor(activity).putInt("launch_app_count", 5).apply();
        AdStart start = Robolectric.buildActivity(AdStart.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        // The count is read back from "android_rate_pref_file", the file PrefsStore writes to, and
        // stays at 5.
        assertEquals(5, activity.getSharedPreferences("android_rate_pref_file", 0).getInt("launch_app_count", 0));
    }

    @Test
    public void rateDialogIsDueAtOnceAndAgainOnlyAfterTheRemindDays() {
        adRateHelper();
        // On fresh preferences the rating dialog is due straight away and shows the rating
        // message.
        assertTrue(RateManager.showDialogIfNeeded(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_rating_message)).getText().toString().startsWith("If you enjoy"));

        // Remind later closes the dialog and runs the done callback, but keeps the agree flag on;
        // the next check is not yet due.
        dialog.findViewById(R.id.btn_remind_later).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("done"), events);
        assertTrue(PrefsStore.isAgreeShowDialog(activity));
        assertFalse(RateManager.showDialogIfNeeded(activity));

        // Moves the remind time back 91 days. The L keeps the product in long: 91 × 24 × 3600 ×
        // 1000 is 7,862,400,000 ms, which would overflow an int. Any remind gap up to 91 days has
        // then passed.
        PrefsStore.getEditor(activity).putLong("android_rate_remind_interval", System.currentTimeMillis() - 91L * 24 * 3600 * 1000).apply();
        assertTrue(RateManager.showDialogIfNeeded(activity));
    }

    @Test
    public void rateAndNoNeverAskAgain() {
        adRateHelper();
        RateManager.showDialogIfNeeded(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        // Rate opens the store page for the app's package and turns the agree flag off, so the
        // dialog is never due again.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.climate.forecast.weather.solronex", store.getDataString());
        assertFalse(PrefsStore.isAgreeShowDialog(activity));
        assertFalse(RateManager.showDialogIfNeeded(activity));

        PrefsStore.setAgreeShowDialog(activity, true);
        RateManager.showDialogIfNeeded(activity);
        // No also turns the flag off; each of the two button presses runs the done callback once.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(PrefsStore.isAgreeShowDialog(activity));
        assertEquals(List.of("done", "done"), events);
    }

    @Test
    public void rateWithNoStoreAppNeverAsksAgain() {
        adRateHelper();
        // With activity checking on, Robolectric throws when no activity resolves the store
        // intent, as on a device without a store app. The helper still turns prompting off and
        // finishes.
        shadowOf(activity.getApplication()).checkActivities(true);
        RateManager.showDialogIfNeeded(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        assertFalse(PrefsStore.isAgreeShowDialog(activity));
        assertEquals(List.of("done"), events);
    }

    @Test
    public void withAdsOffBackPressClosesWithoutTheExitDialog() {
        // The builder's defaults leave ads off, so show() returns false and calls done at once,
        // without a dialog.
        AdRateHelper helper = new AdRateHelper.AdRateHelperBuilder(activity, "native-id", () -> events.add("done")).build();
        assertFalse(helper.show());
        assertEquals(List.of("done"), events);
    }

    @Test
    public void exitDialogClosesTheAppOnlyOnYes() {
        AdRateHelper helper = adRateHelper();
        assertTrue(helper.show());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The negative button only dismisses; done is not called, so the app stays open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(events.isEmpty());

        helper.show();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("done"), events);
    }
}
