package com.belvorix.weatherforcastingpro2017.weather;

/**
 * Answers true when the back press was handled.
 */
public interface OnBackPressListener {
    boolean onBackPressed();
}
