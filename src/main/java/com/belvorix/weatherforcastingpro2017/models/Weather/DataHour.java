package com.belvorix.weatherforcastingpro2017.models.Weather;

/**
 * One hour of the hourly list; the forecast gives it the same fields as the current weather.
 */
public class DataHour extends Currently {
}
