/*
 * Checks the offer-wall activity as a host sees it, through the helpers of OfferWallTestCase. Each
 * test shows the activity for a unit the local server knows ("wall", "wall_plain", "wall_cb1") or
 * doesn't. It then drives the web view client and the JavaScript bridge by hand, as a device and a
 * page would. Results are read from the listener events in heard, the view visibilities and the
 * activities started. Units, page URLs and campaigns stay known across tests, so the tests don't
 * depend on each other's order.
 */
package com.mobvista.msdk.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import adserver.AdServer;
import com.cysarix.legacy.warrior.horse.fight.resources.R;
import com.mobvista.msdk.base.controller.SdkController;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.ResourceUtil;
import com.mobvista.msdk.offerwall.jscommon.OfferWall;
import com.mobvista.msdk.offerwall.view.MVOfferWallActivity;
import com.mobvista.msdk.offerwall.view.MVOfferWallRewardVideoActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class OfferWallActivityTest extends OfferWallTestCase {

    private static int visibility(MVOfferWallActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static TextView noOffer(MVOfferWallActivity activity) {
        return activity.findViewById(R.id.mobvista_offerwall_tv_no_offer);
    }

    /**
     * The page URL is the server's base plus "/wall/wall.html". The web view stays GONE after
     * loading, and onPageFinished reports success at once. The page only shows and the spinner
     * hides after the WATI_JS_INVOKE delay. A second show of the same unit is given the same URL.
     */
    @Test
    public void showsTheServersPageAndTheKnownPageAtOnce() throws Exception {
        MVOfferWallActivity activity = show(wallIntent("wall"));
        WebView web = loadedWeb(activity);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/wall/wall.html", url);
        assertEquals(View.GONE, web.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // An exact list, so success is reported once and nothing else is heard.
        assertEquals(List.of("success"), heard);
        idleFor(MVOfferWallActivity.WATI_JS_INVOKE);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());

        WebView again = show(wallIntent("wall")).findViewById(R.id.mobvista_offerwall_wv);
        assertEquals(url, shadowOf(again).getLastLoadedUrl());
    }

    @Test
    public void getInfoShowsTheMvPageWithTheUnitsCampaigns() throws Exception {
        MVOfferWallActivity activity = show(wallIntent("wall"));
        WebView web = loadedWeb(activity);
        // getInfo returns the unit's campaigns as JSON text, two of them with c1 first. The call
        // alone marks the page as the MV page and shows it without waiting for onPageFinished.
        JSONArray campaigns = new JSONArray(bridge(web).getInfo());
        assertEquals(2, campaigns.length());
        assertEquals("c1", campaigns.getJSONObject(0).getString("id"));
        assertTrue(activity.mIsMvPage);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
    }

    @Test
    public void resourcesHaveTheHostsIdsAndMissingOnesMinusOne() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(R.layout.mobvista_offerwall_activity, ResourceUtil.getId(app, "mobvista_offerwall_activity", "layout"));
        assertEquals(-1, ResourceUtil.getIdentifier(app, "mobvista_offerwall_missing", "layout"));
    }

    @Test
    public void titleBarFollowsTheIntent() {
        MVOfferWallActivity activity = show(new Intent(RuntimeEnvironment.getApplication(), MVOfferWallActivity.class)
                .putExtra(MVOfferWallActivity.INTENT_TITLE_TEXT, "Earn coins")
                .putExtra(MVOfferWallActivity.INTENT_TEXT_COLOR, R.color.mobvista_offerwall_black)
                .putExtra(MVOfferWallActivity.INTENT_TEXT_SIZE, 30)
                .putExtra(MVOfferWallActivity.INTENT_TEXT_TYPEFACE, 2)
                .putExtra(MVOfferWallActivity.INTENT_TITLE_BG_COLOR, R.color.mobvista_offerwall_gray));
        TextView title = activity.findViewById(R.id.mobvista_offerWall_tv_title);
        assertEquals("Earn coins", title.getText().toString());
        assertEquals(0xFF000000, title.getCurrentTextColor());
        assertEquals(30f, title.getTextSize(), 0f);
        assertEquals(Typeface.DEFAULT_BOLD, title.getTypeface());
        assertEquals(0xFF616161, ((ColorDrawable) activity.findViewById(R.id.mobvista_offerwall_rl_top).getBackground()).getColor());

        // Typeface 6 leaves the layout's typeface, the same as giving no extra. Without a title
        // extra the text is "Offer Wall".
        TextView plain = show(new Intent().putExtra(MVOfferWallActivity.INTENT_TEXT_TYPEFACE, 6)).findViewById(R.id.mobvista_offerWall_tv_title);
        TextView layout = show(new Intent()).findViewById(R.id.mobvista_offerWall_tv_title);
        assertEquals(layout.getTypeface(), plain.getTypeface());
        assertEquals("Offer Wall", plain.getText().toString());
    }

    @Test
    public void noOfferWithoutUnitOrWhenTheServerFails() throws Exception {
        MVOfferWallActivity noUnit = show(new Intent());
        assertEquals(View.VISIBLE, visibility(noUnit, R.id.mobvista_offerwall_tv_no_offer));
        assertEquals("Sorry, there is no available offer at the moment. Please try again later.", noOffer(noUnit).getText().toString());
        assertEquals(View.GONE, noUnit.mProgressBar.getVisibility());

        MVOfferWallActivity unknown = show(wallIntent("nope"));
        waitUntil(() -> !heard.isEmpty());
        assertEquals(List.of("fail HTTP 404"), heard);
        assertEquals(View.VISIBLE, visibility(unknown, R.id.mobvista_offerwall_tv_no_offer));

        heard.clear();
        AdServer down = new AdServer();
        down.stop();
        // Points the SDK at the stopped server. startServer restores the live URL before the next
        // test.
        SdkController.getInstance().init("app1", down.baseUrl());
        show(wallIntent("down"));
        waitUntil(() -> !heard.isEmpty());
        assertTrue(heard.get(0), heard.get(0).startsWith("fail java.net.ConnectException"));
    }

    @Test
    public void pageErrorShowsNoOfferOnlineAndHidesItOffline() throws Exception {
        MVOfferWallActivity online = show(wallIntent("wall"));
        WebView web = loadedWeb(online);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", "x");
        assertEquals(List.of("fail net::ERR_FAILED"), heard);
        assertEquals(View.VISIBLE, visibility(online, R.id.mobvista_offerwall_tv_no_offer));
        assertEquals("No offers for now, come back soon.", noOffer(online).getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MVOfferWallActivity offline = show(wallIntent("wall"));
        WebView offlineWeb = loadedWeb(offline);
        // The text is made visible by hand, so the assertion proves that an offline page error
        // hides it.
        offline.findViewById(R.id.mobvista_offerwall_tv_no_offer).setVisibility(View.VISIBLE);
        shadowOf(offlineWeb).getWebViewClient().onReceivedError(offlineWeb, -2, "net::ERR_INTERNET_DISCONNECTED", "x");
        assertEquals(View.GONE, visibility(offline, R.id.mobvista_offerwall_tv_no_offer));
    }

    @Test
    public void loadTimeoutAndSslErrorFailTheShow() throws Exception {
        MVOfferWallActivity activity = show(wallIntent("wall_plain"));
        WebView web = loadedWeb(activity);
        idleFor(MVOfferWallActivity.WEB_LOAD_TIME);
        assertEquals(List.of("fail load page timeout"), heard);
        assertEquals(View.VISIBLE, visibility(activity, R.id.mobvista_offerwall_tv_no_offer));
        assertEquals("Sorry, there is no available offer at the moment. Please try again later.", noOffer(activity).getText().toString());

        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() { }, null);
        assertEquals(List.of("fail load page timeout", "fail sslError"), heard);
    }

    @Test
    public void backFinishesAndDestroyReportsCloseAndStopsTheClickAndTheLoading() throws Exception {
        listen("wall");
        ActivityController<MVOfferWallActivity> controller = Robolectric.buildActivity(MVOfferWallActivity.class, wallIntent("wall")).setup();
        MVOfferWallActivity activity = controller.get();
        WebView web = loadedWeb(activity);
        assertEquals(2, new JSONArray(bridge(web).getInfo()).length());
        activity.findViewById(R.id.mobvista_offerwall_iv_back).performClick();
        assertTrue(activity.isFinishing());

        bridge(web).click("c1");
        controller.destroy();
        assertEquals(List.of("click", "close"), heard);
        Thread.sleep(300);
        idle();
        assertNull(nextStarted());

        // Destroying while the page is still loading reports close. A ServerSocket holds the next
        // show's request open until its activity is destroyed. The 404 answered after that brings
        // no fail, not even after WEB_LOAD_TIME, so heard ends with one close per destroyed
        // activity.
        heard.clear();
        ActivityController<MVOfferWallActivity> pageLoading = Robolectric.buildActivity(MVOfferWallActivity.class, wallIntent("wall")).setup();
        loadedWeb(pageLoading.get());
        pageLoading.destroy();
        listen("late");
        try (ServerSocket late = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SdkController.getInstance().init("app1", "http://127.0.0.1:" + late.getLocalPort());
            ActivityController<MVOfferWallActivity> closing = Robolectric.buildActivity(MVOfferWallActivity.class, wallIntent("late")).setup();
            try (Socket request = late.accept()) {
                closing.destroy();
                request.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
            }
        }
        Thread.sleep(300);
        idleFor(MVOfferWallActivity.WEB_LOAD_TIME);
        assertEquals(List.of("close", "close"), heard);
    }

    @Test
    public void clickFollowsRedirectsToTheStoreLink() throws Exception {
        MVOfferWallActivity activity = show(wallIntent("wall"));
        OfferWall bridge = bridge(loadedWeb(activity));
        bridge.getInfo();
        bridge.click("c1");
        assertEquals(List.of("click"), heard);
        runUntil(() -> activity.mProgressBar.getVisibility() == View.VISIBLE);
        waitUntil(() -> activity.mProgressBar.getVisibility() == View.GONE);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=c1", store.getDataString());

        // The redirects for c9 end without a market link, so the spinner shows and hides but no
        // activity is started.
        activity.clickTracking(CampaignEx.parse(new JSONObject().put("id", "c9").put("click_url", server.baseUrl() + "/click/c9")));
        runUntil(() -> activity.mProgressBar.getVisibility() == View.VISIBLE);
        waitUntil(() -> activity.mProgressBar.getVisibility() == View.GONE);
        assertNull(nextStarted());
    }

    @Test
    public void pageStartsTheRewardVideo() throws Exception {
        Intent video = videoIntent(wallIntent("wall").putExtra("isOpenDialog", true).putExtra("close_text", "Stop")
                .putExtra("cancel_text", "Go on").putExtra("warn_msg", "No reward if you leave"), "c1");
        assertEquals(MVOfferWallRewardVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("c1", ((CampaignEx) video.getSerializableExtra("campaign")).getId());
        assertEquals("wall", video.getStringExtra("unitId"));
        assertEquals("user-42", video.getStringExtra("user_id"));
        assertTrue(video.getBooleanExtra("isOpenDialog", false));
        assertEquals("Stop", video.getStringExtra("close_text"));
        assertEquals("Go on", video.getStringExtra("cancel_text"));
        assertEquals("No reward if you leave", video.getStringExtra("warn_msg"));
        assertNotNull(OfferWall.jsObject);
    }

    @Test
    public void belowApi33OnlyThisAppsBroadcastStartsTheVideo() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            assertEquals("c1", ((CampaignEx) videoIntent(wallIntent("wall"), "c1").getSerializableExtra("campaign")).getId());
            PackageInfo other = new PackageInfo();
            other.packageName = "com.example.other";
            other.applicationInfo = new ApplicationInfo();
            other.applicationInfo.packageName = other.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
            RuntimeEnvironment.getApplication().createPackageContext(other.packageName, 0).sendBroadcast(
                    new Intent(MVOfferWallActivity.ACTION_START_VIDEO).putExtra(MVOfferWallActivity.INTENT_CAMAPIGN,
                            CampaignEx.parse(new JSONObject().put("id", "c9"))));
            idle();
            assertNull(nextStarted());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void cbTypeIsTheUnitSettingsOrThree() throws Exception {
        assertEquals(1, bridge(loadedWeb(show(wallIntent("wall_cb1")))).getCbType());
        assertEquals(3, bridge(loadedWeb(show(wallIntent("wall_plain")))).getCbType());
        assertFalse(heard.contains("close"));
    }
}
