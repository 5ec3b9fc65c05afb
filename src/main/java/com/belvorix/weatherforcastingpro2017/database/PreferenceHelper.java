package com.belvorix.weatherforcastingpro2017.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Settings kept as strings under their keys in a private preferences file.
 */
public class PreferenceHelper {
    public static final String PREFS_NAME = "com.belvorix.weatherforcastingpro2017.SETTINGS";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never saved.
     */
    public static String getStringKey(String key, Context context) {
        return getPreferences(context).getString(key, null);
    }

    public static void saveStringSPR(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * Stores the object as its Gson JSON text.
     */
    public static void saveObjectSPR(Object object, String key, Context context) {
        saveStringSPR(key, new Gson().toJson(object), context);
    }
}
