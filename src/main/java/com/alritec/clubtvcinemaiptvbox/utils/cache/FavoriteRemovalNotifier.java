package com.alritec.clubtvcinemaiptvbox.utils.cache;

import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;

import java.util.ArrayList;

/**
 * Holds the favourite series read from the database and is told when a series favourite is
 * removed. A notification drops the cached list, so the next favourites screen reads the database
 * again.
 */
public class FavoriteRemovalNotifier {

    private static FavoriteRemovalNotifier instance;

    private ArrayList<SeriesItem> cache;

    private FavoriteRemovalNotifier() {
    }

    public static synchronized FavoriteRemovalNotifier getInstance() {
        if (instance == null) {
            instance = new FavoriteRemovalNotifier();
        }
        return instance;
    }

    // null means nothing is cached
    public synchronized ArrayList<SeriesItem> getCache() {
        return cache;
    }

    public synchronized void setCache(ArrayList<SeriesItem> cache) {
        this.cache = cache;
    }

    public void notifyChanged(Object data) {
        setCache(null);
    }
}
