/*
 * Serves as the shared parent activity: it keeps a static reference to the latest activity created
 * or resumed, and gives empty network and Volley callback bodies for subclasses to fill in. It
 * also routes the back key through a guarded back() so finish runs once per stop cycle. Subclasses
 * reach the live activity through getInstances() and reuse back() for their own exit path.
 */
package com.belvorix.weatherforcastingpro2017.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvorix.weatherforcastingpro2017.network.RequestCallback;
import com.belvorix.weatherforcastingpro2017.network.TaskType;

public class BaseActivity extends AppCompatActivity implements  RequestCallback, Response.ErrorListener {

    /**
     * Overwritten in both onCreate and onResume, so it holds whichever subclass instance was most
     * recently created or brought to the front; nothing in this class clears it.
     */
    private static BaseActivity instances = null;
    /**
     * Set by back() and reset only in onStop, so a second back press before the activity stops
     * does not call finish again.
     */
    private boolean transitting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instances = this;
    }

    /**
     * run when activity is active
     */
    @Override
    protected void onResume() {
        super.onResume();
        instances = this;

    }

    /**
     * run when activity is stopped
     */
    @Override
    protected void onStop() {
        super.onStop();
        transitting = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    // override function in Request Callback
    @Override
    public void onError(TaskType TAG, int code, String msg) {

    }

    // override in Request Callback
    @Override
    public void onProgress(TaskType TAG, long transfered, final int progress) {

    }

    // override in Request Callback
    @Override
    public void onSuccess(TaskType TAG, String respones) {

    }

    // override in Request Callback
    @Override
    public void onFailure(TaskType TAG, String response) {

    }


    // override only in Request Callback
    @Override
    public void onFailure(TaskType TAG, int statusCode, String response) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Super is not called for this key, so back() decides whether the activity finishes.
            case KeyEvent.KEYCODE_BACK:
                back();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        // The back key returns false after back() runs; every other key returns whatever the
        // framework handler decides.
        return result;
    }


    protected synchronized void back() {
        if (!transitting) {
            transitting = true;
            super.finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }


    public Context getContext() {
        return this;

    }

    public static BaseActivity getInstances() {
        return instances;
    }

}
