package com.alritec.clubtvcinemaiptvbox.ijkplayer.activities;

import android.content.Intent;

import com.alritec.clubtvcinemaiptvbox.utils.AppState;

/**
 * Built-in episode player. It plays like the movie player; only the extras differ:
 * AppUtils.playSeriesEpisode sends streamId as a String (the episode id), Name and
 * ContainerExtension.
 */
public class NSTIJKPlayerSeriesActivity extends NSTIJKPlayerVODActivity {

    @Override
    protected String getStreamId(Intent intent) {
        return intent.getStringExtra("streamId");
    }

    @Override
    protected String getStreamTitle(Intent intent) {
        return intent.getStringExtra("Name");
    }

    @Override
    protected String getStreamKind() {
        return AppState.TYPE_SERIES;
    }
}
