/*
 * Stand-in for the AndroidYouTubePlayer 7.x library (com.pierfrancescosoffritti.youtubeplayer),
 * written for this project because no registry serves a build of it for android.support. It holds
 * only what this app calls.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Player events; override the ones needed. States are the YouTube player's: 0 ended, 1 playing,
 * 2 paused.
 */
public abstract class AbstractYouTubePlayerListener {

    /** The player can load videos. */
    public void onReady() {
    }

    public void onStateChange(int state) {
    }

    public void onError(int error) {
    }
}
