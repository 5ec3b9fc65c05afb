/*
 * Holds the position of one geocoding result, so that it can travel inside a serializable Address.
 */
package com.belvorix.weatherforcastingpro2017.models.Location;

import java.io.Serializable;

public class Geometry implements Serializable {
    private Location location;

    public Geometry(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
