/*
 * Serializable pair of public boolean flags for temperature and distance.
 */
package com.belvorix.weatherforcastingpro2017.models;

import java.io.Serializable;

public class Settings implements Serializable {
    public boolean isTemperature;
    public boolean isDistance;
}
