/*
 * Callbacks that a weather load reports through, one per kind of data, each paired with the
 * LocationModel it belongs to. ListenerRegistry keeps them in a map keyed by string. onLoadFailed
 * carries no data or location, so a failure says nothing about which location failed.
 */
package com.soltara.weatherlib.listeners;

import com.soltara.weatherlib.models.CurrentConditions;
import com.soltara.weatherlib.models.DailyForecast;
import com.soltara.weatherlib.models.ExtendedDailyForecast;
import com.soltara.weatherlib.models.ExtendedHourlyForecast;
import com.soltara.weatherlib.models.HourlyForecast;
import com.soltara.weatherlib.models.LocationModel;

import java.util.List;

public interface WeatherListener {
    void onCurrentConditions(CurrentConditions currentConditions, LocationModel locationModel);

    void onDailyForecasts(List<DailyForecast> dailyForecasts, LocationModel locationModel);

    void onDailyDetails(List<ExtendedDailyForecast> dailyDetails, LocationModel locationModel);

    void onHourlyForecasts(List<HourlyForecast> hourlyForecasts, LocationModel locationModel);

    void onHourlyDetails(List<ExtendedHourlyForecast> hourlyDetails, LocationModel locationModel);

    void onLoadFailed();
}
