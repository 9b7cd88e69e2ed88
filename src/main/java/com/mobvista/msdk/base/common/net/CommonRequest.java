/*
 * Runs one HTTP GET per call on a new thread and hands the outcome to a StringResponseListener on
 * the main thread. get appends the RequestParams query string directly to the given url, so the
 * caller supplies the "?" or other separator. read turns the response stream into a UTF-8 string.
 * Only a non-null body counts as success, and read is called only for 2xx codes.
 */
package com.mobvista.msdk.base.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobvista.msdk.base.common.request.listener.StringResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonRequest {
    /**
     * Used for both the connect and the read timeout, in milliseconds: 15 * 1000 = 15000, so each
     * phase gives up after about 15 seconds.
     */
    private static final int TIMEOUT = 15 * 1000;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread called
     * get.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CommonRequest(Context context) {
    }

    /**
     * GETs url + params off the main thread. A 2xx answer calls onSuccess with the body, anything
     * else onFailed with its message; both on the main thread.
     */
    public void get(final String url, final RequestParams params, final StringResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url + params.toQueryString()).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    int code = connection.getResponseCode();
                    // Set before the status check, so a non-2xx answer such as 404 reaches
                    // onFailed as "HTTP 404". An exception thrown later overwrites it with its own
                    // text.
                    error = "HTTP " + code;
                    // Integer division groups codes by hundreds: 204 / 100 = 2 passes, while 304 /
                    // 100 = 3 does not.
                    if (code / 100 == 2) {
                        body = read(connection.getInputStream());
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    error = e.toString();
                }
                // Copied into finals so the posted Runnable can capture them. content stays null
                // on any failure, and that is what selects onFailed.
                final String content = body;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (content != null) {
                            listener.onSuccess(content);
                        } else {
                            listener.onFailed(message);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 only at end of stream. Each chunk of up to 4096 bytes is written with
        // its real length n, not the buffer size.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
