/*
 * Hosts the main screen. A fresh start sets a time-of-day header, binds WeatherService and builds
 * the exit-ad helper. The first fragment appears only after the binding connects, when
 * WeatherServiceConnection stores the service here and calls showInitialFragment. A restore from
 * saved state instead relaunches SplashActivity and finishes. Activity results are relayed as
 * broadcasts or lead to widget configuration, and the back key is routed by the fragment in the
 * container, with rating dialog and ads on the home screen.
 */
package com.solronex.weather2019.activity;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;
import com.solronex.core.AdRateHelper;
import com.solronex.core.InterstitialManager;
import com.solronex.core.PrefsStore;
import com.solronex.core.RateManager;
import com.solronex.weather2019.callback.LocationCallback;
import com.solronex.weather2019.fragment.HomeFragment2;
import com.solronex.weather2019.fragment.ManageLocationFragment;
import com.solronex.weather2019.fragment.UnitSettingFragment;
import com.solronex.weather2019.fragment.WidgetFragment;
import com.solronex.weather2019.helper.MyApplication;
import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.service.WeatherService;

import java.util.Calendar;

public class MainActivity extends BaseActivity {


    /**
     * Set by WeatherServiceConnection when the binding connects and reset to null on disconnect,
     * so it is null before the first connection.
     */
    public LocationCallback weatherService;
    public boolean serviceBound = false;

    /**
     * Stays null unless bindWeatherService ran; onDestroy unbinds only when it is set.
     */
    private ServiceConnection serviceConnection;

    private BottomSheetDialog bottomSheet;

    public ImageView mainImage;

    /**
     * Kept so the connection callback, which runs later, can pass the same Bundle to
     * showInitialFragment.
     */
    Bundle savedState;

    private void bindWeatherService() {

        serviceConnection = new WeatherServiceConnection(this);

        Intent i = new Intent(this, WeatherService.class);
        // BIND_AUTO_CREATE starts the service if needed; binding is asynchronous, so the service
        // is not yet available when this returns.
        bindService(i, serviceConnection, BIND_AUTO_CREATE);
    }

    private LocationCallback getWeatherService() {
        return weatherService;
    }

    @Override
    public void onDestroy() {

       if (InterstitialManager.instance != null)
           InterstitialManager.instance = null;
       // On the restored-state path bindWeatherService never ran, so this check skips unbinding a
       // connection that was never bound.
       if (serviceConnection != null){
           unbindService(serviceConnection);
       }
       super.onDestroy();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // Any saved state, e.g. after a configuration change, sends the user back through
        // SplashActivity; none of the setup below runs and this activity finishes.
        if (savedInstanceState != null) {
            Logger.log("xxx onRestoreInstance Called");
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else {

            Logger.log("xxx onCreate Main");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow(); // in Activity's onCreate() for instance
                w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            }

            // HOUR_OF_DAY is 0 to 23, and hours 0-5 and 19-23 count as night. At 18:59 hour is 18,
            // not above 18, so the day image and blue background are used; at 19:00 the night
            // image and black background are used.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

            mainImage = findViewById(R.id.view_main);
            mainImage.setImageResource((hour < 6 || hour > 18) ?
                    R.drawable.splash :
                    R.drawable.splash_2);

            // Falls back to the R.string.you text when no name has been saved.
            String name = Preferences.getInstance().getValue("save_your_name", String.class, getString(R.string.you));

            TextView yourNameText = findViewById(R.id.tv_your_name);
            yourNameText.setText(getString(R.string.hi) + " " + name + "!");

            findViewById(R.id.drawer_layout).setBackgroundColor(
                    (hour < 6 || hour > 18) ? getResources().getColor(R.color.color_black) :
                            getResources().getColor(R.color.colorBlueBackground));


            bindWeatherService();


            // The helper receives closeActivity so it can finish this activity, and is built with
            // cancelable(false).
            adHelper = new AdRateHelper.AdRateHelperBuilder(this, getString(R.string.admod_native_id),
                    this::closeActivity)
                    .enableAd(true)
                    .cancelable(false).build();


            // The interstitial is skipped for pro users, when SplashActivity was stopped while
            // launching this activity (is_stop_activity), and on the first open of the app.
            if (!MyApplication.isPro) {
                boolean isStopApp = getIntent().getBooleanExtra("is_stop_activity", false);
                boolean isFirst = Preferences.getInstance()
                        .getValue("is_first_open_app", Boolean.class, true);

                if (!isStopApp && !isFirst)
                    showInterstitialAd();


            }
        }

    }


    private void setStatusBarFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Checks the pro flag itself, so callers such as onBackPressed need not.
     */
    public static void showInterstitialAd() {

        if (!MyApplication.isPro)
            InterstitialManager.showInterstitial();
    }



    private void initAds() {

        adHelper = new AdRateHelper.AdRateHelperBuilder(this, getString(R.string.admod_native_id),
                this::closeActivity)
                .enableAd(true)
                .cancelable(false).build();


        if (!MyApplication.isPro) {
            boolean isStopApp = getIntent().getBooleanExtra("is_stop_activity", false);
            boolean isFirst = Preferences.getInstance()
                    .getValue("is_first_open_app", Boolean.class, true);

            if (!isStopApp && !isFirst)
                InterstitialManager.showInterstitial();


        }
    }


    private void closeActivity() {
        finish();
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_main;
    }



