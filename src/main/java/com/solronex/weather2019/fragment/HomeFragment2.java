/*
 * Builds the home screen: a side drawer of settings entries and a ViewPager with one page per
 * saved location. initViews looks up and themes the drawer views, registers a broadcast receiver,
 * wires the drawer toggle and click handlers, and then starts LoadLocationsTask. That task refills
 * the shared locations list from LocationDatabase, adds a "home" entry when the list is empty, and
 * only then builds the pager in setupPager. Later edits to the list arrive through the
 * LocationCallback and ManageLocationFragment callbacks, and each edit re-syncs the adapter, the
 * offscreen limit and both dot indicators. The receiver registered in initViews is unregistered in
 * onDestroy.
 */
package com.solronex.weather2019.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.soltara.weatherlib.models.ExtendedDailyForecast;
import com.soltara.weatherlib.models.ExtendedHourlyForecast;
import com.soltara.weatherlib.models.LocationModel;
import com.climate.forecast.weather.solronex.R;
import com.solronex.core.BannerAdView;
import com.solronex.core.CrossAppsDialog;
import com.solronex.weather2019.activity.MainActivity;
import com.solronex.weather2019.activity.SplashActivity;
import com.solronex.weather2019.adapter.LocationPagerAdapter;
import com.solronex.weather2019.custom.PageTransformer;
import com.solronex.weather2019.custom.ToggleSwitch;
import com.solronex.weather2019.db.LocationDatabase;
import com.solronex.weather2019.helper.ChoiceDialog;
import com.solronex.weather2019.helper.DateFormatter;
import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.MyApplication;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.helper.TextFormatter;
import com.solronex.weather2019.helper.ThemeHelper;
import com.solronex.weather2019.callback.LocationCallback;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Serves as the click listener for every drawer entry and as the listener that location services
 * and the manage-location screen report back to, so one instance owns both the drawer and the
 * pager state.
 */
public final class HomeFragment2 extends BaseFragment implements View.OnClickListener, LocationCallback.SuggestionListener, LocationCallback.DeleteConfirmListener, ManageLocationFragment.LocationChangeListener {
    private WormDotsIndicator wormDotsIndicator;
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    private ImageView yourNameIcon, temperatureIcon, notificationIcon, prepareDayIcon, unitsIcon;
    private ImageView manageLocationIcon, functionIcon, widgetIcon, timeIcon, themeIcon, shareIcon, moreAppIcon;
    /**
     * Created in initViews as a non-cancelable loading dialog; the receiver dismisses it when the
     * "complete_first_loading_weather" broadcast arrives while it is showing.
     */
    ProgressDialog progressDialog;
    private ToggleSwitch temperatureSwitch;
    private TextView yourNameText, titleText;
    private ViewPager viewPager;
    private CircleIndicator circleIndicator;
    private LocationPagerAdapter pagerAdapter;
    /**
     * Taken from the hosting MainActivity in initViews; when it is non-null, this fragment
     * registers itself on it as both the callback and the delete listener.
     */
    private LocationCallback weatherService;
    /**
     * This same list object is handed to LocationPagerAdapter in setupPager, so every add or
     * remove here must be followed by notifyDataSetChanged; LoadLocationsTask clears and refills
     * it on a background thread before the pager exists.
     */
    private List<LocationModel> locations = new ArrayList<>();
    private List<LocationModel> pendingLocations = new ArrayList<>();
    /**
     * Keeps the drawer and toolbar in step with broadcasts sent by other screens; of the seven
     * actions registered, only the temperature, title and first-load actions do any work here.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        // Runs on the main thread for each matching broadcast sent through the application
        // context.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switching on a null String would throw a NullPointerException, so intents without an
            // action are dropped here.
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "action_change_value_temperature":
                        if (temperatureSwitch != null) {

                            // Position 0 of the switch is shown when TextFormatter reports
                            // Celsius, and position 1 otherwise, so a unit change made on another
                            // screen moves this switch too.
                            temperatureSwitch.setCheckedTogglePosition(TextFormatter.isCelsius() ? 0 : 1);
                        }
                        break;
                    case "action_update_ui_main":
                        break;
                    case "update_title_location_name":
                        String locationName = intent.getStringExtra("extra_location_name");
                        int tab = intent.getIntExtra("extra_current_tab_weather", 0);
                        // A broadcast without a name leaves the title untouched and ends handling
                        // at once.
                        if (locationName == null) return;
                        // Only the page currently in view may change the toolbar title; for
                        // example, if tab 2 finishes loading while the user is on tab 0, the title
                        // stays as it is.
                        if (titleText != null && tab == viewPager.getCurrentItem()) {
                            titleText.setText(locationName);
                        }
                        break;
                    case "complete_first_loading_weather":
                        //nếu progress đang show thì hide đi
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case "action_reload_page":
                        break;
                }
            }
        }
    };

    /**
     * Looks the drawer up again rather than reading the drawerLayout field, then closes the panel
     * on the start edge.
     */
    private void closeDrawer() {
        DrawerLayout d = findView(R.id.drawer_layout);
        d.closeDrawer(GravityCompat.START);
    }

