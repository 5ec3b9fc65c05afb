/*
 * Reports a click on a row: its view, its position, and whether it was long.
 */
package com.belvorix.weatherforcastingpro2017.weather;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
