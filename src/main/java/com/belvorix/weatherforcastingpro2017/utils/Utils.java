/*
 * Stateless helpers shared across screens: keyboard and connectivity checks, reverse geocoding to
 * an address line, parsing the geocoder's JSON, unit conversions, time formatting in a given zone,
 * and wind direction. A forecast icon name is also looked up in ICON_NAMES, and its index picks
 * the entry from one of three parallel drawable tables. For that reason ICONS, BACKGROUNDS and
 * ITEM_BACKGROUNDS must keep the order and length of ICON_NAMES.
 */
package com.belvorix.weatherforcastingpro2017.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belvorix.weatherforcastingpro2017.R;
import com.belvorix.weatherforcastingpro2017.models.CurrentLocation.CurrentLocation;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {
    /**
     * The asset is loaded again on each call to setFontsFromAsset.
     */
    private static final String FONT_ASSET = "fonts/DejaVuSans.ttf";
    /**
     * Clockwise from north and 45 degrees apart, so a bearing divided by 45 and rounded gives the
     * index.
     */
    private static final String[] WIND_DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    /**
     * The forecast's icon names; the drawables below follow this order.
     */
    private static final List<String> ICON_NAMES = Arrays.asList("clear-day", "clear-night", "rain", "snow",
            "sleet", "wind", "fog", "cloudy", "partly-cloudy-day", "partly-cloudy-night");
    /**
     * Index i holds the drawable for ICON_NAMES.get(i); the two tables below follow the same rule.
     */
    private static final int[] ICONS = {R.drawable.ic_weather_clear_day, R.drawable.ic_weather_clear_night,
            R.drawable.ic_weather_rain, R.drawable.ic_weather_snow, R.drawable.ic_weather_sleet,
            R.drawable.ic_weather_wind, R.drawable.ic_weather_fog, R.drawable.ic_weather_cloudy,
            R.drawable.ic_weather_partly_cloudy_day, R.drawable.ic_weather_partly_cloudy_night};
    private static final int[] BACKGROUNDS = {R.drawable.bg_weather_clear_day, R.drawable.bg_weather_clear_night,
            R.drawable.bg_weather_rain, R.drawable.bg_weather_snow, R.drawable.bg_weather_sleet,
            R.drawable.bg_weather_wind, R.drawable.bg_weather_fog, R.drawable.bg_weather_cloudy,
            R.drawable.bg_weather_partly_cloudy_day, R.drawable.bg_weather_partly_cloudy_night};
    private static final int[] ITEM_BACKGROUNDS = {R.drawable.bg_item_clear_day, R.drawable.bg_item_clear_night,
            R.drawable.bg_item_rain, R.drawable.bg_item_snow, R.drawable.bg_item_sleet,
            R.drawable.bg_item_wind, R.drawable.bg_item_fog, R.drawable.bg_item_cloudy,
            R.drawable.bg_item_partly_cloudy_day, R.drawable.bg_item_partly_cloudy_night};

    public static void showOrHideKeyboard(Activity activity, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (isShow) {
            // When no view has focus, the window's decor view receives the request instead.
            imm.showSoftInput(view != null ? view : activity.getWindow().getDecorView(), InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Uses the decor view's window token, so the keyboard hides whether or not any view
            // has focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // False when there is no active network (null) or when it exists but is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The device geocoder's address lines for the position, joined by ", "; null when it has none.
     */
    public static String getAddressString(double latitude, double longitude, Context context) {
        try {
            // The lookup may take a network round trip and blocks the calling thread; it asks for
            // at most one result.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            List<String> lines = new ArrayList<>();
            // Lines run from 0 up to getMaxAddressLineIndex inclusive. When that index is -1 the
            // loop is skipped, and the join returns an empty string rather than null.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                lines.add(address.getAddressLine(i));
            }
            return android.text.TextUtils.join(", ", lines);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The geocoder's reverse-lookup answer, or null when the text is not such JSON.
     */
    public static CurrentLocation parseJson(String response) {
        try {
            return new Gson().fromJson(response, CurrentLocation.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setFontsFromAsset(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), FONT_ASSET));
    }

    /**
     * True once today is past the given day, written dd/MM/yyyy.
     */
    public static boolean willDisplayAds(String date) {
        try {
            Date day = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(date);
            // The date parses as midnight in the device's zone, and 24 hours are added. The result
            // is therefore true from the midnight that starts the following day.
            return new Date().getTime() >= day.getTime() + 24 * 60 * 60 * 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static double convertFtoC(double fahrenheit) {
        // For example, 212°F gives (212 - 32) * 5 / 9 = 100.
        return (fahrenheit - 32) * 5 / 9;
    }

    /**
     * Turns the forecast's miles into kilometres.
     */
    public static double convertMitoKm(double miles) {
        // For example, 10 miles gives 16.09344 km.
        return miles * 1.609344;
    }

    public static String getHourAndMutine(long unixSeconds, String timezone) {
        // The forecast gives seconds, and these are scaled to the milliseconds that Date expects.
        return format("HH:mm", unixSeconds * 1000, timezone);
    }

    public static String getDayAndMonth(long unixSeconds, String timezone) {
        return format("dd/MM", unixSeconds * 1000, timezone);
    }

    public static String getDayOfWeekString(long unixSeconds, String timezone, Context context) {
        // The full day name in the default locale, such as Monday in English.
        return format("EEEE", unixSeconds * 1000, timezone);
    }

    public static String getDayOfWeekStringForDetailWeather(long millis, String timezone) {
        // Unlike the methods above, this one takes milliseconds.
        return format("EEEE, dd MMMM", millis, timezone);
    }

    private static String format(String pattern, long millis, String timezone) {
        // A new formatter is made on each call, so no instance is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat.format(new Date(millis));
    }

    public static String getTextWeather(String summary, Context context) {
        return summary;
    }

    /**
     * The nearest of eight compass points, e.g. 100 degrees is "E".
     */
    public static String windDirectionFromDegress(double bearing, Context context) {
        // The double modulo maps negative bearings into 0..359. For example, -30 becomes 330, and
        // 330 / 45 rounds to 7, giving "NW". A bearing of 350 gives 7.78, which rounds to 8, and %
        // 8 wraps that to 0, giving "N".
        int index = (int) Math.round(((bearing % 360) + 360) % 360 / 45) % 8;
        return WIND_DIRECTIONS[index];
    }

    public static int getIconWeatherDay(String icon) {
        // An unknown or null icon name gives the clear-day icon.
        return forIcon(icon, ICONS, R.drawable.ic_weather_clear_day);
    }

    /**
     * The hourly and daily strips show the same icons, smaller.
     */
    public static int getIconWeatherMin(String icon) {
        return getIconWeatherDay(icon);
    }

    public static int getBackground(String icon) {
        // The fallback here is bg1, not the clear-day background.
        return forIcon(icon, BACKGROUNDS, R.drawable.bg1);
    }

    public static int getBackGroundItemDetailsWeather(String icon) {
        return forIcon(icon, ITEM_BACKGROUNDS, R.drawable.bg_item_clear_day);
    }

    private static int forIcon(String icon, int[] drawables, int defaultDrawable) {
        // For example, "rain" is at index 2, so it picks the third entry of whichever table is
        // passed.
        int index = ICON_NAMES.indexOf(icon);
        return index >= 0 ? drawables[index] : defaultDrawable;
    }
}
