package com.belvorix.weatherforcastingpro2017;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import weatherstub.WeatherServiceStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the runner and the tests: the replacement web services, a GPS fix, the
 * launcher activity, taps, typing, the back key, the drawer's edge swipe, the activities the app starts, and a bounded wait for answers.
 */
public class AppHost {
    private static WeatherServiceStub server;

    /** Starts the replacement server once per JVM and points the app at it. */
    public static synchronized WeatherServiceStub server() throws Exception {
        if (server == null) {
            server = WeatherServiceStub.start();
        }
        System.setProperty("api.host", server.baseUrl());
        return server;
    }

    /** Grants the location permission and gives the GPS provider a fix. */
    public static void giveFix(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
    }

    /** Grants the location permission with every provider off. */
    public static LocationManager turnLocationOff() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        return lm;
    }

    /** Starts the manifest's launcher activity and follows what it starts. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(start(intent));
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** The activity the app started from this one, started in turn, or this one. */
    public static Activity follow(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            PackageManager pm = activity.getPackageManager();
            if (next.getComponent() == null || pm.resolveActivity(next, 0) == null
                    || !activity.getPackageName().equals(next.getComponent().getPackageName())) {
                System.out.println("[started outside the app: " + next.getAction() + "]");
            } else {
                activity = start(next);
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Clicks the view with this id name (the app's, else Android's), or the nearest clickable parent. */
    public static Activity tap(Activity activity, String idName) throws Exception {
        View view = find(activity, idName);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View
                && !(view instanceof android.widget.CompoundButton)) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(activity);
        return follow(activity);
    }

    /** Sets the text into the view with this id name, as typing does. */
    public static Activity type(Activity activity, String idName, String text) throws Exception {
        View view = find(activity, idName);
        if (!(view instanceof TextView)) {
            throw new IllegalArgumentException("no text view " + idName + " on screen");
        }
        ((TextView) view).setText(text);
        settle(activity);
        return follow(activity);
    }

    /** Sends the back key to the activity, as a device does, then lets a closing drawer slide. */
    public static Activity back(Activity activity) throws Exception {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(activity);
        return follow(activity);
    }

    /** Robolectric draws no frames: waits, then runs the drawer's slide as frames would. */
    public static void frames(Activity activity) throws Exception {
        settle(activity);
        View drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; drawer != null && i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** Opens the activity's drawer as the edge swipe does, unless it is locked closed. */
    public static Activity openDrawer(Activity activity) throws Exception {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        if (drawer == null) {
            throw new IllegalArgumentException("no drawer on screen");
        }
        if (drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
            drawer.openDrawer(GravityCompat.START, false);
        }
        settle(activity);
        return follow(activity);
    }

    private static View find(Activity activity, String idName) {
        for (String pkg : new String[]{activity.getPackageName(), "android"}) {
            int id = activity.getResources().getIdentifier(idName, "id", pkg);
            for (View root : roots(activity)) {
                View view = id == 0 ? null : root.findViewById(id);
                if (view != null && view.isShown()) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper, with the clock moving, until no loading dialog shows and the screen's
     * text has not changed for a second; 30 s at most.
     */
    public static void settle(Activity activity) throws InterruptedException {
        String last = null;
        long stableSince = 0;
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 30000; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            String text = screenText(activity);
            if (!text.equals(last) || loading()) {
                last = text;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 1000) {
                return;
            }
        }
    }

    private static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** The texts shown by the activity and its open dialogs, one per line, then the latest toast. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        for (View root : roots(activity)) {
            collect(root, text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            text.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return text.toString();
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
