/*
 * Robolectric tests for the screens after login: dashboard tabs and drawer, home backdrops and
 * recent rows, settings, account info, drawer refresh and logout, the splash's timed refresh, and
 * the import steps. Most tests log in and import first. They then build activities and click views
 * through helpers that idle the main looper. Finally they check started intents, toasts,
 * preferences, databases and the in-memory caches. splash returns the intent the splash screen
 * leads to, runImport runs ImportActivity until it opens the dashboard, and importFlags joins the
 * five step flags so a state like 00000 fits one assertion.
 */
package com.alritec.clubtvcinemaiptvbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritec.clubtvcinemaiptvbox.activities.AccountInfoActivity;
import com.alritec.clubtvcinemaiptvbox.activities.AnimationActivity;
import com.alritec.clubtvcinemaiptvbox.activities.ImportActivity;
import com.alritec.clubtvcinemaiptvbox.activities.LoginActivity;
import com.alritec.clubtvcinemaiptvbox.activities.MovieDetailActivity;
import com.alritec.clubtvcinemaiptvbox.activities.MovieSubcategoryActivity;
import com.alritec.clubtvcinemaiptvbox.activities.NewDashboardActivity;
import com.alritec.clubtvcinemaiptvbox.activities.NewSeriesDetailActivity;
import com.alritec.clubtvcinemaiptvbox.activities.SettingActivity;
import com.alritec.clubtvcinemaiptvbox.activities.SplashActivity;
import com.alritec.clubtvcinemaiptvbox.database.AccountPrefs;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.BackdropDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.fragments.FavMovieSeriesCatFragment;
import com.alritec.clubtvcinemaiptvbox.fragments.HomeFragment;
import com.alritec.clubtvcinemaiptvbox.fragments.MovieCatFragment;
import com.alritec.clubtvcinemaiptvbox.fragments.PlaylistsFragment;
import com.alritec.clubtvcinemaiptvbox.fragments.SeriesCatFragment;
import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.VLCPlayerClass;
import com.alritec.clubtvcinemaiptvbox.utils.cache.BackdropCache;
import com.alritec.clubtvcinemaiptvbox.utils.cache.ResetStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import softpro.naseemali.ShapedNavigationView;

/** Dashboard, home, settings, account info, refresh, periodic refresh, import screen and logout. */
public class DashboardTest extends PanelTestBase {

