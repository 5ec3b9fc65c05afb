/*
 * A read-only forecast point with no setters, filled by field name from the forecast JSON.
 * DataHour reuses it unchanged, and DataDay adds the day's extremes to it.
 */
package com.belvorix.weatherforcastingpro2017.models.Weather;

import java.io.Serializable;

/**
 * The weather at one moment: time in unix seconds, °F, mph, miles, inches per hour, mbar and
 * humidity as a fraction.
 */
public class Currently implements Serializable {
    /**
     * Seconds, not milliseconds: Utils multiplies this by 1000 before formatting it.
     */
    private long time;
    private String summary;
    /**
     * Utils maps this name to a drawable, and any name it does not list falls back to a default
     * image.
     */
    private String icon;
    private double precipIntensity;
    /**
     * In °F; Utils.convertFtoC gives Celsius when that unit is chosen.
     */
    private double temperature;
    private double apparentTemperature;
    private double dewPoint;
    private double humidity;
    private double windSpeed;
    /**
     * In degrees; Utils.windDirectionFromDegress turns it into a compass point.
     */
    private double windBearing;
    /**
     * In miles; Utils.convertMitoKm gives kilometres.
     */
    private double visibility;
    private double pressure;

    public long getTime() {
        return time;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon() {
        return icon;
    }

    public double getPrecipIntensity() {
        return precipIntensity;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getApparentTemperature() {
        return apparentTemperature;
    }

    public double getDewPoint() {
        return dewPoint;
    }

    public double getHumidity() {
        return humidity;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public double getWindBearing() {
        return windBearing;
    }

    public double getVisibility() {
        return visibility;
    }

    public double getPressure() {
        return pressure;
    }
}
