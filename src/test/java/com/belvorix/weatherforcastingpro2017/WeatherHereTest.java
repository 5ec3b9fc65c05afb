/*
 * Robolectric tests that launch the app's home screen against the local forecast and geocoding
 * server that AppHost starts, and check what the first page shows and how the app recovers when
 * location, network or answers fail. Each test first starts that server, then sets up what the app
 * finds at launch (saved preferences, a GPS fix, location turned off, a saved place, no active
 * network) and only then launches. Checks go through views by id and through Robolectric's shadows
 * of dialogs, toasts and started activities. The two helpers at the end read a TextView's text and
 * fetch a URL's body.
 */
package com.belvorix.weatherforcastingpro2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvorix.weatherforcastingpro2017.database.Preference;
import com.belvorix.weatherforcastingpro2017.database.PreferenceHelper;
import com.belvorix.weatherforcastingpro2017.fragments.HomeFragment;
import com.belvorix.weatherforcastingpro2017.fragments.SearchLocationFragment;
import com.belvorix.weatherforcastingpro2017.models.Location.Address;
import com.belvorix.weatherforcastingpro2017.models.Location.Geometry;
import com.belvorix.weatherforcastingpro2017.models.Location.Location;
import com.belvorix.weatherforcastingpro2017.network.TaskType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherHereTest {

    @Test
    public void weatherHereFillsTheFirstPage() throws Exception {
        // The server's base URL is kept so the test can fetch the forecast for the same
        // coordinates itself and take the expected current values from that answer instead of from
        // fixed numbers.
        String host = AppHost.server().baseUrl();
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", RuntimeEnvironment.getApplication());
        PreferenceHelper.saveStringSPR("KEY_TEMPERATURE", "true", RuntimeEnvironment.getApplication());
        AppHost.giveFix(48.8566, 2.3522);
        Activity home = AppHost.launch();

        assertTrue(home instanceof MainActivity);
        assertEquals("Paris, France", text(home, R.id.tvTitle));
        // Only the "currently" object of the forecast answer is compared with the page.
        JsonObject now = JsonParser.parseString(get(host + "/forecast/k/48.8566,2.3522"))
                .getAsJsonObject().getAsJsonObject("currently");
        // Compared within 1 degree, since the page's value and this fetch come from separate
        // requests made at different moments, and the page text may be rounded.
        assertEquals(now.get("temperature").getAsDouble(), Double.parseDouble(text(home, R.id.tvTemperature)), 1);
        // With KEY_TEMPERATURE saved as "true" before launch, the page is expected to show
        // Fahrenheit and miles per hour.
        assertEquals("F", text(home, R.id.tvTypeTemperature));
        assertEquals("mi/h", text(home, R.id.tvSpeed));
        assertEquals(now.get("summary").getAsString(), text(home, R.id.tvSummary));
        // One row per entry is expected: 48 hourly rows and 8 daily rows, the sizes of the
        // forecast answer's hourly and daily lists.
        assertEquals(48, ((RecyclerView) home.findViewById(R.id.rvHour)).getAdapter().getItemCount());
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.rvDay)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());

        // the pager drops the page's view: its slide timer stops with it
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Fragment index 1 is taken as the HomeFragment page, because the timer field read below
        // belongs to HomeFragment and reading it from another fragment class would fail.
        Fragment page = ((MainActivity) home).getSupportFragmentManager().getFragments().get(1);
        // The three adapter calls follow the order a ViewPager itself uses when it removes a page:
        // startUpdate, destroyItem for position 0, then finishUpdate.
        pager.getAdapter().startUpdate(pager);
        pager.getAdapter().destroyItem(pager, 0, page);
        pager.getAdapter().finishUpdate(pager);
        Field timer = HomeFragment.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled
        // or its thread has ended, so the throw shows that destroying the page stopped its timer.
        assertThrows(IllegalStateException.class, () -> ((Timer) timer.get(page)).schedule(new TimerTask() {
            public void run() {
            }
        }, 60000));
    }

    @Test
    @Config(shadows = WeatherHereTest.DeviceGeocoder.class)
    public void anAddressFromTheDeviceGeocoderTitlesTheFirstPage() throws Exception {
        AppHost.server();
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", RuntimeEnvironment.getApplication());
        AppHost.giveFix(48.8566, 2.3522);
        Activity home = AppHost.launch();

        assertEquals("Rue de Rivoli, Paris", text(home, R.id.tvTitle));
        // A non-empty temperature shows that the forecast still loads when the title comes from
        // the device geocoder.
        assertFalse(text(home, R.id.tvTemperature).isEmpty());
    }

    /**
     * Shadow that answers every getFromLocation call with one address whose first line is "Rue de
     * Rivoli, Paris", whatever the coordinates or maxResults.
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int maxResults) {
            android.location.Address address = new android.location.Address(Locale.ROOT);
            address.setAddressLine(0, "Rue de Rivoli, Paris");
            return List.of(address);
        }
    }

    @Test
    public void failuresDoNotLeaveTheAppStuck() throws Exception {
        AppHost.server();
        AppHost.giveFix(48.8566, 2.3522);
        // The JVM-wide default handler is saved here and restored in the finally block, so the
        // collector and anything the app installs during the test do not carry over into later
        // tests.
        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        // Installed before the activity is built, so the collector is the handler that was in
        // place before the app; the list records exactly what the app passes on.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // the web geocoder finds nothing (a refused key, say): the "detecting" dialog closes
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The web geocoder's answer is handed to onSuccess directly: an empty result list with
            // status REQUEST_DENIED.
            home.onSuccess(TaskType.CURRENT_LOCATION, "{\"results\":[],\"status\":\"REQUEST_DENIED\"}");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // a crash is logged and then goes on to the handler that was there before the app
            RuntimeException crash = new RuntimeException("crash");
            // Calls whichever default handler is current after the app has started, which is the
            // app's own if the app replaced the collector.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // The crash must reach the earlier handler exactly once and as the same object.
            assertEquals(List.of(crash), passedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(system);
        }
    }

    @Test
    public void withoutLocationTheAlertLeadsToSettingsOrSearch() throws Exception {
        AppHost.server();
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", RuntimeEnvironment.getApplication());
        // The LocationManager is kept so that its GPS provider can be switched off again for the
        // second activity below.
        LocationManager lm = AppHost.turnLocationOff();
        MainActivity home = (MainActivity) AppHost.launch();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(home.getString(R.string.msg_gps_settings), shadowOf(alert).getMessage().toString());
        // button1 and button2 are the ids Android gives an AlertDialog's positive and negative
        // buttons; tapping the positive one is expected to open the location settings for a
        // result.
        AppHost.tap(home, "button1");
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The settings screen must be started with request code 125, and MainActivity.clearIntance
        // must still be false after the app leaves for it.
        assertEquals(125, settings.requestCode);
        assertFalse(MainActivity.clearIntance);

        // the user turns the location on there and comes back
        AppHost.giveFix(35.6762, 139.6503);
        // Delivers RESULT_OK for the intent started above, so the activity gets the result under
        // request code 125, as if the user came back from settings with a fix now available.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
        AppHost.settle(home);
        // The new fix is used, so the title becomes Tokyo's address.
        assertEquals("Tokyo, Japan", text(home, R.id.tvTitle));

        // Cancel, with nothing saved and nothing loaded, opens the search screen
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // A second, fresh MainActivity is built with GPS off again, and the negative button of its
        // alert is tapped.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(second, "button2");
        assertTrue(second.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchLocationFragment);
    }

    @Test
    public void offlineAndErrorAnswersFallBackToTheDefaultBackground() throws Exception {
        AppHost.server();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", app);
        // The saved place has latitude 95, outside -90 to 90, and the local forecast server
        // refuses such coordinates with a 400. That is why the online refresh below gets the
        // service's 400 answer.
        Address nowhere = new Address();
        nowhere.setFormatted_address("Nowhere");
        nowhere.setGeometry(new Geometry(new Location(95, 0)));
        Preference.addDataBase(app, nowhere);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network at launch; the original NetworkInfo was read first so it can be put
        // back later.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity home = (MainActivity) AppHost.launch();

        // Offline, the launch shows the R.string.network toast and leaves the home background at
        // the default bg1.
        assertEquals(home.getString(R.string.network), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bg1, shadowOf(home.findViewById(R.id.ivHome).getBackground()).getCreatedFromResId());
        HomeFragment page = (HomeFragment) home.getSupportFragmentManager().getFragments().get(1);
        // A refresh while still offline must leave the title bar clickable.
        page.onRefresh();
        assertTrue(home.findViewById(R.id.llTitleToolbar).isClickable());

        // online again, a refresh gets the service's 400
        shadowOf(cm).setActiveNetworkInfo(online);
        // The background is set to another drawable first, here and again before the error page,
        // so that the next bg1 check proves the failure path reset it instead of it staying from
        // before.
        home.findViewById(R.id.ivHome).setBackgroundResource(R.drawable.bg_search_location);
        page.onRefresh();
        AppHost.settle(home);
        // The 400 answer must give a "Network Error" toast and leave the latest dialog closed.
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.bg1, shadowOf(home.findViewById(R.id.ivHome).getBackground()).getCreatedFromResId());

        // an answer that is no forecast (an error page) is a failure too
        home.findViewById(R.id.ivHome).setBackgroundResource(R.drawable.bg_search_location);
        // The HTML page is handed to onSuccess as if it were a WEATHER_REQUEST answer, so parsing
        // a body that is not a forecast has to end in the same reset to bg1.
        page.onSuccess(TaskType.WEATHER_REQUEST, "<html>Service Unavailable</html>");
        assertEquals(R.drawable.bg1, shadowOf(home.findViewById(R.id.ivHome).getBackground()).getCreatedFromResId());
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if no view has that id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the whole response as UTF-8; try-with-resources closes the stream even when reading
     * fails.
     */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
