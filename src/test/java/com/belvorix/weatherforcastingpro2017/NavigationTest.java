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
import android.view.KeyEvent;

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
        home.onNavigationDrawClick();
        frames();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        backKey();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        AppHost.tap(home, "tvTitle");
        assertTrue(top() instanceof SearchLocationFragment);
        home.onNavigationDrawClick();
        frames();
        assertNull(top());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        AppHost.tap(home, "llMoreHour");
        assertTrue(top() instanceof WeartherListHourFragment);
        backKey();
        assertNull(top());
        assertFalse(home.isFinishing());
        backKey();
        assertTrue(home.isFinishing());
    }

    @Test
    public void stoppingHomeFinishesItOnlyWhileTheScreenIsOn() throws Exception {
        open();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.callActivityOnStop(home);
        wait(1000);
        assertFalse(home.isFinishing());

        host.callActivityOnStart(home);
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AppHost.tap(home, "llLocation");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.callActivityOnStop(home);
        wait(1000);
        assertFalse(home.isFinishing());

        host.callActivityOnStart(home);
        host.callActivityOnResume(home);
        host.callActivityOnStop(home);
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

    private void backKey() throws Exception {
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames();
    }

    // Robolectric draws no frames: run the drawer's slide as frames would.
    private void frames() throws Exception {
        AppHost.settle(home);
        for (int i = 0; i < 40; i++) {
            wait(20);
            drawer.computeScroll();
        }
    }

    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Object top() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
