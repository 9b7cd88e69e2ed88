/*
 * The base of the offer-wall tests. It keeps one local AdServer for the whole process, clears its
 * rewards and re-initialises the SDK before each test. Its helpers register listeners that write
 * into heard, show the activity, wait until the web view has a URL and fetch the "OfferWall"
 * JavaScript bridge. The main looper is driven three ways: step by step, until idle, or by
 * advancing its clock. videoIntent chains these steps to get the intent a page's startVideo leads
 * to, registering the video's length with ShadowMediaPlayer.
 */
package com.mobvista.msdk.offerwall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import adserver.AdServer;
import com.cysarix.legacy.warrior.horse.fight.resources.R;
import com.mobvista.msdk.base.controller.SdkController;
import com.mobvista.msdk.offerwall.controller.OfferWallController;
import com.mobvista.msdk.offerwall.jscommon.OfferWall;
import com.mobvista.msdk.offerwall.view.MVOfferWallActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the ad server stand-in and the SDK, and does the host app's part of each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class OfferWallTestCase {
    /**
     * Static, so it outlives each test instance that JUnit creates.
     */
    protected static AdServer server;
    /** What the host's listeners heard. */
    protected final List<String> heard = new ArrayList<>();
    /** The offer-wall page that started the last reward video. */
    protected WebView wallWeb;

    /** One stand-in for all tests, as page URLs and campaigns stay known for the whole process. */
    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new AdServer();
        }
        // Empties the server's rewards so none carry over from an earlier test.
        server.rewards.clear();
        // Re-run every time because a test may point the SDK at another URL, such as a stopped
        // server or a bare socket.
        SdkController.getInstance().init("app1", server.baseUrl());
    }

    /** Runs the main looper's tasks one at a time until done, so that a later task can't undo it. */
    protected static void runUntil(BooleanSupplier done) {
        // At most 50 tasks. If done is still false, the test fails with "not reached".
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("not reached", done.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper run the answers of other threads until done. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 × 10 ms, about 5 s. The sleep gives other threads time to post, and idle runs
        // what they posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Every intent from here carries the user id "user-42". A unit unknown to the server gets a
     * 404.
     */
    protected static Intent wallIntent(String unitId) {
        return new Intent(RuntimeEnvironment.getApplication(), MVOfferWallActivity.class)
                .putExtra(MVOfferWallActivity.INTENT_UNIT_ID, unitId)
                .putExtra(MVOfferWallActivity.INTENT_USER_ID, "user-42");
    }

    /** Puts the host's listeners for the unit, as a host app does before it starts the offer wall. */
    protected void listen(String unitId) {
        OfferWallController.innerListeners.put(unitId, new OfferWallController.ShowOfferWallInnerListener() {
            public void onShowSuccess() { heard.add("success"); }
            public void onShowFail(String errorMsg) { heard.add("fail " + errorMsg); }
            public void onClose() { heard.add("close"); }
            public void onOfferWallClick() { heard.add("click"); }
        });
        // Rewards are recorded as "rewarded", the name and the amount, in the same heard list as
        // the show events.
        OfferWallController.rewardListeners.put(unitId, (name, amount) -> heard.add("rewarded " + name + " " + amount));
    }

    protected MVOfferWallActivity show(Intent intent) {
        String unitId = intent.getStringExtra(MVOfferWallActivity.INTENT_UNIT_ID);
        // Listeners are put only when the intent names a unit, so showing without a unit leaves
        // heard empty.
        if (unitId != null) {
            listen(unitId);
        }
        return Robolectric.buildActivity(MVOfferWallActivity.class, intent).setup().get();
    }

    /** The offer wall's web view, once it has been given its page. */
    protected static WebView loadedWeb(Activity activity) throws InterruptedException {
        WebView web = activity.findViewById(R.id.mobvista_offerwall_wv);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    protected static OfferWall bridge(WebView web) {
        return (OfferWall) shadowOf(web).getJavascriptInterface("OfferWall");
    }

    protected static Intent nextStarted() {
        // Each call takes the next started activity off the queue, and returns null when none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent with which the offer-wall page starts the campaign's 10 s reward video. */
    protected Intent videoIntent(Intent wallIntent, String campaignId) throws InterruptedException {
        // Kept so a test can still reach the page that started the video.
        wallWeb = loadedWeb(show(wallIntent));
        // getInfo runs before startVideo, the same order the other tests use before click.
        bridge(wallWeb).getInfo();
        bridge(wallWeb).startVideo(campaignId, "onReward");
        // Lets the main looper deliver what startVideo posted, so the video activity has been
        // started before nextStarted.
        idle();
        // Registers a 10000 ms duration with no preparation delay for the campaign's
        // "/video/<id>.mp4" URL, so the player can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/video/" + campaignId + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        return nextStarted();
    }
}
