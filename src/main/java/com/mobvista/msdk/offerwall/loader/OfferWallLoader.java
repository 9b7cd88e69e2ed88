/*
 * Builds one GET request per loadCampaigns call from SdkController's app id and server URL plus
 * this loader's fields, and sends it with CommonRequest. A good answer is parsed into three
 * stores: the campaign list in OfferWallManager, the unit setting in SettingManager, and the page
 * URL in a static map that getHtmlUrl reads. All storing finishes before the listener hears of
 * success, so the listener can read the stores at once.
 */
package com.mobvista.msdk.offerwall.loader;

import android.content.Context;

import com.mobvista.msdk.base.common.net.CommonRequest;
import com.mobvista.msdk.base.common.net.RequestParams;
import com.mobvista.msdk.base.common.request.listener.StringResponseListener;
import com.mobvista.msdk.base.controller.SdkController;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.mvjscommon.callback.LoadCampaignListener;
import com.mobvista.msdk.offerwall.manager.OfferWallManager;
import com.mobvista.msdk.setting.SettingManager;
import com.mobvista.msdk.setting.UnitSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads a unit's offer wall from the ad server: its campaigns, unit setting and page URL.
 */
public class OfferWallLoader {
    /** The page URL of each unit received in this process. */
    private static final Map<String, String> htmlUrls = new ConcurrentHashMap<String, String>();
    private final Context context;
    private final String unitId;
    private final String userId;
    private final String category;
    /**
     * Sent as preload=1 or preload=0.
     */
    private final boolean preload;

    public OfferWallLoader(Context context, String unitId, String userId, String category, boolean preload) {
        this.context = context;
        this.unitId = unitId;
        this.userId = userId;
        this.category = category;
        this.preload = preload;
    }

    /**
     * The unit's offer-wall page URL received earlier in this process, else null.
     */
    public String getHtmlUrl() {
        return htmlUrls.get(unitId);
    }

    /**
     * Asks the ad server for the unit's offer wall and stores what it answers; the listener hears
     * of it on the main thread.
     */
    public void loadCampaigns(String extra, final LoadCampaignListener listener) {
        final String appId = SdkController.getInstance().getAppId();
        RequestParams params = new RequestParams();
        params.add("app_id", appId);
        params.add("unit_id", unitId);
        params.add("user_id", userId);
        params.add("category", category);
        params.add("preload", preload ? "1" : "0");
        // extra is sent only when it is non-null. The other values are always added, and
        // RequestParams sends a null one with an empty value.
        if (extra != null) {
            params.add("extra", extra);
        }
        // The trailing "?" is needed because CommonRequest appends the query string directly after
        // the URL.
        new CommonRequest(context).get(SdkController.getInstance().getServerUrl() + "/offerwall?", params, new StringResponseListener() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject answer = new JSONObject(content);
                    // getJSONArray throws when "campaigns" is missing, so such an answer becomes a
                    // failure. A missing unit_setting or html_url is simply skipped.
                    JSONArray array = answer.getJSONArray("campaigns");
                    List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
                    for (int i = 0; i < array.length(); i++) {
                        campaigns.add(CampaignEx.parse(array.getJSONObject(i)));
                    }
                    // The new list replaces the unit's old one, even when it is empty.
                    OfferWallManager.getInstance().setCampaigns(campaigns, unitId);
                    JSONObject setting = answer.optJSONObject("unit_setting");
                    if (setting != null) {
                        SettingManager.getInstance().saveUnitSetting(appId, unitId, UnitSetting.parse(unitId, setting));
                    }
                    String htmlUrl = answer.optString("html_url", null);
                    // A URL stored earlier is kept when this answer has none.
                    if (htmlUrl != null) {
                        htmlUrls.put(unitId, htmlUrl);
                    }
                } catch (Exception e) {
                    // An error after setCampaigns leaves the new campaigns stored even though the
                    // listener hears of a failure.
                    listener.onLoadCompaginFailed(e.getMessage());
                    return;
                }
                // Called outside the try, so an exception thrown by the listener itself does not
                // cause a second, failed callback.
                listener.onLoadCompaginSuccess();
            }

            @Override
            public void onFailed(String message) {
                listener.onLoadCompaginFailed(message);
            }
        });
    }
}
