/*
 * Lazily creates one Volley RequestQueue for the process, and lets callers add requests to it or
 * clear its response cache.
 */
package com.belvorix.weatherforcastingpro2017.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvorix.weatherforcastingpro2017.activities.BaseActivity;

/**
 * The app's one Volley queue, made on first use from the application context of the current
 * activity.
 */
public class BaseRequestQueue {
    private static BaseRequestQueue instance;
    private RequestQueue requestQueue;

    private BaseRequestQueue() {
        // BaseActivity.getInstances() must return a live activity on the first getInstance call.
        // The queue keeps only the application context, which outlives that activity.
        requestQueue = Volley.newRequestQueue(BaseActivity.getInstances().getApplicationContext());
    }

    public static synchronized BaseRequestQueue getInstance() {
        if (instance == null) {
            instance = new BaseRequestQueue();
        }
        return instance;
    }

    public void addToRequestQueue(Request request) {
        requestQueue.add(request);
    }

    /**
     * Clears only the stored responses; requests already in the queue go on running.
     */
    public void clearCache() {
        requestQueue.getCache().clear();
    }
}
