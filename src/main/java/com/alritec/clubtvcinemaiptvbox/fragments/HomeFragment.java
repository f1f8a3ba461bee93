/*
 * Builds a home screen with a swipeable backdrop carousel and horizontal rows of recently added
 * movies and series. onCreateView binds the views, creates the database helpers and starts
 * LoadHomeTask. The task's background step calls loadAllData to fill the three list fields, and
 * onPostExecute reads those fields on the main thread to choose which sections to show and to
 * attach animated adapters. Backdrop items come from BackdropCache when it holds a list, otherwise
 * from the backdrop database, and feed HomePagerAdapter. Each pager page can open a detail screen,
 * switch a favourite in the movie or series favourites database, or open the playlist popup.
 */
package com.alritec.clubtvcinemaiptvbox.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;
import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.MovieDetailActivity;
import com.alritec.clubtvcinemaiptvbox.activities.NewSeriesDetailActivity;
import com.alritec.clubtvcinemaiptvbox.adapters.MovieListAdapter2;
import com.alritec.clubtvcinemaiptvbox.adapters.SeriesListAdapter;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.BackdropDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.BackdropCache;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.DepthPageTransformer;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;
import com.flaviofaria.kenburnsview.KenBurnsView;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The list fields are written by loadAllData on a worker thread and read in onPostExecute on the
 * main thread. AsyncTask orders doInBackground before onPostExecute, so the reads see the finished
 * lists.
 */
public class HomeFragment extends Fragment {

