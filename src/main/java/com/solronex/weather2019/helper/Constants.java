/*
 * Holds the shared strings and integers the app uses as preference keys, intent actions and intent
 * extras, so every reader and writer matches the same text. AdHelper reads its alarm settings and
 * takes its alarm action and extras from here. Nested interfaces group related values, and their
 * fields are implicitly public static final.
 */
package com.solronex.weather2019.helper;

public final class Constants {

    /**
     * The key text contains spaces, as reloadFragmentText does below, so any lookup must use it
     * exactly.
     */
    public static final String isVibrateWhenPrompted = "is_vibrate when prompted";
    public static final String currentTheme = "current_theme";

    public static final String isDistanceKm = "is_distance_km";

    public static final String isPrecipitationIn = "is_precipitation_in";

    public static final String isFormat24h = "is_format_24h";

    public static final String isSoundNotification = "is_sound_notification";

    public static final String currentTabChosen = "current_tab_choosen";

    public static final String actionCheckRequestPermission = "action_check_request_permission";

    public static final String stateNotifyUmbrella = "state_notify_umbrella";

    public static final String stateNotifyHighTemperature = "state_notify_high_temperature";

    public static final String stateNotifyLowTemperature = "state_notify_low_temperature";

    public static final String stateNotifyCoat = "state_notify_coat";

    public static final String typeWidget = "type_widget";

    public static final String homeKey = "home";

    public static final String typeCreateWidgetNotification = "type_create_widget_notification";

    public static final String typeNotification = "type_notification";

    public static final String valueNotifyCoat = "value_notify_coat";

    public static final String valueNotifyUmbrella = "value_notify_umbrella";

    public static final String valueNotifyHighTemperature = "value_notify_high_temperature";

    public static final String valueNotifyLowTemperature = "value_notify_low_temperature";

    public static final String actionChangeValueTemperature = "action_change_value_temperature";

    public static final String actionChangeValueTemperatureFromMain = "action_change_value_temperature_from_main";

    public static final String isTemperatureF = "is_temperature_f";

    public static final String valueNotifyCoatF = "value_notify_coat_f";

    public static final String valueNotifyCoatC = "value_notify_coat_c";

    public static final String valueNotifyHighTemperatureF = "value_notify_high_temperature_f";

    public static final String valueNotifyLowTemperatureF = "value_notify_low_temperature_f";

    public static final String hasSoundNotification = "has_sound_notification";

    /**
     * Holds the same text as Actions.actionStartService, just as actionChangeNotification equals
     * Actions.actionChangeNotification, so either constant matches the same intent action.
     */
    public static final String actionStartService = "action_start_service";

    public static final String reloadFragmentText = "reload fragment";

    public static final String startService = "start_service";

    public static final String actionChangeNotification = "action_change_notification";

    public static final String actionOpenTabWeather = "action_open_tab_weather";

    public static final String actionReloadPage = "action_reload_page";

    public static final String currentTab = "current_tab";

    public static final String actionRefreshHome = "action_refresh_home";

    public static final String actionAddLocation = "action_add_location";

    public static final String actionLocationAdded = "action_location_added";

    public static final String dataIsShowNotification = "data_is_show_notification";

    public static final String stateLocationAdded = "state_location_added";

    public static final String isShowPrepareYourDay = "is_show_prepare_your_day";

    public static final String dataNotifyAgain = "data_notify_again";

    public static final String extraHourlyDetailModelList = "extra_hourly_detail_model_list";

    public static final String timeAlarm = "time_alarm";

    /**
     * Repeat hours for the prepare-your-day alarm. scheduleAlarm defaults to 24, which selects its
     * once-a-day path; any other value is used as a modulo and must be nonzero.
     */
    public static final String timeNotifyAgain = "time_notify_again";

    /**
     * Alarm hour read by scheduleAlarm with default 7, compared against HOUR_OF_DAY.
     */
    public static final String timeHourAlarm = "time_hour_alarm";

    /**
     * Alarm minute read by scheduleAlarm with default 0, set straight into Calendar.MINUTE.
     */
    public static final String timeMinutesAlarm = "time_minutes_alarm";

    public static final String saveYourName = "save_your_name";

    public static final String homeTimeZone = "home_time_zone";

    public static final String unitSpeed = "unit_speed";

    public static final String valueSpeed = "value_speed";

    public static final String valuePressure = "value_pressure";

    public static final String unitPrecipitation = "unit_precipitation";

    public static final String emptyString = "";

    public static final String reloadHomeFragment = "reload_home_fragment";

    public static final String unitTimeFormat = "unit_time_format";

    public static final String unitDistance = "unit_distance";

    public static final String isFirstOpenApp = "is_first_open_app";

    /**
     * Update-slot index, default 1, read by scheduleAutoUpdate and used to index its five-entry
     * arrays, so only 0..4 are valid.
     */
    public static final String timeToUpdate = "time_to_update";

    public static final String homeLocationName = "home_location_name";

    public static final String actionTurnOnGpsFailed = "action_turn_on_gps_failed";

    public static final String updateTitleLocationName = "update_title_location_name";

