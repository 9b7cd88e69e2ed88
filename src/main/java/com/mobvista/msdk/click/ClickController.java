/*
 * Follows a click hop by hop with automatic redirects turned off, so every Location is seen and a
 * non-http target is caught instead of fetched. The worker thread decides the outcome. report
 * posts start, finish or fail to the main thread, where the listener is told and, on finish, an
 * ACTION_VIEW intent opens the final URL. stop silences later reports, and release drops the
 * listener and the context.
 */
package com.mobvista.msdk.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.LogUtil;
import com.mobvista.msdk.out.NativeListener.NativeTrackingListener;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Follows a campaign's click URL through its redirects, then opens where it ends.
 */
public class ClickController {
    /**
     * After 10 hops that still point at http, the loop ends and the click is reported as failed.
     */
    private static final int MAX_REDIRECTS = 10;
    private static final int TIMEOUT = 15 * 1000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private NativeTrackingListener trackingListener;
    /**
     * Checked inside every posted report, so once it is set no listener call or activity start
     * happens.
     */
    private volatile boolean stopped;

    public ClickController(Context context, String unitId) {
        this.context = context;
    }

    public void setTrackingListener(NativeTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    /**
     * Off the main thread, follows the click URL until an answer that is not a redirect, or a
     * redirect to a link that is not http (a store link); then reports and opens it.
     */
    public void click(final CampaignEx campaign) {
        final String clickUrl = campaign.getClickUrl();
        report(campaign, clickUrl, START);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = clickUrl;
                try {
                    // startsWith("http") also matches https. A redirect to any other scheme ends
                    // the loop without a request.
                    for (int i = 0; i < MAX_REDIRECTS && url.startsWith("http"); i++) {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        // Redirects are followed by hand so that every Location is seen, including
                        // ones to other schemes that HttpURLConnection would not follow.
                        connection.setInstanceFollowRedirects(false);
                        connection.setConnectTimeout(TIMEOUT);
                        connection.setReadTimeout(TIMEOUT);
                        int code = connection.getResponseCode();
                        String location = connection.getHeaderField("Location");
                        connection.disconnect();
                        // A 2xx answer ends the chain at the current URL, which is reported as
                        // finished and opened.
                        if (code / 100 == 2) {
                            report(campaign, url, FINISH);
                            return;
                        }
                        // Any other code (4xx or 5xx), or a 3xx without a Location header, ends
                        // the loop. The http check below then reports a failure.
                        if (code / 100 != 3 || location == null) {
                            break;
                        }
                        // Location may be relative, so it is resolved against the current URL. A
                        // path-only value becomes a full URL on the same host.
                        url = URI.create(url).resolve(location).toString();
                    }
                    // Reached when a redirect leads to a non-http URL, or when the click URL
                    // itself was not http and the loop never ran.
                    if (!url.startsWith("http")) {
                        report(campaign, url, FINISH);
                        return;
                    }
                } catch (Exception e) {
                    LogUtil.error("ClickController", e.toString());
                }
                // The failure report carries the original click URL, not the last hop.
                report(campaign, clickUrl, FAIL);
            }
        }).start();
    }

    private static final int START = 0, FINISH = 1, FAIL = 2;

    private void report(final CampaignEx campaign, final String url, final int what) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read once, so the null check and the call use the same listener.
                NativeTrackingListener listener = trackingListener;
                if (stopped || listener == null) {
                    return;
                }
                if (what == START) {
                    listener.onStartRedirection(campaign, url);
                } else if (what == FAIL) {
                    listener.onRedirectionFailed(campaign, url);
                } else {
                    listener.onFinishRedirection(campaign, url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets the intent start from a context that is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.error("ClickController", "no app opens " + url);
                    }
                }
            }
        });
    }

    /**
     * Drops what the click still has to report.
     */
    public void stop() {
        stopped = true;
    }

    /**
     * After this, a report still in the queue finds no listener and returns before it touches the
     * context.
     */
    public void release() {
        trackingListener = null;
        context = null;
    }
}
