/*
 * Checks the storage and loading layer without any screen. After the inherited loginAndImport, the
 * movie, series and backdrop helpers must read the imported catalogue back. Rows written by hand
 * must be stored and read again. A series-info load from the panel must call back with its
 * episodes. Each check builds its helper on the shared context.
 */
package com.alritec.clubtvcinemaiptvbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alritec.clubtvcinemaiptvbox.api.listener.SeriesDetailView;
import com.alritec.clubtvcinemaiptvbox.database.AccountPrefs;
import com.alritec.clubtvcinemaiptvbox.database.BackdropDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.Episode;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.utils.VodDataLoader;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataLayerTest extends PanelTestBase {

    @Test
    public void importStoresThePanelsCatalogueAndReadsItBack() throws Exception {
        loginAndImport();

        MovieDatabaseHelper movies = new MovieDatabaseHelper(context);
        // The counts 2, 2 and 1 for categories "10", "11" and "-2" add up to the 5 rows that
        // getAllMoviesByCategory("-1") returns.
        assertEquals(2, movies.countMoviesByCategory("10"));
        assertEquals(2, movies.countMoviesByCategory("11"));
        assertEquals(1, movies.countMoviesByCategory("-2"));
        assertEquals(5, movies.getAllMoviesByCategory("-1").size());

        SeriesDatabaseHelper series = new SeriesDatabaseHelper(context);
        assertEquals(2, series.getAllSeriesCategories().size());
        ArrayList<SeriesItem> all = series.getSeriesByCategory("-1");
        assertEquals(4, all.size());
        // Each of the 4 series must come back with a genre; a null genre fails the check with the
        // message given.
        for (SeriesItem item : all) {
            assertNotNull("genre is read back", item.getGenre());
        }
        assertFalse(new BackdropDatabaseHelper(context).getAll().isEmpty());
    }

    @Test
    public void theSeriesCacheStoresAFavourite() {
        // addFavorite must return a value above zero for series id 201.
        assertTrue(new SeriesDatabaseHelper(context).addFavorite(201) > 0);
    }

    @Test
    public void aMovieRowWithNoStreamIdFailsOneReadAndLeavesTheDatabaseUsable() throws Exception {
        MovieDatabaseHelper movies = new MovieDatabaseHelper(context);
        // Saves a MovieItem with no field set, its stream id included, as the only row in the
        // list.
        movies.saveMovieStreams(new ArrayList<>(Arrays.asList(new MovieItem())));
        // The top-movies read over that row returns null, yet a new helper instance still counts
        // the row under "-2", so the store can still be read after that read.
        assertNull(movies.getTopMoviesByCategory("-2"));
        assertEquals(1, new MovieDatabaseHelper(context).countMoviesByCategory("-2"));
    }

    @Test
    public void seriesInfoGivesTheEpisodesOfEverySeason() throws Exception {
        // The loader reads the server address and the credentials from AccountPrefs, so they are
        // saved before it starts.
        AccountPrefs.saveServerUrl(panel.baseUrl(), context);
        AccountPrefs.saveUsername("demo", context);
        AccountPrefs.savePassword("demo123", context);
        // Each callback adds one entry: the episode list on success, or null on either error. So
        // waitFor ends on the first answer of any kind.
        List<ArrayList<Episode>> got = new ArrayList<>();
        new VodDataLoader(context, new SeriesDetailView() {
            public void onDataLoaded(ArrayList<Episode> itemlist) { got.add(itemlist); }
            public void onLoadError(String message) { got.add(null); }
            public void onDetailError(String message) { got.add(null); }
        }).loadSeriesInfo(201, null);
        waitFor(() -> !got.isEmpty());
        // Series 201 must give 3 episodes over all its seasons; a null entry from an error
        // callback makes this size call throw instead.
        assertEquals(3, got.get(0).size());
    }
}
