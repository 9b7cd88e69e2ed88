/*
 * Sends answers back to pages. callJs posts to the main looper and runs callback(data) in the web
 * view held by a JsObject. OfferWall creates that JsObject when a page starts a reward video.
 */
package com.mobvista.msdk.mvjscommon.windvane;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Answers a page's call by running its callback in the call's web view.
 */
public class JsCallbackSender {
    private static final JsCallbackSender instance = new JsCallbackSender();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static JsCallbackSender getInstance() {
        return instance;
    }

    /**
     * Runs jsObject's callback with data as its one string argument, on the UI thread.
     */
    public void callJs(final JsObject jsObject, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript must run on the UI thread, which is why the call is posted.
                // JSONObject.quote makes data a JavaScript string literal with escapes, so a"b
                // reaches the page as the single argument "a\"b".
                jsObject.webView.evaluateJavascript(jsObject.callback + "(" + JSONObject.quote(data) + ")", null);
            }
        });
    }

    /**
     * A page call that waits for an answer: the web view it came from and the name of its callback.
     */
    public static final class JsObject {
        final WebView webView;
        final String callback;

        public JsObject(WebView webView, String callback) {
            this.webView = webView;
            this.callback = callback;
        }
    }
}
