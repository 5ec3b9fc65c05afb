package com.belvorix.weatherforcastingpro2017.models.Weather;

/**
 * One day of the daily list: the fields of a moment, for the whole day (time is the day's start),
 * plus sunrise and sunset in unix seconds and the day's extremes.
 */
public class DataDay extends Currently {
    private long sunriseTime;
    private long sunsetTime;
    private double temperatureMin;
    private double temperatureMax;
    private double apparentTemperatureMax;

    public long getSunriseTime() {
        return sunriseTime;
    }

    public long getSunsetTime() {
        return sunsetTime;
    }

    public double getTemperatureMin() {
        return temperatureMin;
    }

    public double getTemperatureMax() {
        return temperatureMax;
    }

    public double getApparentTemperatureMax() {
        return apparentTemperatureMax;
    }
}
