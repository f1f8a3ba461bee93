/*
 * Keeps one process-wide list of series categories in a lazily created singleton, where null means
 * nothing is cached, and notifies at most one listener whenever the list is replaced. Reads,
 * writes and listener changes all lock on the instance.
 */
package com.alritec.clubtvcinemaiptvbox.utils.cache;

import com.alritec.clubtvcinemaiptvbox.repository.SeriesCategory;

import java.util.ArrayList;

/**
 * In-memory cache of the series categories. null means nothing is cached; setting null resets it.
 */
public class ResetStore {

    public interface Listener {
        void onSeriesCategoriesChanged(ArrayList<SeriesCategory> categories);
    }

    private static ResetStore instance;

    private ArrayList<SeriesCategory> seriesCategories;
    private Listener listener;

    private ResetStore() {
    }

    public static synchronized ResetStore getInstance() {
        if (instance == null) {
            instance = new ResetStore();
        }
        return instance;
    }

    public synchronized ArrayList<SeriesCategory> getSeriesCategories() {
        return seriesCategories;
    }

    public void setSeriesCategories(ArrayList<SeriesCategory> categories) {
        Listener l;
        synchronized (this) {
            this.seriesCategories = categories;
            l = listener;
        }
        // The listener was copied inside the lock and is called after it, so it runs without
        // holding the store's lock; on a reset it receives null.
        if (l != null) {
            l.onSeriesCategoriesChanged(categories);
        }
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }
}
