/*
 * A base class with empty defaults that WindVaneWebView calls; subclasses override only the events
 * they need. With the defaults, the view loads every URL itself. The boolean returned by
 * onPageReady is never read.
 */
package com.mobvista.msdk.mvjscommon.windvane;

import android.webkit.WebView;

/**
 * What a WindVaneWebView's page does; each callback does nothing unless overridden.
 */
public abstract class WebViewListener {

    public boolean shouldOverrideUrlLoading() {
        return false;
    }

    public void onReceivedSslError() {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onPageStarted() {
    }

    public void onPageStarted(WebView view, String url) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onPageEvent() {
    }

    public boolean onPageReady() {
        return false;
    }

    public void onCloseRequested() {
    }

    public void onShowRequested() {
    }

    public void onHideRequested() {
    }
}
