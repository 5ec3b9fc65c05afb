/*
 * Covers saved places: searching and saving, their pages in the pager, reuse of cached weather,
 * deletion, the stored list's order, and page offsets in setCurrentPosition. setUp starts or
 * reuses the replacement server and stores the remember flag, so each launch goes past the
 * settings screen to home. save() writes places straight into Preference before a launch, and the
 * tests then read the pager, DataCache and the server's forecast request count.
 */
package com.belvorix.weatherforcastingpro2017;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvorix.weatherforcastingpro2017.adapters.AdapterPagerWeather;
import com.belvorix.weatherforcastingpro2017.database.DataCache;
import com.belvorix.weatherforcastingpro2017.database.Preference;
import com.belvorix.weatherforcastingpro2017.database.PreferenceHelper;
import com.belvorix.weatherforcastingpro2017.models.Location.Address;
import com.belvorix.weatherforcastingpro2017.models.Location.Geometry;
import com.belvorix.weatherforcastingpro2017.models.Location.Location;
import com.belvorix.weatherforcastingpro2017.models.WeatherUpdate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;

import weatherstub.WeatherServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    private Context app;
    private WeatherServiceStub server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        app = RuntimeEnvironment.getApplication();
        // With KEY_REMEMBER "true" the settings screen passes straight on to MainActivity, as
        // SettingActivityTest checks.
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", app);
    }

    @Test
    public void aFoundPlaceIsSavedOnceAndShownOnItsPage() throws Exception {
        AppHost.giveFix(48.8566, 2.3522);
        MainActivity home = (MainActivity) AppHost.launch();
        // Searching and picking the same place twice checks that the second pick does not store a
        // duplicate.
        for (int i = 0; i < 2; i++) {
            AppHost.tap(home, "llTitleToolbar");
            ((EditText) home.findViewById(R.id.etSearch)).setText("tokyo");
            AppHost.settle(home);
            RecyclerView results = home.findViewById(R.id.rvLocation);
            // The replacement server answers "tokyo" with a single result.
            assertEquals(1, results.getAdapter().getItemCount());
            results.getChildAt(0).performClick();
            AppHost.settle(home);
        }

        assertEquals(1, Preference.getAndress(app).size());
        assertEquals("Tokyo, Japan", Preference.getAndress(app).get(0).getFormatted_address());
        ViewPager pager = home.getViewpager();
        // Two pages: the current location's page first, then the one saved place, which is shown
        // right away.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Tokyo, Japan", WeatherHereTest.text(home, R.id.tvTitle));
        assertTrue(pageShowsTimeOf(home, 1, "Asia/Tokyo"));
    }

    @Test
    public void savedPlacesComeAfterTheCurrentOneAndReuseTheirWeatherForFiveMinutes() throws Exception {
        saveLondonAndTokyo();
        AppHost.giveFix(48.8566, 2.3522);
        MainActivity home = (MainActivity) AppHost.launch();
        ViewPager pager = home.getViewpager();
        // Three pages: the current place, then London and Tokyo in the order they were saved.
        assertEquals(3, pager.getAdapter().getCount());

        int asked = server.forecastRequests();
        pager.setCurrentItem(1);
        AppHost.settle(home);
        assertEquals("London, UK", WeatherHereTest.text(home, R.id.tvTitle));
        assertTrue(pageShowsTimeOf(home, 1, "Europe/London"));
        // Opening London's page makes one new forecast request.
        assertEquals(asked + 1, server.forecastRequests());

        pager.setCurrentItem(0);
        AppHost.settle(home);
        assertEquals("Paris, France", WeatherHereTest.text(home, R.id.tvTitle));
        // Returning to Paris makes no new request, because its weather is reused from the cache.
        assertEquals(asked + 1, server.forecastRequests());

        WeatherUpdate london = (WeatherUpdate) DataCache.getInstance().get("London, UK");
        // 300001 ms is one past five minutes, so the cached London entry counts as stale and the
        // next visit must ask again.
        london.setTime(london.getTime() - 300001);
        pager.setCurrentItem(1);
        AppHost.settle(home);
        assertEquals(asked + 2, server.forecastRequests());
    }

    @Test
    public void aDeletedPlaceLeavesListStorageAndPager() throws Exception {
        saveLondonAndTokyo();
        // With no location the pager holds only saved places, so deleting down to one leaves a
        // single page.
        AppHost.turnLocationOff();
        MainActivity home = (MainActivity) AppHost.launch();
        View delete = firstDeleteIcon(home);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // "button1" is Android's own id for a dialog's positive button; AppHost finds it through
        // the "android" package.
        AppHost.tap(home, "button1");
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rvLocation)).getAdapter().getItemCount());
        assertEquals("Tokyo, Japan", Preference.getAndress(app).get(0).getFormatted_address());

        // Leaving the search screen rebuilds the pager from storage, now down to Tokyo alone.
        home.onBack();
        AppHost.settle(home);
        ViewPager pager = home.getViewpager();
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Tokyo, Japan", WeatherHereTest.text(home, R.id.tvTitle));

        // the last place, with no location: refused
        firstDeleteIcon(home).performClick();
        // Deleting the last place is refused with a toast when there is no current-location page
        // to fall back on.
        assertEquals(home.getString(R.string.msg_delete_address), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Preference.getAndress(app).size());
    }

    @Test
    public void preferenceKeepsTheSavedListInOrder() {
        // Nothing is stored yet, so the list is null rather than empty.
        assertNull(Preference.getAndress(app));
        saveLondonAndTokyo();
        save("Cairo, Egypt", 30.0444, 31.2357);
        // Removing index 1 from London, Tokyo and Cairo drops Tokyo and leaves London and then
        // Cairo.
        Preference.removeDataBase(app, 1);
        ArrayList<Address> saved = Preference.getAndress(app);
        assertEquals(2, saved.size());
        assertEquals("Cairo, Egypt", saved.get(1).getFormatted_address());
        assertEquals(30.0444, saved.get(1).getGeometry().getLocation().getLat(), 0);
    }

    @Test
    public void currentPositionCountsTheCurrentPlacePageOnlyWhenThereIsOne() throws Exception {
        saveLondonAndTokyo();
        AppHost.turnLocationOff();
        MainActivity saved = (MainActivity) AppHost.launch();
        // Without a current-place page, position 2 lands on item 1; with one, as below, it lands
        // on item 2.
        saved.setCurrentPosition(2);
        assertEquals(1, saved.getViewpager().getCurrentItem());

        AppHost.giveFix(48.8566, 2.3522);
        MainActivity withHere = (MainActivity) AppHost.launch();
        withHere.setCurrentPosition(2);
        assertEquals(2, withHere.getViewpager().getCurrentItem());
    }

    private void saveLondonAndTokyo() {
        save("London, UK", 51.5074, -0.1278);
        save("Tokyo, Japan", 35.6762, 139.6503);
    }

    /** Opens the search screen in delete mode: the first saved place's delete icon. */
    private static View firstDeleteIcon(MainActivity home) throws Exception {
        // Tapping the title opens the search screen, and tapping the search field's row there
        // shows a delete icon on each saved place.
        AppHost.tap(home, "llTitleToolbar");
        AppHost.tap(home, "llEditSearch");
        return ((RecyclerView) home.findViewById(R.id.rvLocation)).getChildAt(0).findViewById(R.id.ivDelete);
    }

    private void save(String name, double lat, double lng) {
        Address address = new Address();
        address.setFormatted_address(name);
        address.setGeometry(new Geometry(new Location(lat, lng)));
        Preference.addDataBase(app, address);
    }

    /** Whether the page shows the local time of this zone, as its forecast's timezone gives it. */
    private static boolean pageShowsTimeOf(MainActivity home, int page, String zone) {
        // Parses the page's "HH:mm" and allows it to lag the zone's clock by up to two minutes,
        // across midnight too: now 00:01 and shown 23:59 gives floorMod(1 - 1439, 1440) = 2.
        View view = ((AdapterPagerWeather) home.getViewpager().getAdapter()).getItem(page).getView();
        String[] shown = ((TextView) view.findViewById(R.id.tvHour)).getText().toString().split(":");
        LocalTime now = LocalTime.now(ZoneId.of(zone));
        int minutes = Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]);
        return Math.floorMod(now.getHour() * 60 + now.getMinute() - minutes, 1440) <= 2;
    }
}