    /* update header info */
    private void updateHeader() {

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        mainImage = findViewById(R.id.view_main);
        mainImage.setImageResource((hour < 6 || hour > 18) ? R.drawable.splash : R.drawable.splash_2);

        String name = Preferences.getInstance().getValue("save_your_name", String.class, getString(R.string.you));

        TextView yourNameText = findViewById(R.id.tv_your_name);
        yourNameText.setText(getString(R.string.hi) + " " + name + "!");

        findViewById(R.id.drawer_layout).setBackgroundColor((hour < 6 || hour > 18) ? getResources().getColor(R.color.color_black) :
                getResources().getColor(R.color.colorBlueBackground));
    }



    /* show initial fragment */
    void showInitialFragment(Bundle savedInstanceState) {
        // Defaults to true, so with no stored value the unit settings screen is shown first.
        boolean isFistOpenApp = Preferences.getInstance().getValue("is_first_open_app", Boolean.class, true);

        // onCreate binds the service only when it had no saved state, so the connection callback
        // passes null here and one of the two fragments is placed.
        if (savedInstanceState == null) {
            Logger.log("xxx onCreate New Open App");
            if (isFistOpenApp) {
                Logger.log("xxx onCreate Main 11111111111");
                replaceFragment(UnitSettingFragment.newInstance());
            } else {
                Logger.log("xxx onCreate Main 22222222222");
                replaceFragment(HomeFragment2.newInstance());
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 7604, 101 and 1000 are only relayed as broadcasts to whichever receivers handle
        // those actions; resultCode and data are not examined for them.
        if (requestCode == 7604) {
            sendBroadcast(new Intent("action_respond_turn_on_gps"));
            return;
        }
        if (requestCode == 101) {
            sendBroadcast(new Intent("action_check_respond_setting_network"));
            return;
        }
        if (requestCode == 1000) {
            sendBroadcast(new Intent("action_check_request_permission"));
            return;
        }

        // A missing id extra yields -1, and getAppWidgetInfo returns null for an id it does not
        // know, hence the data and info checks. Configuration is launched only when the provider
        // declares a configure activity; its result returns with request code 9, which this method
        // does not act on.
        if (requestCode == 435 && data != null) {
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            AppWidgetProviderInfo appWidgetInfo =
                    AppWidgetManager.getInstance(this.getApplication()).getAppWidgetInfo(appWidgetId);

            if (appWidgetInfo != null && appWidgetInfo.configure != null) {
                Intent i = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                i.setComponent(appWidgetInfo.configure);
                i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                startActivityForResult(i, 9);
            }
        }

    }

    /**
     * Built only on the fresh-start path of onCreate; onBackPressed calls show on it.
     */
    private AdRateHelper adHelper;


    /**
     * Each call builds a new bottom sheet previewing the given background; tapping Apply hands the
     * same id to applyNotification.
     */
    public final void showNotificationPreview(int id, int backgroundId, WidgetFragment.OnChangeListener listener) {
        if (bottomSheet != null) {
            bottomSheet = null;
        }
        bottomSheet = new BottomSheetDialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_notification, null);
        ((ImageView) view.findViewById(R.id.iv_background)).setBackgroundResource(backgroundId);

        TextView tvApply = view.findViewById(R.id.tv_apply);
        tvApply.setOnClickListener(v -> applyNotification(listener, id, v));

        bottomSheet.setContentView(view);
        bottomSheet.show();
    }

    /**
     * Closes the sheet, tells the listener, stores the id under current_notification and then
     * sends action_change_notification to WeatherService, in that order.
     */
    private void applyNotification(WidgetFragment.OnChangeListener listener, int id, View v) {
        bottomSheet.dismiss();
        listener.onChange(id);
        Preferences.getInstance().putValue("current_notification", id);

        startService(new Intent(this, WeatherService.class).setAction("action_change_notification"));
    }


    /**
     * Requires non-null data and an id AppWidgetManager knows, since appWidgetInfo is used without
     * a null check; otherwise it does what the 435 branch of onActivityResult does.
     */
    private void configureWidget( Intent data) {
        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidgetInfo =
                AppWidgetManager.getInstance(this.getApplication()).getAppWidgetInfo(appWidgetId);

        if (appWidgetInfo.configure != null) {
            Intent i = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            i.setComponent(appWidgetInfo.configure);
            i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(i, 9);
        }
    }




    @Override
    public void onBackPressed() {

        Fragment curFrag = getSupportFragmentManager().findFragmentById(R.id.main_container);

        if (curFrag != null) {
            if (curFrag instanceof HomeFragment2) {
                // A true result means the home fragment handled back itself, so nothing else
                // happens.
                if (((HomeFragment2) curFrag).checkPressBack()) {
                    return;
                }

                // showAd starts true, so when the rate dialog is enabled and shown, adHelper is
                // not asked and the interstitial still follows. Otherwise adHelper.show() decides,
                // and a false result suppresses the interstitial. The home screen never pops or
                // finishes here.
                boolean showAd = true;
                if (PrefsStore.isRateDialogEnabled(this)) {
                    if (!RateManager.showDialogIfNeeded(this))
                        showAd = adHelper.show();
                } else {
                    showAd = adHelper.show();
                }

                if (showAd)
                    MainActivity.showInterstitialAd();


                return;
            }

            // During the first open, back from the unit settings screen finishes the activity
            // instead of popping.
            if (curFrag instanceof UnitSettingFragment && TextFormatter.isFirstOpen()) {
                finish();
                return;
            }

            // Leaving location management pops the entry and broadcasts action_reload_page.
            if (curFrag instanceof ManageLocationFragment) {
                getSupportFragmentManager().popBackStack();
                sendBroadcast(new Intent("action_reload_page"));
                return;
            }
        }

        // replaceFragment puts even the first fragment on the back stack, so popping the last
        // entry would leave an empty container; with one entry or none the activity finishes
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
