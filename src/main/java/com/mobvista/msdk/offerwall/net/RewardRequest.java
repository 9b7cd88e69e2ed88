/*
 * A request built from a Context that adds nothing to CommonRequest, so all of its behaviour comes
 * from that class.
 */
package com.mobvista.msdk.offerwall.net;

import android.content.Context;

import com.mobvista.msdk.base.common.net.CommonRequest;

/**
 * The request that reports a reward to the ad server.
 */
public class RewardRequest extends CommonRequest {

    public RewardRequest(Context context) {
        super(context);
    }
}