    /**
     * Static, so one value is shared by every HomeFragment instance and outlives a recreated view.
     * It is updated only by the page change listener set in setupBackdropPager.
     */
    private static int scrollState = ViewPager.SCROLL_STATE_IDLE; // IDLE = 0, DRAGGING = 1, SETTLING = 2
    /**
     * Static like scrollState. It holds the index of the last page the ViewPager reported as
     * selected.
     */
    private static int currentPage = 0;
    /**
     * Replaced with a new adapter each time setupBackdropPager runs, so it always refers to the
     * adapter of the latest load.
     */
    HomePagerAdapter pagerAdapter;
    /**
     * The empty initial lists let onPostExecute run its size checks even when the matching
     * repository was null and loadAllData left the field alone.
     */
    ArrayList<MovieItem> movieList = new ArrayList<>();
    ArrayList<SeriesItem> seriesList = new ArrayList<>();
    /**
     * Filled from BackdropCache or the backdrop database in loadAllData. Read by
     * updateBackdropVisibility to decide whether the carousel is shown.
     */
    ArrayList<StreamItem> backdropItems = new ArrayList<>();
    Context context;
    BackdropDatabaseHelper dbHelper;
    /**
     * selectedTitle, selectedImageUrl and selectedStreamId are written by the backdrop page info
     * click, just before a movie detail screen is started.
     */
    String selectedTitle = "";
    String selectedImageUrl = "";
    int selectedStreamId = 0;
    /**
     * Keeps "mp4" until a movie backdrop is clicked. The click then overwrites it with that item's
     * own extension, which may be null.
     */
    String containerExtension = "mp4";
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.ll_nodata_found)
    LinearLayout ll_no_data_found;

    @BindView(R.id.ll_outer_movie)
    LinearLayout ll_outer_recent_movie;
    @BindView(R.id.ll_outer_recent_series)
    LinearLayout ll_outer_recent_series;

    @BindView(R.id.recyclerViewRecentMovie)
    RecyclerView recyclerViewRecentMovie;
    @BindView(R.id.recyclerViewRecentSeries)
    RecyclerView recyclerViewRecentSeries;
    @BindView(R.id.outer_nested_view)
    NestedScrollView outer_nested_view;
    @BindView(R.id.rl_backdrop_pager)
    ViewPager viewPager;
    @BindView(R.id.rl_backdrop)
    RelativeLayout rl_backdrop;
    private MovieDatabaseHelper movieRepository;
    private MovieListAdapter2 movieAdapter;
    private SeriesListAdapter seriesAdapter;
    private SeriesDatabaseHelper seriesRepository;

    /**
     * Runs on the AsyncTask worker thread. It fills movieList, seriesList and backdropItems in
     * that order and always returns true, so failure is signalled only by an exception, which
     * doInBackground turns into false.
     */
    public Boolean loadAllData() {
        // load Movies
        if (movieRepository != null) {
            // The repositories are created in onCreateView before startLoading is called, so the
            // null checks only matter if this method is called earlier.
            movieList = movieRepository.getRecentMovies();
        }

        // load Series
        if (seriesRepository != null) {
            seriesList = seriesRepository.getRecentStreams();
        }

        // Load Backdrop
        // checkin the cache firsts
        backdropItems = BackdropCache.getInstance().getBackdropItems();

        // if Cache is empty then load from database
        if (backdropItems == null) {
            // dbHelper has no null check here, so onCreateView must create it before the task
            // starts, and it does.
            backdropItems = dbHelper.getAll();
            /*caching the loaded data*/
            if (backdropItems != null && backdropItems.size() > 0)
                BackdropCache.getInstance().setBackdropItems(backdropItems);
        }
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.fragment_home, container, false);
        // Binding must happen before any @BindView field is used, including by the task's
        // onPreExecute that startLoading triggers further down.
        ButterKnife.bind(this, rootView);
        // Captured once here and used by the adapters and the favourite helpers. It is the
        // Activity the fragment is attached to at view creation.
        context = HomeFragment.this.getContext();

        // Reference to GifImageView
        GifImageView gifImageView = rootView.findViewById(R.id.gifImageView);

        // Loading Image / GIF
        gifImageView.setImageResource(R.drawable.sorry);

        // Both rows scroll sideways. Each gets its own LinearLayoutManager, because a layout
        // manager can serve only one RecyclerView.
        recyclerViewRecentMovie.setLayoutManager(new LinearLayoutManager(HomeFragment.this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewRecentSeries.setLayoutManager(new LinearLayoutManager(HomeFragment.this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        movieRepository = new MovieDatabaseHelper(getContext());
        seriesRepository = new SeriesDatabaseHelper(getContext());
        // Backdrop
        dbHelper = new BackdropDatabaseHelper(context);
        // Called last so every view, repository and dbHelper the task touches already exists. A
        // new task is created on each call, because an AsyncTask instance can run only once.
        startLoading();
        return rootView;
    }

    public void startLoading() {
        // The thread pool executor lets this load run alongside other AsyncTasks instead of
        // queueing behind them on the serial executor.
        new LoadHomeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The inner class reads and writes the fragment's fields and bound views directly. The
     * annotation silences the lint check for a non-static AsyncTask.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadHomeTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progress.setVisibility(View.VISIBLE);
            ll_outer_recent_series.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.GONE);
            ll_outer_recent_movie.setVisibility(View.GONE);
            outer_nested_view.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... unused) {
            try {
                loadAllData();
            } catch (Exception ex) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            ll_progress.setVisibility(View.GONE);
            if (success) {
                // The no data screen appears only when both lists are non-null and both are empty.
                // For example, 0 movies and 3 series takes the else branch: the movie row is
                // hidden and the series row is shown.
                if (movieList != null && seriesList != null && movieList.size() ==0  && seriesList.size() == 0) {
                    ll_progress.setVisibility(View.GONE);
                    ll_outer_recent_series.setVisibility(View.GONE);
                    ll_outer_recent_movie.setVisibility(View.GONE);
                    outer_nested_view.setVisibility(View.GONE);

                    ll_no_data_found.setVisibility(View.VISIBLE);
                    rl_backdrop.setVisibility(View.GONE);
                } else {
                    // The movie row and scroll view are shown first. The movie row is hidden again
                    // below if movieList turns out to be null or empty.
                    ll_outer_recent_movie.setVisibility(View.VISIBLE);
                    outer_nested_view.setVisibility(View.VISIBLE);
                    ll_no_data_found.setVisibility(View.GONE);
                    if (movieList != null && movieList.size() > 0) {
                        movieAdapter = new MovieListAdapter2(movieList, context);

                        // recycler view Item Animation
                        SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1));
                        recyclerViewRecentMovie.setItemAnimator(itemAnimator);
                        // Get the itemanimation Type
                        String animationType = AppPreferences.getAnimationType(context);
                        if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                            // The wrappers nest as alpha over slide or scale over movieAdapter, so
                            // each bound item fades and moves together. A duration of 1000 ms
                            // applies to the inner animation.
                            SlideInLeftAnimationAdapter slideInLeftAnimationAdapter = new SlideInLeftAnimationAdapter(movieAdapter);
                            slideInLeftAnimationAdapter.setDuration(1000);
                            // setFirstOnly(false) replays the animation every time an item is
                            // bound, including when it scrolls back into view, not just on first
                            // display.
                            slideInLeftAnimationAdapter.setFirstOnly(false);
                            recyclerViewRecentMovie.setAdapter(new AlphaInAnimationAdapter(slideInLeftAnimationAdapter));
                        } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                            SlideInRightAnimationAdapter slideInRightAnimationAdapter = new SlideInRightAnimationAdapter(movieAdapter);
                            slideInRightAnimationAdapter.setDuration(1000);
                            slideInRightAnimationAdapter.setFirstOnly(false);
                            recyclerViewRecentMovie.setAdapter(new AlphaInAnimationAdapter(slideInRightAnimationAdapter));
                        } else {
                            ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(movieAdapter);
                            scaleInAnimationAdapter.setDuration(1000);
                            scaleInAnimationAdapter.setFirstOnly(false);
                            recyclerViewRecentMovie.setAdapter(new AlphaInAnimationAdapter(scaleInAnimationAdapter));
                        }
                    } else {
                        ll_outer_recent_movie.setVisibility(View.GONE);
                    }

                    // The series row is handled on its own after the movies, so either row can
                    // show without the other whenever at least one list has items.
                    if (seriesList != null && seriesList.size() > 0) {
                        ll_outer_recent_series.setVisibility(View.VISIBLE);
                        ll_no_data_found.setVisibility(View.GONE);
                        recyclerViewRecentSeries.setVisibility(View.VISIBLE);
                        // It uses getContext() rather than the cached context field. The two are
                        // the same while the fragment is attached.
                        seriesAdapter = new SeriesListAdapter(seriesList, getContext());

                        SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1));
                        recyclerViewRecentSeries.setItemAnimator(itemAnimator);

                        // get the itemanimation Type
                        String animationType = AppPreferences.getAnimationType(context);

                        // calling the user preferred adapter
                        if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                            SlideInLeftAnimationAdapter slideInLeftAnimationAdapter = new SlideInLeftAnimationAdapter(seriesAdapter);
                            slideInLeftAnimationAdapter.setDuration(1000);
                            slideInLeftAnimationAdapter.setFirstOnly(false);
                            recyclerViewRecentSeries.setAdapter(new AlphaInAnimationAdapter(slideInLeftAnimationAdapter));
                        } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                            SlideInRightAnimationAdapter slideInRightAnimationAdapter = new SlideInRightAnimationAdapter(seriesAdapter);
                            slideInRightAnimationAdapter.setDuration(1000);
                            slideInRightAnimationAdapter.setFirstOnly(false);
                            recyclerViewRecentSeries.setAdapter(new AlphaInAnimationAdapter(slideInRightAnimationAdapter));
                        } else {
                            ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(seriesAdapter);
                            scaleInAnimationAdapter.setDuration(1000);
                            scaleInAnimationAdapter.setFirstOnly(false);
                            recyclerViewRecentSeries.setAdapter(new AlphaInAnimationAdapter(scaleInAnimationAdapter));
                        }
                    } else {
                        ll_outer_recent_series.setVisibility(View.GONE);
                    }
                }
                // Called after both branches, so backdrop items can still reveal the carousel and
                // the scroll view even after the no data screen has been shown.
                updateBackdropVisibility();
            }
        }
    }

    /**
     * Shows the carousel only when backdropItems has at least one entry. Any exception while
     * changing visibility or building the pager hides the backdrop container instead of crashing.
     */
    private void updateBackdropVisibility() {
        try {
            if (backdropItems != null && backdropItems.size() > 0) {
                rl_backdrop.setVisibility(View.VISIBLE);
                // The carousel sits inside the nested scroll view, so it must be made visible too.
                // Otherwise the empty list branch above would keep the carousel hidden.
                outer_nested_view.setVisibility(View.VISIBLE);
                setupBackdropPager(backdropItems);
            } else {
                rl_backdrop.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            rl_backdrop.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a fresh adapter over the given list and replaces the pager's adapter and
     * listener. Exceptions are swallowed here, so a failed setup leaves the container visible but
     * possibly empty.
     */
    private void setupBackdropPager(ArrayList<StreamItem> backdropItems) {
        try {
            DepthPageTransformer depthPageTransformer = new DepthPageTransformer();
            pagerAdapter = new HomePagerAdapter(context, backdropItems);
            viewPager.setAdapter(pagerAdapter);
            // Passing true reverses the drawing order, so pages to the left are drawn on top. The
            // depth transformer relies on that order to stack pages correctly.
            viewPager.setPageTransformer(true, depthPageTransformer);
            // This setter replaces any listener from an earlier load rather than adding a second
            // one. Only the selected page and scroll state are recorded.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    scrollState = state;
                }
            });
        } catch (Exception ex) {

        }
    }


    /**
     * Builds one page per StreamItem from viewpagerswipe_layout. Each page has a backdrop image, a
     * title, an info action, a favourite toggle and a playlist action, all tied to the item at the
     * page's position.
     */
    public class HomePagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<StreamItem> items;
        private FavouritesDatabaseHelper movieDb;
        /**
         * The favourites helpers are split by type: movieDb serves movie stream types and seriesDb
         * serves the rest, as the checks in instantiateItem show.
         */
        private SeriesFavouritesDatabaseHelper seriesDb;

        public HomePagerAdapter(Context context, ArrayList<StreamItem> items) {
            this.context = context;
            this.items = items;
            movieDb = new FavouritesDatabaseHelper(context);
            seriesDb = new SeriesFavouritesDatabaseHelper(context);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            return (items != null) ? items.size() : 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View viewLayout = inflater.inflate(R.layout.viewpagerswipe_layout, container, false);

            KenBurnsView kenBurnsView = viewLayout.findViewById(R.id.iv_videoimage_motion);
            TextView textView = viewLayout.findViewById(R.id.tv_movie_name);
            LinearLayout ll_info = viewLayout.findViewById(R.id.ll_info);
            LinearLayout addFavourite = viewLayout.findViewById(R.id.ll_heart_favourite);
            LinearLayout addToPlaylist = viewLayout.findViewById(R.id.ll_add_playlist);
            ImageView heartIcon = viewLayout.findViewById(R.id.iv_favourite_heart);
            TextView tv_fav = viewLayout.findViewById(R.id.tv_favourite);
            String title = items.get(position).getName();
            // A null or empty name hides the title view completely, so no blank strip is left over
            // the image.
            if (title != null && !title.isEmpty()) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
            } else {
                textView.setVisibility(View.GONE);
            }
            ProgressBar progressBar = viewLayout.findViewById(R.id.progressbar);
            String backdropPath = items.get(position).getBackdropPath();
            String resourcePath = null;
            if (backdropPath != null && !backdropPath.isEmpty()) {
                // The backdrop field can hold several comma-separated paths, and only the first is
                // loaded: "a.jpg,b.jpg" gives "a.jpg". A value made only of commas, such as ",",
                // splits to an empty array, so resourcePath stays null and Picasso loads nothing.
                ArrayList<String> listImage = new ArrayList<>(Arrays.asList(backdropPath.split(",")));
                if (listImage != null && listImage.size() > 0 && !listImage.get(0).trim().isEmpty()) {
                    resourcePath = listImage.get(0);
                }
            }

            // KenBurnsView slowly pans and zooms whatever image Picasso delivers. Both callbacks
            // are empty, so a failed load just leaves the view without an image.
            Picasso.with(context).load(resourcePath)
                    .into(kenBurnsView, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {

                        }
                    });


            // The action depends on the stream type, compared without regard to case against the
            // AppState constants. A null, empty or other type makes the click do nothing.
            ll_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // execute if stream type is Movie
                    String stream_type = items.get(position).getStreamType();
                    if (stream_type != null && !stream_type.isEmpty() && stream_type.equalsIgnoreCase(AppState.TYPE_MOVIE)) {
                        // These fragment fields are updated before the intent is built, so they
                        // hold the last movie opened from the carousel.
                        selectedStreamId = items.get(position).getMovieSeriesId();
                        containerExtension = items.get(position).getContainerExtension();
                        selectedImageUrl = items.get(position).getStreamIcon();
                        selectedTitle = items.get(position).getName();
                        String backdropPath = items.get(position).getBackdropPath();
                        containerExtension = items.get(position).getContainerExtension();

                        Intent intent = new Intent(context, MovieDetailActivity.class);
                        // The "backdrop" action marks that the detail screen was opened from the
                        // carousel. ImageUrl carries the raw backdrop field, possibly with several
                        // comma-separated paths, not the stream icon.
                        intent.setAction("backdrop");
                        intent.putExtra("streamId", selectedStreamId);
                        intent.putExtra("MovieName", title);
                        intent.putExtra("stream_type", stream_type);
                        intent.putExtra("ContainerExtension", containerExtension);
                        intent.putExtra("ImageUrl", backdropPath);
                        context.startActivity(intent);
                    } else if (stream_type != null && !stream_type.isEmpty() && stream_type.equalsIgnoreCase(AppState.TYPE_SERIES)) {
                        // The series detail screen receives every descriptive field as an extra,
                        // so it can show the series without another lookup.
                        int seriesId = items.get(position).getMovieSeriesId();
                        String seriesname = items.get(position).getName();
                        Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                        intent.putExtra("series_id", seriesId);
                        intent.putExtra("seriesname", seriesname);
                        intent.putExtra("plot", items.get(position).getPlot());
                        intent.putExtra("genre", items.get(position).getGenre());
                        intent.putExtra("cover", items.get(position).getStreamIcon());
                        intent.putExtra("cast", items.get(position).getCast());
                        intent.putExtra("director", items.get(position).getDirector());
                        intent.putExtra("rating", items.get(position).getRating());
                        intent.putExtra("release_date", items.get(position).getReleaseDate());
                        intent.putExtra("back_drop", items.get(position).getBackdropPath());
                        intent.putExtra("youtube_trailer", items.get(position).getYoutubeTrailer());
                        context.startActivity(intent);
                    }

                }
            });
            //  checking is already stream id is in favourite list

            if (AppState.TYPE_MOVIE.equalsIgnoreCase(items.get(position).getStreamType())) {
                Boolean checkIsinFavourite = false;
                checkIsinFavourite = movieDb.isFavourite(items.get(position).getMovieSeriesId());
                // already Contains then Unfavourite
                if (checkIsinFavourite == true) {
                    tv_fav.setText(context.getResources().getString(R.string.unfavorite));
                    heartIcon.setImageResource(R.drawable.ic_heart_selected);
                } else {
                    //not already Contains then favourite
                    tv_fav.setText(context.getResources().getString(R.string.favorite));
                    heartIcon.setImageResource(R.drawable.ic_heart_unselected);
                }
            } else {
                Boolean checkIsinFavourite = false;
                checkIsinFavourite = seriesDb.isFavourite(items.get(position).getMovieSeriesId());
                // already Contains then Unfavourite
                if (checkIsinFavourite == true) {
                    tv_fav.setText(context.getResources().getString(R.string.unfavorite));
                    heartIcon.setImageResource(R.drawable.ic_heart_selected);
                } else {
                    //not already Contains then favourite
                    tv_fav.setText(context.getResources().getString(R.string.favorite));
                    heartIcon.setImageResource(R.drawable.ic_heart_unselected);
                }
            }

            addFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is routed by the label currently shown, then checked again against
                    // the database. If the two disagree, a toast explains the mismatch and nothing
                    // is written.
                    String streamType = items.get(position).getStreamType();
                    if (AppState.TYPE_SERIES.equalsIgnoreCase(streamType)) {
                        // check the Current text on favourite tv
                        if (tv_fav.getText().toString().equalsIgnoreCase(context.getString(R.string.unfavorite))) {
                            Boolean checkIsinFavourite = false;
                            checkIsinFavourite = seriesDb.isFavourite(items.get(position).getMovieSeriesId());

                            // if already favourite
                            if (checkIsinFavourite == true) {
                                // remove from Favourite
                                toggleFavourite(movieDb, seriesDb, items.get(position).getMovieSeriesId(), tv_fav, heartIcon, streamType);
                            } else {
                                AppUtils.showToast(context, "Already Removed From Favourite");
                            }
                        } else {
                            Boolean checkIsinFavourite = false;
                            checkIsinFavourite = seriesDb.isFavourite(items.get(position).getMovieSeriesId());
                            // already Contains then Unfavourite
                            if (checkIsinFavourite == true) {
                                AppUtils.showToast(context, "Already Favourite");
                            } else {
                                // add to Favourite
                                int seriesId = items.get(position).getMovieSeriesId();
                                String name = items.get(position).getName();
                                String cover = items.get(position).getStreamIcon();
                                String plot = items.get(position).getPlot();
                                String cast = items.get(position).getCast();
                                String director = items.get(position).getDirector();
                                String genre = items.get(position).getGenre();
                                String releaseDate = items.get(position).getReleaseDate();
                                // StreamItem supplies no episode run time, so an empty string is
                                // stored for that column.
                                String episodeRunTime = "";
                                String rating = items.get(position).getRating();
                                String backDrop = items.get(position).getBackdropPath();
                                String youTubeTrailer = items.get(position).getYoutubeTrailer();
                                // The series favourite stores the full set of details, so the
                                // favourites screen can show it without the catalogue.
                                addFavouriteWithDetails(seriesId, name, cover, plot, cast, director, genre, releaseDate, episodeRunTime, rating, backDrop, youTubeTrailer, seriesDb, tv_fav, heartIcon);
                            }

                        }
                    } else {
                        // check the Current text on favourite tv
                        if (tv_fav.getText().toString().equalsIgnoreCase(context.getString(R.string.unfavorite))) {
                            Boolean checkIsinFavourite = false;
                            checkIsinFavourite = movieDb.isFavourite(items.get(position).getMovieSeriesId());

                            // if already favourite
                            if (checkIsinFavourite == true) {
                                // remove from Favourite
                                toggleFavourite(movieDb, seriesDb, items.get(position).getMovieSeriesId(), tv_fav, heartIcon, streamType);
                            } else {
                                AppUtils.showToast(context, "Already Removed From Favourite");
                            }
                        } else {
                            Boolean checkIsinFavourite = false;
                            checkIsinFavourite = movieDb.isFavourite(items.get(position).getMovieSeriesId());
                            // already Contains then Unfavourite
                            if (checkIsinFavourite == true) {
                                AppUtils.showToast(context, "Already Favourite");
                            } else {
                                // add to Favourite
                                String title = items.get(position).getName();
                                int streamId = items.get(position).getMovieSeriesId();
                                String containerExtension = items.get(position).getContainerExtension();
                                String cover = items.get(position).getStreamIcon();
                                // The type is passed as the AppState constant rather than the
                                // item's own string, so the stored type is always the canonical
                                // movie value.
                                addMovieFavourite(movieDb, title, AppState.TYPE_MOVIE, streamId, cover, containerExtension, tv_fav, heartIcon);
                            }
                        }
                    }
                }
            });

            addToPlaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fetch the data from the item
                    int streamId = items.get(position).getMovieSeriesId();
                    String containerExtension = items.get(position).getContainerExtension();
                    String streamIcon = items.get(position).getStreamIcon();
                    String streamType = items.get(position).getStreamType();

                    String name = items.get(position).getName();
                    String cover = items.get(position).getStreamIcon();
                    String plot = items.get(position).getPlot();
                    String cast = items.get(position).getCast();
                    String director = items.get(position).getDirector();
                    String genre = items.get(position).getGenre();
                    String releaseDate = items.get(position).getReleaseDate();
                    String episodeRunTime = "";
                    String rating = items.get(position).getRating();
                    String backDrop = items.get(position).getBackdropPath();
                    String youTubeTrailer = items.get(position).getYoutubeTrailer();
                    // call the playlist utils
                    AppUtils.showPlaylistPopup(context, streamId, name, streamType, streamIcon, containerExtension,
                            plot, genre, cast, director, rating, episodeRunTime, releaseDate, backDrop, youTubeTrailer);

                }
            });


            // PagerAdapter requires the page to be added to the container here. The returned key
            // is the view itself, which isViewFromObject relies on.
            container.addView(viewLayout);
            return viewLayout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast requires the root of viewpagerswipe_layout to be a RelativeLayout. A
            // different root would throw when a page is destroyed.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Because instantiateItem returns the page view as its key, matching is a plain
            // identity check.
            return view == ((RelativeLayout) object);
        }
    }

    // Movie favourite adds
    private void addMovieFavourite(FavouritesDatabaseHelper movieDb, String title, String streamType, int streamId, String coverUrl, String ext, TextView tv_fav, ImageView heartIcon) {
        // A result above zero counts as success. Zero or a negative value restores the unfavourite
        // label and heart and shows the error toast.
        long result = movieDb.addFavourite(title, streamType, streamId, coverUrl, ext);
        if (result > 0) {
            // Listeners are notified only on success, so other screens showing favourites refresh
            // only when a row was actually added.
            FavoritesNotifier.getInstance().notifyChanged(null);
            // The null checks let callers add a favourite without any on-screen controls to
            // update.
            if (tv_fav != null)
                tv_fav.setText(context.getResources().getString(R.string.unfavorite));
            if (heartIcon != null)
                heartIcon.setImageResource(R.drawable.ic_heart_selected);
            AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
        } else {
            if (tv_fav != null)
                tv_fav.setText(context.getResources().getString(R.string.favorite));
            if (heartIcon != null)
                heartIcon.setImageResource(R.drawable.ic_heart_unselected);
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
        }
    }

    // Series favourite adds
    private void addFavouriteWithDetails(int seriesId, String name, String cover, String plot, String cast,
                                         String director, String genre, String releaseDate, String episodeRunTime,
                                         String rating, String backdropPath, String youTubeTrailer,
                                         SeriesFavouritesDatabaseHelper seriesFavouritesDatabaseHelper, TextView tv_fav, ImageView heartIcon) {
        // addto favourite with details
        long result = seriesFavouritesDatabaseHelper.addFavourite(seriesId, name, cover, plot, cast, director, genre, releaseDate, episodeRunTime, rating, backdropPath, youTubeTrailer);
        // Works like addMovieFavourite but writes to the series favourites database with the full
        // detail set. Its outcome rule is the same: above zero is success, anything else resets
        // the controls.
        if (result > 0) {
            FavoritesNotifier.getInstance().notifyChanged(null);
            if (tv_fav != null)
                tv_fav.setText(context.getResources().getString(R.string.unfavorite));
            if (heartIcon != null)
                heartIcon.setImageResource(R.drawable.ic_heart_selected);
            AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
        } else {
            // Error on adding
            if (tv_fav != null)
                tv_fav.setText(context.getResources().getString(R.string.favorite));
            if (heartIcon != null)
                heartIcon.setImageResource(R.drawable.ic_heart_unselected);
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
        }

    }

    /**
     * Deletes the favourite row for streamId from the database matching streamType. A positive
     * delete count switches the controls to unfavourited and notifies listeners, while zero puts
     * them back to favourited. A null or other type does nothing.
     */
    public void toggleFavourite(FavouritesDatabaseHelper movieDb, SeriesFavouritesDatabaseHelper seriesDb, int streamId, TextView tv_fav, ImageView heartIcon, String streamType) {
        if (streamType != null && streamType.equalsIgnoreCase(AppState.TYPE_MOVIE)) {
            // means current streamId is in favourite list and user want to remove
            int response = movieDb.deleteFavourite(streamId);
            if (response > 0) {
                // successfully removed from Favourite
                AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                if (tv_fav != null)
                    tv_fav.setText(context.getResources().getString(R.string.favorite));
                if (heartIcon != null)
                    heartIcon.setImageResource(R.drawable.ic_heart_unselected);
                // Notification comes after the controls are updated and only when a row was
                // removed, so a failed delete triggers no refresh elsewhere.
                FavoritesNotifier.getInstance().notifyChanged(null);
            } else {
                // error on removing
                AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                if (tv_fav != null)
                    tv_fav.setText(context.getResources().getString(R.string.unfavorite));
                if (heartIcon != null)
                    heartIcon.setImageResource(R.drawable.ic_heart_selected);
            }
        } else if (streamType != null && streamType.equalsIgnoreCase(AppState.TYPE_SERIES)) {
            // The series branch mirrors the movie branch, but deletes through seriesDb with the
            // same id.
            int response = seriesDb.deleteFavourite(streamId);
            if (response > 0) {
                // successfully removed from Favourite
                AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                if (tv_fav != null)
                    tv_fav.setText(context.getResources().getString(R.string.favorite));
                if (heartIcon != null)
                    heartIcon.setImageResource(R.drawable.ic_heart_unselected);
                FavoritesNotifier.getInstance().notifyChanged(null);
            } else {
                // error on removing
                AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                if (tv_fav != null)
                    tv_fav.setText(context.getResources().getString(R.string.unfavorite));
                if (heartIcon != null)
                    heartIcon.setImageResource(R.drawable.ic_heart_selected);
            }
        }

    }
}
