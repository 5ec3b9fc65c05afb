/*
 * The root of a parsed forecast. It holds the zone name used to format the forecast's times, the
 * current point, and hourly and daily lists. Each list is wrapped in an object that holds a data
 * array.
 */
package com.belvorix.weatherforcastingpro2017.models.Weather;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A forecast answer: field names as the forecast JSON names them, values in its US units.
 */
public class WeatherEntity implements Serializable {
    /**
     * A time-zone ID that is passed to Utils' formatters, so times show in the place's local time
     * rather than the device's. An ID that TimeZone does not recognise formats as GMT.
     */
    private String timezone;
    private Currently currently;
    private Hourly hourly;
    private Daily daily;

    public String getTimezone() {
        return timezone;
    }

    public Currently getCurrently() {
        return currently;
    }

    public Hourly getHourly() {
        return hourly;
    }

    public Daily getDaily() {
        return daily;
    }

    public static class Hourly implements Serializable {
        private ArrayList<DataHour> data;

        public ArrayList<DataHour> getData() {
            return data;
        }
    }

    public static class Daily implements Serializable {
        private ArrayList<DataDay> data;

        public ArrayList<DataDay> getData() {
            return data;
        }
    }
}
