/*
 * The callbacks of one PlayerView playback: a data-source failure, the start with the whole
 * length, progress, completion, errors and buffering spans.
 */
package com.mobvista.msdk.playercommon;

/**
 * What a PlayerView reports; times are in seconds.
 */
public interface OnVideoPlayListener {

    void onPlaySetDataSourceError(String errorMsg);

    void onPlayStarted(int allDuration);

    void onPlayProgress(int curPlayPosition, int allDuration);

    void onPlayCompleted();

    void onPlayError(String errorMsg);

    void OnBufferingStart(String message);

    void OnBufferingEnd();
}
