/*
 * Plays one YouTube trailer in a player view overlaid with custom play and pause controls.
 * onCreate inflates the overlay into the player and wires the buttons, then initPlayer reads the
 * video id from the launching intent, configures the built-in controls and initializes the player.
 * When the player reports ready it loads the trailer from the start. State changes update the
 * playing flags or close the activity, and the custom controls appear two seconds after
 * initialization.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alritec.clubtvcinemaiptvbox.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;

public class YouTubePlayerActivity extends AppCompatActivity implements View.OnClickListener {

    YouTubePlayerView playerView;
    AppCompatImageView playButton,pauseButton;
    RelativeLayout controlsLayout ;
    /**
     * Stays null until onReady, so button clicks before then do nothing.
     */
    private YouTubePlayer youTubePlayer;
    private boolean trailerPlaying = false;
    private boolean trailerPaused = false;
    /**
     * Video id from the "you_tube_trailer" intent extra; a null or empty id means no video is
     * loaded.
     */
    private String trailerId="";
    Handler handler;
    Context context;

    private void initPlayer() {
        context=this;
        handler=new Handler();
        Intent intent = getIntent();

        if(intent!=null)
        {
            trailerId=intent.getStringExtra("you_tube_trailer");
        }

        playerView.getPlayerUIController().showYouTubeButton(false);
        // On large screen layouts the fullscreen button is hidden; on every other size it is
        // shown.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            playerView.getPlayerUIController().showFullscreenButton(false);
        } else {
            playerView.getPlayerUIController().showFullscreenButton(true);
        }
        playerView.getPlayerUIController().showMenuButton(false);
        playerView.getPlayerUIController().showBufferingProgress(true);

        playerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(@NonNull YouTubePlayer player) {
                player.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        String videoId = trailerId;
                        // Keeps the player so onClick can drive play and pause.
                        youTubePlayer = player;
                        if (videoId != null && !videoId.isEmpty()) {

                            // The pause button is shown once playback starts, so the visible
                            // control always offers the opposite action.
                            if(playButton!=null && pauseButton!=null) {
                                playButton.setVisibility(View.INVISIBLE);
                                pauseButton.setVisibility(View.VISIBLE);
                            }

                            // Loading at 0 seconds starts the trailer from the beginning.
                            player.loadVideo(videoId, 0f);
                            trailerPlaying = true;
                        }
                    }
                    @Override
                    public void onStateChange(int state) {
                        // State 0 finishes the activity; states 1 and 2 only update the playing
                        // flags.
                        if(state==0)
                        {
                            finish();
                        }
                        if (state == 1) {
                            trailerPlaying = true;
                            trailerPaused = false;
                        }
                        if (state == 2) {
                            trailerPaused = false;
                            trailerPlaying = false;
                        }

                    }
                    @Override
                    public void onError(int code) {
                        super.onError(code);
                    }
                });

            }
        }, true);

        // Clearing pending callbacks keeps at most one delayed reveal of the controls queued.
        handler.removeCallbacksAndMessages(null);
        // The custom controls become visible 2000 ms after initPlayer, whether or not the player
        // is ready by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                controlsLayout.setVisibility(View.VISIBLE);

            }
        }, 2000);

    }


    @Override
    public void onClick(View v) {

        // Each branch swaps which button is visible and moves focus to the one now shown, so focus
        // is never left on an invisible view.
        switch (v.getId()) {

                case R.id.exo_play:
                if(youTubePlayer!=null) {
                    youTubePlayer.play();
                    playButton.setVisibility(View.INVISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.clearFocus();
                    pauseButton.requestFocus();
                }
                break;

            case R.id.exo_pause:
                if(youTubePlayer!=null) {
                    youTubePlayer.pause();
                    pauseButton.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.clearFocus();
                    playButton.requestFocus();
                }
                break;
            default:
                break;


        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_player);
        playerView=findViewById(R.id.youtube_player_view);
        // Registering the player view as a lifecycle observer lets it follow the activity's
        // lifecycle.
        getLifecycle().addObserver(playerView);
        // The overlay is inflated without a parent and added as a child of the player view, so its
        // buttons sit above the video.
        View view = getLayoutInflater().inflate(R.layout.youtubecustonui, null);
        playerView.addView(view);
        playButton=view.findViewById(R.id.exo_play);
        playButton.setOnClickListener(this);

        pauseButton=view.findViewById(R.id.exo_pause);
        pauseButton.setOnClickListener(this);

        controlsLayout=view.findViewById(R.id.controls);
        // initPlayer must run after the buttons and controls layout are assigned, because its
        // callbacks use them.
        initPlayer();
    }


}
