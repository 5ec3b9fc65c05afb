/*
 * Robolectric tests of four helpers in the weather package: the temperature publisher, the
 * single-click listener, the back-press listener for child fragments, and the page indicator's
 * forwarding of pager events. Each callback appends to the field told, so one string checks both
 * what was called and in what order.
 */
package com.belvorix.weatherforcastingpro2017.weather;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherRulesTest {
    /**
     * JUnit makes a new instance for each test, so told starts empty every time.
     */
    private String told = "";

    @Test
    public void publisherTellsRegisteredObserversOnly() {
        UpdateTemperature a = temperature("a");
        UpdateTemperature b = temperature("b");
        Const.publisherTemPerature.registerObserver(a);
        Const.publisherTemPerature.registerObserver(b);
        // The first notify reaches a and then b, in registration order; after a is removed, only b
        // is told, which gives "abb".
        Const.publisherTemPerature.notifyObservers();
        Const.publisherTemPerature.removeObserver(a);
        Const.publisherTemPerature.notifyObservers();
        // Both observers are removed because the publisher is a static field of Const and outlives
        // this test.
        Const.publisherTemPerature.removeObserver(b);
        assertEquals("abb", told);
    }

    @Test
    public void singleClickIgnoresASecondClickWithinItsInterval() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                told += "c";
            }
        });
        view.performClick();
        // idleFor moves Robolectric's clock forward. At 599 ms the second click is dropped; one
        // more millisecond, 600 ms after the first click, lets the third click through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(599));
        view.performClick();
        assertEquals("c", told);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        view.performClick();
        assertEquals("cc", told);
    }

    @Test
    public void backPopsTheChildBackStackFirst() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment parent = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(parent, "p").commitNow();
        BackPressListener back = new BackPressListener(parent);
        assertFalse(back.onBackPressed());

        FragmentManager children = parent.getChildFragmentManager();
        children.beginTransaction().add(new Fragment(), "c").addToBackStack(null).commit();
        // Run now, so the child back stack holds one entry before back is pressed.
        children.executePendingTransactions();
        assertTrue(back.onBackPressed());
        // The pop is carried out here, before the entry count is read; with the stack then empty,
        // back returns false again.
        children.executePendingTransactions();
        assertEquals(0, children.getBackStackEntryCount());
        assertFalse(back.onBackPressed());
    }

    @Test
    public void indicatorForwardsThePagersPageEvents() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        CirclePageIndicator indicator = new CirclePageIndicator(RuntimeEnvironment.getApplication());
        indicator.setViewPager(pager);
        // The listener is set on the indicator after setViewPager, and the pager's page selection
        // must still reach it with the new position.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                told += position;
            }
        });
        // setCurrentItem(2) is expected to reach the listener as onPageSelected(2) through the
        // indicator.
        pager.setCurrentItem(2);
        assertEquals("2", told);
    }

    /**
     * An observer that appends its name to told on each update.
     */
    private UpdateTemperature temperature(final String name) {
        return new UpdateTemperature() {
            @Override
            public void updateTemperature() {
                told += name;
            }
        };
    }
}
