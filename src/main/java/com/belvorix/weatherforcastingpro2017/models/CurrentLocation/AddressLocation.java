package com.belvorix.weatherforcastingpro2017.models.CurrentLocation;

import java.io.Serializable;

/**
 * One result of the geocoder's reverse lookup; only the place's text is read.
 */
public class AddressLocation implements Serializable {
    private String formatted_address;

    public String getFormatted_address() {
        return formatted_address;
    }
}
