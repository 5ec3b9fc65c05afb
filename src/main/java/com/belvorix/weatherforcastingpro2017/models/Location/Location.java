/*
 * A latitude and longitude pair, fixed once built and serializable so it can be carried inside
 * Geometry.
 */
package com.belvorix.weatherforcastingpro2017.models.Location;

import java.io.Serializable;

public class Location implements Serializable {
    private double lat;
    private double lng;

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
