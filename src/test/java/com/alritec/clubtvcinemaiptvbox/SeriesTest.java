/*
 * Drives the series screens end to end under Robolectric, starting every test from a logged-in app
 * with the catalogue already imported. Each test opens the dashboard's Series tab and clicks
 * through category rows, category grids, series and episode screens and player hand-offs. It
 * checks the texts shown, the intents each screen starts and the rows written to the favourites
 * and playlist databases. Robolectric records started activities instead of launching them, so the
 * helpers build each next screen from the intent the previous one started. Popup menus and dialogs
 * live in windows of their own and are found by walking every window root. Network answers arrive
 * off the main thread, so checks poll the main looper through waitFor.
 */
package com.alritec.clubtvcinemaiptvbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.alritec.clubtvcinemaiptvbox.activities.EpisodeDetailActivity;
import com.alritec.clubtvcinemaiptvbox.activities.ImportActivity;
import com.alritec.clubtvcinemaiptvbox.activities.NewDashboardActivity;
import com.alritec.clubtvcinemaiptvbox.activities.NewEpisodeDetailActivity;
import com.alritec.clubtvcinemaiptvbox.activities.NewSeriesDetailActivity;
import com.alritec.clubtvcinemaiptvbox.activities.SeriesSubcategoryActivity;
import com.alritec.clubtvcinemaiptvbox.activities.YouTubePlayerActivity;
import com.alritec.clubtvcinemaiptvbox.database.AccountPrefs;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.PlaylistMoviesSeriesDatabase;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.ijkplayer.activities.NSTIJKPlayerSeriesActivity;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.MxPlayerClass;
import com.alritec.clubtvcinemaiptvbox.utils.VLCPlayerClass;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import panel.StandInPanel;

/** The series screens, each test starting from the dashboard's Series tab on the stand-in catalogue. */
@Config(qualifiers = "w1280dp-h2400dp")
public class SeriesTest extends PanelTestBase {

    @Before
    public void freshState() throws Exception {
        // This flag is static, like the ones the base class clears, so it is reset here to keep
        // each test from starting with the value an earlier test left.
        AppState.seasonsLoaded = false;
        // JUnit runs the base class's @Before first, so the app already points at the panel's URL
        // when the login request is sent.
        loginAndImport();
    }

    /**
     * Every call builds a brand-new dashboard, so tests that call it twice get two independent
     * activities.
     */
    private static NewDashboardActivity seriesTab() {
        NewDashboardActivity dash = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        dash.findViewById(R.id.ll_series).performClick();
        // Idling lets the tab switch finish before callers look up the fragment in R.id.container.
        shadowOf(Looper.getMainLooper()).idle();
        return dash;
    }

    private static View tab(NewDashboardActivity dash) {
        // Throws a NullPointerException if no fragment has been placed in the container yet.
        Fragment f = dash.getSupportFragmentManager().findFragmentById(R.id.container);
        return f.getView();
    }

