/*
 * Tests the offer wall's reward video activity under Robolectric against the local AdServer,
 * covering playback, rewards, end screens, the exit dialog, recreation and store clicks. Every
 * test goes through play(), which turns a wall intent into the video intent and lets playback
 * start. Time is then pushed forward with idleFor. Effects that happen off the main thread, such
 * as server requests and database rows, are polled with waitUntil. Outcomes are read from the
 * inherited server, heard and wallWeb, and from Robolectric shadows of views, dialogs and the
 * media player.
 */
package com.mobvista.msdk.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cysarix.legacy.warrior.horse.fight.resources.R;
import com.mobvista.msdk.base.db.CommonDatabaseHelper;
import com.mobvista.msdk.offerwall.reward.RewardPlayRecorder;
import com.mobvista.msdk.offerwall.view.MVOfferWallRewardVideoActivity;
import com.mobvista.msdk.offerwall.view.SoundImageView;
import com.mobvista.msdk.playercommon.PlayerView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class RewardVideoActivityTest extends OfferWallTestCase {

    /** Starts the reward video as the offer wall's page does, and lets it start playing. */
    private ActivityController<MVOfferWallRewardVideoActivity> play(Intent wallIntent, String campaignId) throws Exception {
        // setup() takes the activity through create, start and resume. The idle() after it drains
        // the main looper so the player is already running when a test starts timing.
        ActivityController<MVOfferWallRewardVideoActivity> controller =
                Robolectric.buildActivity(MVOfferWallRewardVideoActivity.class, videoIntent(wallIntent, campaignId)).setup();
        idle();
        return controller;
    }

    private static WebView endScreen(MVOfferWallRewardVideoActivity activity) {
        return activity.findViewById(R.id.mobvista_offerwall_reward_wv);
    }

    private static MediaPlayer player(MVOfferWallRewardVideoActivity activity) throws Exception {
        // PlayerView keeps its MediaPlayer in a private field, so reflection is the only way to
        // reach its shadow's volume. Renaming that field makes this throw NoSuchFieldException.
        Field field = PlayerView.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(activity.findViewById(R.id.mobvista_offerwall_vfpv));
    }

    @Test
    public void playsWithCountdownAndSoundSwitch() throws Exception {
        MVOfferWallRewardVideoActivity activity = play(wallIntent("wall"), "c1").get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mobvista_offerwall_reward_rl_progress).getVisibility());
        SoundImageView sound = activity.findViewById(R.id.mobvista_offerwall_siv);
        assertEquals(View.VISIBLE, sound.getVisibility());
        TextView countdown = activity.findViewById(R.id.mobvista_offerwall_reward_tv_sound);
        // Each idleFor(1000) lowers the label by one, so the label tracks whole seconds of
        // playback.
        idleFor(1000);
        assertEquals("9", countdown.getText().toString());
        idleFor(1000);
        assertEquals("8", countdown.getText().toString());

        // The first click mutes and the second unmutes. Each click must swap both the icon
        // resource and the player's volume, between 0 and 1.
        sound.performClick();
        assertFalse(sound.getStatus());
        assertEquals(R.drawable.mobvista_offerwall_reward_sound_close, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertEquals(0f, ((ShadowMediaPlayer) shadowOf(player(activity))).getLeftVolume(), 0f);
        sound.performClick();
        assertTrue(sound.getStatus());
        assertEquals(R.drawable.mobvista_offerwall_reward_sound_open, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertEquals(1f, ((ShadowMediaPlayer) shadowOf(player(activity))).getLeftVolume(), 0f);
    }

    @Test
    public void rewardPastEightyPercentIsRecordedReportedAndToldToListenerAndPage() throws Exception {
        MVOfferWallRewardVideoActivity activity = play(wallIntent("wall"), "c1").get();
        // At 8000 ms the activity is not yet ready to finish. By 9500 ms the reward has fired.
        idleFor(8000);
        assertFalse(activity.isReadyPlayFinish);
        idleFor(1500);
        assertTrue(heard.contains("rewarded Coins 50"));
        // The play is also kept per unit in RewardPlayRecorder, under "wall" with campaign id c1.
        assertEquals("c1", RewardPlayRecorder.getInstance().getPlays("wall").get(0).getId());
        // The report goes out asynchronously, so this polls until the server has answered one
        // /addReward.
        waitUntil(() -> server.rewards.size() == 1);
        // For unit "wall" the report carries cb_type 3, a Base64 (NO_WRAP) user id and the
        // campaign's click id.
        assertEquals(Map.of("user_id", Base64.encodeToString("user-42".getBytes(), Base64.NO_WRAP), "cb_type", "3",
                "reward_name", "Coins", "reward_amount", "50", "unit_id", "wall", "click_id", "click-c1"), server.rewards.get(0));
        // The wall page is told through JavaScript, with onReward given Base64 of {"id":"c1"} in
        // quotes.
        String idJson = Base64.encodeToString("{\"id\":\"c1\"}".getBytes(), Base64.NO_WRAP);
        assertEquals("onReward(\"" + idJson + "\")", shadowOf(wallWeb).getLastEvaluatedJavascript());
    }

    @Test
    public void cbTypeOneOnlyReportsAndTwoAlsoTellsTheListener() throws Exception {
        // Unit wall_cb1 gives cb_type 1, so the report is sent but the listener hears nothing.
        // heard is printed if this fails.
        play(wallIntent("wall_cb1"), "c1");
        idleFor(9500);
        waitUntil(() -> server.rewards.size() == 1);
        assertEquals("1", server.rewards.get(0).get("cb_type"));
        assertFalse(heard.toString(), heard.contains("rewarded Coins 50"));

        // Unit wall_cb2 gives cb_type 2, which both reports and tells the listener. Its report is
        // the second one the server records.
        play(wallIntent("wall_cb2"), "c1");
        idleFor(9500);
        assertTrue(heard.contains("rewarded Coins 50"));
        waitUntil(() -> server.rewards.size() == 2);
        assertEquals("2", server.rewards.get(1).get("cb_type"));
    }

    @Test
    public void failedReportIsKeptInTheReportTable() throws Exception {
        // Campaign c2 gives Gems 5 with an empty click_id. AdServer answers 400 for any empty
        // reward parameter, so this report always fails.
        play(wallIntent("wall"), "c2");
        idleFor(9500);
        CommonDatabaseHelper helper = CommonDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        String query = "SELECT url, method, unit_id FROM " + CommonDatabaseHelper.TABLE_REPORT_REQUEST;
        // The failure is stored asynchronously, so this polls until exactly one row exists. Each
        // cursor is closed by try-with-resources.
        waitUntil(() -> {
            try (Cursor rows = helper.getReadableDatabase().rawQuery(query, null)) {
                return rows.getCount() == 1;
            }
        });
        try (Cursor row = helper.getReadableDatabase().rawQuery(query, null)) {
            row.moveToFirst();
            // The row keeps the full GET url, including the empty click_id, so the report can be
            // sent again later.
            assertEquals(server.baseUrl() + "/addReward?user_id=dXNlci00Mg%3D%3D&cb_type=3&reward_name=Gems&reward_amount=5&unit_id=wall&click_id=", row.getString(0));
            assertEquals("GET", row.getString(1));
            assertEquals("wall", row.getString(2));
        }
        // The server adds to rewards only after all six parameters pass, so a failed report leaves
        // it empty.
        assertTrue(server.rewards.isEmpty());
    }

    @Test
    public void endScreenShowsAtCompletionOrPlayErrorAndClosesOnRequest() throws Exception {
        MVOfferWallRewardVideoActivity activity = play(wallIntent("wall"), "c1").get();
        WebView end = endScreen(activity);
        // The end screen is loaded as soon as play starts but stays invisible. Robolectric's
        // WebView does not load pages, so onPageStarted is fired by hand.
        assertEquals(server.baseUrl() + "/endscreen/c1.html", shadowOf(end).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, end.getVisibility());
        shadowOf(end).getWebViewClient().onPageStarted(end, shadowOf(end).getLastLoadedUrl(), null);
        // After 10000 ms playback has ended. The end screen replaces the player, and the activity
        // stays open.
        idleFor(10000);
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mobvista_offerwall_vfpv).getVisibility());
        assertFalse(activity.isFinishing());
        Object windVane = shadowOf(end).getJavascriptInterface("WindVane");
        // setAccessible lets invoke work whatever the access of the bridge object's class. Calling
        // WindVane.close() is what finishes the activity.
        Method close = windVane.getClass().getMethod("close");
        close.setAccessible(true);
        close.invoke(windVane);
        idle();
        assertTrue(activity.isFinishing());

        Intent failing = videoIntent(wallIntent("wall"), "c1");
        // Registered before the activity is built, because the shadow looks up media info when the
        // data source is set. It describes a 10000 ms video that errors at 2000 ms.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        info.scheduleErrorAtOffset(2000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/video/c1.mp4"), info);
        MVOfferWallRewardVideoActivity errored = Robolectric.buildActivity(MVOfferWallRewardVideoActivity.class, failing).setup().get();
        // Built without play(), so these 3000 ms cover the error at 2000 ms. A play error shows
        // the end screen rather than finishing.
        idleFor(3000);
        assertEquals(View.VISIBLE, endScreen(errored).getVisibility());
        assertFalse(errored.isFinishing());
    }

    @Test
    public void endScreenErrorOrNoEndScreenFinishes() throws Exception {
        MVOfferWallRewardVideoActivity activity = play(wallIntent("wall"), "c1").get();
        // A load error in the end screen (-2 is WebViewClient.ERROR_HOST_LOOKUP) finishes the
        // activity at once, without any idling.
        shadowOf(endScreen(activity)).getWebViewClient().onReceivedError(endScreen(activity), -2, "failed", "x");
        assertTrue(activity.isFinishing());

        // Campaign c2 has no end screen, so nothing is loaded. The activity stays open at 9000 ms
        // and has finished by 11000 ms, with nothing shown after play.
        MVOfferWallRewardVideoActivity noEndScreen = play(wallIntent("wall"), "c2").get();
        assertNull(shadowOf(endScreen(noEndScreen)).getLastLoadedUrl());
        idleFor(9000);
        assertFalse(noEndScreen.isFinishing());
        idleFor(2000);
        assertTrue(noEndScreen.isFinishing());
    }

    @Test
    public void exitDialogAsksBeforeTheRewardOnly() throws Exception {
        // The extras turn the exit dialog on and set its message, resume text and stop text.
        MVOfferWallRewardVideoActivity activity = play(wallIntent("wall").putExtra("isOpenDialog", true).putExtra("close_text", "Stop")
                .putExtra("cancel_text", "Go on").putExtra("warn_msg", "No reward if you leave"), "c1").get();
        activity.findViewById(R.id.mobvista_offerwall_rl_close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No reward if you leave", ((TextView) dialog.findViewById(R.id.mobvista_offerwall_tv_desc)).getText().toString());
        assertEquals("Go on", ((TextView) dialog.findViewById(R.id.mobvista_offerwall_reward_dialog_resume_text)).getText().toString());
        // Resume only dismisses the dialog. Back must then return true (consumed) and raise the
        // dialog again.
        dialog.findViewById(R.id.mobvista_offerwall_reward_dialog_resume_text).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dialog = ShadowDialog.getLatestDialog();
        TextView stop = dialog.findViewById(R.id.mobvista_offerwall_reward_dialog_stop_text);
        assertEquals("Stop", stop.getText().toString());
        // Stop finishes the activity even though the reward was never given.
        stop.performClick();
        assertTrue(activity.isFinishing());

        ActivityController<MVOfferWallRewardVideoActivity> plain = play(wallIntent("wall").putExtra("isOpenDialog", true), "c1");
        plain.get().findViewById(R.id.mobvista_offerwall_rl_close).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Without a close_text extra, the stop button falls back to the string resource.
        assertEquals(plain.get().getString(R.string.mobvista_offerwall_reward_left_btn_text),
                ((TextView) dialog.findViewById(R.id.mobvista_offerwall_reward_dialog_stop_text)).getText().toString());
        // Pausing the activity dismisses an open dialog.
        plain.pause();
        assertFalse(dialog.isShowing());
        plain.resume();
        // Once 9500 ms have passed and the reward has fired, close finishes straight away. No new
        // dialog is made, so the latest dialog is still the old one.
        idleFor(9500);
        plain.get().findViewById(R.id.mobvista_offerwall_rl_close).performClick();
        assertTrue(plain.get().isFinishing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recreationResumesTheVideoOrTheEndScreen() throws Exception {
        ActivityController<MVOfferWallRewardVideoActivity> controller = play(wallIntent("wall"), "c1");
        idleFor(3000);
        // The recreated player must resume at or after 3000 ms rather than starting again from 0.
        controller.recreate();
        idle();
        assertTrue(((PlayerView) controller.get().findViewById(R.id.mobvista_offerwall_vfpv)).getCurPosition() >= 3000);

        WebView end = endScreen(controller.get());
        shadowOf(end).getWebViewClient().onPageStarted(end, shadowOf(end).getLastLoadedUrl(), null);
        // The end screen becomes visible once playback has ended.
        idleFor(8000);
        assertEquals(View.VISIBLE, end.getVisibility());
        // A recreation during the end screen restores it visible with the same url, and the player
        // stays gone.
        controller.recreate();
        end = endScreen(controller.get());
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals(server.baseUrl() + "/endscreen/c1.html", shadowOf(end).getLastLoadedUrl());
        assertEquals(View.GONE, controller.get().findViewById(R.id.mobvista_offerwall_vfpv).getVisibility());
    }

    @Test
    public void endScreenClickFollowsRedirectsToTheStoreLink() throws Exception {
        MVOfferWallRewardVideoActivity activity = play(wallIntent("wall"), "c1").get();
        View loading = activity.findViewById(R.id.mobvista_offerwall_reward_pb);
        // The end screen's bridge reports a click on c1. AdServer answers /click/c1 with a
        // redirect to /track/c1, which redirects to the market link.
        bridge(endScreen(activity)).click("c1");
        // The spinner must be seen visible first, so that the later GONE check cannot pass before
        // the click has begun.
        runUntil(() -> loading.getVisibility() == View.VISIBLE);
        waitUntil(() -> loading.getVisibility() == View.GONE);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=c1", store.getDataString());
    }
}
