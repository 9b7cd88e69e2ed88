/*
 * Exposes offer-wall actions to page script. Each method reads the web view's context to find the
 * hosting activity and acts on it. On MVOfferWallActivity it serves the unit's campaigns, tracks
 * clicks and starts videos; on MVOfferWallRewardVideoActivity it tracks the end-screen click.
 * Campaigns come from OfferWallManager, which OfferWallLoader fills.
 */
package com.mobvista.msdk.offerwall.jscommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.mvjscommon.windvane.JsCallbackSender;
import com.mobvista.msdk.mvjscommon.windvane.WindVaneWebView;
import com.mobvista.msdk.offerwall.manager.OfferWallManager;
import com.mobvista.msdk.offerwall.view.MVOfferWallActivity;
import com.mobvista.msdk.offerwall.view.MVOfferWallRewardVideoActivity;

import java.util.List;

/**
 * What the offer-wall page and the reward video's end screen call, as window.OfferWall.
 */
public class OfferWall {
    /** The page call that started the current reward video. */
    public static JsCallbackSender.JsObject jsObject;
    /**
     * Every method branches on this view's context.
     */
    private final WindVaneWebView webView;

    public OfferWall(WindVaneWebView webView) {
        this.webView = webView;
    }

    /**
     * The offer wall's page says it is one of the SDK's pages; it is shown, and gets the unit's
     * campaigns as a JSON array.
     */
    @JavascriptInterface
    public String getInfo() {
        // The campaigns' JSON strings are joined as they are. Two stored campaigns give "[" +
        // json0 + "," + json1 + "]"; with no list or another host, the answer is [].
        StringBuilder answer = new StringBuilder("[");
        Context host = webView.getContext();
        if (host instanceof MVOfferWallActivity) {
            MVOfferWallActivity activity = (MVOfferWallActivity) host;
            activity.mIsMvPage = true;
            activity.hideLoading();
            activity.showWebView();
            List<CampaignEx> campaigns = OfferWallManager.getInstance().getCampaigns(activity.mUntid);
            for (int i = 0; campaigns != null && i < campaigns.size(); i++) {
                answer.append(i == 0 ? "" : ",").append(campaigns.get(i).getJson());
            }
        }
        return answer.append("]").toString();
    }

    /**
     * A click on a campaign: on the offer wall the one with that id, on the end screen its own.
     */
    @JavascriptInterface
    public void click(final String campaignId) {
        final Context host = webView.getContext();
        ((Activity) host).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (host instanceof MVOfferWallActivity) {
                    MVOfferWallActivity activity = (MVOfferWallActivity) host;
                    activity.onOfferWallClick();
                    // findCampaign gives null for an unknown id, and that null is passed on to
                    // clickTracking.
                    activity.clickTracking(findCampaign(activity.mUntid, campaignId));
                } else if (host instanceof MVOfferWallRewardVideoActivity) {
                    ((MVOfferWallRewardVideoActivity) host).clickTracking();
                }
            }
        });
    }

    /**
     * Starts the reward video of the campaign with that id; callback is answered when it rewards.
     */
    @JavascriptInterface
    public void startVideo(String campaignId, String callback) {
        Context host = webView.getContext();
        if (host instanceof MVOfferWallActivity) {
            // Overwrites the static field, so only the most recent startVideo call can be
            // answered.
            jsObject = new JsCallbackSender.JsObject(webView, callback);
            Intent intent = new Intent(MVOfferWallActivity.ACTION_START_VIDEO);
            // setPackage limits the broadcast to receivers in this app's own package.
            intent.setPackage(host.getPackageName());
            intent.putExtra(MVOfferWallActivity.INTENT_CAMAPIGN, findCampaign(((MVOfferWallActivity) host).mUntid, campaignId));
            host.sendBroadcast(intent);
        }
    }

    /**
     * Asks whichever of the two activities hosts the page.
     */
    @JavascriptInterface
    public int getCbType() {
        Context host = webView.getContext();
        if (host instanceof MVOfferWallRewardVideoActivity) {
            return ((MVOfferWallRewardVideoActivity) host).getCbType();
        }
        return ((MVOfferWallActivity) host).getCbType();
    }

    /**
     * A linear search by id over the unit's stored list. It returns null when the unit has no list
     * or no id matches.
     */
    private static CampaignEx findCampaign(String unitId, String campaignId) {
        List<CampaignEx> campaigns = OfferWallManager.getInstance().getCampaigns(unitId);
        for (int i = 0; campaigns != null && i < campaigns.size(); i++) {
            if (campaigns.get(i).getId().equals(campaignId)) {
                return campaigns.get(i);
            }
        }
        return null;
    }
}
