/*
 * Adds real-feel temperature, visibility, dew point, wind, humidity, UV index and cloud cover to
 * an hourly forecast; realFeelTemperature is an int here.
 */
package com.soltara.weatherlib.models;

public final class ExtendedHourlyForecast extends HourlyForecast {
    public int realFeelTemperature;
    public int visibility;
    public double dewPoint;
    public String windDirection;
    public int humidityPercent;
    public double windSpeed;
    public double windGust;
    public int uvIndex;
    public int cloudCover;
}
