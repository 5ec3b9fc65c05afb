package com.belvorix.weatherforcastingpro2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherHereTest {

    @Test
    public void weatherHereFillsTheFirstPage() throws Exception {
        String host = AppHost.server().baseUrl();
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", RuntimeEnvironment.getApplication());
        PreferenceHelper.saveStringSPR("KEY_TEMPERATURE", "true", RuntimeEnvironment.getApplication());
        AppHost.giveFix(48.8566, 2.3522);
        Activity home = AppHost.launch();

        assertTrue(home instanceof MainActivity);
        assertEquals("Paris, France", text(home, R.id.tvTitle));
        JsonObject now = JsonParser.parseString(get(host + "/forecast/k/48.8566,2.3522"))
                .getAsJsonObject().getAsJsonObject("currently");
        assertEquals(now.get("temperature").getAsDouble(), Double.parseDouble(text(home, R.id.tvTemperature)), 1);
        assertEquals("F", text(home, R.id.tvTypeTemperature));
        assertEquals("mi/h", text(home, R.id.tvSpeed));
        assertEquals(now.get("summary").getAsString(), text(home, R.id.tvSummary));
        assertEquals(48, ((RecyclerView) home.findViewById(R.id.rvHour)).getAdapter().getItemCount());
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.rvDay)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void withoutLocationTheAlertLeadsToSettingsOrSearch() throws Exception {
        AppHost.server();
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", RuntimeEnvironment.getApplication());
        LocationManager lm = AppHost.turnLocationOff();
        MainActivity home = (MainActivity) AppHost.launch();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(home.getString(R.string.msg_gps_settings), shadowOf(alert).getMessage().toString());
        AppHost.tap(home, "button1");
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(125, settings.requestCode);
        assertFalse(MainActivity.clearIntance);

        // the user turns the location on there and comes back
        AppHost.giveFix(35.6762, 139.6503);
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
        AppHost.settle(home);
        assertEquals("Tokyo, Japan", text(home, R.id.tvTitle));

        // Cancel, with nothing saved and nothing loaded, opens the search screen
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(second, "button2");
        assertTrue(second.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchLocationFragment);
    }

    @Test
    public void offlineAndErrorAnswersFallBackToTheDefaultBackground() throws Exception {
        AppHost.server();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", app);
        Address nowhere = new Address();
        nowhere.setFormatted_address("Nowhere");
        nowhere.setGeometry(new Geometry(new Location(95, 0)));
        Preference.addDataBase(app, nowhere);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity home = (MainActivity) AppHost.launch();

        assertEquals(home.getString(R.string.network), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bg1, shadowOf(home.findViewById(R.id.ivHome).getBackground()).getCreatedFromResId());

        // online again, a refresh gets the service's 400
        shadowOf(cm).setActiveNetworkInfo(online);
        home.findViewById(R.id.ivHome).setBackgroundResource(R.drawable.bg_search_location);
        ((HomeFragment) home.getSupportFragmentManager().getFragments().get(1)).onRefresh();
        AppHost.settle(home);
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.bg1, shadowOf(home.findViewById(R.id.ivHome).getBackground()).getCreatedFromResId());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
