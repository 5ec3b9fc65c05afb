package com.belvorix.weatherforcastingpro2017;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would: mvn -q test -Dtest=StartApp -Dfix=48.8566,2.3522 -Dtaps=tvDone
 * (a GPS fix when -Dfix is given; the taps are view id names, in order). Prints the screen after
 * the start and after each tap.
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
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                activity = AppHost.tap(activity, tap.trim());
                print("tap " + tap.trim(), activity);
            }
        }
    }

    private static void print(String step, Activity activity) {
        System.out.println("== " + step + ": " + activity.getClass().getSimpleName() + " ==");
        System.out.print(AppHost.screenText(activity));
    }
}
