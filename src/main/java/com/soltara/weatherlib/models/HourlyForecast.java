/*
 * Plain holder for one forecast hour; precipitationProbability is a double while rain and snow
 * probabilities are ints.
 */
package com.soltara.weatherlib.models;

public class HourlyForecast {
    public String dateTime;
    public String iconPhrase;
    public int weatherIcon;
    public double temperature;
    public double precipitationProbability;
    public int rainProbability;
    public int snowProbability;


    public long epochDateTime;
}
