package com.alritec.clubtvcinemaiptvbox.utils.cache;

import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;

import java.util.ArrayList;

/**
 * In-memory cache of the movie categories, and the place that empties the other caches of this
 * package: setData(null) drops every cached list, so the next screen reads the database again.
 */
public class CacheManager {

    public interface Listener {
        void onCategoriesChanged(ArrayList<Category> categories);
    }

    private static CacheManager instance;

    private ArrayList<Category> categories;
    private Listener listener;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    // null means nothing is cached
    public synchronized ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        Listener l;
        synchronized (this) {
            this.categories = categories;
            l = listener;
        }
        if (l != null) {
            l.onCategoriesChanged(categories);
        }
    }

    /**
     * Replaces the cached movie categories. null also empties the favourites, series category,
     * backdrop and episode caches (logout, refresh, re-import).
     */
    public void setData(ArrayList<Category> data) {
        setCategories(data);
        if (data == null) {
            FavoritesNotifier.getInstance().setFavourites(null);
            FavoriteRemovalNotifier.getInstance().setCache(null);
            ResetStore.getInstance().setSeriesCategories(null);
            BackdropCache.getInstance().setBackdropItems(null);
            SeriesCache.getInstance().setEpisodes(null);
            EpisodeCache.getInstance().setEpisodes(null);
        }
    }

    // favourite movies live in FavoritesNotifier
    public void setFavourites(ArrayList<MovieItem> favourites) {
        FavoritesNotifier.getInstance().setFavourites(favourites);
    }

    // favourite series live in FavoriteRemovalNotifier
    public void setFavouriteSeries(ArrayList<SeriesItem> cache) {
        FavoriteRemovalNotifier.getInstance().setCache(cache);
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }
}
