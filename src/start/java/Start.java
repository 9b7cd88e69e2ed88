/*
 * Runs the offer wall once as a host app would, under Robolectric, against a local AdServer. It
 * initialises the SDK with the server's URL, puts listeners for the unit "wall" that print what
 * they hear, and starts the activity with unit, user and title extras. It then polls until the web
 * view has been given a URL, reports the page as finished, and advances the main looper by
 * WATI_JS_INVOKE. Last, it prints the title, the URL and which views are visible.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import adserver.AdServer;
import com.cysarix.legacy.warrior.horse.fight.resources.R;
import com.mobvista.msdk.base.controller.SdkController;
import com.mobvista.msdk.offerwall.controller.OfferWallController;
import com.mobvista.msdk.offerwall.view.MVOfferWallActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does a host app's part, with Robolectric as Android, and prints what the offer wall shows.
 * Run it with: mvn -B -q test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void showOfferWall() throws Exception {
        AdServer server = new AdServer();
        // Every request the SDK makes goes to the local server's base URL.
        SdkController.getInstance().init("app1", server.baseUrl());
        // The listeners are put under the unit id the intent carries, before the activity is
        // built.
        OfferWallController.innerListeners.put("wall", new OfferWallController.ShowOfferWallInnerListener() {
            public void onShowSuccess() { System.out.println("listener: onShowSuccess"); }
            public void onShowFail(String errorMsg) { System.out.println("listener: onShowFail " + errorMsg); }
            public void onClose() { System.out.println("listener: onClose"); }
            public void onOfferWallClick() { System.out.println("listener: onOfferWallClick"); }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MVOfferWallActivity.class)
                .putExtra(MVOfferWallActivity.INTENT_UNIT_ID, "wall")
                .putExtra(MVOfferWallActivity.INTENT_USER_ID, "user-42")
                .putExtra(MVOfferWallActivity.INTENT_TITLE_TEXT, "Earn coins");
        // setup drives the activity through create, start and resume, so its views exist on
        // return.
        MVOfferWallActivity activity = Robolectric.buildActivity(MVOfferWallActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.mobvista_offerwall_wv);
        // Polls for up to 200 × 25 ms, about 5 s, stopping as soon as a URL is loaded. Idling each
        // round runs the answers other threads post to the main looper.
        for (int i = 0; i < 200 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String url = shadowOf(web).getLastLoadedUrl();
        // The web view reports its page as loaded, as a device's WebView would.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // Advances the main looper's clock so the delayed tasks due within WATI_JS_INVOKE run, as
        // the page's visibility below depends on them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MVOfferWallActivity.WATI_JS_INVOKE));
        System.out.println("title: " + ((TextView) activity.findViewById(R.id.mobvista_offerWall_tv_title)).getText());
        System.out.println("loaded URL: " + url);
        System.out.println("page visible: " + (web.getVisibility() == View.VISIBLE));
        System.out.println("spinner visible: " + (activity.mProgressBar.getVisibility() == View.VISIBLE));
        System.out.println("no-offer text visible: " + (activity.findViewById(R.id.mobvista_offerwall_tv_no_offer).getVisibility() == View.VISIBLE));
        // Stops the server so its port is freed when the run ends.
        server.stop();
    }
}
