/*
 * Plays one stream in a VideoView and keeps the playback position across pause and recreation.
 * onCreate asks the three overridable getters for the id, title and path segment, so a subclass
 * changes only those, then builds the address and hands it to startPlayback. resumePosition is
 * shared state: it is filled from the saved Bundle or by onPause, applied when the player is
 * prepared or resumed, and written back in onSaveInstanceState. The listeners are attached before
 * the URI is set, and error or completion closes the screen.
 */
package com.alritec.clubtvcinemaiptvbox.ijkplayer.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.VLCPlayerClass;

/**
 * Built-in movie player, used when the player setting is "default". It plays the stream in a
 * VideoView with the standard media controls and closes when the movie ends or fails.
 * AppUtils.playMovie starts it with the extras streamId (int), MovieName, ContainerExtension,
 * catid and ImageUrl.
 */
public class NSTIJKPlayerVODActivity extends AppCompatActivity {

    VideoView videoView;
    ProgressBar progressBar;
    TextView titleView;
    /**
     * Where playback stood when the screen was paused, so it resumes there.
     */
    private int resumePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_nst_ijk_player);
        videoView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.pb_video_loading);
        titleView = findViewById(R.id.tv_video_title);
        if (savedInstanceState != null) {
            // A recreated screen (after rotation, for example) starts from the saved position;
            // otherwise it stays 0 and plays from the start.
            resumePosition = savedInstanceState.getInt("position", 0);
        }

        Intent intent = getIntent();
        String title = getStreamTitle(intent);
        titleView.setText(title != null ? title : "");
        String id = getStreamId(intent);
        // Without an id no address can be built, so the screen closes; the return keeps
        // startPlayback from running after finish.
        if (id == null || id.isEmpty()) {
            AppUtils.showToast(this, "Unable to play this stream");
            finish();
            return;
        }
        // The extension extra is read here for movies and episodes alike; only the kind comes from
        // the subclass.
        String url = VLCPlayerClass.buildStreamUrl(this, getStreamKind(), id, intent.getStringExtra("ContainerExtension"));
        startPlayback(url);
    }

    /**
     * The movie's stream id; movies are sent with an int id.
     */
    protected String getStreamId(Intent intent) {
        // -1 marks a missing extra, which becomes null and closes the screen; an id of 0 gives
        // "0".
        int streamId = intent.getIntExtra("streamId", -1);
        return streamId >= 0 ? String.valueOf(streamId) : null;
    }

    protected String getStreamTitle(Intent intent) {
        return intent.getStringExtra("MovieName");
    }

    /**
     * Path segment of the stream address: "movie" here, "series" for episodes.
     */
    protected String getStreamKind() {
        return AppState.TYPE_MOVIE;
    }

    private void startPlayback(String url) {
        progressBar.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // All listeners are set before setVideoURI, so none of the callbacks is missed.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                // Seek before start so playback picks up where it stopped rather than at 0.
                if (resumePosition > 0) {
                    videoView.seekTo(resumePosition);
                }
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                AppUtils.showToast(NSTIJKPlayerVODActivity.this, "Unable to play this stream");
                finish();
                // Handled here, so VideoView shows no dialog of its own.
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A position of 0 means playback never started, so an earlier resumePosition (such as one
        // from the saved state) is kept instead of being overwritten.
        if (videoView != null && videoView.getCurrentPosition() > 0) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only restarts when a position was kept and the view is not already playing; a fresh
        // start is left to the prepared listener.
        if (videoView != null && resumePosition > 0 && !videoView.isPlaying()) {
            videoView.seekTo(resumePosition);
            videoView.start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the position taken in onPause so onCreate can read it back under the same key.
        outState.putInt("position", resumePosition);
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Stops playback and releases the stream before the activity is torn down.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
