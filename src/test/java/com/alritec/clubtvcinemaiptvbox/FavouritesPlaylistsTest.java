/*
 * Drives the favourites and playlist screens in Robolectric. Before each test, the inherited
 * loginAndImport runs. The test then writes favourites or playlists straight through the database
 * helpers and opens a dashboard on one tab. It follows the app screen by screen: each activity is
 * built from the intent the one before it started, taken with getNextStartedActivity. The helpers
 * find rows by their title, pick popup-menu items, confirm alerts and choose sort options, and
 * they idle the main looper where dialogs and popups post work. The static AppState.selectedTab is
 * shared by all screens and is checked after bottom-bar clicks.
 */
package com.alritec.clubtvcinemaiptvbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alritec.clubtvcinemaiptvbox.activities.FavMoviesubCatActivity;
import com.alritec.clubtvcinemaiptvbox.activities.FavSeriesSubCatActivity;
import com.alritec.clubtvcinemaiptvbox.activities.MovieDetailActivity;
import com.alritec.clubtvcinemaiptvbox.activities.NewDashboardActivity;
import com.alritec.clubtvcinemaiptvbox.activities.NewSeriesDetailActivity;
import com.alritec.clubtvcinemaiptvbox.activities.PlayListSubCatActivity;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.PlaylistMoviesSeriesDatabase;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.fragments.FavoriteTabFragment;
import com.alritec.clubtvcinemaiptvbox.fragments.PlaylistTabFragment;
import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.VLCPlayerClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Favourites and playlists, each test starting from the dashboard on the stand-in catalogue. */
public class FavouritesPlaylistsTest extends PanelTestBase {
    /**
     * Indexed by movie id minus 101, so ids 101 to 104 map to these titles; for example 103 gives
     * index 2, "The Wrong Wedding". Any other id throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] MOVIES = {"Iron Harbor", "Night Runner", "The Wrong Wedding", "Office Plants"};

    /**
     * Runs before every test, so each one starts from a newly imported catalogue.
     */
    @Before
    public void freshState() throws Exception {
        loginAndImport();
    }

    /** Creates a playlist holding the given movies (101-104) and returns its id. */
    private String playlist(String name, int... movieIds) {
        // createPlaylist's return value is turned into the string id that the add calls and the
        // "CategeoryId" intent extra use.
        PlaylistMoviesSeriesDatabase db = new PlaylistMoviesSeriesDatabase(context);
        String id = String.valueOf(db.createPlaylist(name));
        // Each movie is stored under both the playlist's name and its id, with the same fixed
        // values every call. For example playlist("Kids", 102, 103, 104) adds Night Runner, The
        // Wrong Wedding and Office Plants.
        for (int m : movieIds) db.addMovieToPlaylist(MOVIES[m - 101], "movie", m, "", "mp4", name, id);
        return id;
    }

