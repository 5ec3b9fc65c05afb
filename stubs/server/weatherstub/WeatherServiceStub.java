// Stand-in for the two outside web services the app calls, for runs and tests here:
// the geocoding web service (GET /maps/api/geocode/json?address=TEXT or ?latlng=LAT,LNG)
// and the forecast web service (GET /forecast/KEY/LAT,LNG, "us" units).
// Places come from places.tsv; the forecast is computed from the coordinates and the current time.
package weatherstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public class WeatherServiceStub {
    private static final String JSON = "application/json; charset=UTF-8";
    private static final String TEXT = "text/plain; charset=UTF-8";
    private static final Map<String, String> SUMMARIES = Map.of("clear-day", "Clear", "clear-night", "Clear",
            "rain", "Rain", "snow", "Snow", "sleet", "Sleet", "wind", "Windy", "fog", "Foggy", "cloudy", "Cloudy",
            "partly-cloudy-day", "Partly Cloudy", "partly-cloudy-night", "Partly Cloudy");
    private static final Gson GSON = new Gson();

    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private final List<Place> places = loadPlaces();
    private final AtomicInteger forecastRequests = new AtomicInteger();

    private record Place(String address, double lat, double lng, ZoneId zone) { }

    private static class Weather {
        double temperature, apparentTemperature, dewPoint, humidity, windSpeed, visibility, pressure, precipIntensity;
        int windBearing;
    }

    private WeatherServiceStub() throws IOException {
        server.createContext("/", this::answer);
        server.start();
    }

    public static WeatherServiceStub start() throws IOException {
        return new WeatherServiceStub();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int forecastRequests() {
        return forecastRequests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private static List<Place> loadPlaces() throws IOException {
        List<Place> list = new ArrayList<>();
        try (InputStream in = WeatherServiceStub.class.getResourceAsStream("places.tsv")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.trim().split("\t");
                if (f.length == 4) {
                    list.add(new Place(f[0], Double.parseDouble(f[1]), Double.parseDouble(f[2]), ZoneId.of(f[3])));
                }
            }
        }
        return list;
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, TEXT, "GET only");
            } else if (path.equals("/maps/api/geocode/json")) {
                send(exchange, 200, JSON, geocode(query(exchange.getRequestURI().getRawQuery())));
            } else if (path.startsWith("/forecast/")) {
                send(exchange, 200, JSON, forecast(path.substring("/forecast/".length())));
            } else {
                send(exchange, 404, TEXT, "Unknown path");
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 400, TEXT, "Bad request: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static double[] coordinates(String text) {
        String[] parts = text.split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (parts.length == 2 && lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180) {
                return new double[] {lat, lng};
            }
        } catch (RuntimeException e) {
            // not two numbers: answered below
        }
        throw new IllegalArgumentException("coordinates must be LAT,LNG: " + text);
    }

    /**
     * Google's geocoding service needs a key parameter and answers REQUEST_DENIED without a valid
     * one. Here the key, and any parameter other than address and latlng, is ignored. address
     * matches every place in places.tsv whose name contains it, ignoring case, and each result
     * carries only formatted_address and geometry.location.
     */
    private String geocode(Map<String, String> query) {
        String address = query.get("address");
        List<Place> found = new ArrayList<>();
        if (address != null && !address.trim().isEmpty()) {
            String needle = address.trim().toLowerCase(Locale.ROOT);
            for (Place p : places) {
                if (p.address().toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(p);
                }
            }
        } else if (query.get("latlng") != null) {
            double[] c = coordinates(query.get("latlng"));
            // The real reverse lookup can return several results, from street up to country; here
            // it gives one, the listed place nearest the point.
            found.add(nearest(c[0], c[1]));
        } else {
            // The real service answers a request that has neither address nor latlng with HTTP 200
            // and status INVALID_REQUEST; here the exception becomes a 400 plain-text answer in
            // answer.
            throw new IllegalArgumentException("address or latlng needed");
        }
        JsonArray results = new JsonArray();
        for (Place p : found) {
            results.add(object("formatted_address", p.address(),
                    "geometry", object("location", object("lat", p.lat(), "lng", p.lng()))));
        }
        return object("results", results, "status", found.isEmpty() ? "ZERO_RESULTS" : "OK").toString();
    }

    private Place nearest(double lat, double lng) {
        Place best = null;
        double bestHaversine = 2;
        for (Place p : places) {
            double sinLat = Math.sin(Math.toRadians(p.lat() - lat) / 2);
            double sinLng = Math.sin(Math.toRadians(p.lng() - lng) / 2);
            double h = sinLat * sinLat
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.lat())) * sinLng * sinLng;
            if (h < bestHaversine) {
                bestHaversine = h;
                best = p;
            }
        }
        return best;
    }

    /**
     * The key is only checked to be non-empty, whereas the real forecast service refuses an
     * unknown key. The values are computed from place and time rather than observed, and fields
     * such as flags, offset and minutely are not produced.
     */
    private String forecast(String rest) {
        String[] parts = rest.split("/");
        if (parts.length != 2 || parts[0].isEmpty()) {
            throw new IllegalArgumentException("path must be /forecast/KEY/LAT,LNG");
        }
        double[] c = coordinates(parts[1]);
        ZoneId zone = nearest(c[0], c[1]).zone();
        ZonedDateTime now = ZonedDateTime.now(zone);
        JsonArray hourly = new JsonArray();
        for (int i = 0; i < 48; i++) {
            ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS).plusHours(i);
            hourly.add(toJson(weather(c[0], c[1], hour), hour));
        }
        JsonArray daily = new JsonArray();
        for (int d = 0; d < 8; d++) {
            daily.add(day(c[0], c[1], now.toLocalDate().plusDays(d).atStartOfDay(zone)));
        }
        forecastRequests.incrementAndGet();
        return object("latitude", c[0], "longitude", c[1], "timezone", zone.getId(),
                "currently", toJson(weather(c[0], c[1], now), now),
                "hourly", object("data", hourly), "daily", object("data", daily)).toString();
    }

    // Pairs of name and value (number, text or JSON) as one JSON object.
    private static JsonObject object(Object... pairs) {
        return put(new JsonObject(), pairs);
    }

    private static JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    // Smooth functions of place and time: warm at the equator, seasons by hemisphere, warmest at 15:00 local.
    private static Weather weather(double lat, double lng, ZonedDateTime at) {
        double days = at.toEpochSecond() / 86400.0;
        double hour = at.getHour() + at.getMinute() / 60.0;
        double season = Math.cos(2 * Math.PI * (at.getDayOfYear() - 200) / 365.25) * (lat >= 0 ? 1 : -1);
        double dryBelt = 0.3 * Math.exp(-Math.pow((Math.abs(lat) - 28) / 6, 2)); // desert latitudes
        Weather w = new Weather();
        w.humidity = clamp(0.65 - dryBelt + 0.22 * Math.sin(2 * Math.PI * days / 2.3 + lat / 9 + lng / 17)
                + 0.1 * Math.cos(2 * Math.PI * (hour - 5) / 24), 0.12, 0.99);
        w.precipIntensity = Math.max(0, Math.sin(2 * Math.PI * days / 3.1 + lng / 13 - lat / 21) - 0.6)
                * Math.max(0, w.humidity - 0.45) * 0.8;
        w.temperature = 81 - 0.011 * lat * lat + 0.25 * Math.abs(lat) * season
                + 6 * Math.cos(2 * Math.PI * (hour - 15) / 24) + 4 * Math.sin(2 * Math.PI * days / 3.7 + lng / 20)
                - 30 * w.precipIntensity;
        w.windSpeed = Math.max(0, 5 + 0.2 * Math.abs(lat)
                + 9 * Math.sin(2 * Math.PI * days / 2.9 + lat / 7 - lng / 11));
        w.windBearing = Math.floorMod(Math.round(200 + 160 * Math.sin(2 * Math.PI * days / 4.1 + lng / 30)), 360);
        w.visibility = clamp(10 - 40 * Math.max(0, w.humidity - 0.75) * (1 - Math.min(w.windSpeed, 15) / 15)
                - 20 * w.precipIntensity, 0.2, 10);
        w.pressure = 1013 + 11 * Math.sin(2 * Math.PI * days / 5.3 + lng / 25 + lat / 13) - 50 * w.precipIntensity;
        w.dewPoint = ((w.temperature - 32) * 5 / 9 - (100 - 100 * w.humidity) / 5) * 9 / 5 + 32;
        double t = w.temperature;
        double v = Math.pow(w.windSpeed, 0.16);
        w.apparentTemperature = t <= 50 && w.windSpeed > 3 ? 35.74 + 0.6215 * t - 35.75 * v + 0.4275 * t * v
                : t >= 80 ? t + (t - 80) * w.humidity * 0.8 : t; // wind chill, rough heat index
        return w;
    }

    private static JsonObject toJson(Weather w, ZonedDateTime at) {
        return put(common(w, at.getHour() >= 6 && at.getHour() < 18, at.toEpochSecond()),
                "temperature", round(w.temperature, 2), "apparentTemperature", round(w.apparentTemperature, 2));
    }

    // One local day: means over its 24 hours, extremes of temperature, sun times from day length at this latitude.
    private static JsonObject day(double lat, double lng, ZonedDateTime midnight) {
        Weather mean = new Weather();
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, apparentMax = -Double.MAX_VALUE;
        for (int h = 0; h < 24; h++) {
            Weather w = weather(lat, lng, midnight.plusHours(h));
            min = Math.min(min, w.temperature);
            max = Math.max(max, w.temperature);
            apparentMax = Math.max(apparentMax, w.apparentTemperature);
            mean.temperature += w.temperature / 24;
            mean.precipIntensity += w.precipIntensity / 24;
            mean.dewPoint += w.dewPoint / 24;
            mean.humidity += w.humidity / 24;
            mean.windSpeed += w.windSpeed / 24;
            mean.visibility += w.visibility / 24;
            mean.pressure += w.pressure / 24;
            mean.windBearing = h == 12 ? w.windBearing : mean.windBearing;
        }
        double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (midnight.getDayOfYear() + 10) / 365.0));
        double cosHourAngle = clamp(-Math.tan(Math.toRadians(lat)) * Math.tan(declination), -1, 1);
        long halfDay = Math.round(Math.toDegrees(Math.acos(cosHourAngle)) / 15 * 3600);
        long noon = midnight.toLocalDate().atStartOfDay(ZoneOffset.UTC).toEpochSecond()
                + Math.round((12 - lng / 15) * 3600);
        return put(common(mean, true, midnight.toEpochSecond()), "sunriseTime", noon - halfDay,
                "sunsetTime", noon + halfDay, "temperatureMin", round(min, 2), "temperatureMax", round(max, 2),
                "apparentTemperatureMax", round(apparentMax, 2));
    }

    private static JsonObject common(Weather w, boolean day, long time) {
        String icon = icon(w, day);
        return object("time", time, "summary", SUMMARIES.get(icon), "icon", icon,
                "precipIntensity", round(w.precipIntensity, 4), "dewPoint", round(w.dewPoint, 2),
                "humidity", round(w.humidity, 2), "windSpeed", round(w.windSpeed, 2), "windBearing", w.windBearing,
                "visibility", round(w.visibility, 2), "pressure", round(w.pressure, 2));
    }

    private static String icon(Weather w, boolean day) {
        if (w.precipIntensity > 0.02) {
            return w.temperature <= 30 ? "snow" : w.temperature <= 35 ? "sleet" : "rain";
        }
        return w.windSpeed > 25 ? "wind" : w.visibility < 2 ? "fog" : w.humidity > 0.85 ? "cloudy"
                : (w.humidity > 0.7 ? "partly-cloudy-" : "clear-") + (day ? "day" : "night");
    }

    private static double clamp(double x, double low, double high) {
        return Math.max(low, Math.min(high, x));
    }

    private static double round(double x, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(x * scale) / scale;
    }
}
