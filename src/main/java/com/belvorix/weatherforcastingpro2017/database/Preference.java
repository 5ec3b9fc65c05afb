/*
 * Keeps a list of Address objects as one JSON array string under the WEATHER_LIST key in a private
 * SharedPreferences file. Gson converts the list in both directions. addDataBase and
 * removeDataBase each load the whole list through getAndress, change it in memory, and write the
 * whole list back through saveDataBase.
 */
package com.belvorix.weatherforcastingpro2017.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.belvorix.weatherforcastingpro2017.models.Location.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Preference {
    public static final String PREFS_NAME = "com.belvorix.weatherforcastingpro2017.WEATHER_APP";
    public static final String WEATHER_LIST = "WEATHER_LIST";

    public static void saveDataBase(Context context, List<Address> arrayAddres) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String jsonAddress = gson.toJson(arrayAddres);
        editor.putString(WEATHER_LIST, jsonAddress);
        // commit() writes synchronously and returns only once the write is done, so a getAndress
        // call right after sees the new list.
        editor.commit();
    }

    public static void addDataBase(Context context, Address addressMode) {
        List<Address> arrAndress = getAndress(context);
        // Nothing has been stored yet, so the first added address starts a new list.
        if (arrAndress == null) {
            arrAndress = new ArrayList<Address>();
        }
        arrAndress.add(addressMode);
        saveDataBase(context, arrAndress);
    }

    /**
     * An out-of-range position makes ArrayList.remove throw IndexOutOfBoundsException; when
     * nothing is stored yet, the call does nothing.
     */
    public static void removeDataBase(Context context, int position) {
        List<Address> arrAndres = getAndress(context);
        if (arrAndres != null) {
            arrAndres.remove(position);
            saveDataBase(context, arrAndres);
        }
    }

    /**
     * Returns null, not an empty list, when the key has never been written; a stored "[]" gives an
     * empty list.
     */
    public static ArrayList<Address> getAndress(Context context) {
        ArrayList<Address> arrayAndres = null;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if(settings.contains(WEATHER_LIST)){
            String jsonAndress = settings.getString(WEATHER_LIST, null);
            Gson gson = new Gson();
            Address[] addresses = gson.fromJson(jsonAndress, Address[].class);
            // Arrays.asList is fixed-size, so it is copied into an ArrayList so that addDataBase
            // and removeDataBase can add and remove entries.
            arrayAndres = new ArrayList<Address>(Arrays.asList(addresses));
            return arrayAndres;
        }
       return arrayAndres;
    }
}
