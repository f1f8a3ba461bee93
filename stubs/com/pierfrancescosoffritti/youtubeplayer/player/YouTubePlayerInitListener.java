/*
 * Stand-in for the AndroidYouTubePlayer 7.x library (com.pierfrancescosoffritti.youtubeplayer),
 * written for this project because no registry serves a build of it for android.support. It holds
 * only what this app calls.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.support.annotation.NonNull;

/** Told by YouTubePlayerView.initialize when the player is ready to take listeners and videos. */
public interface YouTubePlayerInitListener {

    void onInitSuccess(@NonNull YouTubePlayer youTubePlayer);
}
