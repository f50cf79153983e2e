/*
 * Plain mutable holder for one current-weather reading: text and icon code, temperatures,
 * humidity, dew point, wind, visibility, UV index, cloud cover, pressure, precipitation type,
 * past-day range and an epoch time, with no validation.
 */
package com.soltara.weatherlib.models;

public final class CurrentConditions {
    public String dateTime;
    public String weatherText;
    public int weatherIcon;
    public double temperature;
    public double realFeelTemperature;
    public int relativeHumidity;
    public double dewPoint;
    public String windDirectionText;
    public double windSpeed;
    public double windGust;
    public double visibility;
    public int uvIndex;
    public int cloudCover;
    public double pressure;
    public String precipitationType;
    public double pastDayMinimum, pastDayMaximum;
    public long epochTime;
}
