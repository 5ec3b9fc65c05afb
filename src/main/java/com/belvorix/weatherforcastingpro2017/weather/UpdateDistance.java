package com.belvorix.weatherforcastingpro2017.weather;

/**
 * Told by Const.publisherDistance when the distance unit changes.
 */
public interface UpdateDistance {
    void updateDistance();
}
