package com.soltara.weatherlib.models;

public final class ExtendedHourlyForecast extends HourlyForecast {
    public int sourceId;
    public int iconCode;
    public double dewPointValue;
    public String phrase;
    public int humidityPercent;
    public double feelsLikeValue;
    public double heatIndex;
    public int cloudPercent;
    public int uvLevel;
}
