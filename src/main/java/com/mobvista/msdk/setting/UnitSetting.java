/*
 * Holds a unit's reward callback type and no-offer text. parse starts from the default and
 * overwrites both from the JSON, falling back to 3 and null for missing fields.
 */
package com.mobvista.msdk.setting;

import org.json.JSONObject;

/**
 * A unit's setting from the ad server: the reward callback type and the no-offer text.
 */
public class UnitSetting {
    private int cbType = 3;
    private String noOfferText;

    /**
     * The setting a unit has when the ad server gave none: cb type 3, no no-offer text.
     */
    public static UnitSetting getDefault(String unitId) {
        return new UnitSetting();
    }

    /**
     * Gives exactly what getDefault gives.
     */
    public static UnitSetting createDefault(String unitId) {
        return getDefault(unitId);
    }

    /**
     * Reads the "unit_setting" object of the ad server's answer.
     */
    public static UnitSetting parse(String unitId, JSONObject json) {
        UnitSetting setting = getDefault(unitId);
        // optInt falls back to 3 when cb_type is missing or not a number: {"cb_type":1} gives 1,
        // {} gives 3.
        setting.cbType = json.optInt("cb_type", 3);
        // A missing no_offer_text leaves null rather than an empty string.
        setting.noOfferText = json.optString("no_offer_text", null);
        return setting;
    }

    public String getNoOfferText() {
        return noOfferText;
    }

    public int getCbType() {
        return cbType;
    }

    public int getCallbackType() {
        // Always the same value as getCbType.
        return getCbType();
    }
}
