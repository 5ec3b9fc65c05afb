package com.belvorix.weatherforcastingpro2017.models.Location;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The geocoder's answer to an address search.
 */
public class ResultSearch implements Serializable {
    private ArrayList<Address> results;

    public ArrayList<Address> getResults() {
        return results;
    }
}
