package com.belvorix.weatherforcastingpro2017.weather;

/**
 * The search screen's state, set by MainActivity: whether results of a typed search are listed,
 * and whether delete mode is on.
 */
public interface ListenerSearch {
    void searchLocation(boolean isSearch);

    void onTouchSeach(boolean isTouch);
}
