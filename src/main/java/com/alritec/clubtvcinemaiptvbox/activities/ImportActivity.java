/*
 * Runs a staged import of catalogue data: movie categories, movie streams, series categories,
 * series, and then per-movie details and backdrops. onCreate starts the first stage whose stored
 * preference flag is "0". Each loader callback then saves its data, sets its flag to "1" (or to
 * "0" on failure) and starts the next missing stage, so the chain advances only through these
 * callbacks. After the series stage, if the movie-details flag is "0", it requests details for
 * recent movies one at a time using movieIndex, saves their backdrops, and then saves backdrops
 * for recent series. finishImport records the refresh time, shows a toast chosen by the intent
 * action, opens the dashboard and closes this activity.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.BackdropDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.api.listener.ImportListener;
import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.repository.MovieInfo;
import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesCategory;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.VodDataLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImportActivity extends AppCompatActivity implements ImportListener {

    /**
     * Both stores are created in onCreate. Later callbacks recreate them if they are found null.
     */
    private MovieDatabaseHelper movieStore = null;
    private SeriesDatabaseHelper seriesStore = null;
    /**
     * This shared loader reports back to this activity as its listener for the catalogue stages.
     * Detail requests use a fresh loader for each movie instead.
     */
    private VodDataLoader streamFetcher = null;
    private Context context;

    TextView statusText;

    /**
     * This list is filled from the movie store just before the details pass and is walked by
     * movieIndex.
     */
    ArrayList<MovieItem> recentMovies = new ArrayList<>();
    /**
     * These are the recent series whose backdrops are written once every movie has been requested.
     */
    ArrayList<SeriesItem> seriesEntries = new ArrayList<>();
    /**
     * Index into recentMovies of the movie whose details are being requested. It is advanced only
     * after that request's callback arrives.
     */
    int movieIndex = 0;

    /**
     * Set from the intent's action and becomes null when the intent has none, which is why every
     * comparison against it checks for null first.
     */
    String action = "";
    int startedCount = 0; // number of imports started; no success toast when zero
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_import);
        statusText = findViewById(R.id.tv_importing_streams);
        movieStore = new MovieDatabaseHelper(this);
        seriesStore = new SeriesDatabaseHelper(this);
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getAction();
        }
        // The status text reflects the requested action: movies only, series only, or the default
        // combined message.
        if (action != null && action.equalsIgnoreCase(AppState.ACTION_REFRESH_MOVIES)) {
            statusText.setText(getResources().getString(R.string.downloads_only_movies));
        } else if (action != null && action.equalsIgnoreCase(AppState.ACTION_REFRESH_SERIES)) {
            statusText.setText(getResources().getString(R.string.downloads_only_series));
        } else {
            statusText.setText(getResources().getString(R.string.downloads_movies));
        }

        streamFetcher = new VodDataLoader(context, this);

        // The stages are checked in a fixed order and only the first one with flag "0" is started
        // here. Example: categories "1" and streams "0" starts loadVodStreams and sets
        // startedCount to 1. startedCount can only be 0 or 1, because this chain increments it at
        // most once. When all four flags are "1", finishImport runs directly with startedCount 0,
        // and the movie-details flag is never checked.
        if (AppPreferences.getVodCategoriesImported(context).equalsIgnoreCase("0")) {
            streamFetcher.loadVodCategories(null);
            startedCount++;
        } else if (AppPreferences.getVodStreamsImported(context).equalsIgnoreCase("0")) {
            streamFetcher.loadVodStreams(null);
            startedCount++;
        } else if (AppPreferences.getSeriesCategoriesImported(context).equalsIgnoreCase("0")) {
            streamFetcher.loadSeriesCategories(null);
            startedCount++;
        } else if (AppPreferences.getSeriesImported(context).equalsIgnoreCase("0")) {
            streamFetcher.loadSeries(null);
            startedCount++;
        } else {
            finishImport();
        }

    }


    /**
     * Only the first element of the reply is used. Its plot, cast and other details are merged
     * with the name, id, icon and extension of the movie at movieIndex.
     */
    @Override
    public void onStreamDetails(ArrayList<MovieInfo> movies) {
        // Called once per requested movie. movieIndex still points at the movie these details
        // belong to, so it must not change before this runs.
        BackdropDatabaseHelper backDropHelper = new BackdropDatabaseHelper(context);
        try {
            ArrayList<StreamItem> sourceItems = new ArrayList<>();
            if (movies != null && movies.size() > 0) {
                StreamItem item = new StreamItem();
                item.setName(recentMovies.get(movieIndex).getName());
                item.setMovieSeriesId(recentMovies.get(movieIndex).getStreamId());
                item.setStreamIcon(recentMovies.get(movieIndex).getStreamIcon());
                item.setContainerExtension(recentMovies.get(movieIndex).getContainerExtension());
                item.setStreamType(AppState.TYPE_MOVIE);
                item.setPlot(movies.get(0).getPlot());
                item.setCast(movies.get(0).getCast());
                item.setDirector(movies.get(0).getDirector());
                item.setGenre(movies.get(0).getGenre());
                item.setReleaseDate(movies.get(0).getReleaseDate());
                item.setRating(movies.get(0).getRating());
                item.setBackdropPath(movies.get(0).getBackdropPath());
                sourceItems.add(item);

                // The merged item is stored only when the reply carries a non-empty backdrop path.
                // Otherwise it is discarded, and the movie still counts as processed.
                if (backDropHelper != null && sourceItems != null && sourceItems.size() > 0 && movies.get(0).getBackdropPath() != null && !movies.get(0).getBackdropPath().isEmpty()) {
                    backDropHelper.insertAll(sourceItems);
                }
            }
            // move on even when the details came back empty
            movieIndex++;
            importNextMovieDetails();
        } catch (Exception ex) {
            // Advancing on an exception keeps one bad reply from stalling the callback-driven
            // loop.
            movieIndex++;
            importNextMovieDetails();
        }
    }
    /**
     * A failed detail request is skipped in the same way as an empty reply, so the pass still
     * reaches the end of the list.
     */
    @Override
    public void onStreamDetailsError(String error) {
        movieIndex++;
        importNextMovieDetails();
    }


    /**
     * Each call either requests details for the movie at movieIndex or ends the import. The
     * next call arrives through onStreamDetails or onStreamDetailsError, so the loop is driven by
     * callbacks.
     */
    public void importNextMovieDetails() {
        try {
            if (recentMovies != null && recentMovies.size() > 0) {
                // Reaching the list size means every movie has been requested. With 3 movies,
                // indices 0, 1 and 2 are requested, and the call that sees 3 ends the pass. The
                // flag is set to "1" first, so a later series import skips the details pass.
                if (movieIndex == recentMovies.size()) {
                    AppPreferences.setMovieDetailsImported("1", context);

                    if (seriesEntries != null && seriesEntries.size() > 0) {
                        ArrayList<StreamItem> sourceItems = new ArrayList<>();
                        for (int i = 0; i < seriesEntries.size(); i++) {
                            // Only series with a non-empty backdrop path are turned into backdrop
                            // items.
                            if (seriesEntries.get(i).getBackdropPath() != null && !seriesEntries.get(i).getBackdropPath().isEmpty()) {
                                StreamItem item = new StreamItem();
                                item.setYoutubeTrailer(seriesEntries.get(i).getYoutubeTrailer());
                                item.setBackdropPath(seriesEntries.get(i).getBackdropPath());
                                item.setRating(seriesEntries.get(i).getRating());
                                item.setReleaseDate(seriesEntries.get(i).getReleaseDate());
                                item.setGenre(seriesEntries.get(i).getGenre());
                                item.setDirector(seriesEntries.get(i).getDirector());
                                item.setCast(seriesEntries.get(i).getCast());
                                item.setPlot(seriesEntries.get(i).getPlot());
                                item.setStreamType(AppState.TYPE_SERIES);
                                // The series id is parsed as an integer. A non-numeric id throws,
                                // and the catch below then calls finishImport without inserting
                                // any of the collected series items, because the insert runs only
                                // after the loop.
                                item.setMovieSeriesId(Integer.valueOf(seriesEntries.get(i).getSeriesId()));
                                item.setName(seriesEntries.get(i).getName());
                                item.setStreamIcon(seriesEntries.get(i).getCover());
                                sourceItems.add(item);
                            }
                        }
                        if (context != null) {
                            BackdropDatabaseHelper backDropHelper = new BackdropDatabaseHelper(context);
                            if (sourceItems != null && sourceItems.size() > 0) {
                                backDropHelper.insertAll(sourceItems);
                            }
                        }
                    }

                    finishImport();
                } else {
                    int streamId = recentMovies.get(movieIndex).getStreamId();
                    // The result arrives in onStreamDetails or onStreamDetailsError, and each of
                    // those calls back into this method.
                    new VodDataLoader(context, this).loadVodDetails(streamId, null);
                }

            } else {
                // When the list is null or empty, the import ends without setting the
                // movie-details flag, so it stays "0".
                finishImport();
            }
        } catch (Exception e) {
            // Any exception ends the import instead of leaving the activity waiting for a
            // callback.
            finishImport();
        }
    }

    public void finishImport() {
        // An import that ran starts the period SplashActivity counts for the automatic refresh.
        if (startedCount != 0) {
            // Stored with a 24-hour "yyyy-MM-dd HH:mm:ss" pattern, using the device's default
            // locale and time zone.
            AppPreferences.setLastRefreshDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), context);
        }

        // The movies-only and series-only actions always show their toast. The silent action shows
        // none. Any other action shows the combined toast only when a stage was started.
        if (action != null && action.equalsIgnoreCase(AppState.ACTION_REFRESH_MOVIES)) {
            AppUtils.showToast(context, "Refreshed movies successfully");
        } else if (action != null && action.equalsIgnoreCase(AppState.ACTION_REFRESH_SERIES)) {
            AppUtils.showToast(context, "Refreshed series successfully");
        } else if (action != null && action.equalsIgnoreCase(AppState.ACTION_SILENT_IMPORT)) {
            // no toast for this action
        } else {
            if (startedCount != 0) {
             AppUtils.showToast(context, "Movies and Series updated successfully");
            }
        }

        // The activity finishes after starting the dashboard, so going back does not return to the
        // import screen.
        Intent intent = new Intent(this, NewDashboardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The streams flag is reset to "0" so a later run tries movies again. The chain still moves on
     * to the series stages rather than stopping here.
     */
    @Override
    public void onMoviesFailed(String error) {
        AppPreferences.setVodStreamsImported("0", context);
        Toast.makeText(this, "Get all Movies data Failed", Toast.LENGTH_SHORT).show();
        if (AppPreferences.getSeriesCategoriesImported(context).equalsIgnoreCase("0")) {
            if (streamFetcher != null) {
                streamFetcher.loadSeriesCategories(null);
            } else {
                finishImport();
            }
        } else if (AppPreferences.getSeriesImported(context).equalsIgnoreCase("0")) {
            if (streamFetcher != null) {
                streamFetcher.loadSeries(null);
            } else {
                finishImport();
            }
        } else {
            finishImport();
        }
    }

    /**
     * Handles a failed movie-category load by resetting its flag to "0" for a later retry. It then
     * continues with movie streams if those are still missing, otherwise with series categories.
     */
    @Override
    public void onLoadError(String error) {
        AppUtils.showToast(context, error);
        AppPreferences.setVodCategoriesImported("0", context);
        if (AppPreferences.getVodStreamsImported(context).equalsIgnoreCase("0")) {
            if (streamFetcher != null) {
                streamFetcher.loadVodStreams(null);
            }
        } else if (streamFetcher != null) {
            streamFetcher.loadSeriesCategories(null);
        }
    }
    /**
     * The stored locale is reapplied on each resume, except when the language preference is "en".
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppPreferences.getLanguage(this).equalsIgnoreCase("en")) {
            AppUtils.applyLocale(this);
        }
    }

    /*REGION Import content from api*/
    @Override
    public void onMovieEntries(ArrayList<MovieItem> movies) {
        // The movie streams are saved and their flag is set before the next stage is chosen. The
        // series stages are checked in the same order that onCreate uses.
        if (movieStore != null) {
            movieStore.saveMovieStreams(movies);
            AppPreferences.setVodStreamsImported("1", context);

            if (AppPreferences.getSeriesCategoriesImported(context).equalsIgnoreCase("0")) {
                if (streamFetcher != null) {
                    streamFetcher.loadSeriesCategories(null);
                } else {
                    finishImport();
                }
            } else if (AppPreferences.getSeriesImported(context).equalsIgnoreCase("0")) {
                if (streamFetcher != null) {
                    streamFetcher.loadSeries(null);
                } else {
                    finishImport();
                }
            } else {
                finishImport();
            }
        }
    }


    @Override
    public void onMovieCategories(List<Category> categories) {
        // The categories flag is set only when the store exists, but the chain moves on to the
        // next stage either way.
        if (movieStore != null) {
            movieStore.saveMovieCategories(categories);
            AppPreferences.setVodCategoriesImported("1", context);
        }
        if (AppPreferences.getVodStreamsImported(context).equalsIgnoreCase("0")) {
            if (streamFetcher != null) {
                streamFetcher.loadVodStreams(null);
            }
        } else if (streamFetcher != null) {
            streamFetcher.loadSeriesCategories(null);
        }
    }

    @Override
    public void onSeriesCategories(ArrayList<SeriesCategory> series) {
        if (seriesStore != null) {
            seriesStore.insertCategories(series);
            AppPreferences.setSeriesCategoriesImported("1", context);
        }
        if (AppPreferences.getSeriesImported(context).equalsIgnoreCase("0")) {
            if (streamFetcher != null) {
                streamFetcher.loadSeries(null);
            } else {
                finishImport();
            }
        } else {
            finishImport();
        }
    }

    /**
     * The series-categories flag is reset to "0" for a later retry. The series stage still runs if
     * it is missing.
     */
    @Override
    public void onSeriesCategoriesError(String error) {
        AppUtils.showToast(context, error);
        AppPreferences.setSeriesCategoriesImported("0", context);
        if (AppPreferences.getSeriesImported(context).equalsIgnoreCase("0")) {
            if (streamFetcher != null) {
                streamFetcher.loadSeries(null);
            }
        } else {
            finishImport();
        }
    }

    /**
     * A stored id greater than 0 from insertStreams counts as success and sets the series flag to
     * "1". Any other result, including null, sets it to "0". Both branches then run the same
     * details pass when the movie-details flag is "0".
     */
    @Override
    public void onSeriesEntries(ArrayList<SeriesItem> series) {
        if (seriesStore != null) {
            Long series_id = -1L;
            series_id = seriesStore.insertStreams(series);
            if (series_id != null && series_id > 0L) {
                AppPreferences.setSeriesImported("1", context);
                if (AppPreferences.getMovieDetailsImported(context).equalsIgnoreCase("0")) {
                    if (seriesStore == null) {
                        seriesStore = new SeriesDatabaseHelper(context);
                    }
                    // movieIndex is not reset here, so the pass starts from its current value,
                    // 0 in a fresh activity.
                    seriesEntries = seriesStore.getRecentStreams();
                    if (movieStore == null) {
                        movieStore = new MovieDatabaseHelper(context);
                    }
                    // Both lists are loaded before the first detail request, because
                    // importNextMovieDetails reads recentMovies and, at the end of the pass,
                    // seriesEntries.
                    recentMovies = movieStore.getRecentMovies();
                    importNextMovieDetails();
                } else {
                    finishImport();
                }
            } else {
                AppPreferences.setSeriesImported("0", context);
                if (AppPreferences.getMovieDetailsImported(context).equalsIgnoreCase("0")) {
                    if (seriesStore == null) {
                        seriesStore = new SeriesDatabaseHelper(context);
                    }
                    seriesEntries = seriesStore.getRecentStreams();
                    if (movieStore == null) {
                        movieStore = new MovieDatabaseHelper(context);
                    }
                    recentMovies = movieStore.getRecentMovies();
                    importNextMovieDetails();
                } else {
                    finishImport();
                }
            }
        }
    }

    /**
     * A failed series load resets its flag for a later retry. The movie-details pass still runs
     * when its flag is "0", using whatever recent series the store already holds.
     */
    @Override
    public void onSeriesFailed(String error) {
        AppUtils.showToast(context, error);
        AppPreferences.setSeriesImported("0", context);
        if (AppPreferences.getMovieDetailsImported(context).equalsIgnoreCase("0")) {
            if (movieStore == null) {
                movieStore = new MovieDatabaseHelper(context);
            }
            if (seriesStore == null) {
                seriesStore = new SeriesDatabaseHelper(context);
            }
            recentMovies = movieStore.getRecentMovies();
            seriesEntries = seriesStore.getRecentStreams();
            importNextMovieDetails();
        } else {
            finishImport();
        }
    }
}
