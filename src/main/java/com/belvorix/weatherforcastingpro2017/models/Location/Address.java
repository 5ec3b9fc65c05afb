package com.belvorix.weatherforcastingpro2017.models.Location;

import java.io.Serializable;

/**
 * One geocoding result: the place's text and where it lies. Serializable so it travels in a Bundle.
 */
public class Address implements Serializable {
    private String formatted_address;
    private Geometry geometry;

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
