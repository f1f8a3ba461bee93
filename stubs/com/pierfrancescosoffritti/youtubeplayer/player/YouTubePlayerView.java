/*
 * Stand-in for the AndroidYouTubePlayer 7.x library (com.pierfrancescosoffritti.youtubeplayer),
 * written for this project because no registry serves a build of it for android.support. It holds
 * only what this app calls.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The player view. This stand-in renders nothing (a black panel that holds any views added to
 * it); its player records the video id and reports the events a real one would: ready after
 * initialize, playing after loadVideo and play, paused after pause. It never reports "ended".
 * As a lifecycle observer it pauses when the owner stops.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private final PlayerUIController playerUIController = new PlayerUIController();
    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    /**
     * Hands the player to initListener, then tells its listeners it is ready. Both happen on the
     * UI thread after this call returns. handleNetworkEvents is accepted and ignored.
     */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        post(new Runnable() {
            @Override
            public void run() {
                initListener.onInitSuccess(player);
                for (AbstractYouTubePlayerListener listener : player.listeners()) {
                    listener.onReady();
                }
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        if (player.videoId != null) {
            player.pause();
        }
    }

    private class Player implements YouTubePlayer {

        private final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();
        private String videoId;

        List<AbstractYouTubePlayerListener> listeners() {
            return new ArrayList<>(listeners);
        }

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            report(STATE_PLAYING);
        }

        @Override
        public void play() {
            report(STATE_PLAYING);
        }

        @Override
        public void pause() {
            report(STATE_PAUSED);
        }

        @Override
        public void addListener(AbstractYouTubePlayerListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        private void report(final int state) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (AbstractYouTubePlayerListener listener : listeners()) {
                        listener.onStateChange(state);
                    }
                }
            });
        }
    }
}
