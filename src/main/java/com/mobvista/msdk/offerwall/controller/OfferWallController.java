/*
 * Static, thread-safe maps let the host side leave listeners for the activity to look up by unit
 * id. ConcurrentHashMap rejects null keys and values, so putting a null unit id or a null listener
 * throws.
 */
package com.mobvista.msdk.offerwall.controller;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host app's listeners, per unit id, put here before it starts MVOfferWallActivity.
 */
public class OfferWallController {
    public static Map<String, ShowOfferWallInnerListener> innerListeners = new ConcurrentHashMap<String, ShowOfferWallInnerListener>();
    public static Map<String, OfferWallRewardListener> rewardListeners = new ConcurrentHashMap<String, OfferWallRewardListener>();

    public interface ShowOfferWallInnerListener {

        void onShowSuccess();

        void onShowFail(String errorMsg);

        void onClose();

        void onOfferWallClick();
    }

    public interface OfferWallRewardListener {

        void onRewarded(String rewardName, int rewardAmount);
    }
}
