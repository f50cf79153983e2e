package com.soltara.weatherlib.models;

public class HourlyForecast {
    public String dateTime;
    public String iconPhrase;
    public int weatherIcon;
    public double temperature;
    public double dewPoint;
    public int hasPrecipitation;
    public int precipitationProbability;


    public long epochDateTime;
}