    /**
     * Lollipop and newer get a transparent status bar and KitKat a translucent one; older versions
     * keep the default bar.
     */
    private void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DateFormatter.setTransparentStatusBar(requireActivity().getWindow());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DateFormatter.setTranslucentStatusBar(requireActivity().getWindow());
        }
    }

    /**
     * The dialog is non-cancelable, so the back key cannot dismiss it; only code such as the
     * receiver's first-load handler can.
     */
    private void initProgressDialog() {
        //Dialog progress
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    /**
     * Attaches an empty argument bundle, so the fragment can be recreated by the framework with
     * the same (empty) arguments.
     */
    public static HomeFragment2 newInstance() {
        Bundle args = new Bundle();
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true when the back press was consumed by closing an open drawer, so the caller
     * should skip its own back handling; drawerLayout must already be set by initViews.
     */
    public boolean checkPressBack() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    /**
     * The layout resource that the base class uses for this fragment's view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.framgent_main;
    }


    /**
     * Inflates the location menu and routes the manage-location item to onManageLocationClicked.
     */
    @Override
    public void styleToolbar(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.menu_find_location);
        toolbar.getMenu().findItem(R.id.item_manage_location).setOnMenuItemClickListener(item -> onManageLocationClicked(item));
    }

    /**
     * Jumps back to the first page and broadcasts a home refresh; returning true marks the menu
     * click as handled.
     */
    private boolean onManageLocationClicked(MenuItem item) {
        viewPager.setCurrentItem(0);
        requireContext().sendBroadcast(new Intent("action_refresh_home"));
        return true;
    }

    /**
     * The drawer hamburger indicator is turned off so the themed notification icon is shown as the
     * home-as-up button instead; navigation clicks then go to onDrawerButtonClicked rather than
     * the toggle's own open/close logic.
     */
    private void setupDrawerToggle() {
        drawerLayout = findView(R.id.drawer_layout);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), ThemeHelper.isLightTheme() ? R.drawable.ic_noti : R.drawable.nt_ic_noti, requireActivity().getTheme());

        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerToggle.setDrawerIndicatorEnabled(false);
        // syncState runs before the custom indicator is set so the toggle's state is in place when
        // the icon is replaced.
        drawerToggle.syncState();
        drawerToggle.setHomeAsUpIndicator(drawable);
        drawerToggle.setToolbarNavigationClickListener(this::onDrawerButtonClicked);
    }

    /**
     * A page fragment can set blockDrawer to keep the drawer shut while it is busy; otherwise this
     * toggles the drawer open or closed.
     */
    private void onDrawerButtonClicked(View view) {
        // getCurrentFragment may return null for a page that is not yet created, so the null check
        // comes before reading blockDrawer.
        if (pagerAdapter.getCurrentFragment(viewPager.getCurrentItem()) != null && pagerAdapter.getCurrentFragment(viewPager.getCurrentItem()).blockDrawer) {
            return;
        }
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Order matters here: views and the receiver are set up first, the locations task is started
     * last, and the pager only exists after that task's onPostExecute, so nothing in this method
     * may use viewPager.
     */
    @Override
    public void initViews() {
        Logger.log("xxx init home page");
        //NOTE: FULL MÀN HÌNH TRONG SUỐT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays the window under a translucent status bar on Lollipop and newer.
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //NOTE: XỬ LÝ BÁO CÁO LÚC LOAD DỮ LIỆU
        //dialog đang load dữ liệu
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        //NOTE: THIẾT LẬP ĐỐI TƯỢNG LẤY VỊ TRÍ HIỆN TẠI, NẾU KHÁC NULL THÌ ĐĂNG KÝ LISTENER
        weatherService = ((MainActivity) requireContext()).weatherService;
        if (weatherService != null) {
            weatherService.setCallback(this);
            weatherService.setDeleteListener(this);
        }
        //NOTE: THIẾT LẬP LẠI TOOLBAR
        titleText = findView(R.id.toolbar_title);
        //NOTE: TÊN NGƯỜI DÙNG MẶC ĐỊNH
        yourNameText = findView(R.id.tv_your_name);

        // Greets with the stored name, or with the localized default from R.string.you when no
        // name has been saved yet.
        yourNameText.setText(getString(R.string.hi) + " " + Preferences.getInstance()
                .getValue("save_your_name", String.class, getString(R.string.you)));
        temperatureSwitch = findView(R.id.switch_temperature);

        //NOTE: THIẾT LẬP NHIỆT ĐỘ HIỆN TẠI
        temperatureSwitch.setCheckedTogglePosition(TextFormatter.isCelsius() ? 0 : 1);

        //NOTE: SỰ KIỆN THAY ĐỔI NHIỆT ĐỘ
        temperatureSwitch.setOnToggleSwitchChangeListener((position, isChecked) -> onTemperatureToggled(position, isChecked));
        manageLocationIcon = findView(R.id.iv_manage_location);
        temperatureIcon = findView(R.id.iv_temperature);
        notificationIcon = findView(R.id.iv_notification);
        prepareDayIcon = findView(R.id.iv_prepare_yourday);
        unitsIcon = findView(R.id.iv_units_settings);
        widgetIcon = findView(R.id.iv_weather_widget);
        timeIcon = findView(R.id.iv_time_to_update);
        yourNameIcon = findView(R.id.iv_your_name);
        themeIcon = findView(R.id.iv_theme);
        moreAppIcon = findView(R.id.iv_more_app);
        shareIcon = findView(R.id.iv_share);
        functionIcon = findView(R.id.iv_function);
        // Each drawer icon picks its light or dark drawable from ThemeHelper.isLightTheme, so a
        // theme change only shows after the views are bound again.
        manageLocationIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_manager_local : R.drawable.ic_manager_local_dark);
        prepareDayIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_yourday : R.drawable.ic_yourday_dark);
        temperatureIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_temper : R.drawable.nt_ic_temper);
        notificationIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_notifi : R.drawable.nt_ic_notifi);
        unitsIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_unit : R.drawable.nt_ic_unit);
        widgetIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_widget : R.drawable.nt_ic_widget);
        timeIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_time : R.drawable.nt_ic_time);
        yourNameIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_yourname : R.drawable.nt_ic_yourname);
        themeIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_themes : R.drawable.nt_ic_themes);
        moreAppIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_more_app : R.drawable.ic_more_app_dark);
        shareIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_share : R.drawable.nt_ic_share);
        functionIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_funcition : R.drawable.ic_funcition_dark);
        //NOTE: ĐĂNG KÝ CÁC ACTION
        IntentFilter actionFilter = new IntentFilter();
        // Registers all actions on the application-level context; this registration must be
        // balanced by the unregisterReceiver call in onDestroy.
        actionFilter.addAction("action_add_location");
        actionFilter.addAction("action_open_tab_weather");
        actionFilter.addAction("update_title_location_name");
        actionFilter.addAction("action_change_value_temperature");
        actionFilter.addAction("action_update_ui_main");
        actionFilter.addAction("action_reload_page");
        actionFilter.addAction("complete_first_loading_weather");
        requireContext().registerReceiver(actionReceiver, actionFilter);

        //NOTE: THIẾT LẬP BỘ LẮNG NGHE CHO TOGGLE THANH BÊN
        drawerLayout = findView(R.id.drawer_layout);
        // Same drawer toggle setup as setupDrawerToggle: a themed icon replaces the hamburger and
        // navigation clicks go to onDrawerButtonClicked.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), ThemeHelper.isLightTheme() ? R.drawable.ic_noti : R.drawable.nt_ic_noti, requireActivity().getTheme());
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.syncState();
        drawerToggle.setHomeAsUpIndicator(drawable);
        drawerToggle.setToolbarNavigationClickListener(this::onDrawerButtonClicked);

        //NOTE: THIẾT LẬP BỘ LẮNG NGHE CLICK ITEM

        findView(R.id.view_manage_location).setOnClickListener(this);
        // Every drawer entry shares onClick, which dispatches on the clicked view's id.
        findView(R.id.view_notification).setOnClickListener(this);
        findView(R.id.view_prepare_your_day).setOnClickListener(this);
        findView(R.id.view_function).setOnClickListener(this);
        findView(R.id.view_temperature).setOnClickListener(this);
        findView(R.id.view_theme).setOnClickListener(this);
        findView(R.id.view_units_settings).setOnClickListener(this);
        findView(R.id.view_your_name).setOnClickListener(this);
        findView(R.id.view_share).setOnClickListener(this);
        findView(R.id.view_more_app).setOnClickListener(this);
        findView(R.id.time_to_update).setOnClickListener(this);
        findView(R.id.view_background).setOnClickListener(this);
        findView(R.id.view_weather_widget).setOnClickListener(this);

        //NOTE: THIẾT LẬP ADAPTER VIEW PAGER
        //Load locations
        new LoadLocationsTask().execute();

        // The banner is loaded only for non-pro users, into the fl_ad_banner container.
        if (!MyApplication.isPro) {
            FrameLayout adContainer = findView(R.id.fl_ad_banner);
            BannerAdView adView = new BannerAdView(requireContext(), adContainer);
            adView.setAdSize(AdSize.LARGE_BANNER).setAdUnitId(getString(R.string.admod_banner_id)).loadAd();

        }
    }

    /**
     * Saves the switch position under "is_temperature_f" (true for position 0) and broadcasts a
     * change so other screens can reformat their temperatures.
     */
    private void onTemperatureToggled(int position, boolean isChecked) {
        Preferences.getInstance().putValue("is_temperature_f", position == 0);
        requireContext().sendBroadcast(new Intent("action_change_value_temperature_from_main"));
    }

    /**
     * Needs locations to be loaded already; LoadLocationsTask guarantees at least one entry before
     * calling this.
     */
    private void setupPager() {
        wormDotsIndicator = findView(R.id.worm_dots_indicator);
        viewPager = findView(R.id.viewPager);
        circleIndicator = findView(R.id.indicator);
        pagerAdapter = new LocationPagerAdapter(getChildFragmentManager(), locations);
        viewPager.setPageTransformer(false, new PageTransformer());
        // The worm dots indicator is used on Lollipop and newer, and the circle indicator on older
        // versions; only one of them is visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wormDotsIndicator.setVisibility(View.VISIBLE);
            circleIndicator.setVisibility(View.GONE);
        } else {
            wormDotsIndicator.setVisibility(View.GONE);
            circleIndicator.setVisibility(View.VISIBLE);
        }
        // The page listener is added before the adapter is set so it is in place for the first
        // page.
        viewPager.addOnPageChangeListener(new PageChangeListener(HomeFragment2.this));
        viewPager.setAdapter(pagerAdapter);
        circleIndicator.setViewPager(viewPager);
        // Keeps every location page alive: with 3 locations the limit is 3, so swiping never
        // destroys a page; ViewPager raises any value below 1 to 1.
        viewPager.setOffscreenPageLimit(locations.size());
        viewPager.setCurrentItem(0);
        wormDotsIndicator.setViewPager(viewPager);
        // Stores tab 0 so code that reads "current_tab_weather" agrees with the pager's starting
        // page.
        Preferences.getInstance().putValue("current_tab_weather", 0);

        // Paints the activity's drawer container white or black to match the theme behind the page
        // transitions.
        View container = requireActivity().findViewById(R.id.drawer_layout);
        if (container != null) {
            container.setBackgroundColor(getResources().getColor(ThemeHelper.isLightTheme() ? R.color.color_white : R.color.color_black));
        }
    }

    /**
     * Same theme colouring as in setupPager; it returns early when the activity layout has no
     * drawer_layout view.
     */
    private void updateBackgroundColor() {
        View container = requireActivity().findViewById(R.id.drawer_layout);
        if (container == null) return;
        container.setBackgroundColor(getResources().getColor(ThemeHelper.isLightTheme() ? R.color.color_white : R.color.color_black));
    }

    /**
     * Restarts the load, which clears the list and calls setupPager again, so a fresh adapter
     * replaces the old one.
     */
    private void reloadLocations() {
        new LoadLocationsTask().execute();
    }

    /**
     * Adds the fragment on top of main_container instead of replacing it, so this fragment stays
     * underneath, and the back-stack entry lets the back key return here.
     */
    private void showFragment(LegacyBaseFragment fragments) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left,
                        R.anim.animation_left_to_right, R.anim.animation_right_to_left)
                .add(R.id.main_container, fragments)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Repeats the view lookup and theming steps of initViews without the receiver, drawer and
     * pager setup.
     */
    private void bindViews() {
        //NOTE: THIẾT LẬP ĐỐI TƯỢNG LẤY VỊ TRÍ HIỆN TẠI, NẾU KHÁC NULL THÌ ĐĂNG KÝ LISTENER
        weatherService = ((MainActivity) requireContext()).weatherService;
        if (weatherService != null) {
            weatherService.setCallback(this);
            weatherService.setDeleteListener(this);
        }
        //NOTE: THIẾT LẬP LẠI TOOLBAR
        titleText = findView(R.id.toolbar_title);
        //NOTE: TÊN NGƯỜI DÙNG MẶC ĐỊNH
        yourNameText = findView(R.id.tv_your_name);

        yourNameText.setText(getString(R.string.hi) + " " + Preferences.getInstance()
                .getValue("save_your_name", String.class, getString(R.string.you)));
        temperatureSwitch = findView(R.id.switch_temperature);
        //NOTE: THIẾT LẬP NHIỆT ĐỘ HIỆN TẠI
        temperatureSwitch.setCheckedTogglePosition(TextFormatter.isCelsius() ? 0 : 1);
        //NOTE: SỰ KIỆN THAY ĐỔI NHIỆT ĐỘ
        temperatureSwitch.setOnToggleSwitchChangeListener((position, isChecked) -> onTemperatureToggled(position, isChecked));
        manageLocationIcon = findView(R.id.iv_manage_location);
        temperatureIcon = findView(R.id.iv_temperature);
        notificationIcon = findView(R.id.iv_notification);
        prepareDayIcon = findView(R.id.iv_prepare_yourday);
        unitsIcon = findView(R.id.iv_units_settings);
        widgetIcon = findView(R.id.iv_weather_widget);
        timeIcon = findView(R.id.iv_time_to_update);
        yourNameIcon = findView(R.id.iv_your_name);
        themeIcon = findView(R.id.iv_theme);
        moreAppIcon = findView(R.id.iv_more_app);
        shareIcon = findView(R.id.iv_share);
        functionIcon = findView(R.id.iv_function);
        manageLocationIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_manager_local : R.drawable.ic_manager_local_dark);
        prepareDayIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_yourday : R.drawable.ic_yourday_dark);
        temperatureIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_temper : R.drawable.nt_ic_temper);
        notificationIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_notifi : R.drawable.nt_ic_notifi);
        unitsIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_unit : R.drawable.nt_ic_unit);
        widgetIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_widget : R.drawable.nt_ic_widget);
        timeIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_time : R.drawable.nt_ic_time);
        yourNameIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_yourname : R.drawable.nt_ic_yourname);
        themeIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_themes : R.drawable.nt_ic_themes);
        moreAppIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_more_app : R.drawable.ic_more_app_dark);
        shareIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_share : R.drawable.nt_ic_share);
        functionIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_funcition : R.drawable.ic_funcition_dark);
    }

    /**
     * Same action filter as in initViews; each registration must be paired with one
     * unregisterReceiver call.
     */
    private void registerActionReceiver() {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("action_add_location");
        actionFilter.addAction("action_open_tab_weather");
        actionFilter.addAction("update_title_location_name");
        actionFilter.addAction("action_change_value_temperature");
        actionFilter.addAction("action_update_ui_main");
        actionFilter.addAction("action_reload_page");
        actionFilter.addAction("complete_first_loading_weather");
        requireContext().registerReceiver(actionReceiver, actionFilter);
    }

    /**
     * Binds the same thirteen drawer entries that initViews binds to onClick.
     */
    private void setClickListeners() {
        findView(R.id.view_manage_location).setOnClickListener(this);
        findView(R.id.view_notification).setOnClickListener(this);
        findView(R.id.view_prepare_your_day).setOnClickListener(this);
        findView(R.id.view_function).setOnClickListener(this);
        findView(R.id.view_temperature).setOnClickListener(this);
        findView(R.id.view_theme).setOnClickListener(this);
        findView(R.id.view_units_settings).setOnClickListener(this);
        findView(R.id.view_your_name).setOnClickListener(this);
        findView(R.id.view_share).setOnClickListener(this);
        findView(R.id.view_more_app).setOnClickListener(this);
        findView(R.id.time_to_update).setOnClickListener(this);
        findView(R.id.view_background).setOnClickListener(this);
        findView(R.id.view_weather_widget).setOnClickListener(this);
    }

    /**
     * Same non-pro banner loading as at the end of initViews.
     */
    private void loadAdBanner() {
        //TẢI QUẢNG CÁO
        if (!MyApplication.isPro) {
            FrameLayout adContainer = findView(R.id.fl_ad_banner);
            BannerAdView adView = new BannerAdView(requireContext(), adContainer);
            adView.setAdSize(AdSize.LARGE_BANNER).setAdUnitId(getString(R.string.admod_banner_id)).loadAd();
        }
    }

    /**
     * Most entries close the drawer; the manage-location, notification, prepare-your-day, units
     * and widget entries also show an interstitial ad.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_manage_location:
                Bundle manageArgs = new Bundle();
                ManageLocationFragment manageLocationFragment = new ManageLocationFragment();
                manageLocationFragment.setArguments(manageArgs);
                // Setting callback lets ManageLocationFragment report selections, additions and
                // removals back to this fragment's listener methods.
                manageLocationFragment.callback = this;
                addFragment(manageLocationFragment, 1);
                requireActivity();
                MainActivity.showInterstitialAd();
                closeDrawer();
                break;
            case R.id.view_notification:
                showFragment(NotificationFragment.newInstance());
                requireActivity();
                MainActivity.showInterstitialAd();
                closeDrawer();
                break;
            case R.id.view_prepare_your_day:
                showFragment(PrepareYourDayFragment.newInstance());
                requireActivity();
                MainActivity.showInterstitialAd();
                closeDrawer();
                break;
            case R.id.view_function:
                Bundle functionArgs = new Bundle();
                FunctionFragment functionFragment = new FunctionFragment();
                functionFragment.setArguments(functionArgs);
                showFragment(functionFragment);
                closeDrawer();
                break;
            case R.id.view_theme:
                closeDrawer();
                // The stored theme (default 1) is passed as the preselected choice among the two
                // items, light first and dark second; the tapped index goes to applyTheme, which
                // restarts the app.
                int selectedTheme = Preferences.getInstance().getValue("theme", Integer.class, 1);
                ChoiceDialog.show(getContext(), getString(R.string.themes),
                        new String[]{getContext().getString(R.string.light), getString(R.string.dark)}, selectedTheme,
                        (dialog, which) -> {
                            dialog.dismiss();
                            applyTheme(which);
                        });
                break;
            case R.id.view_units_settings:
                requireActivity();
                MainActivity.showInterstitialAd();
                addFragment(UnitSettingFragment.newInstance(), 1);
                closeDrawer();
                break;
            case R.id.view_your_name:

                closeDrawer();
                // Builds the name dialog with the theme's alert style and prefills it with the
                // stored name.
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), ThemeHelper.getAlertDialogStyle());
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input_your_name, null);
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                final EditText nameEdt = dialogView.findViewById(R.id.edt_name_file);
                nameEdt.setText(Preferences.getInstance().getValue("save_your_name", String.class, getString(R.string.you)));
                // Puts the cursor after the prefilled text so typing appends to it.
                nameEdt.setSelection(nameEdt.getText().toString().length());
                dialogView.findViewById(R.id.btn_ok).setOnClickListener(v1 -> {
                    // Input is trimmed before the check, so "  abc  " is saved as "abc" and a name
                    // of only spaces counts as empty, shows a toast and leaves the dialog open.
                    final String saveYourName = nameEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(saveYourName)) {
                        Toast.makeText(requireContext(), getString(R.string.please_input_your_name), Toast.LENGTH_SHORT).show();
                    } else {
                        yourNameText.setText(getString(R.string.hi) + " " + saveYourName);
                        Preferences.getInstance().putValue("save_your_name", saveYourName);
                        alertDialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> alertDialog.dismiss());
                alertDialog.show();
                break;
            case R.id.view_share:

                closeDrawer();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares a plain-text store page address built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

                break;
            case R.id.view_more_app:
                closeDrawer();
                // CrossAppsDialog is shown through this fragment's own fragment manager under the
                // tag "CrsDialogFragment".
                FragmentManager fm = getFragmentManager();
                CrossAppsDialog crossAppsDialog = new CrossAppsDialog();
                crossAppsDialog.show(fm, "CrsDialogFragment");
                break;
            case R.id.time_to_update:
                closeDrawer();
                // The stored value (default 1) is the preselected index into the five intervals
                // below, so 1 selects "1 hour"; TimeToUpdateListener handles the choice.
                int setTimeToUpdate = Preferences.getInstance().getValue("time_to_update", Integer.class, 1);
                final String itemTU1 = "30 " + getString(R.string.minute);
                final String itemTU2 = 1 + " " + getString(R.string.hour);
                final String itemTU3 = 2 + " " + getString(R.string.hours);
                final String itemTU4 = 3 + " " + getString(R.string.hours);
                final String itemTU5 = 4 + " " + getString(R.string.hours);
                final String[] array = {itemTU1, itemTU2, itemTU3, itemTU4, itemTU5};

                ChoiceDialog.show(getContext(), getString(R.string.time_to_update), array, setTimeToUpdate, new TimeToUpdateListener(HomeFragment2.this));
                break;
            case R.id.view_background:
                closeDrawer();
                // The background picker slides in over main_container with the same animations as
                // showFragment and is put on the back stack.
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left,
                                R.anim.animation_left_to_right, R.anim.animation_right_to_left);
                Bundle backgroundArgs = new Bundle();
                BackgroundFragment backgroundFragment = new BackgroundFragment();
                backgroundFragment.setArguments(backgroundArgs);
                transaction.add(R.id.main_container, backgroundFragment)
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.view_weather_widget:
                closeDrawer();
                // The widget screen is added on top in the same way, then an interstitial ad is
                // shown.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left,
                                R.anim.animation_left_to_right, R.anim.animation_right_to_left)
                        .add(R.id.main_container, WeatherPagerFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                requireActivity();
                MainActivity.showInterstitialAd();
                break;
            default:
                break;
        }
    }

    /**
     * Adds the widget pager over main_container with slide animations and a back-stack entry.
     */
    private void showWeatherWidget() {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left,
                        R.anim.animation_left_to_right, R.anim.animation_right_to_left)
                .add(R.id.main_container, WeatherPagerFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Adds the background picker over main_container with slide animations and a back-stack entry.
     */
    private void showBackground() {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left,
                        R.anim.animation_left_to_right, R.anim.animation_right_to_left);
        Bundle args = new Bundle();
        BackgroundFragment backgroundFragment = new BackgroundFragment();
        backgroundFragment.setArguments(args);
        transaction.add(R.id.main_container, backgroundFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Shows the five update intervals with the stored index (default 1) preselected.
     */
    private void showTimeToUpdateDialog() {
        int setTimeToUpdate = Preferences.getInstance().getValue("time_to_update", Integer.class, 1);
        final String[] array = {"30 " + getString(R.string.minute), "1 " + getString(R.string.hour),
                "2 " + getString(R.string.hours), "3 " + getString(R.string.hours), "4 " + getString(R.string.hours)};
        ChoiceDialog.show(getContext(), getString(R.string.time_to_update), array, setTimeToUpdate, new TimeToUpdateListener(HomeFragment2.this));
    }

    /**
     * Sends a plain-text share intent whose text holds the store page of this package.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Same name dialog as the onClick branch: trimmed input, a toast on empty, and it dismisses
     * only after a successful save.
     */
    private void showYourNameDialog() {
        closeDrawer();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), ThemeHelper.getAlertDialogStyle());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input_your_name, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        final EditText nameEdt = dialogView.findViewById(R.id.edt_name_file);
        nameEdt.setText(Preferences.getInstance().getValue("save_your_name", String.class, getString(R.string.you)));
        nameEdt.setSelection(nameEdt.getText().toString().length());
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(v1 -> {
            final String saveYourName = nameEdt.getText().toString().trim();
            if (TextUtils.isEmpty(saveYourName)) {
                Toast.makeText(requireContext(), getString(R.string.please_input_your_name), Toast.LENGTH_SHORT).show();
            } else {
                yourNameText.setText(getString(R.string.hi) + " " + saveYourName);
                Preferences.getInstance().putValue("save_your_name", saveYourName);
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Expects an already trimmed name; an empty one shows a toast and keeps the dialog open,
     * otherwise the greeting, the preference and the dialog are updated in that order.
     */
    private void saveYourName(String name, AlertDialog alertDialog) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(requireContext(), getString(R.string.please_input_your_name), Toast.LENGTH_SHORT).show();
            return;
        }
        yourNameText.setText(getString(R.string.hi) + " " + name);
        Preferences.getInstance().putValue("save_your_name", name);
        alertDialog.dismiss();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver was never registered,
     * so the error is caught and only printed and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            requireContext().unregisterReceiver(actionReceiver);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        super.onDestroy();
    }

    // Saves the chosen theme and restarts the app from the splash screen
    private void applyTheme(int theme) {
        Preferences.getInstance().putValue("theme", theme);
        Intent intent = new Intent(requireContext(), SplashActivity.class);
        // NEW_TASK with CLEAR_TOP, followed by finish, starts the splash screen fresh so every
        // screen is rebuilt with the new theme.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        requireActivity().finish();
    }

    /**
     * Required by the callback interface; this screen ignores daily forecast results.
     */
    @Override
    public void onDailyDetailsLoaded(List<ExtendedDailyForecast> days) {

    }

    /**
     * Required by the callback interface; this screen ignores hourly forecast results.
     */
    @Override
    public void onHourlyDetailsLoaded(List<ExtendedHourlyForecast> hours) {

    }

    /**
     * The caller may run on any thread, so the title update is posted to the UI thread; the
     * isAdded check avoids requireActivity throwing IllegalStateException after detach.
     */
    @Override
    public void onItemDeleted(String listenerKey, int position) {
        if (!isAdded()) return;
        requireActivity().runOnUiThread(() -> setTitleText(position, listenerKey));
    }

    /**
     * Shows the given text as the title only when index is the page in view; otherwise the call
     * has no effect.
     */
    private void setTitleText(int index, String name) {
        Logger.log("current item: " + titleText);
        if (titleText != null && index == viewPager.getCurrentItem()) {
            titleText.setText(name);
        }
    }

    /**
     * Moves the pager to the chosen location; position must be within the adapter's page count.
     */
    @Override
    public void onItemSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Appends the new location, then resets the offscreen limit and re-binds both indicators so
     * they pick up the new page count; if the pager is on page 0 it stays there, else it returns
     * to the remembered index, clamped to the last page.
     */
    @Override
    public void onLocationSelected(LocationModel model) {
        int currentIndex = viewPager.getCurrentItem();
        locations.add(model);
        pagerAdapter.notifyDataSetChanged();

        viewPager.setOffscreenPageLimit(locations.size());
        circleIndicator.setViewPager(viewPager);
        wormDotsIndicator.setViewPager(viewPager);
        if (viewPager.getCurrentItem() == 0) {
            return;
        }
        if (currentIndex >= locations.size()) {
            currentIndex = locations.size() - 1;
        }
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * The adapter is detached before the list shrinks so the pager does not keep pages for a
     * removed index, then it is attached again; position must be a valid index or remove throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void onItemRemoved(int position) {
        viewPager.setAdapter(null);
        int currentIndex = viewPager.getCurrentItem();
        locations.remove(position);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(locations.size());
        circleIndicator.setViewPager(viewPager);
        wormDotsIndicator.setViewPager(viewPager);
        Logger.log("xxx reload adapter after deleted " + viewPager.getCurrentItem());
        if (viewPager.getCurrentItem() == 0) {
            return;
        }
        // Clamps the remembered page to the new last index: with a saved index of 2 and two
        // locations left, it becomes 1.
        if (currentIndex >= locations.size()) {
            currentIndex = locations.size() - 1;
        }
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * An inner task, so it reaches the fragment's locations list directly; doInBackground fills
     * the list off the main thread and onPostExecute builds the pager on the main thread.
     */
    final class LoadLocationsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Clearing first means a reload replaces the list rather than adding duplicates of
            // rows already shown.
            locations.clear();
            locations.addAll(LocationDatabase.getInstance(getContext()).getLocations());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Stops when the fragment has been detached while the query ran, so views and
            // requireActivity are not touched.
            if (!isAdded()) return;
            // Without any saved location, store and show a "home" entry
            if (locations.size() == 0) {
                // Writes a home row with set_home 1 and "home" as both keys into tl_location, then
                // mirrors it as an in-memory model of type 0, so the pager starts with at least
                // one page.
                SQLiteDatabase db = LocationDatabase.getInstance(getContext()).getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("set_home", 1);
                contentValues.put("listener_key", "home");
                contentValues.put("location_key", "home");
                db.insert("tl_location", null, contentValues);
                db.close();
                LocationModel home = new LocationModel();
                home.postalCode = "home";
                home.locationKey = "home";
                home.type = 0;
                locations.add(home);
            }
            // Runs after the list is final, so the adapter and offscreen limit see every loaded
            // location.
            setupPager();

        }
    }
}