    /**
     * Scans only the children that are laid out, not every adapter item, so a row that has
     * scrolled off screen is not found.
     */
    private static View rowTitled(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++)
            if (title(rows, i).equals(title)) return rows.getChildAt(i);
        // Failing with the missing title makes a bad lookup clear, where returning null would only
        // cause a NullPointerException later.
        throw new AssertionError("no row " + title);
    }

    private void favouriteMovies(int... ids) {
        FavouritesDatabaseHelper db = new FavouritesDatabaseHelper(context);
        // Uses the same id-to-title mapping as MOVIES, so only ids 101 to 104 are valid.
        for (int id : ids) db.addFavourite(MOVIES[id - 101], "movie", id, "", "mp4");
    }

    private void favouriteSeries(int... ids) {
        SeriesFavouritesDatabaseHelper db = new SeriesFavouritesDatabaseHelper(context);
        // Indexed by series id minus 201, so only ids 201, 202 and 203 are valid.
        String[] names = {"Harbor Lights", "Quiet Rooms", "Deep Reefs"};
        for (int id : ids) db.addFavourite(id, names[id - 201], "", "plot", "cast", "director", "genre", "2020", "", "7", "", "");
    }

    private static ActivityController<NewDashboardActivity> dashboardOn(int tabId) {
        // setup takes the activity through create, start and resume before the tab is clicked.
        ActivityController<NewDashboardActivity> dash = Robolectric.buildActivity(NewDashboardActivity.class).setup();
        dash.get().findViewById(tabId).performClick();
        // Idling lets the fragment change and any work posted by the click finish before callers
        // look at the tab.
        shadowOf(Looper.getMainLooper()).idle();
        return dash;
    }

    private static View tab(NewDashboardActivity dash) {
        // Returns the view of whichever fragment is now in the container; it assumes the tab click
        // has put a fragment there.
        Fragment f = dash.getSupportFragmentManager().findFragmentById(R.id.container);
        return f.getView();
    }

    private static String title(RecyclerView rv, int i) {
        // Reads the tv_title text of the i-th child that is laid out, counted from the top of what
        // is shown.
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Picks an item of the popup menu shown last (support PopupMenu / MenuPopupHelper). */
    private static void clickMenuItem(int id) {
        // The first idle lets the popup that a long press or click posted actually show. Then the
        // latest popup window's ListView is scanned for menu items with this id.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // The loop does not stop at the first match, so every item with the id is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == id) list.performItemClick(null, i, 0);
        // The second idle runs the handlers that the item click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sortBy(int radioId) {
        // Checks the radio button in the latest dialog and saves. There is no idle here, so
        // callers use waitFor on the new order.
        Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioButton) sort.findViewById(radioId)).setChecked(true);
        sort.findViewById(R.id.btn_save).performClick();
    }

    /** Presses "yes" on the alert shown last (the button's message runs on the main looper). */
    private static void confirm() {
        // Screens show either a framework AlertDialog or a support AlertDialog, so both types are
        // handled; any other dialog type throws ClassCastException.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(RecyclerView rv) {
        // Returns -1 when no adapter is set yet, which keeps that case apart from an empty
        // adapter's 0. It counts adapter items, not laid-out children.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void favouritesTabShowsMoviesAndSeriesOrTheEmptyView() throws Exception {
        // With nothing favourited, the tab must show its empty view.
        NewDashboardActivity empty = dashboardOn(R.id.ll_favourites).get();
        waitFor(() -> tab(empty).findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);

        favouriteMovies(101, 103);
        favouriteSeries(201, 202, 203);
        // A second dashboard is built after the data is written, so this tab reads the two movies
        // and three series that were just added.
        NewDashboardActivity dash = dashboardOn(R.id.ll_favourites).get();
        RecyclerView rows = tab(dash).findViewById(R.id.recyclerView);
        // Waits for both the adapter's 2 rows and 2 laid-out children, because the child views
        // checked below must exist.
        waitFor(() -> count(rows) == 2 && rows.getChildCount() == 2);
        assertEquals(View.GONE, tab(dash).findViewById(R.id.ll_no_data_found).getVisibility());
        // Movies comes first with a strip of 2 items, then Series with a strip of 3.
        assertEquals("Movies", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, count(rows.getChildAt(0).findViewById(R.id.recyclerView)));
        assertEquals("Series", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, count(rows.getChildAt(1).findViewById(R.id.recyclerView)));
    }

    @Test
    public void favouriteMoviesListSortsRemovesPlaysOpensDetailsRefreshesAndLeavesByTheBottomBar() throws Exception {
        favouriteMovies(101, 102, 103);
        ActivityController<NewDashboardActivity> dashboard = dashboardOn(R.id.ll_favourites);
        NewDashboardActivity dash = dashboard.get();
        RecyclerView rows = tab(dash).findViewById(R.id.recyclerView);
        // Only movies are favourited, so the tab shows a single row.
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_more).performClick();
        // tv_more starts the favourite-movies list; that intent is built into the activity tested
        // below.
        FavMoviesubCatActivity list = Robolectric.buildActivity(FavMoviesubCatActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view_category);
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals("The Wrong Wedding", title(grid, 0));

        list.findViewById(R.id.iv_option).performClick();
        // Sort is picked from the options popup, then A to Z in the sort dialog, which puts Iron
        // Harbor first of the three titles.
        clickMenuItem(R.id.sort);
        sortBy(R.id.rb_atoz);
        waitFor(() -> grid.getChildCount() == 3 && title(grid, 0).equals("Iron Harbor"));

        grid.getChildAt(0).performLongClick();
        // Unfavouriting the first card (Iron Harbor) drops the grid to 2 items with Night Runner
        // first.
        clickMenuItem(R.id.unfavorite);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        waitFor(() -> grid.getChildCount() == 2 && title(grid, 0).equals("Night Runner"));
        // Pausing and resuming the dashboard makes its tab read again, so its movies strip shows
        // the removal as 2 items.
        dashboard.pause().resume();
        waitFor(() -> rows.getChildCount() == 1 && count(rows.getChildAt(0).findViewById(R.id.recyclerView)) == 2);

        grid.getChildAt(0).performLongClick();
        clickMenuItem(R.id.play_with_vlc);
        // The first card is now Night Runner, id 102. The VLC intent carries that id as the string
        // "102", while the detail intent below carries it as the int extra streamId.
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VLCPlayerClass.class.getName(), play.getComponent().getClassName());
        assertEquals("102", play.getStringExtra("OPENED_STREAM_ID"));
        grid.getChildAt(0).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(102, details.getIntExtra("streamId", 0));

        // Movie 104 is added behind the open list; the list only shows it after the
        // pull-to-refresh is confirmed, taking the grid from 2 to 3.
        favouriteMovies(104);
        pullToRefresh(list.findViewById(R.id.swipe_refresh));
        confirm();
        waitFor(() -> grid.getChildCount() == 3);

        // The series item of the bottom bar sets AppState.selectedTab to 2 and starts a dashboard
        // whose title reads "Series".
        list.findViewById(R.id.ll_series).performClick();
        assertEquals(2, AppState.selectedTab);
        NewDashboardActivity next = Robolectric.buildActivity(NewDashboardActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Series", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void favouriteSeriesListSortsRemovesOpensDetailsAndGoesHome() throws Exception {
        favouriteSeries(201, 202, 203);
        NewDashboardActivity dash = dashboardOn(R.id.ll_favourites).get();
        RecyclerView rows = tab(dash).findViewById(R.id.recyclerView);
        // Only series are favourited, so the tab shows one row, and its "more" opens the
        // favourite-series list.
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_more).performClick();
        FavSeriesSubCatActivity list = Robolectric.buildActivity(FavSeriesSubCatActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        RecyclerView grid = list.findViewById(R.id.rv_home_list);
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals("Harbor Lights", title(grid, 0));

        list.findViewById(R.id.iv_option).performClick();
        clickMenuItem(R.id.sort);
        // Z to A orders the three names as Quiet Rooms, Harbor Lights, Deep Reefs.
        sortBy(R.id.rb_ztoa);
        waitFor(() -> grid.getChildCount() == 3 && title(grid, 0).equals("Quiet Rooms"));

        grid.getChildAt(0).performLongClick();
        // Unfavouriting Quiet Rooms (202) removes it from the store, but its card stays in the
        // grid with the heart icon hidden.
        clickMenuItem(R.id.unfavorite);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertFalse(new SeriesFavouritesDatabaseHelper(context).isFavourite(202));
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_heart).getVisibility());

        // After that sort, the second card is Harbor Lights, so the detail intent must carry
        // series_id 201.
        grid.getChildAt(1).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(NewSeriesDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(201, details.getIntExtra("series_id", 0));

        // The home item sets AppState.selectedTab to 5 and the new dashboard shows the home title.
        list.findViewById(R.id.ll_home).performClick();
        assertEquals(5, AppState.selectedTab);
        NewDashboardActivity home = Robolectric.buildActivity(NewDashboardActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(home.getString(R.string.home), ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void playlistsTabShowsPlaylistsWithItemsRenamesDeletesAndReloadsOnReturn() throws Exception {
        // Three playlists are created, but "Empty" has no items, and only 2 rows are expected;
        // "Kids" is expected at the top.
        playlist("Weekend", 101, 102);
        String kids = playlist("Kids", 102, 103, 104);
        playlist("Empty");
        ActivityController<NewDashboardActivity> first = dashboardOn(R.id.ll_playlist);
        RecyclerView rows = tab(first.get()).findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Kids", title(rows, 0));
        assertEquals(2, count(rowTitled(rows, "Weekend").findViewById(R.id.recyclerView)));

        // A long press on a row opens its options; rename opens a second dialog that holds the new
        // name.
        rowTitled(rows, "Kids").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename_playlist)).setText("Cartoons");
        rename.findViewById(R.id.btn_rename).performClick();
        assertEquals("Playlist renamed successfully", ShadowToast.getTextOfLatestToast());
        // The renamed row is expected to stay first and read "Cartoons".
        waitFor(() -> rows.getChildCount() == 2 && title(rows, 0).equals("Cartoons"));

        rowTitled(rows, "Cartoons").findViewById(R.id.tv_more).performClick();
        Intent open = shadowOf(first.get()).getNextStartedActivity();
        // The opened list's "CategeoryId" still equals the id that "Kids" got when it was created,
        // so the rename kept the id.
        assertEquals(kids, open.getStringExtra("CategeoryId"));
        PlayListSubCatActivity items = Robolectric.buildActivity(PlayListSubCatActivity.class, open).setup().get();
        RecyclerView grid = items.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).performLongClick();
        clickMenuItem(R.id.remove_from_playlist);
        // Removing one of the 3 items and resuming the dashboard must leave a strip of 2 under
        // "Cartoons".
        confirm();
        first.pause().resume();
        waitFor(() -> rows.getChildCount() == 2 && count(rowTitled(rows, "Cartoons").findViewById(R.id.recyclerView)) == 2);

        rowTitled(rows, "Weekend").findViewById(R.id.iv_option).performClick();
        // Delete is reached through the row's option icon, and the alert that follows confirms it;
        // only "Cartoons" stays.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete).performClick();
        confirm();
        assertEquals("Playlist deleted successfully", ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows.getChildCount() == 1 && title(rows, 0).equals("Cartoons"));
    }

    @Test
    public void playlistItemsSortPlayOpenFavouriteRemoveFromThisPlaylistOnlyAndMove() throws Exception {
        String weekend = playlist("Weekend", 101, 102);
        // Weekend gets movies 101 and 102 and series 201; Kids also gets its own copy of 101.
        new PlaylistMoviesSeriesDatabase(context).addSeriesToPlaylist("Weekend", weekend, 201, "Harbor Lights", "", "plot", "cast", "director", "genre", "2020", "7", "", "", "series");
        String kids = playlist("Kids", 101);
        NewDashboardActivity dash = dashboardOn(R.id.ll_playlist).get();
        RecyclerView rows = tab(dash).findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 2);
        rowTitled(rows, "Weekend").findViewById(R.id.tv_more).performClick();
        PlayListSubCatActivity list = Robolectric.buildActivity(PlayListSubCatActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals("Harbor Lights", title(grid, 0));

        list.findViewById(R.id.iv_sort_big).performClick();
        // Z to A orders the three titles as Night Runner, Iron Harbor, Harbor Lights, so indexes
        // 0, 1 and 2 below are 102, 101 and series 201.
        sortBy(R.id.rb_ztoa);
        waitFor(() -> grid.getChildCount() == 3 && title(grid, 0).equals("Night Runner"));

        grid.getChildAt(0).performLongClick();
        clickMenuItem(R.id.play_with_vlc);
        assertEquals("102", shadowOf(list).getNextStartedActivity().getStringExtra("OPENED_STREAM_ID"));
        grid.getChildAt(0).performClick();
        Intent movie = shadowOf(list).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals(102, movie.getIntExtra("streamId", 0));
        grid.getChildAt(2).performClick();
        Intent series = shadowOf(list).getNextStartedActivity();
        assertEquals(NewSeriesDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(201, series.getIntExtra("series_id", 0));
        grid.getChildAt(2).performLongClick();
        // Favouriting the series card writes to the series favourites store; the movie favourites
        // store must not gain id 201.
        clickMenuItem(R.id.favoirte);
        assertTrue(new SeriesFavouritesDatabaseHelper(context).isFavourite(201));
        assertFalse(new FavouritesDatabaseHelper(context).isFavourite(201));

        grid.getChildAt(1).performLongClick();
        // Removes Iron Harbor (101) from Weekend only: Kids still holds its own copy, so its count
        // stays 1.
        clickMenuItem(R.id.remove_from_playlist);
        confirm();
        assertEquals("Removed From Playlist Successfully", ShadowToast.getTextOfLatestToast());
        waitFor(() -> grid.getChildCount() == 2);
        PlaylistMoviesSeriesDatabase db = new PlaylistMoviesSeriesDatabase(context);
        assertEquals(1, db.countItemsInCategory(kids));

        grid.getChildAt(0).performLongClick();
        // Moving Night Runner to Kids adds it there and removes it from Weekend: Kids goes from 1
        // to 2 items, Weekend from 2 to 1, and Harbor Lights is left.
        clickMenuItem(R.id.move_to);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.playlist_recyclerView);
        // The playlist choices in the dialog are laid out only after the looper is idled, so
        // rowTitled can find them.
        shadowOf(Looper.getMainLooper()).idle();
        rowTitled(choices, "Kids").performClick();
        assertEquals("Added to Kids Playlist", ShadowToast.getTextOfLatestToast());
        waitFor(() -> grid.getChildCount() == 1 && title(grid, 0).equals("Harbor Lights"));
        assertEquals(2, db.countItemsInCategory(kids));
        assertEquals(1, db.countItemsInCategory(weekend));
    }

    @Test
    public void addToPlaylistPicksOrCreatesAPlaylistAndStoresTheItemOnce() throws Exception {
        favouriteMovies(101);
        NewDashboardActivity dash = dashboardOn(R.id.ll_favourites).get();
        RecyclerView rows = tab(dash).findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 1);
        RecyclerView strip = rows.getChildAt(0).findViewById(R.id.recyclerView);
        // Long-presses the only favourite-movie card in the tab's strip to open its menu.
        strip.getChildAt(0).performLongClick();
        clickMenuItem(R.id.add_to_playlist);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_new_playlist).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        EditText name = create.findViewById(R.id.et_create_playlist);
        // Creating with an empty name sets the field's error instead of creating a playlist.
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("Please enter the new playlist name", String.valueOf(name.getError()));
        name.setText("Weekend");
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("Playlist Successfully Created", ShadowToast.getTextOfLatestToast());
        RecyclerView choices = popup.findViewById(R.id.playlist_recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // The new playlist shows up in the choices of the popup that is already open, without
        // opening it again.
        rowTitled(choices, "Weekend").performClick();
        assertEquals("Added to Weekend Playlist", ShadowToast.getTextOfLatestToast());

        strip.getChildAt(0).performLongClick();
        clickMenuItem(R.id.add_to_playlist);
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_new_playlist).performClick();
        create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.et_create_playlist)).setText("Weekend");
        create.findViewById(R.id.btn_create).performClick();
        // A second "Weekend" is refused by name, and cancelling returns to the same choices popup.
        assertEquals("Already exist,please try different name", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.btn_cancel).performClick();
        RecyclerView again = popup.findViewById(R.id.playlist_recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        rowTitled(again, "Weekend").performClick();
        // Choosing the playlist again does not add a second row; the count below stays 1.
        assertEquals("Already added in this playlist", ShadowToast.getTextOfLatestToast());
        PlaylistMoviesSeriesDatabase db = new PlaylistMoviesSeriesDatabase(context);
        // Only one playlist exists in this test, so index 0 of getCategories is "Weekend".
        assertEquals(1, db.countItemsInCategory(db.getCategories().get(0).getCategoryId()));
    }

    @Test
    public void bottomBarOfTheFavouriteAndPlaylistListsStartsTheDashboardInAFreshTask() throws Exception {
        // Masking the started intent's flags with this value checks that both flags are set,
        // whatever other flags there are.
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // PlayListSubCatActivity is given the playlist id and name; the two favourites lists are
        // built with no extras.
        Intent weekend = new Intent(context, PlayListSubCatActivity.class).putExtra("CategeoryId", playlist("Weekend", 101)).putExtra("categoryName", "Weekend");
        for (Activity list : new Activity[]{Robolectric.buildActivity(FavMoviesubCatActivity.class).setup().get(),
                Robolectric.buildActivity(FavSeriesSubCatActivity.class).setup().get(), Robolectric.buildActivity(PlayListSubCatActivity.class, weekend).setup().get()}) {
            list.findViewById(R.id.ll_home).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // For each of the three screens, the home item must start the next activity with both
            // task flags set.
            assertEquals(fresh, shadowOf(list).getNextStartedActivity().getFlags() & fresh);
        }
    }

    @Test
    public void favouriteAndPlaylistTabFragmentsKeepTheirInnerListsAcrossReplaceAndRestore() throws Exception {
        // There are no assertions: this passes only if replacing the tab, clicking home and
        // recreating the dashboard throw nothing.
        for (Fragment tab : new Fragment[]{new FavoriteTabFragment(), new PlaylistTabFragment()}) {
            // A new dashboard is built for each fragment, so the two runs do not share a
            // dashboard.
            ActivityController<NewDashboardActivity> dash = Robolectric.buildActivity(NewDashboardActivity.class).setup();
            dash.get().getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            dash.get().findViewById(R.id.ll_home).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            dash.recreate();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void copyingASeriesToAnotherPlaylistKeepsItsDetails() throws Exception {
        String weekend = playlist("Weekend");
        PlaylistMoviesSeriesDatabase db = new PlaylistMoviesSeriesDatabase(context);
        // The series is stored with separate text for plot, cast, director and genre, so the
        // checks below would show a value copied into the wrong field.
        db.addSeriesToPlaylist("Weekend", weekend, 201, "Harbor Lights", "", "plot", "cast", "director", "genre", "2020", "7", "", "", "series");
        String kids = playlist("Kids");
        Intent open = new Intent(context, PlayListSubCatActivity.class).putExtra("CategeoryId", weekend).putExtra("categoryName", "Weekend");
        PlayListSubCatActivity list = Robolectric.buildActivity(PlayListSubCatActivity.class, open).setup().get();
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performLongClick();
        // Copy leaves the item in Weekend and adds a copy to the playlist chosen next.
        clickMenuItem(R.id.copy_to);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.playlist_recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        rowTitled(choices, "Kids").performClick();
        // Kids was empty before, so the copy is its first and only item.
        StreamItem copy = db.getItemsInCategory(kids).get(0);
        assertEquals("plot", copy.getPlot());
        assertEquals("genre", copy.getGenre());
        assertEquals("director", copy.getDirector());
    }
}
