/*
 * Plain holder for one day's forecast, with a temperature range and separate icon, phrase and
 * precipitation probability for day and night.
 */
package com.soltara.weatherlib.models;

public class DailyForecast {
    public String date;
    public double minTemperature, maxTemperature;
    public int dayIcon;
    public String dayIconPhrase;

    public int dayPrecipitationProbability;

    public int nightIcon;
    public String nightIconPhrase;

    public int nightPrecipitationProbability;

    public long epochDate;
}
