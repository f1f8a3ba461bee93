package com.alritec.clubtvcinemaiptvbox.utils.cache;

import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;

import java.util.ArrayList;

/**
 * Holds the favourite movies read from the database and is told whenever a favourite (movie or
 * series) is added or removed. A notification drops the cached favourite lists, so the next
 * favourites screen reads the database again, and then tells the registered listener, if any.
 */
public class FavoritesNotifier {

    public interface Listener {
        // data is whatever the caller passed to notify, often null
        void onFavoritesChanged(Object data);
    }

    private static FavoritesNotifier instance;

    private ArrayList<MovieItem> favourites;
    private Listener listener;

    private FavoritesNotifier() {
    }

    public static synchronized FavoritesNotifier getInstance() {
        if (instance == null) {
            instance = new FavoritesNotifier();
        }
        return instance;
    }

    // null means nothing is cached
    public synchronized ArrayList<MovieItem> getFavourites() {
        return favourites;
    }

    public synchronized void setFavourites(ArrayList<MovieItem> favourites) {
        this.favourites = favourites;
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyChanged(Object data) {
        Listener l;
        synchronized (this) {
            favourites = null;
            l = listener;
        }
        // callers also use this after series favourite changes
        FavoriteRemovalNotifier.getInstance().setCache(null);
        if (l != null) {
            l.onFavoritesChanged(data);
        }
    }
}
