/*
 * Receives the single outcome of a CommonRequest.get on the main thread.
 */
package com.mobvista.msdk.base.common.request.listener;

public interface StringResponseListener {

    void onSuccess(String content);

    void onFailed(String message);
}
