/*
 * Robolectric tests of the static helpers in Utils: unit conversions, wind direction from a
 * bearing, time formatting in a given zone, mapping of weather icon names to drawables, the date
 * gate for ads, and parsing of a geocoding answer.
 */
package com.belvorix.weatherforcastingpro2017.utils;

import com.belvorix.weatherforcastingpro2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void conversionsAndWindDirection() {
        // (50 - 32) × 5 / 9 = 10 °C; 10 miles × 1.609 ≈ 16.09 km, checked within 0.01.
        assertEquals(10, Utils.convertFtoC(50), 1e-9);
        assertEquals(16.09, Utils.convertMitoKm(10), 0.01);
        // The expected names fit eight 45° sectors centred on N, NE, E and so on: 44 falls in NE,
        // 200 in S, 225 in SW, 330 in NW, and 350 and 360 wrap back to N.
        String[] expected = {"N", "NE", "E", "S", "SW", "NW", "N", "N"};
        double[] bearings = {0, 44, 100, 200, 225, 330, 350, 360};
        for (int i = 0; i < bearings.length; i++) {
            assertEquals("" + bearings[i], expected[i], Utils.windDirectionFromDegress(bearings[i], null));
        }
    }

    @Test
    public void timesFollowTheZone() {
        long time = 1700000000L; // 2023-11-14 22:13:20 UTC
        assertEquals("22:13", Utils.getHourAndMutine(time, "UTC"));
        // Tokyo is nine hours ahead of UTC, so the same instant there is 07:13 on Wednesday 15
        // November.
        assertEquals("07:13", Utils.getHourAndMutine(time, "Asia/Tokyo"));
        assertEquals("14/11", Utils.getDayAndMonth(time, "UTC"));
        assertEquals("15/11", Utils.getDayAndMonth(time, "Asia/Tokyo"));
        assertEquals("Tuesday", Utils.getDayOfWeekString(time, "UTC", null));
        assertEquals("Wednesday", Utils.getDayOfWeekString(time, "Asia/Tokyo", null));
        // The other time helpers take seconds; this one is given milliseconds.
        assertEquals("Wednesday, 15 November", Utils.getDayOfWeekStringForDetailWeather(time * 1000, "Asia/Tokyo"));
    }

    @Test
    public void iconsMapWithDefaults() {
        // Both null and an unknown name such as "tornado" fall back to the clear-day icon, to bg1
        // and to the clear-day item background.
        for (String unknown : new String[]{null, "tornado"}) {
            assertEquals(R.drawable.ic_weather_clear_day, Utils.getIconWeatherDay(unknown));
            assertEquals(R.drawable.bg1, Utils.getBackground(unknown));
            assertEquals(R.drawable.bg_item_clear_day, Utils.getBackGroundItemDetailsWeather(unknown));
        }
        assertEquals(R.drawable.ic_weather_rain, Utils.getIconWeatherDay("rain"));
        assertEquals(R.drawable.bg_weather_snow, Utils.getBackground("snow"));
        assertEquals(R.drawable.bg_item_fog, Utils.getBackGroundItemDetailsWeather("fog"));
        Set<Integer> drawables = new HashSet<>();
        for (String icon : new String[]{"clear-day", "clear-night", "rain", "snow", "sleet", "wind", "fog",
                "cloudy", "partly-cloudy-day", "partly-cloudy-night"}) {
            drawables.add(Utils.getIconWeatherDay(icon));
            drawables.add(Utils.getBackground(icon));
            drawables.add(Utils.getBackGroundItemDetailsWeather(icon));
        }
        // Ten names times three mappings give 30 drawables only if none repeats, whether within
        // one mapping or across mappings.
        assertEquals(30, drawables.size());
    }

    @Test
    public void adsGateAndParseJson() {
        // A date of yesterday in dd/MM/yyyy form is expected to show ads, and a far-future date is
        // expected not to.
        String yesterday = new SimpleDateFormat("dd/MM/yyyy", Locale.US)
                .format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L));
        assertTrue(Utils.willDisplayAds(yesterday));
        assertFalse(Utils.willDisplayAds("01/01/2999"));
        // Malformed JSON gives null instead of an exception.
        assertNull(Utils.parseJson("not json{"));
        assertEquals("Paris, France", Utils.parseJson("{\"results\":[{\"formatted_address\":\"Paris, France\"}]}")
                .getResults().get(0).getFormatted_address());
    }
}
