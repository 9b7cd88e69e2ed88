/*
 * Wraps one MediaPlayer at a time. initVFPData creates it and sets its source. playVideo installs
 * the listeners and prepares it asynchronously, and onPrepared seeks, starts and begins a
 * once-a-second progress tick on the main looper. The surface callbacks attach the player's
 * display whenever both a surface and a player exist. pausedByHost lets onPause and onResume work
 * before the player is prepared. release stops the tick and frees the player, and must run before
 * a new player replaces the old one.
 */
package com.mobvista.msdk.playercommon;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays a video URL with MediaPlayer; the picture goes to this view's surface once it exists.
 */
public class PlayerView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * In milliseconds, so onPlayProgress fires about once a second.
     */
    private static final long PROGRESS_INTERVAL = 1000;
    /**
     * Bound to the main looper, so progress ticks run on the UI thread whichever thread started
     * playback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private OnVideoPlayListener listener;
    private SurfaceHolder surfaceHolder;
    /**
     * True only between onPrepared and release. It guards the calls that need a prepared player:
     * getCurrentPosition, pause and start.
     */
    private boolean prepared;
    /**
     * Remembers the host's pause, so a prepare that finishes later doesn't start playback on its
     * own.
     */
    private boolean pausedByHost;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Sets the URL to play; false, after onPlaySetDataSourceError, when it can't be set.
     */
    public boolean initVFPData(String playUrl, String videoUrl, OnVideoPlayListener listener) {
        this.listener = listener;
        // Frees any earlier player and stops its ticks, so the view never holds two players.
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(playUrl);
        } catch (Exception e) {
            // The half-made player is freed, so mediaPlayer is null and a later playVideo returns
            // without doing anything.
            release();
            listener.onPlaySetDataSourceError(String.valueOf(e.getMessage()));
            return false;
        }
        // The surface may not exist yet. surfaceCreated attaches the player when it arrives.
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        return true;
    }

    /**
     * Prepares the video, then plays it from positionMs.
     */
    public void playVideo(final int positionMs) {
        // Does nothing unless initVFPData succeeded. The listeners below refer to the player
        // captured here.
        final MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // 0 or less plays from the start; 15000 seeks to 15 s.
                if (positionMs > 0) {
                    mp.seekTo(positionMs);
                }
                // While the host is paused, start is skipped. onResume starts the player later,
                // because prepared is true by then.
                if (!pausedByHost) {
                    mp.start();
                }
                // Reported even when start was skipped. The duration is truncated to whole
                // seconds: 10500 ms gives 10.
                listener.onPlayStarted(mp.getDuration() / 1000);
                handler.postDelayed(progressTask, PROGRESS_INTERVAL);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                listener.onPlayCompleted();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                listener.onPlayError("media error " + what + ", " + extra);
                // Returning true marks the error as handled, so MediaPlayer doesn't also call the
                // completion listener.
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    listener.OnBufferingStart("buffering");
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    listener.OnBufferingEnd();
                }
                return false;
            }
        });
        // Returns at once. Everything else happens in onPrepared on the player's callback thread.
        player.prepareAsync();
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Ends the tick loop without rescheduling once the player is gone.
            if (mediaPlayer == null) {
                return;
            }
            // Progress is reported only while playing, but the task keeps rescheduling through
            // pauses, so reports resume after onResume.
            if (mediaPlayer.isPlaying()) {
                // A position of 4700 ms in a 10000 ms video is reported as (4, 10).
                listener.onPlayProgress(mediaPlayer.getCurrentPosition() / 1000, mediaPlayer.getDuration() / 1000);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * The play position in milliseconds.
     */
    public int getCurPosition() {
        // In milliseconds, unlike the listener's seconds. It is 0 before prepare and after
        // release.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void closeSound() {
        if (mediaPlayer != null) {
            // Volume 0 mutes without stopping playback, and openSound restores full volume with
            // 1f.
            mediaPlayer.setVolume(0f, 0f);
        }
    }

    public void openSound() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1f, 1f);
        }
    }

    public void onPause() {
        pausedByHost = true;
        // The flag is set even when there is no player yet, so a prepare that finishes later
        // leaves the video paused.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void onResume() {
        pausedByHost = false;
        // Starts only a prepared player. If preparation is still pending, clearing the flag lets
        // onPrepared start it.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void release() {
        // The ticks are removed first, so no tick runs against a released player.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Reset so that getCurPosition returns 0 and onPause and onResume leave the player alone.
        prepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a player created later by initVFPData can attach to this surface.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a new player won't attach a destroyed surface. The current player is
        // detached from it.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
