/*
 * Adds to the daily forecast its wind, cloud cover, hour counts, precipitation amounts, phrases,
 * moon phase, thunderstorm probability and sunrise and sunset epochs, with day and night fields
 * kept separately.
 */
package com.soltara.weatherlib.models;

public final class ExtendedDailyForecast extends DailyForecast {
    public double windSpeed;
    public String windDirection;
    public int windDegrees;
    public int gustSpeed;
    public int dayCloudCover;
    public int nightCloudCover;
    public int dayHours;
    public int nightHours;
    public double dayPrecipitationAmount;
    public double nightPrecipitationAmount;


    public String dayPhrase;
    public String nightPhrase;
    public String moonPhase;
    public int thunderstormProbability;

    public long sunriseEpoch, sunsetEpoch;
}
