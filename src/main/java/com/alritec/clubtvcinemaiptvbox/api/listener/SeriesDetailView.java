package com.alritec.clubtvcinemaiptvbox.api.listener;

import com.alritec.clubtvcinemaiptvbox.repository.Episode;

import java.util.ArrayList;

/**
 * Receives the result of VodDataLoader.loadSeriesInfo (get_series_info for one series).
 */
public interface SeriesDetailView {

    // the episodes of every season, in the order the panel sent them
    void onDataLoaded(ArrayList<Episode> itemlist);

    // the series has no episode data
    void onLoadError(String message);

    // the request or its parsing failed
    void onDetailError(String message);
}
