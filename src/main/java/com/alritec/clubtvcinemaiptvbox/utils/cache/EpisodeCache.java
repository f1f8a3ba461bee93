package com.alritec.clubtvcinemaiptvbox.utils.cache;

import com.alritec.clubtvcinemaiptvbox.repository.Episode;

import java.util.ArrayList;

/**
 * The episodes of the season currently shown on the series detail screen. Kept apart from
 * SeriesCache, which must keep every season.
 */
public class EpisodeCache {

    private static EpisodeCache instance;

    private ArrayList<Episode> episodes;

    private EpisodeCache() {
    }

    public static synchronized EpisodeCache getInstance() {
        if (instance == null) {
            instance = new EpisodeCache();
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
