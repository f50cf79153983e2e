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

        void onCurrentLoaded(List<HourlyForecast> hourlyForecastList);

        void onHourlyLoaded(List<HourlyForecast> hourlyForecastList);
    }

    interface SuggestionListener {

        void onSuggestionsLoaded(List<ExtendedDailyForecast> extendedDailyForecasts);

        void onLocationsLoaded(List<ExtendedHourlyForecast> extendedHourlyForecasts);
    }

    void onQueryChanged(String query);

    void attachHelper(LocationHelper helper);

    void setCallback(SuggestionListener callback);

    void onDeleteLocation(String locationKey);

    void setDeleteListener(DeleteConfirmListener callback);

    void onCancel();

    interface DeleteConfirmListener {

        void onItemDeleted(String locationKey, int index);
    }

    void onClear();

    void onRetry();

    void showLocation(WeatherResultListener listener, String locationKey);

    void onDataReady();

    void onLocationAdded(LocationModel locationModel);
}
