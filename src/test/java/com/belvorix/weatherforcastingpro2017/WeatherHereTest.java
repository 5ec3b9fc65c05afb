package com.belvorix.weatherforcastingpro2017;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvorix.weatherforcastingpro2017.database.PreferenceHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
