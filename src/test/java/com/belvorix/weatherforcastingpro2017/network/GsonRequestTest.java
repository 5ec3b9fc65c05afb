/*
 * Tests GsonRequest against a real loopback HttpServer, with the test class itself as the handler:
 * handle records the Content-Type and body of the latest request and answers "got N", where N is
 * the body's length. Calls implements RequestCallback and turns each success, error or failure
 * into a string in one list, so a test compares a single list in arrival order. One test sends a
 * multipart form and then a JSON body through BaseRequestQueue. Another builds bodies without
 * sending them, to see which kind wins when both are set. The last feeds Volley errors to
 * deliverError and checks the codes that onError gets.
 */
package com.belvorix.weatherforcastingpro2017.network;

import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.belvorix.weatherforcastingpro2017.activities.SettingActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest implements HttpHandler {
    /**
     * Written by handle for the latest request and read only after send has returned.
     */
    private String type;
    private String body;

    /**
     * onProgress keeps only the latest values; every other callback appends one string, so the
     * list grows by one for each finished request, which is what send waits for.
     */
    static class Calls implements RequestCallback {
        List<String> answers = new ArrayList<>();
        long transferred;
        int progress;

        public void onSuccess(TaskType taskType, String response) {
            answers.add(response);
        }

        public void onProgress(TaskType taskType, long transferred, int progress) {
            this.transferred = transferred;
            this.progress = progress;
        }

        public void onError(TaskType taskType, int statusCode, String message) {
            answers.add(statusCode + " " + message);
        }

        public void onFailure(TaskType taskType, int statusCode, String message) {
            answers.add("failure " + message);
        }

        public void onFailure(TaskType taskType, String response) {
            answers.add("failure " + response);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        type = exchange.getRequestHeaders().getFirst("Content-Type");
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // N counts the body's characters; for the JSON body {"city":"Paris"} it is 16, which gives
        // "got 16".
        byte[] answer = ("got " + body.length()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    @Test
    public void bodiesGoThroughVolley() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        // An activity is set up before the queue is first used in send.
        Robolectric.buildActivity(SettingActivity.class).setup();
        Calls calls = new Calls();

        GsonRequest<String> form = new GsonRequest<>(Request.Method.POST, url, String.class, calls, TaskType.WEATHER_REQUEST, null);
        form.setParameter("city", "Paris");
        form.setParameter("a", file("a", 300));
        form.setParameter("b", file("b", 700));
        send(form, calls);
        // If the Content-Type is not a multipart type with a boundary, replaceFirst returns it
        // unchanged; the next assertion catches that case and reports the type.
        String boundary = type.replaceFirst("^multipart/form-data; boundary=([^;]+).*", "$1");
        assertFalse(type, boundary.equals(type));
        // A multipart body opens with the boundary after two dashes and CRLF, and ends with the
        // closing boundary, which has two more dashes, then CRLF.
        assertTrue(body.startsWith("--" + boundary + "\r\n") && body.endsWith("--" + boundary + "--\r\n"));
        assertTrue(body.contains("name=\"city\"") && body.contains("\r\n\r\nParis\r\n"));
        // Each file part names its field and the file's name and carries the file's text: 300 'a'
        // characters and 700 'b' characters.
        assertTrue(body.contains("name=\"a\"; filename=\"a.txt\"") && body.contains("a".repeat(300)));
        assertTrue(body.contains("name=\"b\"; filename=\"b.txt\"") && body.contains("b".repeat(700)));
        // Progress is expected to count the whole body as transferred, with 1000 (the two files'
        // 300 plus 700 bytes) as the divisor of the percentage.
        assertEquals(body.length(), calls.transferred);
        assertEquals(body.length() * 100 / 1000, calls.progress);
        assertEquals(Arrays.asList("got " + body.length()), calls.answers);

        // Reuses the same Calls, so this request's answer is the second entry of the list.
        GsonRequest<String> json = new GsonRequest<>(Request.Method.POST, url, String.class, calls, TaskType.WEATHER_REQUEST, null);
        json.setJsonObjectBody(new JSONObject().put("city", "Paris"));
        send(json, calls);
        // The server can be stopped as soon as send returns, because type and body already hold
        // this request.
        server.stop(0);
        assertTrue(type, type.startsWith("application/json"));
        assertEquals("{\"city\":\"Paris\"}", body);
        assertEquals("got 16", calls.answers.get(1));
    }

    @Test
    public void mixingBodiesIsRefused() throws Exception {
        Calls calls = new Calls();
        GsonRequest<String> json = new GsonRequest<>(Request.Method.POST, "http://127.0.0.1/", String.class, calls, TaskType.WEATHER_REQUEST, null);
        json.setJsonObjectBody(new JSONObject().put("city", "Paris"));
        // The JSON body was set first, so these parameters, a text and a file, must change neither
        // the body nor the JSON content type.
        json.setParameter("day", "Monday");
        json.setParameter("a", file("a", 10));
        assertEquals("{\"city\":\"Paris\"}", new String(json.getBody(), StandardCharsets.UTF_8));
        assertTrue(json.getBodyContentType().startsWith("application/json"));

        GsonRequest<String> form = new GsonRequest<>(Request.Method.POST, "http://127.0.0.1/", String.class, calls, TaskType.WEATHER_REQUEST, null);
        form.setParameter("day", "Monday");
        // The content type is read before and after setJsonObjectBody; equal values also show that
        // the boundary stays the same from one call to the next.
        String type = form.getBodyContentType();
        form.setJsonObjectBody(new JSONObject().put("city", "Paris"));
        String body = new String(form.getBody(), StandardCharsets.UTF_8);
        assertEquals(type, form.getBodyContentType());
        assertTrue(type.startsWith("multipart/form-data; boundary="));
        assertTrue(body.contains("Monday") && !body.contains("Paris"));
    }

    @Test
    public void errorsReachOnErrorAsCodes() {
        Calls calls = new Calls();
        GsonRequest<String> request = new GsonRequest<>(Request.Method.GET, "http://127.0.0.1/", String.class, calls, TaskType.WEATHER_REQUEST, null);
        // In Volley, NoConnectionError is a subclass of NetworkError, yet the two are expected to
        // get different codes: 201 and 102.
        for (VolleyError error : new VolleyError[]{new TimeoutError(), new NoConnectionError(), new AuthFailureError(),
                new ServerError(), new NetworkError(), new ParseError()}) {
            request.deliverError(error);
        }
        // Each error reaches onError with the message "Network Error" and a code set by the
        // error's class, in the order the errors were delivered.
        assertEquals(Arrays.asList("408 Network Error", "201 Network Error", "401 Network Error",
                "100 Network Error", "102 Network Error", "103 Network Error"), calls.answers);
    }

    /**
     * Polls up to 200 times, 50 ms apart, about ten seconds in all, and idles the main looper each
     * time so that callbacks posted to it run. It returns on the first new answer or at the time
     * limit without failing, so a missing answer shows up in the assertions that follow.
     */
    private static void send(GsonRequest<String> request, Calls calls) throws InterruptedException {
        int before = calls.answers.size();
        BaseRequestQueue.getInstance().addToRequestQueue(request);
        for (int i = 0; i < 200 && calls.answers.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A new temporary folder for each call lets the same file name be used again. The text is the
     * name repeated size times, so a one-letter name gives a file of size bytes.
     */
    private static File file(String name, int size) throws IOException {
        File file = new File(Files.createTempDirectory("upload").toFile(), name + ".txt");
        Files.write(file.toPath(), name.repeat(size).getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