    private static int count(RecyclerView rv) {
        // Returns -1 while no adapter is attached, so a wait such as count(rv) == 2 keeps polling
        // instead of throwing.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static String text(View parent, int id) {
        // Casts to TextView, so the id must name a TextView (or subclass) present under the
        // parent; otherwise the lookup throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches from the decor view, so any view in the activity's window is reachable,
        // including ones outside the content layout.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Categories row i of the Series tab, waiting for the rows to be laid out. */
    private static RecyclerView categoryRows(NewDashboardActivity dash, int rows) throws Exception {
        RecyclerView rv = tab(dash).findViewById(R.id.recyclerView);
        // Both numbers must match: the adapter count alone can reach the target before the rows
        // are bound, and getChildAt would then return null. Child count equals item count only
        // when every row fits on screen, which the tall screen set in @Config allows.
        waitFor(() -> count(rv) == rows && rv.getChildCount() == rows);
        return rv;
    }

    /** Opens a category's series the way "more" does, and waits for its grid. */
    private static SeriesSubcategoryActivity openCategory(NewDashboardActivity dash, int row, int series) throws Exception {
        // The three rows are ALL plus the two catalogue categories; row picks one of them, and
        // series is how many cards its grid must show.
        categoryRows(dash, 3).getChildAt(row).findViewById(R.id.tv_more).performClick();
        // getNextStartedActivity removes the intent from the recorded queue, so a later call sees
        // only activities started after this one.
        Intent more = shadowOf(dash).getNextStartedActivity();
        SeriesSubcategoryActivity grid = Robolectric.buildActivity(SeriesSubcategoryActivity.class, more).setup().get();
        RecyclerView rv = grid.findViewById(R.id.recycler_view);
        // Waits for the grid's data to arrive and for every card to be laid out before any caller
        // reads a child.
        waitFor(() -> count(rv) == series && rv.getChildCount() == series);
        return grid;
    }

    /** Taps series i of an open category grid and opens the detail screen it asks for. */
    private static NewSeriesDetailActivity openSeries(Activity grid, int i) {
        RecyclerView rv = grid.findViewById(R.id.recycler_view);
        // The click target is the card inside child i, not the child itself; the started intent is
        // then taken to build the detail screen.
        rv.getChildAt(i).findViewById(R.id.card_movie_sub_cat).performClick();
        Intent detail = shadowOf(grid).getNextStartedActivity();
        return Robolectric.buildActivity(NewSeriesDetailActivity.class, detail).setup().get();
    }

    /** Every window's root view (popups and dialogs are windows of their own). */
    private static List<View> windows() throws Exception {
        // WindowManagerGlobal is a hidden platform class, reached by reflection; it holds one root
        // per added window, which catches popups and dialogs that the activity's decor view does
        // not contain.
        Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
        Object global = wmg.getMethod("getInstance").invoke(null);
        List<View> roots = new ArrayList<>();
        // Each name from getViewRootNames is resolved to its root view through getRootView.
        for (String name : (String[]) wmg.getMethod("getViewRootNames").invoke(global)) {
            roots.add((View) wmg.getMethod("getRootView", String.class).invoke(global, name));
        }
        return roots;
    }

    /** Taps the entry with this title in the popup menu that is showing. */
    private static void clickMenuItem(String title) throws Exception {
        // Roots that are not shown are skipped, so only a visible popup is matched; the first
        // shown window whose first ListView holds the title wins.
        for (View root : windows()) {
            ListView list = find(root, ListView.class);
            if (list == null || !root.isShown()) continue;
            // Items are cast to MenuItem, so this works for popup menu lists; a shown window with
            // a ListView of other items would throw ClassCastException.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                    // Position and id are both passed as i, and the row view comes straight from
                    // the adapter; idling then runs the work the menu click posts.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached only when no shown window's list has an entry with exactly this title.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search in pre-order, returning the first match (v itself counts) or null when
     * nothing in the tree is of this type.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void seriesTabListsCategoriesSearchesSortsAndOpensACategory() throws Exception {
        // The catalogue holds four series: two in Drama, two in Documentary, and ALL counts every
        // one of them.
        NewDashboardActivity dash = seriesTab();
        RecyclerView rows = categoryRows(dash, 3);
        assertEquals("ALL (4)", text(rows.getChildAt(0), R.id.tv_title));
        assertEquals("Drama (2)", text(rows.getChildAt(1), R.id.tv_title));
        assertEquals("Documentary (2)", text(rows.getChildAt(2), R.id.tv_title));
        // Each row's own horizontal strip holds that category's series, so ALL's strip has 4 items
        // and Documentary's has 2.
        assertEquals(4, count(rows.getChildAt(0).findViewById(R.id.recyclerView)));
        assertEquals(2, count(rows.getChildAt(2).findViewById(R.id.recyclerView)));

        EditText search = tab(dash).findViewById(R.id.et_searchText);
        search.setText("docu");
        // The query "docu" matches "Documentary" although its case differs, and ALL and Drama drop
        // out, leaving one row.
        waitFor(() -> count(rows) == 1 && rows.getChildCount() == 1);
        assertEquals("Documentary (2)", text(rows.getChildAt(0), R.id.tv_title));
        search.setText("nothing like it");
        // A query that matches no category shows the empty-state text instead of rows.
        waitFor(() -> tab(dash).findViewById(R.id.tv_no_cat_found).getVisibility() == View.VISIBLE);
        search.setText("");
        // Clearing the query brings all three rows back, which categoryRows waits for before
        // clicking Documentary's "more".
        categoryRows(dash, 3).getChildAt(2).findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(dash).getNextStartedActivity();
        assertEquals(SeriesSubcategoryActivity.class.getName(), more.getComponent().getClassName());
        // Documentary is category "21"; the extra key is used exactly as the subcategory screen
        // reads it.
        assertEquals("21", more.getStringExtra("CategeoryId"));
        assertEquals("Documentary", more.getStringExtra("categoryName"));

        // Flushes work still posted by the "more" click before the options menu is opened.
        shadowOf(Looper.getMainLooper()).idle();
        tab(dash).findViewById(R.id.iv_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickMenuItem(dash.getString(R.string.sort));
        // The sort choices here are found by scanning shown windows for rb_atoz; Save is pressed
        // in each window that has them.
        for (View root : windows()) {
            if (root.isShown() && root.findViewById(R.id.rb_atoz) != null) {
                ((RadioButton) root.findViewById(R.id.rb_atoz)).setChecked(true);
                root.findViewById(R.id.btn_save).performClick();
            }
        }
        RecyclerView sorted = categoryRows(dash, 3);
        // Re-sorting is not immediate, so the wait is for Documentary to reach row 1; ALL stays
        // pinned at row 0 and only the categories after it are ordered A to Z.
        waitFor(() -> text(sorted.getChildAt(1), R.id.tv_title).startsWith("Documentary"));
        assertEquals("ALL (4)", text(sorted.getChildAt(0), R.id.tv_title));
        assertEquals("Documentary (2)", text(sorted.getChildAt(1), R.id.tv_title));
        assertEquals("Drama (2)", text(sorted.getChildAt(2), R.id.tv_title));
    }

    @Test
    public void categoryGridSearchesSortsFavouritesAndLeavesByTheBottomBar() throws Exception {
        // Row 1 is Drama, whose grid must show both of its series.
        SeriesSubcategoryActivity grid = openCategory(seriesTab(), 1, 2);
        RecyclerView rv = grid.findViewById(R.id.recycler_view);
        assertEquals("Drama", text(grid, R.id.tv_title));
        // In the default order Harbor Lights comes first and Quiet Rooms second.
        assertEquals("Harbor Lights", text(rv.getChildAt(0), R.id.tv_title));

        // The search box is revealed by tapping the search icon first.
        grid.findViewById(R.id.iv_search).performClick();
        EditText search = grid.findViewById(R.id.et_searchText);
        // "quiet" matches Quiet Rooms only, so the grid drops to one card.
        search.setText("quiet");
        waitFor(() -> count(rv) == 1);
        search.setText("nothing like it");
        waitFor(() -> grid.findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);
        // Cancel clears the query, so both cards return and the no-data view goes back to GONE.
        grid.findViewById(R.id.iv_cancel).performClick();
        waitFor(() -> count(rv) == 2 && grid.findViewById(R.id.ll_no_data_found).getVisibility() == View.GONE);

        grid.findViewById(R.id.iv_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickMenuItem(grid.getString(R.string.sort));
        // Here the sort choices arrive as a Dialog, so it is taken from ShadowDialog rather than
        // from the window scan used on the tab.
        Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioButton) sort.findViewById(R.id.rb_ztoa)).setChecked(true);
        sort.findViewById(R.id.btn_save).performClick();
        // Z to A puts Quiet Rooms ahead of Harbor Lights; the wait also requires both cards to be
        // laid out.
        waitFor(() -> rv.getChildCount() == 2 && text(rv.getChildAt(0), R.id.tv_title).equals("Quiet Rooms"));

        // Long-pressing a card opens a popup menu whose entries switch between adding and removing
        // favourites.
        rv.getChildAt(0).findViewById(R.id.card_movie_sub_cat).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickMenuItem(grid.getString(R.string.add_to_favourites));
        SeriesFavouritesDatabaseHelper favourites = new SeriesFavouritesDatabaseHelper(context);
        // Series 202 is the card now at index 0, Quiet Rooms; its genre is stored whole as "Drama,
        // Mystery".
        assertTrue(favourites.isFavourite(202));
        assertEquals("Drama, Mystery", favourites.getAllFavourites().get(0).getGenre());
        // The heart icon on the card follows the favourite state: VISIBLE after adding, GONE after
        // removing.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.iv_heart).getVisibility());
        rv.getChildAt(0).findViewById(R.id.card_movie_sub_cat).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickMenuItem(grid.getString(R.string.remove_from_favourites));
        assertFalse(favourites.isFavourite(202));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_heart).getVisibility());

        // The bottom bar's favourites button opens a dashboard that lands on its favourites
        // section, which the title checks.
        grid.findViewById(R.id.ll_favourites).performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        NewDashboardActivity dash = Robolectric.buildActivity(NewDashboardActivity.class, next).setup().get();
        assertEquals(dash.getString(R.string.favorites), text(dash, R.id.tv_title));
    }

    @Test
    public void seriesDetailsShowInfoSeasonsAndEpisodesAndPlayFavouriteAndAddToPlaylist() throws Exception {
        // Drama's first card in the default order is Harbor Lights.
        NewSeriesDetailActivity detail = openSeries(openCategory(seriesTab(), 1, 2), 0);
        RecyclerView episodes = detail.findViewById(R.id.recyclerView);
        // Season 1 is selected on opening and holds two episodes.
        waitFor(() -> count(episodes) == 2);
        assertEquals("Harbor Lights", text(detail, R.id.tv_series_name));
        assertEquals("Lives around a small port town.", text(detail, R.id.tv_plot));
        // Cast, rating and genre are shown with a leading space, while director and release date
        // are shown as stored.
        assertEquals(" Ana Lima, Joe Bright", text(detail, R.id.tv_cast));
        assertEquals("M. Sato", text(detail, R.id.tv_director));
        assertEquals(" 8.0/10", text(detail, R.id.tv_rating));
        assertEquals(" Drama", text(detail, R.id.tv_genre));
        assertEquals("2020-03-01", text(detail, R.id.tv_release_date));
        assertEquals("Season 1", text(detail, R.id.tv_season_title));

        // The season picker opens in a separate window; it is identified as the shown root holding
        // both a recyclerView and btn_cancel. If none is found, season2 stays null and the next
        // text() call throws.
        detail.findViewById(R.id.ll_season_focus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View season2 = null;
        for (View root : windows()) {
            RecyclerView seasons = root.findViewById(R.id.recyclerView);
            if (root.isShown() && seasons != null && root.findViewById(R.id.btn_cancel) != null) {
                assertEquals(2, count(seasons));
                season2 = seasons.getChildAt(1);
            }
        }
        assertEquals("Season 2", text(season2, R.id.tv_season_name));
        // Choosing season 2 updates the title and reloads the list with its single episode.
        season2.findViewById(R.id.ll_season_outer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Season 2", text(detail, R.id.tv_season_title));
        waitFor(() -> count(episodes) == 1 && episodes.getChildCount() == 1);
        assertEquals("Harbor Lights - S02E01 - Return", text(episodes.getChildAt(0), R.id.tv_title));

        // The main play button starts the first episode of the selected season: stream 2021,
        // container mp4.
        detail.findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals("2021", play.getStringExtra("streamId"));
        assertEquals("mp4", play.getStringExtra("ContainerExtension"));

        shadowOf(Looper.getMainLooper()).idle();
        // The heart toggles the favourite and relabels itself; the stored genre is the series' own
        // "Drama".
        detail.findViewById(R.id.ll_heart_favourite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.unfavorite), text(detail, R.id.tv_favourite));
        assertEquals("Drama", new SeriesFavouritesDatabaseHelper(context).getAllFavourites().get(0).getGenre());

        PlaylistMoviesSeriesDatabase playlists = new PlaylistMoviesSeriesDatabase(context);
        // The playlist is created directly in the database, and its returned row id is what items
        // are later filed under.
        long later = playlists.createPlaylist("Later");
        detail.findViewById(R.id.ll_add_playlist).performClick();
        RecyclerView names = ShadowDialog.getLatestDialog().findViewById(R.id.playlist_recyclerView);
        // The add-to-playlist dialog lists the one playlist created above.
        waitFor(() -> names.getChildCount() == 1);
        names.getChildAt(0).findViewById(R.id.ll_outer).performClick();
        // Items are looked up by the playlist id as a string; get(0) throws if the click stored
        // nothing.
        StreamItem added = playlists.getItemsInCategory(String.valueOf(later)).get(0);
        assertEquals(201, added.getMovieSeriesId());
        assertEquals("http://127.0.0.1/img/s201.jpg", added.getStreamIcon());
        assertEquals("Ana Lima, Joe Bright", added.getCast());
        assertEquals("M. Sato", added.getDirector());
        assertEquals("Drama", added.getGenre());
        assertEquals("2020-03-01", added.getReleaseDate());
        // The stored fields carry no display formatting: the cast has no leading space and the
        // rating has no "/10".
        assertEquals("8.0", added.getRating());
    }

    @Test
    public void aMissingRatingOrDateHidesItsOwnRowAndASeriesWithoutEpisodesSaysSo() throws Exception {
        // Documentary's second card is a series with no episodes, so the screen reports that with
        // a toast whose text, trailing space included, must match exactly.
        NewSeriesDetailActivity detail = openSeries(openCategory(seriesTab(), 2, 2), 1);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No data available of this series ", ShadowToast.getTextOfLatestToast());
        // With nothing to list, the season selector is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_season_focus).getVisibility());
        assertEquals("Coming Soon: Mountains", text(detail, R.id.tv_series_name));
        // Each info row is hidden on its own: genre stays visible while the empty rating and
        // release date rows go.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_genre).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_rating).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_release_date).getVisibility());
    }

    @Test
    public void theDetailsBottomBarStartsTheDashboardInAFreshTask() throws Exception {
        NewSeriesDetailActivity detail = openSeries(openCategory(seriesTab(), 1, 2), 0);
        detail.findViewById(R.id.ll_favourites).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        // Flags are compared with equals, so any flag beyond NEW_TASK and CLEAR_TASK would fail
        // this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void backdropPagerMovesPageByPage() throws Exception {
        // Documentary's first series has two backdrops, so the pager has two pages.
        NewSeriesDetailActivity detail = openSeries(openCategory(seriesTab(), 2, 2), 0);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // setCurrentItem with smooth scrolling animates; idling two seconds lets the scroll settle
        // before the index is read.
        pager.setCurrentItem(1, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, pager.getCurrentItem());

        // pulling past the first backdrop wraps round to the last
        long t = SystemClock.uptimeMillis();
        // The drag runs along the vertical middle from x=100 to x=400 in 50-pixel steps timed
        // t+150 to t+400 ms, with the finger lifted at t+500. A rightward drag from page 0 asks
        // for the page before it; with two pages the last index is 1.
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int x = 150; x <= 400; x += 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 400, y, 0));
        // Idling lets the settle scroll end before the index is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void episodeDetailsShowTheEpisodeAndPlayIt() throws Exception {
        NewSeriesDetailActivity detail = openSeries(openCategory(seriesTab(), 1, 2), 0);
        RecyclerView episodes = detail.findViewById(R.id.recyclerView);
        // Season 1's two episodes must be laid out before a row is tapped.
        waitFor(() -> episodes.getChildCount() == 2);
        // The ll_download button on an episode row opens the episode's detail screen.
        episodes.getChildAt(0).findViewById(R.id.ll_download).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        Activity episode = Robolectric.buildActivity(NewEpisodeDetailActivity.class, open).setup().get();
        assertEquals("Harbor Lights - S01E01 - Arrival", text(episode, R.id.tv_episode_name));
        assertEquals("A new harbour master arrives.", text(episode, R.id.tv_plot));
        // Duration is shown as hours:minutes:seconds, and the episode rating carries no leading
        // space, unlike the series rating.
        assertEquals("00:44:00", text(episode, R.id.tv_duration));
        assertEquals("7.9/10", text(episode, R.id.tv_rating));
        // The episode image reaches the screen as an intent extra, not through a fresh request.
        assertEquals("http://127.0.0.1/img/e2011.jpg", open.getStringExtra("episode_image"));
        // Play starts episode 2011 with its own container, mkv.
        episode.findViewById(R.id.ll_play).performClick();
        Intent play = shadowOf(episode).getNextStartedActivity();
        assertEquals("2011", play.getStringExtra("streamId"));
        assertEquals("mkv", play.getStringExtra("ContainerExtension"));

        // the older episode screen (no sender in the app) shows the episode picked in its strip
        Intent older = new Intent(context, EpisodeDetailActivity.class).putExtra("series_id", 201).putExtra("seriesname", "Harbor Lights");
        // Its strip shows three cards, as many as the series' two seasons hold together (2 + 1).
        Activity list = Robolectric.buildActivity(EpisodeDetailActivity.class, older).setup().get();
        RecyclerView strip = list.findViewById(R.id.recyclerView);
        waitFor(() -> strip.getChildCount() == 3);
        // Tapping a card swaps the episode shown in place; no activity is started.
        strip.getChildAt(1).findViewById(R.id.card_movie_sub_cat).performClick();
        assertEquals("Harbor Lights - S01E02 - Storm", text(list, R.id.tv_episode_name));
        assertEquals("A storm cuts the town off.", text(list, R.id.tv_plot));
        // Flushes pending work so that play uses the episode picked from the strip, 2012.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.ll_play).performClick();
        assertEquals("2012", shadowOf(list).getNextStartedActivity().getStringExtra("streamId"));
    }

