/*
 * Stand-in for the AndroidYouTubePlayer 7.x library (com.pierfrancescosoffritti.youtubeplayer),
 * written for this project because no registry serves a build of it for android.support. It holds
 * only what this app calls.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

/** The player handed over by YouTubePlayerInitListener.onInitSuccess. */
public interface YouTubePlayer {

    /** Loads the video with this YouTube id and plays it from startSeconds. */
    void loadVideo(String videoId, float startSeconds);

    void play();

    void pause();

    void addListener(AbstractYouTubePlayerListener listener);
}
