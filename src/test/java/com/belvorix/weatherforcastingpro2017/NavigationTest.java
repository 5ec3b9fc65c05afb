/*
 * Walks the home screen through its drawer, its fragment stack and the back key, and checks when
 * stopping the activity finishes it. open() saves the remember flag so the launch lands on home,
 * and sets a Paris fix. top() reads whichever fragment fills the container. wait() moves the main
 * looper's clock forward without real sleeping, which lets the stop-to-finish delay be measured in
 * simulated milliseconds.
 */
package com.belvorix.weatherforcastingpro2017;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.belvorix.weatherforcastingpro2017.database.PreferenceHelper;
import com.belvorix.weatherforcastingpro2017.fragments.SearchLocationFragment;
import com.belvorix.weatherforcastingpro2017.fragments.WeartherListHourFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private MainActivity home;
    private DrawerLayout drawer;

    @Test
    public void navigationIconAndBackKeyMoveBetweenDrawerScreensAndExit() throws Exception {
        open();
        drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // The navigation icon opens the drawer; AppHost.frames then runs the slide, because no
        // frames are drawn.
        home.onNavigationDrawClick();
        AppHost.frames(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        AppHost.back(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        AppHost.tap(home, "tvTitle");
        assertTrue(top() instanceof SearchLocationFragment);
        // While the search fragment is on top, the same icon closes that fragment instead of
        // opening the drawer.
        home.onNavigationDrawClick();
        AppHost.frames(home);
        assertNull(top());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        AppHost.tap(home, "llMoreHour");
        assertTrue(top() instanceof WeartherListHourFragment);
        // The first back pops the hour list and keeps the activity; only the second back, with
        // nothing left to pop, finishes it.
        AppHost.back(home);
        assertNull(top());
        assertFalse(home.isFinishing());
        AppHost.back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void stoppingHomeFinishesItOnlyWhileTheScreenIsOn() throws Exception {
        open();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // With the screen reported off, a stop must not finish the activity, even after a second
        // of looper time.
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.callActivityOnStop(home);
        wait(1000);
        assertFalse(home.isFinishing());

        host.callActivityOnStart(home);
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off so that tapping the location row shows the dialog; after its positive
        // button a stop again must not finish.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AppHost.tap(home, "llLocation");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.callActivityOnStop(home);
        wait(1000);
        assertFalse(home.isFinishing());

        host.callActivityOnStart(home);
        host.callActivityOnResume(home);
        host.callActivityOnStop(home);
        // After a normal start, resume and stop, the activity finishes only after more than 700
        // and at most 800 ms of looper time.
        wait(700);
        assertFalse(home.isFinishing());
        wait(100);
        assertTrue(home.isFinishing());
    }

    private void open() throws Exception {
        AppHost.server();
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", RuntimeEnvironment.getApplication());
        AppHost.giveFix(48.8566, 2.3522);
        home = (MainActivity) AppHost.launch();
    }

    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Object top() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