    @Test
    public void dashboardShowsTheChosenTabSwitchesTabsAndRunsTheDrawer() throws Exception {
        loginAndImport();
        AppState.selectedTab = 2;                              // series chosen on another screen
        AppPreferences.setDrawerStyle("wave", context);
        ActivityController<NewDashboardActivity> controller = Robolectric.buildActivity(NewDashboardActivity.class).setup();
        NewDashboardActivity dash = controller.get();
        idle();
        // Tab 2, set before the dashboard exists, is the one shown on opening, with the series
        // title, selected icon and fragment.
        assertTab(dash, R.string.series, R.id.iv_series, R.drawable.ic_series_selected, SeriesCatFragment.class);
        // The "wave" drawer style stored above is expected to reach the navigation view as shape
        // type 3.
        assertEquals(3, ((ShapedNavigationView) dash.findViewById(R.id.nav_view)).getSettings().getShapeType());

        // Every tab click is checked the same way: assertTab reads the title, the tab icon's
        // source resource and the fragment in the container.
        click(dash, R.id.ll_home);
        assertTab(dash, R.string.home, R.id.iv_home, R.drawable.ic_home_selected, HomeFragment.class);
        click(dash, R.id.ll_favourites);
        assertTab(dash, R.string.favorites, R.id.iv_favourite, R.drawable.ic_heart_white_selected, FavMovieSeriesCatFragment.class);
        click(dash, R.id.ll_playlist);
        assertTab(dash, R.string.playlist, R.id.iv_playlist, R.drawable.ic_play_playlist_selected, PlaylistsFragment.class);
        click(dash, R.id.ll_movie);
        assertTab(dash, R.string.movies, R.id.iv_movie, R.drawable.ic_movies, MovieCatFragment.class);
        // Choosing movies stores tab 1 in the same AppState field that held 2 at startup.
        assertEquals(1, AppState.selectedTab);

        // search and sort act on the movies tab
        click(dash, R.id.ll_main_search);
        // With the movies tab current, search opens the movie subcategory screen carrying the
        // search action.
        Intent search = shadowOf(dash).getNextStartedActivity();
        assertEquals(MovieSubcategoryActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(AppState.searchAction, search.getAction());
        click(dash, R.id.ll_sort);
        // The sort dialog saves only for the current tab: after choosing A to Z, the movie sort
        // becomes "2" while the series sort stays "0".
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.rb_atoz).performClick();
        sort.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("2", AppPreferences.getMovieSort(context));
        assertEquals("0", AppPreferences.getSeriesSort(context));

        // drawer entries
        click(dash, R.id.iv_menu);
        // The drawer's series entry switches tabs like the bottom bar, while account info and
        // settings start their own screens.
        click(dash, R.id.tv_nav_series);
        assertTab(dash, R.string.series, R.id.iv_series, R.drawable.ic_series_selected, SeriesCatFragment.class);
        click(dash, R.id.tv_account_info);
        assertEquals(AccountInfoActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        click(dash, R.id.tv_setting);
        // Settings is built from the intent the dashboard started, so it runs as if it had been
        // opened from the drawer.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();

        // back from settings after a change: the dashboard starts itself anew
        click(settings, R.id.ll_convex);
        // After a setting changes, restarting the dashboard finishes it, starts a fresh dashboard
        // and clears settingsChanged.
        controller.pause().stop().restart();
        assertTrue(dash.isFinishing());
        assertEquals(NewDashboardActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppState.settingsChanged);
    }

    @Test
    public void homeShowsBackdropsAndRecentRowsThatOpenTheirDetails() throws Exception {
        loginAndImport();
        NewDashboardActivity dash = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        RecyclerView movies = dash.findViewById(R.id.recyclerViewRecentMovie);
        RecyclerView series = dash.findViewById(R.id.recyclerViewRecentSeries);
        ViewPager pager = dash.findViewById(R.id.rl_backdrop_pager);
        // The two recent rows and the backdrop pager receive their adapters asynchronously, so all
        // three are waited for before counting.
        waitFor(() -> movies.getAdapter() != null && series.getAdapter() != null && pager.getAdapter() != null);
        assertEquals(5, movies.getAdapter().getItemCount());
        assertEquals(4, series.getAdapter().getItemCount());
        assertEquals(5, pager.getAdapter().getCount());        // movies 104, 102, 101 and series 201, 203

        // page searches only the pages the pager holds as children; the favourite check below
        // shows "Office Plants" is movie 104.
        View page = page(pager, "Office Plants");
        page.findViewById(R.id.ll_heart_favourite).performClick();
        assertEquals(dash.getString(R.string.add_to_fav), ShadowToast.getTextOfLatestToast());
        assertTrue(new FavouritesDatabaseHelper(context).isFavourite(104));
        page.findViewById(R.id.ll_add_playlist).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Info opens the movie detail with the item's stream id and container extension.
        page.findViewById(R.id.ll_info).performClick();
        Intent detail = shadowOf(dash).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(104, detail.getIntExtra("streamId", 0));
        assertEquals("avi", detail.getStringExtra("ContainerExtension"));

        // Position 0 of each recent row is clicked through its outer layout; a series detail gets
        // a series_id expected to be above 200 for the imported series.
        movies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_outer).performClick();
        assertEquals(MovieDetailActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        series.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_outer).performClick();
        Intent seriesDetail = shadowOf(dash).getNextStartedActivity();
        assertEquals(NewSeriesDetailActivity.class.getName(), seriesDetail.getComponent().getClassName());
        assertTrue(seriesDetail.getIntExtra("series_id", 0) > 200);
    }

    @Test
    public void homeSurvivesEmptyBackdropsAndAMissingStreamType() throws Exception {
        ArrayList<StreamItem> items = new ArrayList<>();
        // One backdrop is only a comma and the other is empty, so neither holds an image path.
        for (String backdrop : new String[]{",", ""}) {
            StreamItem item = new StreamItem();
            item.setName("No picture");
            item.setBackdropPath(backdrop);                   // no stream type either
            items.add(item);
        }
        // No login or import runs in this test, so the pager can only show the two items placed in
        // BackdropCache before the dashboard is built.
        BackdropCache.getInstance().setBackdropItems(items);
        NewDashboardActivity dash = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        ViewPager pager = dash.findViewById(R.id.rl_backdrop_pager);
        waitFor(() -> pager.getAdapter() != null);
        idle();
        assertEquals(2, pager.getAdapter().getCount());
        // Favouriting an item with no stream type must not crash, and the home's no-data view is
        // expected to be visible afterwards.
        page(pager, "No picture").findViewById(R.id.ll_heart_favourite).performClick();
        assertEquals(View.VISIBLE, dash.findViewById(R.id.ll_nodata_found).getVisibility());
    }

