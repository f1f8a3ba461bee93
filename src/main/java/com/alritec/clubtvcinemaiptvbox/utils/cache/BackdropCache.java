package com.alritec.clubtvcinemaiptvbox.utils.cache;

import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;

import java.util.ArrayList;

/**
 * In-memory copy of the backdrop rows shown in the home pager. null means nothing is cached.
 */
public class BackdropCache {

    private static BackdropCache instance;

    private ArrayList<StreamItem> backdropItems;

    private BackdropCache() {
    }

    public static synchronized BackdropCache getInstance() {
        if (instance == null) {
            instance = new BackdropCache();
        }
        return instance;
    }

    public synchronized ArrayList<StreamItem> getBackdropItems() {
        return backdropItems;
    }

    public synchronized void setBackdropItems(ArrayList<StreamItem> backdropItems) {
        this.backdropItems = backdropItems;
    }
}
