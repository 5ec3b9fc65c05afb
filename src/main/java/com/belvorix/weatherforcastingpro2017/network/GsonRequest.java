/*
 * Volley request that sends its body in one of three modes and hands the raw response to a
 * RequestCallback, tagged with a TaskType. The modes are form default, JSON set by
 * setJsonObjectBody, and multipart set by setParameter. The first body setter called fixes the
 * mode; calling the other kind afterwards only prints an exception and leaves the body unchanged.
 * parseNetworkResponse turns the response bytes into a UTF-8 String, which deliverResponse passes
 * on as the success body. getBody writes multipart data through CountingOutputStream so that
 * progress can be reported against the total file size.
 */
package com.belvorix.weatherforcastingpro2017.network;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class GsonRequest<T> extends Request<T> {

    private static final String PROTOCOL_CHARSET = "UTF-8";

    private static final String TYPE_ACCEPT = "application/json";
    /**
     * The three body types are formatted once with the UTF-8 charset. getBodyContentType and
     * getBody compare against them with equals.
     */
    private static final String TYPE_JSON = String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    private static final String TYPE_MULTIPART = String.format("multipart/form-data; charset=%s", PROTOCOL_CHARSET);
    private static final String TYPE_DEFAULT = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
    private final Class<T> mClazz;
    private final RequestCallback requestCallback;
    private JSONObject jsonObject = null;
    /**
     * Collects the parts added by setParameter; getBody writes it out in both the default and
     * multipart modes.
     */
    private MultipartEntity entity = new MultipartEntity();
    /**
     * Sum of all file part sizes, used as the denominator for progress percentages.
     */
    private long fileLength = 0;
    private String bodyContentType = TYPE_DEFAULT;
    private Map<String, String> mapHeaders = new HashMap<>();
    private TaskType taskType;

    public GsonRequest(int method,
                       String url,
                       Class<T> clazz,
                       RequestCallback requestCallback,
                       TaskType taskType,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        this.requestCallback = requestCallback;
        this.taskType = taskType;
    }

    public void setJsonObjectBody(JSONObject jsonObject) {
        // The condition comes down to "mode is multipart". In that case the exception is thrown
        // and caught at once, only its trace is printed, and the JSON body is ignored.
        if (!bodyContentType.equals(TYPE_DEFAULT)
                && bodyContentType.equals(TYPE_MULTIPART)) {
            try {
                throw new Exception("You can just using setParameter or setJson");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bodyContentType = TYPE_JSON;
            this.jsonObject = jsonObject;
        }
    }

    /**
     * Overwrites the mode with no checks. getBody treats any value other than default or multipart
     * like JSON.
     */
    public void setType(String sType) {
        bodyContentType = sType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The same map is reused and overwritten on each call, so both headers always reflect the
        // current mode.
        mapHeaders.put("Accept", TYPE_ACCEPT);
        mapHeaders.put("Content-Type", getBodyContentType());

        return mapHeaders;
    }

    @Override
    public String getBodyContentType() {
        String contentType = bodyContentType;
        if (bodyContentType.equals(TYPE_MULTIPART)) {
            // Multipart uses the entity's own content type, because that value carries the
            // boundary MultipartEntity puts between parts.
            contentType = entity.getContentType().getValue();
        } else if (bodyContentType.equals(TYPE_JSON)) {
            contentType = TYPE_JSON;
        }
        return contentType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] bytes = null;
        // In these modes the entity is buffered in memory, so progress callbacks fire while the
        // body is being built, not while it is sent.
        if (bodyContentType.equals(TYPE_DEFAULT) || bodyContentType.equals(TYPE_MULTIPART)) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            try {
                entity.writeTo(new CountingOutputStream(taskType, byteStream, fileLength, requestCallback));
            } catch (IOException e) {
                // If writing fails, the bytes written so far are still returned below.
                e.printStackTrace();
                VolleyLog.e("IOException writing to ByteArrayOutputStream");
            }
            bytes = byteStream.toByteArray();
        } else {
            try {
                // JSON mode with no object set gives a null body.
                if (jsonObject != null) {
                    bytes = jsonObject.toString().getBytes(PROTOCOL_CHARSET);
                }
            } catch (UnsupportedEncodingException e) {
                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonObject.toString(), PROTOCOL_CHARSET);
            }
        }

        return bytes;
    }

    public void setParameter(String key, String value) {
        // Comes down to "mode is JSON". In that case the parameter is dropped after a printed
        // trace.
        if (!bodyContentType.equals(TYPE_DEFAULT)
                && bodyContentType.equals(TYPE_JSON)) {
            try {
                throw new Exception("You can just using setParameter or setJson");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bodyContentType = TYPE_MULTIPART;
            try {
                entity.addPart(key, new StringBody(value, Charset.forName(PROTOCOL_CHARSET)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void setParameter(String key, File file) {
        if (!bodyContentType.equals(TYPE_DEFAULT)
                && bodyContentType.equals(TYPE_JSON)) {
            try {
                throw new Exception("You can just using setParameter or setJson");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bodyContentType = TYPE_MULTIPART;
            // Adds up across file parts; for example, files of 300 and 700 bytes give 1000.
            fileLength += file.length();
            entity.addPart(key, new FileBody(file));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The cast holds because parseNetworkResponse always produces a String.
        requestCallback.onSuccess(taskType, (String) response);
    }

    @Override
    public void deliverError(VolleyError error) {
        error.printStackTrace();
        if (error instanceof TimeoutError) {
            requestCallback.onError(taskType, 408, "Network Error");
        } else if (error instanceof NoConnectionError) {
            requestCallback.onError(taskType, 201, "Network Error");
        } else if (error instanceof AuthFailureError) {
            requestCallback.onError(taskType, 401, "Network Error");
        } else if (error instanceof ServerError) {
            requestCallback.onError(taskType, 100, "Network Error");
        } else if (error instanceof NetworkError) {
            requestCallback.onError(taskType, 102, "Network Error");
        } else if (error instanceof ParseError) {
            requestCallback.onError(taskType, 103, "Network Error");
        }
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            String resultStr = new String(response.data, PROTOCOL_CHARSET);
            return Response.success(resultStr, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            requestCallback.onFailure(taskType, -1, "" + new ParseError(e));
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            requestCallback.onFailure(taskType, -1, "" + new ParseError(e));
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            e.printStackTrace();
            requestCallback.onFailure(taskType, -1, "" + new ParseError(e));
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Passes every byte to the wrapped stream and reports the running byte count and an integer
     * percentage of fileLength.
     */
    public static class CountingOutputStream extends FilterOutputStream {

        private final RequestCallback progListener;
        private long transferred;
        private long fileLength;
        private TaskType taskType;

        public CountingOutputStream(TaskType taskType, final OutputStream out, long fileLength, final RequestCallback listener) {
            super(out);
            this.fileLength = fileLength;
            this.progListener = listener;
            transferred = 0;
            this.taskType = taskType;
        }

        @Override
        public void write(@NonNull byte[] buffer, int off, int len) throws IOException {
            // NB: do not invoke write(byte[]) !
            out.write(buffer, off, len);
            // Progress is skipped when there is no listener or no file length, which also avoids
            // dividing by zero.
            if (progListener != null && fileLength > 0) {
                transferred += len;
                // The multiplication is done in long before dividing; for example, 250 bytes of
                // 1000 gives 25.
                int prog = (int) ((transferred * 100) / fileLength);
                progListener.onProgress(taskType, transferred, prog);
            }
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            if (progListener != null && fileLength > 0) {
                // The single-byte path counts one byte at a time and reports after each one.
                transferred++;
                int prog = (int) ((transferred * 100) / fileLength);
                progListener.onProgress(taskType, transferred, prog);
            }
        }

    }

}
