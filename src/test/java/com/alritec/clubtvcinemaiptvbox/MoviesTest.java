/*
 * Tests the Movies tab and the screens reached from it: a category's grid, movie details, the
 * favourites list, playlists and the players chosen in settings. Before each test, the inherited
 * loginAndImport runs, a dashboard is built and the Movies tab is opened until its category list
 * has rows. The qualifiers give a 1280dp by 2400dp screen. The helpers read only laid-out
 * children, so they see exactly the rows and cards that fit. Each next screen is built from the
 * intent the previous one started. Popups and dialogs are searched across every window by view id
 * or item title.
 */
package com.alritec.clubtvcinemaiptvbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.alritec.clubtvcinemaiptvbox.activities.AnimationActivity;
import com.alritec.clubtvcinemaiptvbox.activities.FavMoviesubCatActivity;
import com.alritec.clubtvcinemaiptvbox.activities.ImportActivity;
import com.alritec.clubtvcinemaiptvbox.activities.MovieCategoryActivity;
import com.alritec.clubtvcinemaiptvbox.activities.MovieDetailActivity;
import com.alritec.clubtvcinemaiptvbox.activities.MovieSubcategoryActivity;
import com.alritec.clubtvcinemaiptvbox.activities.NewDashboardActivity;
import com.alritec.clubtvcinemaiptvbox.activities.YouTubePlayerActivity;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.ijkplayer.activities.NSTIJKPlayerVODActivity;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.MxPlayerClass;
import com.alritec.clubtvcinemaiptvbox.utils.VLCPlayerClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** The Movies tab, a category's movies, movie details, favourites, playback and playlists, from the dashboard on. */
@Config(qualifiers = "w1280dp-h2400dp")
public class MoviesTest extends PanelTestBase {

    /**
     * Replaced in the refresh test by the dashboard the importer starts, so categoryList and row
     * read the current instance.
     */
    private NewDashboardActivity dashboard;

    @Before
    public void loginImportAndOpenMoviesTab() throws Exception {
        loginAndImport();
        dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        click(dashboard.findViewById(R.id.ll_movie));
        // The null checks come first because the list and its adapter appear only after the tab's
        // fragment has loaded.
        waitFor(() -> categoryList() != null && categoryList().getAdapter() != null && categoryList().getChildCount() > 0);
    }

    @Test
    public void moviesTabListsSearchesSortsOpensCategoryAndRefreshes() throws Exception {
        assertEquals(Arrays.asList("ALL", "Action", "Comedy", "UnCategories"), rowTitles());
        // ALL holds 5 movies, the sum of Action 2, Comedy 2 and UnCategories 1.
        assertEquals(Arrays.asList(5, 2, 2, 1), stripCounts());

        View emptyView = dashboard.findViewById(R.id.ll_no_data_found);
        EditText search = dashboard.findViewById(R.id.et_searchText);
        click(dashboard.findViewById(R.id.iv_search));
        search.setText("nothing like this");
        waitFor(() -> emptyView.getVisibility() == View.VISIBLE && categoryList().getAdapter().getItemCount() == 0);
        // Only "Comedy" contains "com" when case is ignored, which gives the single row expected.
        search.setText("com");
        waitFor(() -> categoryList().getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, emptyView.getVisibility());
        // Clearing the search brings all 4 rows back.
        search.setText("");
        waitFor(() -> categoryList().getAdapter().getItemCount() == 4);

        click(dashboard.findViewById(R.id.iv_option));
        clickMenuItem("Sort");
        ((RadioButton) findInWindows(v -> v.getId() == R.id.rb_ztoa)).setChecked(true);
        click(findInWindows(v -> v.getId() == R.id.btn_save));
        // Z to A reverses the row order, and each strip count moves with its row.
        waitFor(() -> rowTitles().equals(Arrays.asList("UnCategories", "Comedy", "Action", "ALL")));
        assertEquals(Arrays.asList(1, 2, 2, 5), stripCounts());

        click(row("Comedy").findViewById(R.id.tv_more));
        Intent more = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MovieSubcategoryActivity.class.getName(), more.getComponent().getClassName());
        // Comedy's "more" passes its id "11" and its name to the category screen.
        assertEquals("11", more.getStringExtra("CategeoryId"));
        assertEquals("Comedy", more.getStringExtra("categoryName"));

