package com.belvorix.weatherforcastingpro2017.weather;

/**
 * Told by Const.publisherTemPerature when the temperature unit changes.
 */
public interface UpdateTemperature {
    void updateTemperature();
}
