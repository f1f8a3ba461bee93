package com.alritec.clubtvcinemaiptvbox.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.adapters.FavCategoryAdapter;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoriteRemovalNotifier;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;

import java.util.ArrayList;

/**
 * The dashboard's favourites tab: a "Movies" row (category id "1") and a "Series" row (id "2"),
 * each a strip of favourites with "more" opening the full list. A row without favourites is left
 * out, and with none at all the empty view is shown. The favourites are reloaded each time the tab
 * comes back, and when a strip loses its last item.
 */
public class FavMovieSeriesCatFragment extends Fragment {
    /**
     * Category ids FavCategoryAdapter tells the rows apart by.
     */
    private static final String MOVIES_CATEGORY_ID = "1";
    private static final String SERIES_CATEGORY_ID = "2";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    Context context;
    FavCategoryAdapter adapter;
    ArrayList<MovieItem> movies;
    ArrayList<SeriesItem> series;
    private FavouritesDatabaseHelper movieFavouritesDb;
    private SeriesFavouritesDatabaseHelper seriesFavouritesDb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fav_movie_series_cat, container, false);
        ButterKnife.bind(this, rootView);
        GifImageView gifImageView = rootView.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        if (movieFavouritesDb == null)
            movieFavouritesDb = new FavouritesDatabaseHelper(context);
        if (seriesFavouritesDb == null)
            seriesFavouritesDb = new SeriesFavouritesDatabaseHelper(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Favourites may have changed on the detail and list screens opened from here.
        loadFavourites();
    }

    /**
     * Called by FavMovieAdapter and FavSeriesAdapter when the last favourite of their strip was
     * removed.
     */
    public void onFavouritesEmpty() {
        loadFavourites();
    }

    private void loadFavourites() {
        // Each reload needs a new task instance, because an AsyncTask can be executed only once.
        new FavouritesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on a background thread. The tables are read every time rather than the shared caches,
     * since not every screen that adds a favourite clears them; the caches are refreshed with the
     * result for the favourites lists opened from here.
     */
    private void readFavourites() {
        try {
            movies = movieFavouritesDb.getFavourites();
            FavoritesNotifier.getInstance().setFavourites(movies);
        } catch (Exception e) {
            movies = null;
        }
        try {
            series = seriesFavouritesDb.getAllFavourites();
            FavoriteRemovalNotifier.getInstance().setCache(series);
        } catch (Exception e) {
            series = null;
        }
    }

    private Category makeCategory(String id, String name) {
        Category category = new Category();
        category.setCategoryId(id);
        category.setCategoryName(name);
        return category;
    }

    private void showFavourites() {
        ArrayList<Category> categories = new ArrayList<>();
        if (movies != null && !movies.isEmpty())
            categories.add(makeCategory(MOVIES_CATEGORY_ID, getResources().getString(R.string.movies)));
        if (series != null && !series.isEmpty())
            categories.add(makeCategory(SERIES_CATEGORY_ID, getResources().getString(R.string.series)));

        tv_no_fav_found.setVisibility(View.GONE);
        if (categories.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
            return;
        }
        ll_no_data_found.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // A new adapter per load: its empty-row count lives as long as the adapter.
        adapter = new FavCategoryAdapter(categories, context, this, tv_no_fav_found, movies, series);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This inner task holds a reference to the fragment while it runs, hence the lint suppression.
     */
    @SuppressLint("StaticFieldLeak")
    private class FavouritesLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            if (ll_progress != null)
                ll_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            readFavourites();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The view may be gone if the tab was switched while loading.
            if (!isAdded() || recyclerView == null)
                return;
            ll_progress.setVisibility(View.GONE);
            showFavourites();
        }
    }
}
