/*
 * A single, eagerly created instance. Both values stay null until init runs, and a later init
 * overwrites them.
 */
package com.mobvista.msdk.base.controller;

/**
 * Holds what the host app gives when it starts the SDK: its app id and the ad server's base URL.
 */
public class SdkController {
    private static final SdkController instance = new SdkController();
    private String appId;
    private String serverUrl;

    public static SdkController getInstance() {
        return instance;
    }

    /**
     * Must run before any offer-wall load, because OfferWallLoader reads both values when it
     * builds its request.
     */
    public void init(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
