package com.belvorix.weatherforcastingpro2017.models;

import com.belvorix.weatherforcastingpro2017.models.Weather.WeatherEntity;

import java.io.Serializable;

/**
 * A forecast as cached for one place, with the time it was asked for in milliseconds.
 */
public class WeatherUpdate implements Serializable {
    private WeatherEntity weatherData;
    private long time;
    private String location_name;

    public WeatherEntity getWeatherData() {
        return weatherData;
    }

    public void setWeatherData(WeatherEntity weatherData) {
        this.weatherData = weatherData;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }
}