    @Test
    public void trailerLoadsInThePlayer() throws Exception {
        NewSeriesDetailActivity detail = openSeries(openCategory(seriesTab(), 1, 2), 0);
        // The trailer button starts the trailer player activity with this series' video.
        detail.findViewById(R.id.ll_watch_tailler).performClick();
        Intent trailer = shadowOf(detail).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(YouTubePlayerActivity.class, trailer).setup().get();
        // Three seconds of idling give the player time to load and start. Pause visible and play
        // invisible mean playback is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, player.findViewById(R.id.exo_pause).getVisibility());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.exo_play).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.controls).getVisibility());
        View view = player.findViewById(R.id.youtube_player_view);
        // The loaded video id is read from the view's private field player and then that object's
        // field videoId; if either field is absent, the lookup throws and the test fails.
        Field playerField = view.getClass().getDeclaredField("player");
        playerField.setAccessible(true);
        Object loaded = playerField.get(view);
        Field videoId = loaded.getClass().getDeclaredField("videoId");
        videoId.setAccessible(true);
        assertEquals("hArB201xyz", videoId.get(loaded));
    }

    @Test
    public void anEpisodePlaysInTheChosenPlayer() throws Exception {
        // The expected stream URL is the server base, then series, user name, password and episode
        // id with its container extension.
        String stream = panel.baseUrl() + "series/demo/demo123/2011.mkv";
        NewSeriesDetailActivity detail = openSeries(openCategory(seriesTab(), 1, 2), 0);
        RecyclerView episodes = detail.findViewById(R.id.recyclerView);
        waitFor(() -> episodes.getChildCount() == 2);

        // With no player chosen, tapping an episode row starts the built-in player activity.
        episodes.getChildAt(0).findViewById(R.id.rl_play).performClick();
        Intent builtIn = shadowOf(detail).getNextStartedActivity();
        assertEquals(NSTIJKPlayerSeriesActivity.class.getName(), builtIn.getComponent().getClassName());
        Activity ijk = Robolectric.buildActivity(NSTIJKPlayerSeriesActivity.class, builtIn).setup().get();
        // Robolectric's VideoView shadow records the URI the player was given.
        assertEquals(stream, shadowOf((VideoView) ijk.findViewById(R.id.video_view)).getVideoURIString());

        // Each row lists the preference value, the launcher activity the app should start, and the
        // package that launcher should hand the stream to.
        Object[][] external = {{"vlc", VLCPlayerClass.class, "org.videolan.vlc"}, {"mx", MxPlayerClass.class, "com.mxtech.videoplayer.ad"}};
        for (Object[] choice : external) {
            // Idling after changing the preference lets any pending work finish before the next
            // tap.
            AppPreferences.setPlayer((String) choice[0], context);
            shadowOf(Looper.getMainLooper()).idle();
            episodes.getChildAt(0).findViewById(R.id.rl_play).performClick();
            Intent handOver = shadowOf(detail).getNextStartedActivity();
            assertEquals(((Class<?>) choice[1]).getName(), handOver.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity launcher = Robolectric.buildActivity((Class<? extends Activity>) choice[1], handOver).setup().get();
            Intent view = shadowOf(launcher).getNextStartedActivity();
            assertEquals(choice[2], view.getPackage());
            assertEquals(stream, view.getDataString());
        }
    }

    @Test
    public void pullToRefreshReimportsSeriesAndTheTabShowsTheNewCategories() throws Exception {
        NewDashboardActivity dash = seriesTab();
        // The tab first loads with the original three rows.
        categoryRows(dash, 3);
        // the provider adds a category; the app's server now answers with the larger catalogue
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/panel/catalogue.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // The added Kids category is id "22", and it gets one new series, 205, with an empty
        // season list.
        data.getAsJsonArray("series_categories").add(JsonParser.parseString("{\"category_id\":\"22\",\"category_name\":\"Kids\"}"));
        data.getAsJsonArray("series").add(JsonParser.parseString("{\"series_id\":205,\"name\":\"Little Boats\",\"category_id\":\"22\",\"seasons\":[]}"));
        File file = File.createTempFile("catalogue", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // A second panel serves the edited copy on port 0, which lets the system choose a free
        // port; the first panel keeps serving the original file.
        StandInPanel updated = StandInPanel.start(0, file);
        try {
            // Saving the new URL to the account makes the refresh fetch from the second panel.
            AccountPrefs.saveServerUrl(updated.baseUrl(), context);
            pullToRefresh(tab(dash).findViewById(R.id.swipeRefreshLayout));
            // Pulling to refresh first asks for confirmation; the positive button starts the
            // reimport.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent refresh = shadowOf(dash).getNextStartedActivity();
            // The refresh intent is the series-only import action, handled by ImportActivity.
            assertEquals(AppState.ACTION_REFRESH_SERIES, refresh.getAction());
            ImportActivity importer = Robolectric.buildActivity(ImportActivity.class, refresh).setup().get();
            waitFor(() -> shadowOf(importer).peekNextStartedActivity() != null);
            NewDashboardActivity after = Robolectric.buildActivity(NewDashboardActivity.class, shadowOf(importer).getNextStartedActivity()).setup().get();
            // The rebuilt dashboard now has four rows, Kids last, counting its single series.
            RecyclerView rows = categoryRows(after, 4);
            assertEquals("Kids (1)", text(rows.getChildAt(3), R.id.tv_title));
        } finally {
            // Stopped in finally, so the second panel shuts down even when an assertion above
            // fails.
            updated.stop();
        }
    }

    /** Long-presses a series card, adds the series to the given playlist and reads the row back. */
    private StreamItem addToPlaylist(View card, String playlist, long id) throws Exception {
        // The popup's add-to-playlist entry opens a dialog listing every playlist in the database.
        card.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickMenuItem(context.getString(R.string.add_to_playlist));
        RecyclerView names = ShadowDialog.getLatestDialog().findViewById(R.id.playlist_recyclerView);
        // Waits until every playlist row is laid out, so the title loop below sees all of them.
        waitFor(() -> count(names) > 0 && names.getChildCount() == count(names));
        for (int i = 0; i < names.getChildCount(); i++) {
            // Every row with a matching title is clicked; if none matches, get(0) below throws.
            if (text(names.getChildAt(i), R.id.tv_title).equals(playlist)) names.getChildAt(i).findViewById(R.id.ll_outer).performClick();
        }
        return new PlaylistMoviesSeriesDatabase(context).getItemsInCategory(String.valueOf(id)).get(0);
    }

    @Test
    public void seriesFavouritedOrListedFromStripsKeepEachFieldInItsColumn() throws Exception {
        NewDashboardActivity dash = seriesTab();
        // Row 1 of the tab is Drama; its horizontal strip uses ll_outer cards, not the grid's
        // card_movie_sub_cat.
        RecyclerView strip = categoryRows(dash, 3).getChildAt(1).findViewById(R.id.recyclerView);
        waitFor(() -> strip.getChildCount() == 2);
        strip.getChildAt(0).findViewById(R.id.ll_outer).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickMenuItem(dash.getString(R.string.add_to_favourites));
        // A favourite added from a strip must keep genre and director in their own fields, as one
        // added from the detail screen does.
        SeriesItem favourite = new SeriesFavouritesDatabaseHelper(context).getAllFavourites().get(0);
        assertEquals("Drama", favourite.getGenre());
        assertEquals("M. Sato", favourite.getDirector());

        PlaylistMoviesSeriesDatabase playlists = new PlaylistMoviesSeriesDatabase(context);
        long later = playlists.createPlaylist("Later");
        // Two playlists exist here, so addToPlaylist has to pick its target by title rather than
        // take the only row.
        long faves = playlists.createPlaylist("Faves");
        StreamItem added = addToPlaylist(strip.getChildAt(0).findViewById(R.id.ll_outer), "Later", later);
        assertEquals("http://127.0.0.1/img/s201.jpg", added.getStreamIcon());
        // From a strip, the plot is stored along with the other fields, each in its own column.
        assertEquals("Lives around a small port town.", added.getPlot());
        assertEquals("Ana Lima, Joe Bright", added.getCast());
        assertEquals("M. Sato", added.getDirector());
        assertEquals("Drama", added.getGenre());
        assertEquals("2020-03-01", added.getReleaseDate());
        assertEquals("8.0", added.getRating());

        // A fresh dashboard opens on the favourites section, where the one favourite appears in a
        // row titled "Series".
        NewDashboardActivity favourites = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        favourites.findViewById(R.id.ll_favourites).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = tab(favourites).findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Series", text(rows.getChildAt(0), R.id.tv_title));
        RecyclerView favouriteSeries = rows.getChildAt(0).findViewById(R.id.recyclerView);
        waitFor(() -> favouriteSeries.getChildCount() == 1);
        // A series added to a playlist from the favourites strip keeps the genre it was favourited
        // with.
        assertEquals("Drama", addToPlaylist(favouriteSeries.getChildAt(0).findViewById(R.id.ll_outer), "Faves", faves).getGenre());
    }
}
