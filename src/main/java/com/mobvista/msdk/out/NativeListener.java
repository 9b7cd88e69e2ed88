/*
 * A holder for the tracking callbacks of a click on a Campaign. They cover the loading dialog,
 * each redirection's start, finish or failure, and the download's start, progress and finish.
 */
package com.mobvista.msdk.out;

public class NativeListener {

    /**
     * What a click's redirection reports.
     */
    public interface NativeTrackingListener {

        boolean onInterceptDefaultLoadingDialog();

        void onShowLoading(Campaign campaign);

        void onDismissLoading(Campaign campaign);

        void onStartRedirection(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String url);

        void onDownloadStart(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onDownloadProgress(int progress);
    }
}
