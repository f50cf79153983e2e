/*
 * Declares callback contracts for location and weather screens: choosing an index, requesting
 * details by a query or a location key, registering listeners, and lifecycle signals such as
 * cancel, retry and data ready. Three nested interfaces carry results back: weather data for a
 * selected location, extended daily and hourly detail lists, and delete confirmation with the
 * location key and its list index.
 */
package com.solronex.weather2019.callback;

import com.soltara.weatherlib.models.CurrentConditions;
import com.soltara.weatherlib.models.DailyForecast;
import com.soltara.weatherlib.models.ExtendedDailyForecast;
import com.soltara.weatherlib.models.ExtendedHourlyForecast;
import com.soltara.weatherlib.models.HourlyForecast;
import com.soltara.weatherlib.models.LocationModel;
import com.solronex.weather2019.helper.LocationHelper;

import java.util.List;

public interface LocationCallback {

    void onIndexChosen(int index);

    interface WeatherResultListener {

        void onLocationSelected(CurrentConditions conditions, LocationModel locationModel);

        void onForecastLoaded(List<DailyForecast> dailyForecasts);

        /**
         * Receives the same HourlyForecast list type as onHourlyLoaded, not a CurrentConditions
         * value.
         */
        void onCurrentLoaded(List<HourlyForecast> hourlyForecastList);

        void onHourlyLoaded(List<HourlyForecast> hourlyForecastList);
    }

    interface SuggestionListener {

        void onDailyDetailsLoaded(List<ExtendedDailyForecast> extendedDailyForecasts);

        void onHourlyDetailsLoaded(List<ExtendedHourlyForecast> extendedHourlyForecasts);
    }

    void requestHourlyDetails(String query);

    void attachHelper(LocationHelper helper);

    void setCallback(SuggestionListener callback);

    void requestDailyDetails(String locationKey);

    void setDeleteListener(DeleteConfirmListener callback);

    void onCancel();

    interface DeleteConfirmListener {

        void onItemDeleted(String locationKey, int index);
    }

    void refreshNotification();

    void onRetry();

    void setWeatherListener(WeatherResultListener listener, String locationKey);

    void onDataReady();

    void onLocationAdded(LocationModel locationModel);
}
