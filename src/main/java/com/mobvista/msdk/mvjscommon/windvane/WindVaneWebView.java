/*
 * Sets up a WebView with JavaScript enabled, its own WebViewClient and two script bridges. Loading
 * events are forwarded straight from the client callbacks. Bridge calls arrive on a WebView
 * background thread, so they become integer codes that dispatch posts to the main thread. The
 * listener is read at delivery time, so a listener set later still gets events, and with a null
 * listener they are dropped.
 */
package com.mobvista.msdk.mvjscommon.windvane;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mobvista.msdk.offerwall.jscommon.OfferWall;

/**
 * The web view of the SDK's pages: it hands the page's loading and its calls to the WebViewListener.
 * A page reports through window.WindVane (ready, close, show, hide, event) and reaches the offer
 * wall through window.OfferWall.
 */
public class WindVaneWebView extends WebView {
    /**
     * Codes for the PageBridge methods. Any code outside the first four, in practice EVENT, goes
     * to onPageEvent.
     */
    private static final int READY = 0, CLOSE = 1, SHOW = 2, HIDE = 3, EVENT = 4;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebViewListener webViewListener;

    public WindVaneWebView(Context context) {
        // Both constructors end in the two-argument one, so the same setup runs whether the view
        // is built in code or inflated from a layout.
        this(context, null);
    }

    public WindVaneWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WindVaneWebViewClient());
        // Bridges added here appear as window properties on pages loaded after this point.
        addJavascriptInterface(new PageBridge(), "WindVane");
        // Each web view gets its own OfferWall, which reads this view's context to find the
        // activity that hosts the page.
        addJavascriptInterface(new OfferWall(this), "OfferWall");
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    /**
     * Hands a page's report to the listener on the UI thread.
     */
    private void dispatch(final int event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read when the runnable runs, not when it was posted.
                WebViewListener listener = webViewListener;
                if (listener == null) {
                    return;
                }
                switch (event) {
                    case READY:
                        listener.onPageReady();
                        break;
                    case CLOSE:
                        listener.onCloseRequested();
                        break;
                    case SHOW:
                        listener.onShowRequested();
                        break;
                    case HIDE:
                        listener.onHideRequested();
                        break;
                    default:
                        listener.onPageEvent();
                        break;
                }
            }
        });
    }

    private final class PageBridge {

        @JavascriptInterface
        public void ready() {
            dispatch(READY);
        }

        @JavascriptInterface
        public void close() {
            dispatch(CLOSE);
        }

        @JavascriptInterface
        public void show() {
            dispatch(SHOW);
        }

        @JavascriptInterface
        public void hide() {
            dispatch(HIDE);
        }

        @JavascriptInterface
        public void event() {
            dispatch(EVENT);
        }
    }

    private final class WindVaneWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself. With no listener, every
            // navigation stays in this view.
            return webViewListener != null && webViewListener.shouldOverrideUrlLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (webViewListener != null) {
                // Both overloads are called, the one without arguments first, so a subclass can
                // override either.
                webViewListener.onPageStarted();
                webViewListener.onPageStarted(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (webViewListener != null) {
                webViewListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (webViewListener != null) {
                webViewListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A load with a certificate error is always cancelled. The listener is told only
            // afterwards and cannot make the load go on.
            handler.cancel();
            if (webViewListener != null) {
                webViewListener.onReceivedSslError();
            }
        }
    }
}
