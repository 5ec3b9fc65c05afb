/*
 * Checks that the hourly list, the daily list and the home page show each forecast value in the
 * chosen temperature and distance units. Each test starts the app against the replacement server
 * with a Paris GPS fix, either through open() with stored preferences or through the settings
 * screen. It then calls fetch() to read the forecast the app cached, so every expected string is
 * recomputed from the same data the app drew. deg() and details() build those strings, and flip()
 * clicks a drawer toggle to change units mid-test. fetch() only finds data once the launched app
 * has stored the Paris forecast, so it must come after the launch.
 */
package com.belvorix.weatherforcastingpro2017;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvorix.weatherforcastingpro2017.database.DataCache;
import com.belvorix.weatherforcastingpro2017.database.PreferenceHelper;
import com.belvorix.weatherforcastingpro2017.models.WeatherUpdate;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsAndUnitsTest {
    /**
     * Miles-to-kilometres factor: the forecast's speeds and visibility are treated as miles and
     * multiplied by this when km is on, so 10 mi/h is expected as 16 km/h.
     */
    private static final double KM = 1.609344;
    private MainActivity home;
    private JsonObject forecast;

    @Test
    public void moreHoursListsTheHoursInTheChosenUnits() throws Exception {
        // "false" for temperature and "true" for distance means Celsius and km, which is why the
        // checks below pass f=false and km=true.
        open("false", "true");
        AppHost.tap(home, "llMoreHour");
        ListView list = (ListView) home.findViewById(R.id.lvHour);
        assertEquals(48, list.getAdapter().getCount());
        JsonObject hour = item("hourly", 5);
        // A null convertView makes the adapter inflate a fresh row, so the row reflects the unit
        // settings at the moment of the call and not a recycled one.
        View row = list.getAdapter().getView(5, null, list);
        assertEquals(format("HH:mm", hour), text(row, R.id.tvTimeHour));
        assertEquals(deg(hour, "temperature", false) + "C", text(row, R.id.tvTemperature) + text(row, R.id.tvTypeTemperature));
        details(row, hour, "apparentTemperature", false, true);

        // The drawer toggle switches to Fahrenheit; the row is taken again from the same adapter
        // to show that the open list follows the new unit without being reopened.
        flip(R.id.tgTemperature_drawer);
        row = list.getAdapter().getView(5, null, list);
        assertEquals(deg(hour, "temperature", true) + "F", text(row, R.id.tvTemperature) + text(row, R.id.tvTypeTemperature));
        details(row, hour, "apparentTemperature", true, true);

        // Leaves through the activity's own back handler, while the daily test uses the back key,
        // so both ways must end on the home page.
        home.onBack();
        assertBackHome();
    }

    @Test
    public void moreDaysListsTheDaysInTheChosenUnits() throws Exception {
        // "true" and "false" mean Fahrenheit and miles.
        open("true", "false");
        AppHost.tap(home, "llMoreDay");
        ListView list = (ListView) home.findViewById(R.id.lvDay);
        assertEquals(8, list.getAdapter().getCount());
        JsonObject day = item("daily", 1);
        View row = list.getAdapter().getView(1, null, list);
        // The weekday text carries the " - " prefix and the date sits in the separate time view,
        // so the two are joined before comparing.
        assertEquals(" - " + format("EEEE", day) + format("dd/MM", day), text(row, R.id.tvDay) + text(row, R.id.tvTimeHour));
        assertEquals(deg(day, "temperatureMin", true) + "/" + deg(day, "temperatureMax", true),
                text(row, R.id.tvMinTemperature) + "/" + text(row, R.id.tvMaxTemperature));
        details(row, day, "apparentTemperatureMax", true, false);

        // Only distance changes here, so temperatures stay Fahrenheit while speed and visibility
        // switch to km.
        flip(R.id.tgDistance_drawer);
        details(list.getAdapter().getView(1, null, list), day, "apparentTemperatureMax", true, true);

        AppHost.back(home);
        assertBackHome();
    }

    @Test
    public void settingsUnitsHoldOnHomeAndTheDrawerRedrawsIt() throws Exception {
        AppHost.server();
        AppHost.giveFix(48.8566, 2.3522);
        Activity settings = AppHost.launch();
        // On a first run the settings screen is the launcher; clicking both toggles gives
        // Fahrenheit and km, as the "F km/h" check below confirms.
        settings.findViewById(R.id.tgTemperature_setting).performClick();
        settings.findViewById(R.id.tgDistance_setting).performClick();
        home = (MainActivity) AppHost.tap(settings, "tvDone");
        fetch();
        JsonObject now = forecast.getAsJsonObject("currently");
        assertEquals("F km/h", text(R.id.tvTypeTemperature) + " " + text(R.id.tvSpeed));
        // A tolerance of 1 covers rounding in the shown number.
        assertEquals(v(now, "temperature"), number(R.id.tvTemperature), 1);
        assertEquals(v(now, "windSpeed") * KM, number(R.id.tvWindSpeed), 1);
        assertEquals(v(now, "apparentTemperature"), number(R.id.tvWill), 1);
        assertEquals(v(now, "visibility") * KM, number(R.id.tvVisibility), 1);
        assertEquals(deg(item("hourly", 0), "temperature", true), text(strip(), R.id.tvTemperature));

        flip(R.id.tgTemperature_drawer);
        flip(R.id.tgDistance_drawer);
        // Lets the home page redraw after the two flips before its texts are read.
        AppHost.settle(home);
        assertEquals("C mi/h", text(R.id.tvTypeTemperature) + " " + text(R.id.tvSpeed));
        // Converts Fahrenheit to Celsius, so 50 F is expected near 10 C.
        assertEquals((v(now, "temperature") - 32) * 5 / 9, number(R.id.tvTemperature), 1);
        assertEquals(v(now, "windSpeed"), number(R.id.tvWindSpeed), 1);
        assertEquals(deg(item("hourly", 0), "temperature", false), text(strip(), R.id.tvTemperature));
    }

    private void open(String temperature, String distance) throws Exception {
        AppHost.server();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", app);
        PreferenceHelper.saveStringSPR("KEY_TEMPERATURE", temperature, app);
        PreferenceHelper.saveStringSPR("KEY_DISTANCE", distance, app);
        AppHost.giveFix(48.8566, 2.3522);
        home = (MainActivity) AppHost.launch();
        fetch();
    }

    // The forecast the app got for the page, as JSON.
    private void fetch() {
        // Serialising the model with Gson gives the test the field names the forecast uses; the
        // cache key matches the title the page shows.
        forecast = new Gson().toJsonTree(((WeatherUpdate) DataCache.getInstance().get("Paris, France")).getWeatherData())
                .getAsJsonObject();
    }

    private JsonObject item(String list, int i) {
        return forecast.getAsJsonObject(list).getAsJsonArray("data").get(i).getAsJsonObject();
    }

    private String format(String pattern, JsonObject item) {
        // The forecast's timezone is applied so the expected text matches the place's local time,
        // not the JVM's; "time" holds epoch seconds.
        return DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).withZone(ZoneId.of(forecast.get("timezone").getAsString()))
                .format(Instant.ofEpochSecond(item.get("time").getAsLong()));
    }

    private void flip(int toggle) {
        home.findViewById(toggle).performClick();
    }

    private View strip() {
        // The first child of the hourly strip is its first visible item, which the checks compare
        // with hourly item 0.
        return ((RecyclerView) home.findViewById(R.id.rvHour)).getChildAt(0);
    }

    private void assertBackHome() throws Exception {
        AppHost.settle(home);
        // Back home means no fragment in the container, the place title restored and the drawer
        // usable again.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals("Paris, France", text(R.id.tvTitle));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
                ((DrawerLayout) home.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
    }

    // What the hourly and daily rows both show of a forecast item.
    private void details(View row, JsonObject d, String feels, boolean f, boolean km) {
        double mile = km ? KM : 1;
        String unit = km ? " km" : " mi";
        String shown = "";
        for (int id : new int[]{R.id.tvHumidity, R.id.tvPrecipitation, R.id.tvWidSpeed, R.id.tvVisibility,
                R.id.tvPressure, R.id.tvWillChill, R.id.tvDewPoint, R.id.tvWindDrect}) {
            shown += text(row, id) + "|";
        }
        // Humidity is a fraction, so 0.73 becomes "73 %". The bearing picks one of eight compass
        // points by 45° steps: 350° gives 350/45 = 7.78, rounded to 8, and 8 % 8 = 0 gives N.
        assertEquals(Math.round(v(d, "humidity") * 100) + " %|" + v(d, "precipIntensity")
                + " in|" + Math.round(v(d, "windSpeed") * mile) + unit + "/h|"
                + Math.round(v(d, "visibility") * mile) + unit + "|"
                + Math.round(v(d, "pressure")) + "mbar|" + deg(d, feels, f) + "|" + deg(d, "dewPoint", f) + "|"
                + "N NE E SE S SW W NW".split(" ")[(int) Math.round(v(d, "windBearing") / 45) % 8] + "|", shown);
        // Icon names use hyphens and resource names use underscores, so "clear-day" maps to
        // ic_weather_clear_day and bg_item_clear_day.
        String icon = d.get("icon").getAsString().replace('-', '_');
        assertEquals(drawable("ic_weather_" + icon), shadowOf(((ImageView) row.findViewById(R.id.ivWeather)).getDrawable()).getCreatedFromResId());
        assertEquals(drawable("bg_item_" + icon), shadowOf(row.getBackground()).getCreatedFromResId());
    }

    private int drawable(String name) {
        // getIdentifier returns 0 when no such drawable exists, which would then fail the
        // comparison.
        return home.getResources().getIdentifier(name, "drawable", home.getPackageName());
    }

    private static String deg(JsonObject d, String key, boolean f) {
        // With f the raw value is only rounded; otherwise Fahrenheit is turned into Celsius first,
        // so 68 gives "20".
        return "" + Math.round(f ? v(d, key) : (v(d, key) - 32) * 5 / 9);
    }

    private static double v(JsonObject item, String key) {
        return item.get(key).getAsDouble();
    }

    private double number(int id) {
        // Removes everything but digits, the point and the minus sign, so a text like "12.5°"
        // parses as 12.5.
        return Double.parseDouble(text(id).replaceAll("[^0-9.-]", ""));
    }

    private String text(int id) {
        return text(home.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
