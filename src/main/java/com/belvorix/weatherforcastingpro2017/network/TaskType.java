/*
 * Tags each request so that a shared RequestCallback can tell which call is answering.
 */
package com.belvorix.weatherforcastingpro2017.network;

public enum TaskType {

    WEATHER_REQUEST,
    LOCATION_REQUEST,
    CURRENT_LOCATION
}
