/*
 * Builds a campaign from one JSON object of the server's answer. It keeps the raw JSON so the
 * offer-wall page receives the object unchanged. It also exposes the extra fields used by the
 * click, video and reward flow.
 */
package com.mobvista.msdk.base.entity;

import com.mobvista.msdk.out.Campaign;

import org.json.JSONObject;

/**
 * A campaign with what the offer wall and its reward video need.
 */
public class CampaignEx extends Campaign {
    private static final long serialVersionUID = 1L;
    /**
     * The whole source object as text. OfferWall.getInfo joins these strings into the array it
     * returns to the page.
     */
    private String json;
    private String endScreenUrl;
    private String videoUrlEncode;
    private String rewardName;
    private int rewardAmount;
    private int offerType;
    private String host;
    private String requestIdNotice;
    private int rewardPlayStatus;

    /**
     * Reads a campaign from one entry of the ad server's "campaigns".
     */
    public static CampaignEx parse(JSONObject json) {
        CampaignEx campaign = new CampaignEx();
        campaign.json = json.toString();
        // optString with a null fallback leaves a field null when its key is absent.
        campaign.setId(json.optString("id", null));
        campaign.setImageUrl(json.optString("image_url", null));
        campaign.setClickUrl(json.optString("click_url", null));
        campaign.endScreenUrl = json.optString("endscreen_url", null);
        campaign.videoUrlEncode = json.optString("video_url", null);
        campaign.rewardName = json.optString("reward_name", null);
        // optInt gives 0 when the key is missing or not a number, so a campaign without reward
        // data has an amount and an offer type of 0.
        campaign.rewardAmount = json.optInt("reward_amount");
        campaign.offerType = json.optInt("offer_type");
        campaign.host = json.optString("host", null);
        campaign.requestIdNotice = json.optString("request_id_notice", null);
        return campaign;
    }

    /**
     * The ad server's JSON of this campaign, as the offer-wall page is given it.
     */
    public String getJson() {
        return json;
    }

    public String getEndScreenUrl() {
        return endScreenUrl;
    }

    public String getVideoUrlEncode() {
        return videoUrlEncode;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getOfferType() {
        return offerType;
    }

    public String getHost() {
        return host;
    }

    public String getRequestIdNotice() {
        return requestIdNotice;
    }

    public void setRewardPlayStatus(int rewardPlayStatus) {
        this.rewardPlayStatus = rewardPlayStatus;
    }
}
