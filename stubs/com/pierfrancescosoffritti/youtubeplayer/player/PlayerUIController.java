/*
 * Stand-in for the AndroidYouTubePlayer 7.x library (com.pierfrancescosoffritti.youtubeplayer),
 * written for this project because no registry serves a build of it for android.support. It holds
 * only what this app calls.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Switches for the player's own controls, from YouTubePlayerView.getPlayerUIController(). This
 * stand-in draws no controls, so it only records them.
 */
public class PlayerUIController {

    private boolean youTubeButton = true;
    private boolean fullScreenButton = true;
    private boolean menuButton = true;
    private boolean bufferingProgress = true;

    public void showYouTubeButton(boolean show) {
        youTubeButton = show;
    }

    public void showFullscreenButton(boolean show) {
        fullScreenButton = show;
    }

    public void showMenuButton(boolean show) {
        menuButton = show;
    }

    public void showBufferingProgress(boolean show) {
        bufferingProgress = show;
    }
}
