package com.alritec.clubtvcinemaiptvbox.api.listener;

import com.alritec.clubtvcinemaiptvbox.repository.MovieInfo;

import java.util.ArrayList;

/**
 * Receives the result of VodDataLoader.loadVodInfo (get_vod_info for one movie).
 */
public interface MovieInfoListener {

    void onMovieInfoLoaded(ArrayList<MovieInfo> movieInfoList);

    void onMovieInfoFailed(String message);
}
