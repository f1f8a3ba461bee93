package com.alritec.clubtvcinemaiptvbox.api.listener;

import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.repository.MovieInfo;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesCategory;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the results of VodDataLoader's import calls. Every load ends in exactly one of these
 * callbacks.
 */
public interface ImportListener {

    // get_vod_categories
    void onMovieCategories(List<Category> categories);

    void onLoadError(String error);

    // get_vod_streams
    void onMovieEntries(ArrayList<MovieItem> movies);

    void onMoviesFailed(String error);

    // get_vod_info, one movie per call
    void onStreamDetails(ArrayList<MovieInfo> movies);

    void onStreamDetailsError(String error);

    // get_series_categories
    void onSeriesCategories(ArrayList<SeriesCategory> series);

    void onSeriesCategoriesError(String error);

    // get_series
    void onSeriesEntries(ArrayList<SeriesItem> series);

    void onSeriesFailed(String error);
}