    @Test
    public void settingsChoicesTakeEffectAndAreTickedWhenReopened() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rl_apptheme);
        click(settings, R.id.ll_red_theme);                    // restarts the screen in the new theme
        // restarted checks that the old screen is finishing and builds the new one from the intent
        // it started, where the new theme applies.
        settings = restarted(settings, SettingActivity.class);
        TypedValue primary = new TypedValue();
        settings.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // The red theme counts as applied when colorPrimary resolves to the red primary color.
        assertEquals(settings.getResources().getColor(R.color.redPrimary), primary.data);

        click(settings, R.id.rl_language);
        click(settings, R.id.ll_indian_language);
        settings = restarted(settings, SettingActivity.class);
        // The Hindi choice appears as language code hi in the restarted screen's configuration.
        assertEquals("hi", settings.getResources().getConfiguration().locale.getLanguage());

        click(settings, R.id.rl_select_player);
        click(settings, R.id.ll_vlc_player);
        click(settings, R.id.rl_select_drawer_style);
        click(settings, R.id.ll_roundedrect);
        click(settings, R.id.rl_data_update);
        click(settings, R.id.ll_six);
        click(settings, R.id.card_animation);
        AnimationActivity animation = Robolectric.buildActivity(AnimationActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        click(animation, R.id.tv_SlideInLeftAnimator);

        // With the VLC player chosen, playing a movie starts VLCPlayerClass.
        AppUtils.playMovie(settings, 101, "mp4", "10", "", "Iron Harbor", "", AppState.TYPE_MOVIE);
        assertEquals(VLCPlayerClass.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A fresh settings screen must read every choice back: each dialog opened here marks the
        // chosen entry and leaves the others empty or hidden. The drawer style marks its choice
        // with an arrow icon rather than a tick.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(reopened, R.id.rl_apptheme);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iv_red_tick).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.iv_blue_tick).getVisibility());
        click(reopened, R.id.rl_language);
        assertIcon(reopened, R.id.iv_hindi_language, R.drawable.ic_tick_inside_circle);
        click(reopened, R.id.rl_select_player);
        assertIcon(reopened, R.id.iv_vlc_player, R.drawable.ic_tick_inside_circle);
        assertIcon(reopened, R.id.iv_default, R.drawable.ic_empty_circle);
        click(reopened, R.id.rl_select_drawer_style);
        assertIcon(reopened, R.id.iv_roundedrect, R.drawable.ic_right_arrow_circle);
        assertIcon(reopened, R.id.iv_concave, R.drawable.ic_empty_circle);
        click(reopened, R.id.rl_data_update);
        assertIcon(reopened, R.id.iv_six, R.drawable.ic_tick_inside_circle);
        assertIcon(reopened, R.id.iv_zero, R.drawable.ic_empty_circle);
        // The animation screen shows its mark only on the animator chosen above, slide in left.
        AnimationActivity animationAgain = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        assertEquals(View.VISIBLE, animationAgain.findViewById(R.id.iv_slide_in_left).getVisibility());
        assertEquals(View.INVISIBLE, animationAgain.findViewById(R.id.iv_slide_in_bottom).getVisibility());
    }

    @Test
    public void accountInfoShowsWhatTheLoginSavedAndAnExpiredAccountIsRefused() throws Exception {
        // An expired account gets a toast and no next screen.
        LoginActivity expired = login("expired", "expired123");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Account Expire", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(expired).getNextStartedActivity());

        // The trial login only saves its account details; the import it leads to is not run.
        LoginActivity trial = login("trial", "trial123");
        waitFor(() -> shadowOf(trial).peekNextStartedActivity() != null);
        NewDashboardActivity dash = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        click(dash, R.id.iv_menu);
        click(dash, R.id.tv_account_info);
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                shadowOf(dash).getNextStartedActivity()).setup().get();
        idle();
        // Expected dates use dd MMM yyyy in the default time zone and locale, and must match the
        // screen's text exactly.
        SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy");
        assertEquals("trial", text(info, R.id.tv_username));
        assertEquals("Active", text(info, R.id.tv_status));
        assertEquals(day.format(new Date(1861920000000L)), text(info, R.id.tv_expiry_date));
        assertEquals(day.format(new Date(1704067200000L)), text(info, R.id.tv_created_date));
        assertEquals("yes", text(info, R.id.tv_is_trial));
        assertEquals("1", text(info, R.id.tv_max_connections));
    }

    @Test
    public void drawerRefreshEmptiesTheLibraryAndImportsItAgain() throws Exception {
        loginAndImport();
        NewDashboardActivity dash = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        // Both caches are waited for before refreshing, so their being null afterwards shows the
        // refresh cleared them and not that they were never filled.
        waitFor(() -> BackdropCache.getInstance().getBackdropItems() != null);
        click(dash, R.id.ll_series);
        waitFor(() -> ResetStore.getInstance().getSeriesCategories() != null);
        click(dash, R.id.iv_menu);
        click(dash, R.id.tv_refesh_movie);
        // Confirming the dialog empties the movie, series and backdrop tables, clears both caches,
        // resets all five import flags and finishes the dashboard.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(0, new MovieDatabaseHelper(context).getRecentMovies().size());
        assertEquals(0, new SeriesDatabaseHelper(context).getRecentStreams().size());
        assertEquals(0, new BackdropDatabaseHelper(context).getAll().size());
        assertNull(BackdropCache.getInstance().getBackdropItems());
        assertNull(ResetStore.getInstance().getSeriesCategories());
        assertEquals("00000", importFlags());
        assertTrue(dash.isFinishing());

        // The dashboard's next intent leads back to import, which rebuilds the same counts and
        // reports success in a toast.
        runImport(shadowOf(dash).getNextStartedActivity());
        assertEquals("Movies and Series updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(5, new MovieDatabaseHelper(context).getRecentMovies().size());
        assertEquals(4, new SeriesDatabaseHelper(context).getRecentStreams().size());
        assertEquals(5, new BackdropDatabaseHelper(context).getAll().size());
    }

    @Test
    public void splashRefreshesTheLibraryOnceTheIntervalIsDue() throws Exception {
        loginAndImport();
        AppPreferences.setDataUpdateTime(2, context);
        // The import wrote the last refresh date, which must begin with today's date in
        // yyyy-MM-dd.
        String written = AppPreferences.getLastRefreshDate(context);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), written.substring(0, 10));

        runImport(splash());                                   // just imported: nothing is due
        assertEquals(5, new MovieDatabaseHelper(context).getRecentMovies().size());

        // A last refresh three days back, in the same date-time format, is past the interval of 2
        // set above.
        String threeDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3 * 86400000L));
        AppPreferences.setLastRefreshDate(threeDaysAgo, context);
        Intent toImport = splash();
        // Before handing over to import, the splash itself has already emptied the library.
        assertEquals(0, new MovieDatabaseHelper(context).getRecentMovies().size());
        assertEquals(0, new SeriesDatabaseHelper(context).getRecentStreams().size());
        runImport(toImport);
        assertEquals(5, new MovieDatabaseHelper(context).getRecentMovies().size());
        assertEquals(4, new SeriesDatabaseHelper(context).getRecentStreams().size());
        // The new import writes a fresh refresh date in place of the old one.
        assertNotEquals(threeDaysAgo, AppPreferences.getLastRefreshDate(context));
    }

    @Test
    public void importRunsEveryStepAndAnotherUserGetsAFreshImport() throws Exception {
        loginAndImport();
        // After a full import, every step flag reads 1.
        assertEquals("11111", importFlags());
        ArrayList<String> names = new ArrayList<>();
        for (StreamItem item : new BackdropDatabaseHelper(context).getAll()) names.add(item.getName());
        assertTrue(names.toString(), names.contains("Iron Harbor"));    // the last of the recent movies
        assertEquals(5, names.size());

        // Logging in as a different user empties the library before import, and the new import
        // fills it back to the same counts.
        LoginActivity trial = login("trial", "trial123");
        waitFor(() -> shadowOf(trial).peekNextStartedActivity() != null);
        assertEquals(0, new MovieDatabaseHelper(context).getRecentMovies().size());
        runImport(shadowOf(trial).getNextStartedActivity());
        assertEquals(5, new MovieDatabaseHelper(context).getRecentMovies().size());
        assertEquals(4, new SeriesDatabaseHelper(context).getRecentStreams().size());
        assertEquals(5, new BackdropDatabaseHelper(context).getAll().size());
    }

    @Test
    public void seriesFailuresEndTheirStepWithTheirMessage() throws Exception {
        // Both movie steps are marked done, so import starts at series categories, against an
        // address where nothing listens.
        AppPreferences.setVodCategoriesImported("1", context);
        AppPreferences.setVodStreamsImported("1", context);
        AccountPrefs.saveServerUrl("http://127.0.0.1:1/", context);   // nothing listens there
        runImport(new Intent(context, ImportActivity.class));
        // The failed step leaves its flag at "0", and runImport still sees the dashboard open, so
        // a failed step ends the import rather than stalling it.
        assertTrue(ShadowToast.showedToast("Series category downloads Failed"));
        assertEquals("0", AppPreferences.getSeriesCategoriesImported(context));

        // With series categories marked done and no active network, the series step comes next and
        // reports the connection message.
        AppPreferences.setSeriesCategoriesImported("1", context);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        runImport(new Intent(context, ImportActivity.class));
        assertTrue(ShadowToast.showedToast("Please check Your Internet Connection"));
    }

    @Test
    public void logoutClearsTheSessionAndSplashThenShowsLogin() throws Exception {
        loginAndImport();
        NewDashboardActivity dash = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        waitFor(() -> BackdropCache.getInstance().getBackdropItems() != null);
        click(dash, R.id.iv_menu);
        click(dash, R.id.tv_logout);
        // Confirming logout opens login, sets the login status to "no" and clears the backdrop
        // cache; a later splash also leads to login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("no", AppPreferences.getLoginStatus(context));
        assertNull(BackdropCache.getInstance().getBackdropItems());
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private static void idle() {
        // Runs every task due on the main looper, so work posted by a click or by setup is done
        // before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        // Clicks and then idles, so the click's posted work completes before the caller asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertIcon(Activity activity, int id, int drawable) {
        // Compares the resource the drawable was created from, read through its Robolectric
        // shadow, instead of the drawable objects.
        assertEquals(drawable, shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    private static void assertTab(NewDashboardActivity dash, int title, int icon, int selectedIcon, Class<?> fragment) {
        assertEquals(dash.getString(title), text(dash, R.id.tv_title));
        assertIcon(dash, icon, selectedIcon);
        // The fragment in the container must be of exactly this class, not a subclass.
        assertEquals(fragment, dash.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    /** The page of the backdrop pager showing the given title. */
    private static View page(ViewPager pager, String title) {
        // Only pages the pager currently holds as children are searched; a title not among them
        // fails with an AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.tv_movie_name)).getText().toString())) return child;
        }
        throw new AssertionError("no page " + title);
    }

    /** Starts the activity that the given one restarted itself into. */
    private static <T extends Activity> T restarted(Activity old, Class<T> type) {
        // A finishing old screen together with its next started intent shows that it restarted
        // itself.
        assertTrue(old.isFinishing());
        return Robolectric.buildActivity(type, shadowOf(old).getNextStartedActivity()).setup().get();
    }

    /** The five step flags ImportActivity reads, in the order it runs the steps. */
    private String importFlags() {
        // Order: VOD categories, VOD streams, series categories, series, movie details; for
        // example "00000" after a refresh and "11111" after a full import.
        return AppPreferences.getVodCategoriesImported(context) + AppPreferences.getVodStreamsImported(context)
                + AppPreferences.getSeriesCategoriesImported(context) + AppPreferences.getSeriesImported(context)
                + AppPreferences.getMovieDetailsImported(context);
    }

    /**
     * Fills both fields and clicks login, leaving the wait to the caller.
     */
    private LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /** Runs SplashActivity past its delay and returns the screen it leads to. */
    private static Intent splash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper clock two seconds ahead so the splash's delayed hand-over runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Runs ImportActivity with the given intent until it opens the dashboard. */
    private static void runImport(Intent intent) throws Exception {
        // Fails at once if the intent is not for the import screen, then waits until import opens
        // the dashboard, which it does even after a failed step.
        assertEquals(ImportActivity.class.getName(), intent.getComponent().getClassName());
        ImportActivity importer = Robolectric.buildActivity(ImportActivity.class, intent).setup().get();
        waitFor(() -> shadowOf(importer).peekNextStartedActivity() != null);
        assertEquals(NewDashboardActivity.class.getName(), shadowOf(importer).getNextStartedActivity().getComponent().getClassName());
    }
}