        pullToRefresh(dashboard.findViewById(R.id.swipeRefreshLayout));
        // Confirming the refresh alert clears the stored movie categories before the importer
        // runs, which is why 0 is read next.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent refresh = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AppState.ACTION_REFRESH_MOVIES, refresh.getAction());
        assertEquals(0, new MovieDatabaseHelper(context).getMovieCategories().size());
        ImportActivity importer = Robolectric.buildActivity(ImportActivity.class, refresh).setup().get();
        waitFor(() -> shadowOf(importer).peekNextStartedActivity() != null);
        assertEquals("Refreshed movies successfully", ShadowToast.getTextOfLatestToast());
        // The importer ends by starting a dashboard; it is built and kept as the new dashboard.
        dashboard = Robolectric.buildActivity(NewDashboardActivity.class, shadowOf(importer).getNextStartedActivity()).setup().get();
        waitFor(() -> categoryList() != null && categoryList().getChildCount() == 4);
        // The new list keeps the Z to A order chosen earlier, 1, 2, 2, 5.
        assertEquals(Arrays.asList(1, 2, 2, 5), stripCounts());
    }

    @Test
    public void categoryScreenShowsGridSearchSortAndBottomBar() throws Exception {
        // Choosing the slide-in-left animation on AnimationActivity decides the adapter wrapper
        // that the category grid uses.
        click(Robolectric.buildActivity(AnimationActivity.class).setup().get().findViewById(R.id.tv_SlideInLeftAnimator));
        MovieSubcategoryActivity screen = openCategory("ALL");
        RecyclerView grid = screen.findViewById(R.id.rv_latest_videos);
        // The grid's adapter is the animation wrapper, so wrapped reads its inner adapter to check
        // the type.
        assertTrue(wrapped(grid.getAdapter()) instanceof SlideInLeftAnimationAdapter);
        assertEquals(5, grid.getAdapter().getItemCount());

        View emptyView = screen.findViewById(R.id.ll_no_data_found);
        EditText search = screen.findViewById(R.id.et_searchtext);
        click(screen.findViewById(R.id.iv_search));
        search.setText("night");
        // Of the five titles only "Night Runner" contains "night".
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        search.setText("nothing like this");
        waitFor(() -> emptyView.getVisibility() == View.VISIBLE);

        click(screen.findViewById(R.id.iv_option));
        clickMenuItem("Sort");
        ((RadioButton) findInWindows(v -> v.getId() == R.id.rb_atoz)).setChecked(true);
        TextView cancel = (TextView) findInWindows(v -> v.getId() == R.id.btn_cancel);
        // Calling the focus listener by hand with focus lost must leave the cancel text in the
        // blueAccentBackground colour.
        cancel.getOnFocusChangeListener().onFocusChange(cancel, false);
        assertEquals(screen.getResources().getColor(R.color.blueAccentBackground), cancel.getCurrentTextColor());
        click(findInWindows(v -> v.getId() == R.id.btn_save));
        waitFor(() -> titles(grid).size() == 5);
        // A to Z puts all five movies in order, with "The Wrong Wedding" before "Untitled Reel"
        // because T sorts before U.
        assertEquals(Arrays.asList("Iron Harbor", "Night Runner", "Office Plants", "The Wrong Wedding", "Untitled Reel"), titles(grid));
        assertEquals(View.GONE, emptyView.getVisibility());

        // home as the current tab (its value in a fresh process): home alone is highlighted
        AppState.selectedTab = 5;
        screen.updateTabHighlight();
        assertEquals(R.drawable.ic_play_playlist_unselected, drawableId(screen, R.id.iv_playlist));
        assertEquals(R.drawable.ic_home_selected, drawableId(screen, R.id.iv_home));

        click(screen.findViewById(R.id.ll_series));
        // Leaving through the series item finishes this screen.
        assertTrue(screen.isFinishing());
        Intent series = shadowOf(screen).getNextStartedActivity();
        // Here the flags must equal exactly these two, not just include them.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, series.getFlags());
        NewDashboardActivity reopened = Robolectric.buildActivity(NewDashboardActivity.class, series).setup().get();
        assertEquals(reopened.getString(R.string.series), text(reopened, R.id.tv_title));
    }

    @Test
    public void searchInACategoryPassesOverAMovieWithNoName() throws Exception {
        // Builds a movie with only an id and a category, so its name is unset.
        MovieItem unnamed = new MovieItem();
        unnamed.setStreamId(199);
        unnamed.setCategoryId("10");
        new MovieDatabaseHelper(context).saveMovieStreams(new ArrayList<>(Arrays.asList(unnamed)));
        MovieSubcategoryActivity screen = openCategory("Action");
        RecyclerView grid = screen.findViewById(R.id.rv_latest_videos);
        // Action's 2 movies plus the unnamed one give 3 items.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        ((EditText) screen.findViewById(R.id.et_searchtext)).setText("iron");
        // Searching "iron" must not fail on the missing name, and must leave Iron Harbor alone.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Iron Harbor"), titles(grid));
    }

    @Test
    public void movieCategoryScreenListsTheStoredCategories() throws Exception {
        MovieCategoryActivity screen = Robolectric.buildActivity(MovieCategoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // This screen lists only the two named categories, not ALL or UnCategories.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Action", "Comedy"), titles(list));
    }

    @Test
    public void movieDetailsShowInfoAndOfferTrailerFavouriteAndPlaylist() throws Exception {
        MovieDetailActivity detail = openDetail("Action", "Iron Harbor");
        // Waits until the progress view is hidden, so the detail text below has loaded.
        waitFor(() -> detail.findViewById(R.id.ll_progress).getVisibility() == View.GONE);
        assertEquals("Iron Harbor", text(detail, R.id.tv_movie_name));
        assertEquals("A dock worker uncovers a smuggling ring.", text(detail, R.id.tv_plot));
        assertEquals("Action, Thriller", text(detail, R.id.tv_genre));
        assertEquals("J. Park", text(detail, R.id.tv_director));
        assertEquals("7.4/10", text(detail, R.id.tv_rating));
        // The detail pager must hold 2 pages.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());

        click(detail.findViewById(R.id.ll_watch_tailler));
        Intent trailer = shadowOf(detail).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), trailer.getComponent().getClassName());
        assertEquals("aBcD101xYz", trailer.getStringExtra("you_tube_trailer"));

        // Favouriting adds the movie to the store and switches the label to "Unfavourite".
        click(detail.findViewById(R.id.ll_heart_favourite));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(new FavouritesDatabaseHelper(context).isFavourite(101));
        assertEquals("Unfavourite", text(detail, R.id.tv_favourite));

        click(detail.findViewById(R.id.ll_add_playlist));
        // The add-to-playlist dialog must open and offer the new-playlist entry.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_playlist) != null);
    }

    @Test
    public void favouriteToggleFromTheMenusShowsItsMessageAndReachesTheFavouritesList() throws Exception {
        // Long-pressing a card in the dashboard's Action strip and favouriting it makes the
        // favourites list show 1.
        longPressCard(row("Action"), "Iron Harbor");
        clickMenuItem("Add to favourites");
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favouritesShown());

        MovieSubcategoryActivity screen = openCategory("Action");
        // The same movie is unfavourited from the category grid, so both menus must read and write
        // the same store.
        longPressCard(screen.findViewById(R.id.rv_latest_videos), "Iron Harbor");
        clickMenuItem("Remove from favourites");
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favouritesShown());

        longPressCard(screen.findViewById(R.id.rv_latest_videos), "Iron Harbor");
        clickMenuItem("Add to favourites");
        assertEquals(1, favouritesShown());
        // The round trip is then made the other way: favourited in the grid, removed from the
        // strip.
        longPressCard(row("Action"), "Iron Harbor");
        clickMenuItem("Remove from favourites");
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favouritesShown());
    }

    @Test
    public void playStartsThePlayerChosenInSettingsWithTheStreamAddress() throws Exception {
        MovieDetailActivity detail = openDetail("Action", "Night Runner");
        // The expected address is the panel base URL followed by movie, the user name, the
        // password, and the stream id with its extension.
        String url = panel.baseUrl() + "movie/demo/demo123/102.mkv";

        // With "default" the play button opens the built-in player, whose video view must be given
        // the stream address.
        AppPreferences.setPlayer("default", context);
        click(detail.findViewById(R.id.ll_play));
        Intent builtIn = shadowOf(detail).getNextStartedActivity();
        assertEquals(NSTIJKPlayerVODActivity.class.getName(), builtIn.getComponent().getClassName());
        NSTIJKPlayerVODActivity player = Robolectric.buildActivity(NSTIJKPlayerVODActivity.class, builtIn).setup().get();
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

        // For "vlc" and "mx" the button starts a hand-off activity, which starts a view intent for
        // the same address and the player's package.
        for (String choice : new String[]{"vlc", "mx"}) {
            AppPreferences.setPlayer(choice, context);
            click(detail.findViewById(R.id.ll_play));
            Intent handOff = shadowOf(detail).getNextStartedActivity();
            Class<? extends Activity> expected = choice.equals("vlc") ? VLCPlayerClass.class : MxPlayerClass.class;
            assertEquals(expected.getName(), handOff.getComponent().getClassName());
            Activity external = Robolectric.buildActivity(expected, handOff).setup().get();
            Intent view = shadowOf(external).getNextStartedActivity();
            assertEquals(url, view.getDataString());
            assertEquals(choice.equals("vlc") ? "org.videolan.vlc" : "com.mxtech.videoplayer.ad", view.getPackage());
        }
    }

    @Test
    public void addToPlaylistFromTheMenuPutsTheMovieInANewPlaylistWhereMxPlaysItOnce() throws Exception {
        longPressCard(row("Comedy"), "Office Plants");
        clickMenuItem("Add to playlist");
        Dialog popup = ShadowDialog.getLatestDialog();
        click(popup.findViewById(R.id.tv_new_playlist));
        Dialog create = ShadowDialog.getLatestDialog();
        TextView cancel = create.findViewById(R.id.btn_cancel);
        // Calling the focus listener by hand with focus lost must leave the cancel text in the
        // blueAccentBackground colour.
        cancel.getOnFocusChangeListener().onFocusChange(cancel, false);
        assertEquals(context.getResources().getColor(R.color.blueAccentBackground), cancel.getCurrentTextColor());
        ((EditText) create.findViewById(R.id.et_create_playlist)).setText("Weekend");
        click(create.findViewById(R.id.btn_create));
        assertEquals("Playlist Successfully Created", ShadowToast.getTextOfLatestToast());

        RecyclerView playlists = popup.findViewById(R.id.playlist_recyclerView);
        // The popup that is still open lists the new playlist as its only row.
        waitFor(() -> playlists.getChildCount() == 1);
        assertEquals("Weekend", ((TextView) playlists.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        click(playlists.getChildAt(0).findViewById(R.id.ll_outer));
        assertEquals("Added to Weekend Playlist", ShadowToast.getTextOfLatestToast());

        click(dashboard.findViewById(R.id.ll_playlist));
        // Waits until the playlist tab shows one playlist row whose strip has one card.
        waitFor(() -> categoryList() != null && categoryList().getChildCount() == 1
                && ((RecyclerView) categoryList().getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() == 1);
        longPressCard(row("Weekend"), "Office Plants");
        clickMenuItem("Play with MX Player");
        Intent mx = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MxPlayerClass.class.getName(), mx.getComponent().getClassName());
        assertEquals("104", mx.getStringExtra("OPENED_STREAM_ID"));
        // After the single MX intent no other activity was started, so the movie is played once.
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    // ---- helpers ----

    private static void click(View view) {
        view.performClick();
        // Idling after each click lets the work that click posted run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object wrapped(Object animationAdapter) throws Exception {
        // Reads the private "adapter" field of AnimationAdapter by reflection; if the library has
        // no such field, this throws NoSuchFieldException.
        Field inner = AnimationAdapter.class.getDeclaredField("adapter");
        inner.setAccessible(true);
        return inner.get(animationAdapter);
    }

    private RecyclerView categoryList() {
        // Returns the recycler view inside the dashboard's fragment container, whichever tab is
        // shown.
        return dashboard.findViewById(R.id.container).findViewById(R.id.recyclerView);
    }

    private List<String> rowTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categoryList().getChildCount(); i++) {
            titles.add(((TextView) categoryList().getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private List<Integer> stripCounts() {
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < categoryList().getChildCount(); i++) {
            RecyclerView strip = categoryList().getChildAt(i).findViewById(R.id.recyclerView);
            // A hidden strip counts as 0, whatever its adapter holds.
            counts.add(strip.getVisibility() == View.VISIBLE ? strip.getAdapter().getItemCount() : 0);
        }
        return counts;
    }

    private View row(String title) {
        for (int i = 0; i < categoryList().getChildCount(); i++) {
            View row = categoryList().getChildAt(i);
            // Matches a row by its exact tv_title text and returns the first match.
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static int drawableId(Activity activity, int id) {
        // Reads the resource id that Robolectric recorded when the image's drawable was created.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps "more" on a category row and starts the screen it asks for. */
    private MovieSubcategoryActivity openCategory(String category) throws Exception {
        // Waits until the grid has an adapter and at least one card before returning the screen.
        click(row(category).findViewById(R.id.tv_more));
        MovieSubcategoryActivity screen = Robolectric.buildActivity(MovieSubcategoryActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_latest_videos);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return screen;
    }

    /** Taps a movie in a category row's strip and starts the detail screen it asks for. */
    private MovieDetailActivity openDetail(String category, String movie) throws Exception {
        // There is no wait here; callers wait for the detail screen's own views.
        click(card(row(category).findViewById(R.id.recyclerView), movie).findViewById(R.id.ll_outer));
        return Robolectric.buildActivity(MovieDetailActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    private static View card(View listOrRow, String movie) {
        // Accepts either a list or a row that contains one, so one lookup serves strip cards and
        // grid cards.
        RecyclerView list = listOrRow instanceof RecyclerView ? (RecyclerView) listOrRow : listOrRow.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (movie.equals(((TextView) card.findViewById(R.id.tv_title)).getText().toString())) return card;
        }
        throw new AssertionError("no card " + movie);
    }

    private static void longPressCard(View listOrRow, String movie) {
        View card = card(listOrRow, movie);
        // Strip cards take the long press on ll_outer, grid cards on card_movie_sub_cat.
        View target = card.findViewById(R.id.ll_outer) != null ? card.findViewById(R.id.ll_outer) : card.findViewById(R.id.card_movie_sub_cat);
        target.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the favourites list of the favourites tab ("more" on its movies row) shows now. */
    private int favouritesShown() throws Exception {
        FavMoviesubCatActivity favourites = Robolectric.buildActivity(FavMoviesubCatActivity.class).setup().get();
        RecyclerView grid = favourites.findViewById(R.id.recycler_view_category);
        View none = favourites.findViewById(R.id.ll_no_data_found);
        // Waits for one of two end states: the empty view shown, or a visible grid with an
        // adapter.
        waitFor(() -> none.getVisibility() == View.VISIBLE || (grid.getAdapter() != null && grid.getVisibility() == View.VISIBLE));
        // The empty view counts as 0, otherwise the grid's item count is returned.
        return none.getVisibility() == View.VISIBLE ? 0 : grid.getAdapter().getItemCount();
    }

    /** Clicks the entry with this title in the popup menu now showing. */
    private static void clickMenuItem(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        // Looks through every window for a ListView whose adapter holds the title, so the popup
        // can be found without knowing its type.
        ListView menu = (ListView) findInWindows(v -> v instanceof ListView && ((ListView) v).getAdapter() != null
                && indexOf((ListView) v, title) >= 0);
        int index = indexOf(menu, title);
        // The found index is passed as both the position and the id of the click.
        menu.performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares each item's String.valueOf with the title; -1 means no item matched.
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** The last-added window's view that matches (popups and dialogs are windows of their own). */
    private static View findInWindows(Predicate<View> match) {
        shadowOf(Looper.getMainLooper()).idle();
        // Walks the window roots from the last added to the first, so a dialog or popup is
        // searched before the activity under it.
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View found = find(WindowManagerGlobal.getInstance().getRootView(names[i]), match);
            if (found != null) return found;
        }
        throw new AssertionError("not shown");
    }

    private static View find(View view, Predicate<View> match) {
        // Depth-first and parent before children, so the first match found is returned.
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
