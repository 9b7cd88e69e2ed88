/*
 * The result of OfferWallLoader.loadCampaigns, delivered on the main thread.
 */
package com.mobvista.msdk.mvjscommon.callback;

public interface LoadCampaignListener {

    void onLoadCompaginSuccess();

    void onLoadCompaginFailed(String errorMsg);
}
