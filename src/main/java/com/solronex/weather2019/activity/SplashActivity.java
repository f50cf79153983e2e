/*
 * Launch screen that asks for fine and coarse location access through Dexter before moving on.
 * Once both are granted it waits one second, loads an interstitial, and starts MainActivity on the
 * first load or failure callback. If the activity is stopped when the delay ends, the ad load
 * waits for onResume, and the stopped flag travels to MainActivity as is_stop_activity. A
 * wifi-connected broadcast and returns with request codes 101 or 123 repeat the permission check,
 * while the denial dialog's listener finishes the splash.
 */
package com.solronex.weather2019.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.climate.forecast.weather.solronex.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.solronex.core.Interstitial;
import com.solronex.core.InterstitialManager;
import com.solronex.core.IntentUtils;
import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.ThemeHelper;

import java.util.Calendar;
import java.util.List;

public class SplashActivity extends AppCompatActivity {


    private ImageView backgroundImage;
    /**
     * Set in onStop and cleared in onResume; proceed and startMainActivity read it.
     */
    private boolean stopped = false;
    /**
     * Set by proceed when it runs while stopped; nothing resets it, so each later onResume calls
     * showFullAd again.
     */
    private boolean adPendingOnResume = false;


    /**
     * Cleared by the first load or failure callback, so however often showFullAd runs,
     * MainActivity is started once.
     */
    private boolean awaitingAd = true;
    private Dialog dialog;

    /**
     * Re-runs the permission check when action_wifi_connected arrives; other actions and a null
     * intent are ignored.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("action_wifi_connected")) {
                    Logger.log("xxxv af ");
                    requestLocationPermissions();
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window and the inflated views use it.
        setTheme(ThemeHelper.getAppTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wifi_connected");
        // Registered here and unregistered in onDestroy, so the registration spans the activity's
        // life.
        registerReceiver(wifiReceiver, intentFilter);


        // Dexter reports asynchronously, so the views below are set up while the request is
        // pending.
        requestLocationPermissions();


        // Hours 0-5 and 19-23 pick the night image, as in MainActivity.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        backgroundImage = findViewById(R.id.iv_background);
        backgroundImage.setImageResource((hour < 6 || hour > 18) ?
                R.drawable.splash :
                R.drawable.splash_2);

        TextView d = (findViewById(R.id.tv_your_name));
        Animation slideup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        // slideup ends up holding R.anim.slide_up, the animation the greeting runs.
        slideup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);


        String name = Preferences.getInstance().getValue("save_your_name", String.class, getString(R.string.you));
        d.setText(getString(R.string.hi) + " " + name + "!");
        d.startAnimation(slideup);
    }



    /**
     * Grows v from almost zero to its measured height and sets WRAP_CONTENT on the last frame so
     * it can size itself afterwards. Each frame's height is targetHeight times the interpolated
     * time, e.g. 300 px at 0.5 gives 150 px. Duration is pixels over density, so 300 px at density
     * 2.0 lasts 150 ms.
     */
    public static void expand(final View v) {
        v.measure( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Height is set to 1 px before the view is made visible, so it appears from nearly
        // nothing.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks v from its current measured height and hides it with GONE on the final frame; at
     * interpolated time 0.5 a 200 px view is 100 px tall. Duration is again height over density,
     * e.g. 200 px at density 2.0 gives 100 ms.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame only visibility changes; the height keeps the last value set.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }


    private void setStatusBarFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void updateBackground() {

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        backgroundImage = findViewById(R.id.iv_background);
        backgroundImage.setImageResource((hour < 6 || hour > 18) ?
                R.drawable.splash :
                R.drawable.splash_2);
    }

    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wifi_connected");
        registerReceiver(wifiReceiver, intentFilter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("xrequest000000 " + String.valueOf(requestCode));
        // 123 is the request code given to the denial dialog, so coming back from it checks
        // permissions again; 101 does the same.
        if (requestCode == 101) {

            Logger.log("xrequest1111111");
            requestLocationPermissions();
        } else if (requestCode == 123) {
            requestLocationPermissions();
        }
    }

    /**
     * Starts MainActivity without is_stop_activity, so it reads false there.
     */
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }



    private void closeActivity() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;

        // Runs the ad load that proceed deferred because the activity was stopped.
        if(adPendingOnResume)
            showFullAd();

    }


    private void requestLocationPermissions() {


        // Both fine and coarse location are requested together; the listener runs once the user
        // has answered.
        Dexter.withActivity(this).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)

                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public final void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            // The 1000 ms delay is posted to a Handler created on the thread
                            // running this callback.
                            new Handler().postDelayed(this::proceed, 1000L);
                            return;

                        }

                    // Any denied permission shows the dialog with request code 123; its click
                    // listener finishes the splash.
                    IntentUtils.showPermissionDialog(SplashActivity.this,
                            ThemeHelper.getAlertDialogStyle(),
                            123,
                            this::onDeniedDialogClick
                            );

                    }

                    private void proceed() {

                        // An ad load while stopped is postponed; onResume picks it up through
                        // adPendingOnResume.
                        if (stopped) {

                            adPendingOnResume=true;
                            return;
                        }
                        showFullAd();
                    }

                    private void onDeniedDialogClick(DialogInterface dialog, int which) {
                        finish();
                    }

                    @Override
                    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                       // Lets the system prompt continue without a rationale screen of its own.
                       token.continuePermissionRequest();

                    }
                }).check();
    }


    @Override
    public void onStop() {
        super.onStop();
        stopped=true;
    }

    /**
     * Passes stopped to MainActivity, which then skips its own interstitial when it is true.
     */
    protected final void startMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("is_stop_activity", stopped);
                    startActivity(intent);
                    finish();
    }

    private void showFullAd() {

       // Only loads the ad; MainActivity.onCreate later calls
       // InterstitialManager.showInterstitial. Load success and failure both move on, so a failed
       // load still leads to MainActivity.
       InterstitialManager.loadInterstitial(this, getString(R.string.admod_full_id), new Interstitial.InterstitialListener() {
            @Override
            public void onAdLoaded() {
                Logger.log("xxx onLoaded");

                if (awaitingAd) {
                    awaitingAd = false;
                    startMainActivity();
                }
            }

            @Override
            public void onAdFailed() {
                Logger.log("xxx onLoaded");

                if (awaitingAd) {
                    awaitingAd = false;
                    startMainActivity();
                }
            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(wifiReceiver);


        super.onDestroy();
    }


}
