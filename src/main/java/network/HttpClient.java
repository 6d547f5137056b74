/*
 * A static helper that posts JSON and hands back the reply. request serialises the body, sending
 * "{}" for null, and starts a daemon thread that runs postJson. It then posts the text to the main
 * looper. postJson does the blocking POST with 15 s connect and read timeouts and turns any status
 * outside 200 to 299 into an exception, which request catches and logs, so callers never see an
 * error.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import ads.manager.AdLogger;

/**
 * Posts a JSON body to one of the app's servers on a background thread. The callback gets the
 * response body on the main thread, and only when the server answered with a 2xx status; a failed
 * request is logged and nothing is called back.
 */
public class HttpClient {
    public static final String TAG = "HttpClient";

    public interface SendCallback {
        void onResponse(String response);
    }

    /**
     * The callback may be null when the caller does not need the answer.
     */
    public static void request(String url, JSONObject body, SendCallback callback) {
        final String payload = body == null ? "{}" : body.toString();
        // A new thread per call with no pool or queue, so concurrent requests run in parallel and
        // may answer in any order.
        Thread thread = new Thread(() -> {
            try {
                String response = postJson(url, payload);
                if (callback != null) {
                    // The Handler is bound to the main looper although it is created on the worker
                    // thread, so the callback may touch views.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(response));
                }
            } catch (Exception e) {
                AdLogger.log(TAG, "request failed: " + url + " " + e);
            }
        }, "HttpClient");
        // A daemon thread does not keep the JVM alive while a request is still pending.
        thread.setDaemon(true);
        thread.start();
    }

    private static String postJson(String url, String payload) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] data = payload.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count; "é" is one char but two
            // bytes.
            connection.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            int code = connection.getResponseCode();
            // For example, a 304 or 404 throws here, so the body of such a response is never read.
            if (code < 200 || code > 299) {
                throw new Exception("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                // Reads 8 KB at a time until read returns -1 at end of stream.
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path, including the status exception above and a timeout.
            connection.disconnect();
        }
    }
}
