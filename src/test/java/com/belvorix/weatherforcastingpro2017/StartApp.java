package com.belvorix.weatherforcastingpro2017;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would: mvn -q test -Dtest=StartApp -Dfix=48.8566,2.3522 -Dtaps=tvDone
 * (a GPS fix when -Dfix is given; the steps, in order, are view id names to tap, NAME=TEXT to type,
 * back, drawer and relaunch). Prints the screen after the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppHost.server();
        String fix = System.getProperty("fix", "");
        if (!fix.isEmpty()) {
            String[] latLng = fix.split(",");
            AppHost.giveFix(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        }
        Activity activity = AppHost.launch();
        print("start", activity);
        for (String step : System.getProperty("taps", "").split(",")) {
            step = step.trim();
            if (step.equals("back")) {
                activity = AppHost.back(activity);
            } else if (step.equals("drawer")) {
                activity = AppHost.openDrawer(activity);
            } else if (step.equals("relaunch")) {
                activity = AppHost.launch();
            } else if (step.contains("=")) {
                activity = AppHost.type(activity, step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
            } else if (!step.isEmpty()) {
                activity = AppHost.tap(activity, step);
            } else {
                continue;
            }
            print(step, activity);
        }
    }

    private static void print(String step, Activity activity) {
        System.out.println("== " + step + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "") + " ==");
        System.out.print(AppHost.screenText(activity));
    }
}
