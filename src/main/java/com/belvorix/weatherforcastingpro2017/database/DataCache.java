package com.belvorix.weatherforcastingpro2017.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the results of this run in memory, by key (HomeFragment keys weather by address).
 */
public class DataCache {
    private static DataCache instance;
    private Map<String, Object> data = new HashMap<>();

    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public synchronized void push(String key, Object value) {
        data.put(key, value);
    }

    public synchronized Object get(String key) {
        return data.get(key);
    }
}
