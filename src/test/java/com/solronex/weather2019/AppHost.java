package com.solronex.weather2019;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.service.WeatherService;
import com.soltara.weatherlib.executor.ThreadPoolManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import weatherapi.WeatherApiServer;

// Plays Android for the app under Robolectric, and nothing more: builds each activity the app starts, creates the
// weather service it binds and starts, answers location permission requests, gives the device a location, and runs
// the main looper (its clock included) until the app has nothing left to do.
public final class AppHost {
    /**
     * Both location permissions are always granted or denied together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private final boolean grantLocation;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final ServiceController<WeatherService> service;
    // Started intents that name no activity of the app: Android would hand them to other apps
    public final List<Intent> handedOn = new ArrayList<>();
    /**
     * Compared by identity, because getLastRequestedPermission keeps returning the same request.
     * Each request is answered once.
     */
    private final java.util.Set<ShadowActivity.PermissionsRequest> answeredRequests =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /**
     * Rises by one per startCommand, so every start gets a fresh id.
     */
    private int startId;

    public AppHost(boolean grantLocation) {
        this.grantLocation = grantLocation;
        // Granted before anything runs, so the app's permission checks pass without asking.
        if (grantLocation) {
            shadowOf(app).grantPermissions(LOCATION);
        }
        // One service instance is created up front. Binding to it returns its own binder, so bound
        // and started calls reach the same object.
        service = Robolectric.buildService(WeatherService.class).create();
        Intent bind = new Intent(app, WeatherService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, WeatherService.class), service.get().onBind(bind));
    }

    // The app as installed and set up (its first run done), on a device in Hanoi, with the weather service stand-in
    // running; the caller stops the stand-in
    public static WeatherApiServer installed() throws Exception {
        TestSingletons.reset();
        WeatherApiServer api = WeatherApiServer.start(WeatherApiServer.DEFAULT_PORT);
        // First run marked done, so a launch skips the unit settings.
        Preferences.getInstance().putValue("is_first_open_app", false);
        giveLocation(21.0285, 105.8542);
        return api;
    }

    // A GPS fix, or none (the provider is off)
    public static void giveLocation(Double latitude, Double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // A null latitude turns GPS off, and longitude is then ignored.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, latitude != null);
        if (latitude != null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            // Stamped with the wall clock, which the app also reads.
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
    }

    // The texts the user sees on a screen, in layout order
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Views that are not visible add no text, nor do their children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Taps one choice of a ToggleSwitch
    public static void choose(View screen, int toggleSwitch, int position) {
        ((ViewGroup) screen.findViewById(toggleSwitch)).getChildAt(position).performClick();
    }

    // Starts the app from its launcher intent, as the home screen does
    public Activity launch() {
        // The launcher intent names its activity, so start() can build it by class name.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        return current();
    }

    public WeatherService service() {
        return service.get();
    }

    // Every activity started so far, in order
    public List<Activity> history() {
        List<Activity> history = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : activities) {
            history.add(controller.get());
        }
        return history;
    }

    // The activity on top: the last one started that is not finishing
    public Activity current() {
        // Newest first. Returns null when every activity is finishing or destroyed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            // Only intents with a component reach here; settle() routes the rest to handedOn.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Read before building the new activity, which would otherwise be the top.
            Activity top = current();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            // The covered activity is paused and stopped, as Android does. A finishing top is left
            // for settle() to destroy.
            if (top != null && top != controller.get() && !top.isFinishing()) {
                ActivityController<? extends Activity> below = controller(top);
                below.pause().stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        // Only activities started through this host are known.
        throw new IllegalArgumentException(activity.toString());
    }

    // Runs the app until it has been idle for a while (longer than the app's own delays): started activities and
    // services, permission answers, delayed messages. The main looper's clock keeps pace with the wall clock, which
    // the app also reads.
    public void settle() {
        // A 30 s cap, so an app that never goes quiet cannot hang the test.
        long deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        // Done after 25 quiet rounds of 50 ms, i.e. 1.25 s with nothing new.
        for (int quiet = 0; quiet < 25 && System.nanoTime() < deadline; ) {
            boolean busy = false;
            try {
                // A real sleep lets pool threads progress. idleFor then moves the looper clock by
                // the same 50 ms, keeping it in step with the wall clock.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent() != null) {
                    start(started);
                } else {
                    handedOn.add(started);
                }
                busy = true;
            }
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                // Flags 0 and a fresh start id for each start.
                service.withIntent(started).startCommand(0, ++startId);
                busy = true;
            }
            // Busy background pools count as activity, so results they post back are waited for.
            busy |= answerPermissionRequests() || working(ThreadPoolManager.getInstance().executorPool)
                    || working((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR);
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                // A finishing activity is torn down and the one below it restarted, as when
                // Android pops the back stack.
                if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                    busy = true;
                    Activity top = current();
                    if (top != null) {
                        controller(top).restart().resume();
                    }
                }
            }
            // Any work resets the quiet count.
            quiet = busy ? 0 : quiet + 1;
        }
    }

    // Loads still running in the background
    public static boolean working(ThreadPoolExecutor pool) {
        // Running tasks and queued tasks both count.
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    private boolean answerPermissionRequests() {
        boolean answered = false;
        for (ActivityController<? extends Activity> controller : activities) {
            ShadowActivity activity = shadowOf(controller.get());
            ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
            // Skipped when the activity is finishing or the request was already answered.
            if (request != null && !controller.get().isFinishing() && answeredRequests.add(request)) {
                int[] results = new int[request.requestedPermissions.length];
                // Every permission in the request gets the same answer, set by the constructor
                // flag.
                java.util.Arrays.fill(results, grantLocation ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                answered = true;
            }
        }
        return answered;
    }
}