    public static final String extraLocationName = "extra_location_name";

    public static final String extraLocationModelAdded = "extra_location_model_added";

    public static final String actionUpdateUiWarningUmbrella = "action_update_ui_warning_umbrella";

    public static final String actionUpdateUiWarningHighTemperature = "action_update_ui_warning_high_temperature";

    public static final String actionUpdateUiWarningLowTemperature = "action_update_ui_warning_low_temperature";

    public static final String actionUpdateUiWarningCoat = "action_update_ui_warning_coat";

    /**
     * Set on the AlarmReceiver intent both when scheduling and when cancelling; the two must share
     * this text for their PendingIntents to match.
     */
    public static final String actionPrepareYourDay = "action_prepare_your_day";

    public static final String extraTimeZone = "extra_time_zone";

    public static final String actionRespondTurnOnGps = "action_respond_turn_on_gps";

    /**
     * Serves as the request code for the prepare-your-day PendingIntent and as the half-hour index
     * in scheduleAutoUpdate.
     */
    public static final int zeroValue = 0;

    public static final int oneValue = 1;

    public static final int twoValue = 2;

    public static final String dataLocationModel = "data_location_model";

    public static final String isUnitSettingFirstAdded = "is_unit_setting_first_added";

    public static final String currentTabWeather = "current_tab_weather";

    public static final String pagerTab = "pager_tab";

    public static final String currentChooseTimeRepeat = "current_choose_time_repeat";

    public static final String extraLocationKey = "extra_location_key";

    public static final String extraCurrentTabWeather = "extra_current_tab_weather";

    public static final String extraIndexTabWeather = "extra_index_tab_weather";

    public static final String actionUpdateUiMain = "action_update_ui_main";

    public static final String completeFirstLoadingWeather = "complete_first_loading_weather";

    public static final String actionCheckRespondSettingNetwork = "action_check_respond_setting_network";

    /**
     * Carries the repeat hours in the alarm broadcast.
     */
    public static final String extraTimeRepeat = "extra_time_repeat";

    /**
     * Carries the alarm minute.
     */
    public static final String extraTimeMinutesAlarm = "extra_time_minutes_alarm";

    /**
     * AdHelper puts the computed alarm hour, not a minute, under this key.
     */
    public static final String extraAlarmMinutesAlarm = "extra_alarm_minutes_alarm";

    public static final String extraTimeOfDay = "extra_time_of_day";

    public static final String extraPrepareYourDay = "extra_prepare_your_day";

    public static final String actionStartServiceReboot = "action_start_service_reboot";

    public static final String extraUtc = "extra_utc";

    public static final String isStopActivity = "is_stop_activity";

    public static final String isLocationAdded = "is_location_added";

    public static final String notificationChosen = "notification_chosen";

    public static final String countNotificationChannel = "count_notification_channel";

    /**
     * scheduleAutoUpdate reads its index under timeToUpdate, not under this key.
     */
    public static final String countTimeToUpdate = "count_time_to_update";

    /**
     * actionTimeToUpdate is the action on the WeatherService intent that scheduleAutoUpdate arms.
     */
    public interface Actions {
        String actionReloadNotification = "action_reload_notification";
        String actionStartService = "action_start_service";
        String actionStopService = "action_stop_service";
        String actionReloadWidget = "action_reload_widget";
        String actionTimeToUpdate = "action_time_to_update";
        String actionChangeNotification = "action_change_notification";
    }

    /**
     * In SimpleDateFormat syntax, hh gives a 12-hour clock with the aa marker for AM/PM, and HH
     * gives 00–23; the trailing space in the 24-hour pattern appears in its output.
     */
    public interface TimeFormats {
        String timeFormat12h = "hh:mm aa";
        String timeFormat24h = "HH:mm ";
    }

    /**
     * Key for the last update time, plus indexes 0 to 4, which span the valid range of the
     * timeToUpdate index.
     */
    public interface UpdateState {
        String lastTimeUpdate = "last_time_update";

        int indexZero = 0;
        int indexOne = 1;
        int indexTwo = 2;
        int indexThree = 3;
        int indexFour = 4;
    }

    /**
     * Integer on/off markers, with enabled 1 and disabled 0.
     */
    public interface Flags {
        int enabled = 1;
        int disabled = 0;
    }

    public interface Codes {
        int codeA = 123;
        int codeB = 948;
        int codeC = 239;
        int codeD = 435;
        int codeE = 9;
    }

    public interface Limits {
        int limitA = 23;
        int limitB = 232;
        int limitC = 42;
        int limitD = 49;
    }

    public interface WifiConstants {
        String actionWifiConnected = "action_wifi_connected";
    }

    /**
     * The key "theme" is separate from currentTheme's "current_theme", and comes with two indexes.
     */
    public interface ThemeKeys {
        String themeKey = "theme";

        int indexZero = 0;
        int indexOne = 1;
    }

    /**
     * Key with three indexes, 0 to 2.
     */
    public interface NotificationState {
        String currentNotification = "current_notification";

        int zeroIndex = 0;

        int oneIndex = 1;

        int twoIndex = 2;
    }
}
