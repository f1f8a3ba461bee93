package com.alritec.clubtvcinemaiptvbox.utils.cache;

import com.alritec.clubtvcinemaiptvbox.repository.Episode;

import java.util.ArrayList;

/**
 * All episodes of the series last loaded by VodDataLoader.loadSeriesInfo, every season included.
 * The series detail screen filters it by season.
 */
public class SeriesCache {

    private static SeriesCache instance;

    private ArrayList<Episode> episodes;

    private SeriesCache() {
    }

    public static synchronized SeriesCache getInstance() {
        if (instance == null) {
            instance = new SeriesCache();
        }
        return instance;
    }

    public synchronized ArrayList<Episode> getEpisodes() {
        return episodes;
    }

    public synchronized void setEpisodes(ArrayList<Episode> episodes) {
        this.episodes = episodes;
    }
}
