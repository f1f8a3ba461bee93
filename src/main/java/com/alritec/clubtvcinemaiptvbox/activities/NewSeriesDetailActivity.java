/*
 * Shows the detail screen for one series, whose metadata arrives entirely as intent extras, and
 * lets the user pick a season, browse its episodes, play the first one, toggle a favourite, add
 * the series to a playlist or jump to a dashboard tab. onCreate reads the extras and calls
 * initSeriesDetail, which fills the static views and then either reuses the episodes in
 * SeriesCache or asks VodDataLoader to fetch them; results come back through the SeriesDetailView
 * callbacks. showSeasons derives the season list and selects the first season through
 * showSeasonSelection, which filters SeriesCache's episodes and hands them to showEpisodes. State
 * is shared with the rest of the app through the static AppState fields and the SeriesCache and
 * EpisodeCache singletons.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.adapters.BackdropPagerAdapter;
import com.alritec.clubtvcinemaiptvbox.adapters.EpisodeAdapter;
import com.alritec.clubtvcinemaiptvbox.adapters.SeasonListAdapter;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.PlaylistSeriesDatabase;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.api.listener.SeriesDetailView;
import com.alritec.clubtvcinemaiptvbox.repository.Episode;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.VodDataLoader;
import com.alritec.clubtvcinemaiptvbox.utils.cache.EpisodeCache;
import com.alritec.clubtvcinemaiptvbox.utils.cache.SeriesCache;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.DepthPageTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * Implements SeriesDetailView so that VodDataLoader can report results back here through
 * onDataLoaded, onLoadError and onDetailError.
 */
public class NewSeriesDetailActivity extends AppCompatActivity implements SeriesDetailView {

    @BindView(R.id.ll_movie_detail)
    LinearLayout ll_movie_detail;
    @BindView(R.id.ll_inner_movie_detail)
    LinearLayout ll_inner_movie_detail;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.rl_new_series_outer)
    RelativeLayout rl_new_series_outer;
    @BindView(R.id.rl_videolayout)
    RelativeLayout rl_videolayout;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;

    /**
     * Static, so it is shared by every instance of this screen; it is refreshed from the pager on
     * each scroll-state change.
     */
    private static int currentPage = 0;
    /**
     * Page on which the current drag began, or -1 when no drag is in progress; compared against
     * the resting page to detect a pull past either end.
     */
    private int lastPage = -1;
    private BackdropPagerAdapter backdropAdapter;
    /**
     * The backdrop extra split on commas; one pager page per entry.
     */
    private ArrayList<String> backdropUrls;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Labels of the form "Season N" in ascending season order, built by showSeasons and handed to
     * the season picker popup.
     */
    ArrayList<String> seasonNames;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_favourite_heart)
    ImageView iv_favourite_heart;

    @BindView(R.id.tv_series_name)
    TextView tv_series_name;
    @BindView(R.id.tv_plot)
    TextView tv_plot;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_genre)
    TextView tv_genre;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_season_title)
    TextView tv_season_title;
    @BindView(R.id.tv_favourite)
    TextView tv_favourite;

    @BindView(R.id.ll_heart_favourite)
    LinearLayout ll_heart_favourite;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.ll_season_title)
    LinearLayout ll_season_title;
    @BindView(R.id.ll_add_playlist)
    LinearLayout ll_add_playlist;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.ll_watch_tailler)
    LinearLayout ll_watch_tailler;
    @BindView(R.id.ll_director)
    LinearLayout ll_director;
    @BindView(R.id.ll_rating)
    LinearLayout ll_rating;
    @BindView(R.id.ll_cast)
    LinearLayout ll_cast;
    @BindView(R.id.ll_release_date)
    LinearLayout ll_release_date;
    @BindView(R.id.ll_genre)
    LinearLayout ll_genre;
    @BindView(R.id.ll_plot)
    LinearLayout ll_plot;
    @BindView(R.id.ll_other_data)
    LinearLayout ll_other_data;
    @BindView(R.id.ll_season_focus)
    LinearLayout ll_season_focus;
    @BindView(R.id.ll_option_fav_pl_wt)
    LinearLayout ll_option_fav_pl_wt;

    @BindView(R.id.nested_other_data)
    NestedScrollView nested_other_data;
    private Context context;
    /**
     * Mirrors whether favouriteDb holds seriesId; it is set in initSeriesDetail and changed on
     * click only after the database call reports its result.
     */
    Boolean isFavourite = false;
    private PlaylistSeriesDatabase historyDb;
    private SeriesDatabaseHelper playlistDb;
    int seriesId = 0;
    String seriesName = "";
    String plot = "";
    String genre = "";
    String cover = "";
    String cast = "";
    String director = "";
    String rating = "";
    String categoryId = "";
    String releaseDate = "";
    private SeriesFavouritesDatabaseHelper favouriteDb;
    String backdrop = "";
    String trailerUrl = "";
    /**
     * A single list that is cleared and refilled for each season selection; the same instance is
     * passed to showEpisodes and stored in EpisodeCache.
     */
    ArrayList<Episode> seasonEpisodes = new ArrayList<>();
    /**
     * These three fields feed the play button; they stay empty until showEpisodes has run with a
     * non-empty list, and they always describe the first episode of the season now shown.
     */
    String firstEpisodeId = "";
    String firstEpisodeTitle = "";
    String firstEpisodeExtension = "";
    private String intentAction = "";
    /**
     * Points at the list held by SeriesCache, not at a copy of it.
     */
    ArrayList<Episode> allEpisodes;
    Menu optionsMenu;
    /**
     * Null until the season picker is opened for the first time; onBackPressed and
     * showSeasonSelection check it before dismissing.
     */
    private PopupWindow seasonPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // fullscreen from the moment it is created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(NewSeriesDetailActivity.this);
        setContentView(R.layout.activity_new_series_detail);
        // Must run before anything touches the @BindView fields; initSeriesDetail and everything
        // it calls rely on the bound views.
        ButterKnife.bind(this);
        context = this;
        playlistDb = new SeriesDatabaseHelper(NewSeriesDetailActivity.this);
        historyDb = new PlaylistSeriesDatabase(NewSeriesDetailActivity.this);
        favouriteDb = new SeriesFavouritesDatabaseHelper(context);
        Intent intent = getIntent();
        intentAction = intent.getAction();
        // A missing series_id gives 0, and that 0 is then used both for the favourite lookup and
        // for loading episodes.
        seriesId = intent.getIntExtra("series_id", 0);
        // getStringExtra returns null for an absent extra, so these fields can be null despite
        // their "" initial values; populateDetails and initSeriesDetail check for null before
        // using them.
        seriesName = intent.getStringExtra("seriesname");
        plot = intent.getStringExtra("plot");
        genre = intent.getStringExtra("genre");
        cover = intent.getStringExtra("cover");
        cast = intent.getStringExtra("cast");
        director = intent.getStringExtra("director");
        rating = intent.getStringExtra("rating");
        categoryId = intent.getStringExtra("catid");
        releaseDate = intent.getStringExtra("release_date");
        backdrop = intent.getStringExtra("back_drop");
        trailerUrl = intent.getStringExtra("youtube_trailer");
        // Puts the initial focus on the play button for remote and D-pad users; onResume later
        // moves the focus to the back button.
        iv_play.requestFocus();
        iv_play.requestFocusFromTouch();
        initSeriesDetail();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();
            handled = isDown ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        } else {
            return super.dispatchKeyEvent(event);

        }
        return handled;

    }

    /**
     * Builds the backdrop pager, with one page per comma-separated URL and wrap-around at both
     * ends. Any exception ends the setup quietly, so the pager may be left without an adapter or a
     * listener.
     */
    private void setupBackdropPager() {
        try {
            DepthPageTransformer transformer = new DepthPageTransformer();
            // Java's split keeps empty pieces in the middle but drops trailing ones, so
            // "a.jpg,,b.jpg" yields three entries with "" in the middle, while "a.jpg,b.jpg,"
            // yields two.
            backdropUrls = new ArrayList<>(Arrays.asList(backdrop.split(",")));
            backdropAdapter = new BackdropPagerAdapter(NewSeriesDetailActivity.this, backdropUrls);
            viewPager.setAdapter(backdropAdapter);
            // Passing true to setPageTransformer draws the pages in reverse order, which the depth
            // transform uses to layer the outgoing page.
            viewPager.setPageTransformer(true, transformer);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Wrap around between the first and the last backdrop when a drag comes to
                    // rest on the end page it started from, i.e. a pull past the first or last one
                    int count = backdropUrls.size();
                    currentPage = viewPager.getCurrentItem();
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        lastPage = currentPage;
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // With 3 pages, a drag that starts and settles on page 0 gives lastPage 0
                        // and currentPage 0, so the pager jumps to page 2 without animation; a
                        // drag from page 0 that reaches page 1 gives 0 and 1, so nothing happens.
                        // The SETTLING state matches neither branch and keeps lastPage.
                        boolean pulledPastEnd = lastPage == currentPage;
                        // Resetting to -1 ensures that an idle state with no drag before it can
                        // never match the current item and trigger a wrap.
                        lastPage = -1;
                        if (pulledPastEnd && currentPage == 0) {
                            viewPager.setCurrentItem(count - 1, false);

                        } else if (pulledPastEnd && currentPage == (--count)) {
                            viewPager.setCurrentItem(0, false);
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Opens the full-screen season picker over the activity, listing seasonNames; the item adapter
     * is chosen by the same animation preference that showEpisodes uses.
     */
    private void showSeasonPopup() {
        LinearLayout ll_outer = findViewById(R.id.ll_outer);
        // Inflate the season picker popup
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View layout = inflater.inflate(R.layout.show_season_alert_pop,
                ll_outer);
        seasonPopup = new PopupWindow(context);
        seasonPopup.setContentView(layout);
        seasonPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        seasonPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        seasonPopup.setTouchable(true);
        // A focusable popup takes key focus, so D-pad navigation stays inside the picker while it
        // is shown.
        seasonPopup.setFocusable(true);
        RecyclerView recyclerView1 = layout.findViewById(R.id.recyclerView);
        ImageView btn_cancel = layout.findViewById(R.id.btn_cancel);
        btn_cancel.setFocusable(true);
        btn_cancel.requestFocus();
        btn_cancel.requestFocusFromTouch();
        recyclerView1.setFocusable(true);
        recyclerView1.requestFocus();
        recyclerView1.setFocusableInTouchMode(true);
        // Cancel closes the picker and returns the focus to the season row it was opened from.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seasonPopup.dismiss();
                ll_season_focus.requestFocus();
            }
        });
        // The label now shown in tv_season_title is passed to the adapter, together with this
        // activity; if the view is missing, an empty label is passed instead.
        String season_title;
        if (tv_season_title != null)
            season_title = tv_season_title.getText().toString();
        else
            season_title = "";


        recyclerView1.setLayoutManager(new LinearLayoutManager(NewSeriesDetailActivity.this, LinearLayoutManager.VERTICAL, false));

        SeasonListAdapter seasonListAdapter = new SeasonListAdapter(seasonNames, context, this, season_title);


        // The popup is shown before the RecyclerView receives its adapter; the adapter is attached
        // in the branch below.
        seasonPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

        String anim = AppPreferences.getAnimationType(context);
        // The preference is compared without regard to case; any value other than the two slide
        // names falls through to the scale-in wrapper.
        if (anim.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            SlideInLeftAnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(seasonListAdapter);
            // With a duration of 1000 ms and setFirstOnly(false), items animate every time they
            // are bound, not only on their first appearance; the outer AlphaInAnimationAdapter
            // adds a fade on top of the slide or scale.
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView1.setAdapter(new AlphaInAnimationAdapter(animationAdapter));


        } else if (anim.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(seasonListAdapter);
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView1.setAdapter(new AlphaInAnimationAdapter(animationAdapter));

        } else {
            ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(seasonListAdapter);
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView1.setAdapter(new AlphaInAnimationAdapter(animationAdapter));

        }


    }

    /**
     * Fills the metadata rows from the intent extras. A null or empty value shows the N/A string
     * and hides its row, and the plot is cut to 150 characters with a clickable toggle to expand
     * it.
     */
    private void populateDetails() {


        if (director != null && !director.equalsIgnoreCase("")) {
            ll_director.setVisibility(View.VISIBLE);
            tv_director.setText(director);
        } else {
            tv_director.setText(getResources().getString(R.string.n_a));
            ll_director.setVisibility(View.GONE);
        }
        if (rating != null && !rating.equalsIgnoreCase("")) {
            // A rating of "7.5" is displayed as " 7.5/10".
            tv_rating.setText(" " + rating + "/10");
        } else {
            tv_rating.setText(getResources().getString(R.string.n_a));
            ll_rating.setVisibility(View.GONE);
        }
        if (releaseDate != null && !releaseDate.equalsIgnoreCase("")) {
            ll_release_date.setVisibility(View.VISIBLE);
            tv_release_date.setText(releaseDate);
        } else {
            tv_release_date.setText(getResources().getString(R.string.n_a));
            ll_release_date.setVisibility(View.GONE);
        }

        if (genre != null && !genre.equalsIgnoreCase("")) {
            ll_genre.setVisibility(View.VISIBLE);
            tv_genre.setText(" " + genre);
        } else {
            tv_genre.setText(getResources().getString(R.string.n_a));
            ll_genre.setVisibility(View.GONE);
        }
        if (cast != null && !cast.equalsIgnoreCase("")) {
            ll_cast.setVisibility(View.VISIBLE);
            tv_cast.setText(" " + cast);
        } else {
            tv_cast.setText(getResources().getString(R.string.n_a));
            ll_cast.setVisibility(View.GONE);
        }

        // The weight sum of the options bar follows the trailer button: 6 while the button is
        // visible and 4 once it is gone.
        if (trailerUrl != null && !trailerUrl.isEmpty()) {
            ll_watch_tailler.setVisibility(View.VISIBLE);
            ll_option_fav_pl_wt.setWeightSum(6);

        } else {
            ll_watch_tailler.setVisibility(View.GONE);
            ll_option_fav_pl_wt.setWeightSum(4);

        }

        if (plot != null && !plot.equalsIgnoreCase("")) {

            ll_plot.setVisibility(View.VISIBLE);
            final String fullPlot = plot;
            // A plot of 150 characters or fewer is shown in full as plain text; only longer plots
            // get the view more / show less toggle.
            if (fullPlot.length() > 150) {
                tv_plot.setFocusable(true);
                // The 150 characters plus "..." take 153 characters, so appending "view more" (9
                // characters) makes the span 153 to 162 used below. For a plot of 200 characters,
                // the short text is therefore 162 characters long.
                String truncatedPlot = fullPlot.substring(0, 150) + "...";
                final SpannableString shortPlotText = new SpannableString(truncatedPlot + "view more");
                ClickableSpan viewMoreSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The expanded form is the full plot followed by "show less", with the
                        // span running from fullPlot.length() to the end, which covers exactly
                        // those 9 characters.
                        SpannableString fullText = new SpannableString(fullPlot + "show less");
                        ClickableSpan showLessSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // This restores the same shortPlotText instance, whose view-more
                                // span is still attached, so the user can toggle between the two
                                // forms any number of times.
                                tv_plot.setText(shortPlotText);
                                // A ClickableSpan only receives clicks when the TextView uses
                                // LinkMovementMethod, so the method is set again every time the
                                // text is replaced.
                                tv_plot.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        };
                        TypedValue typedValue = new TypedValue();
                        // The accent colour is read from the current theme, so the link text
                        // follows whichever theme is active.
                        getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                        int colorAccent = typedValue.data;
                        fullText.setSpan(showLessSpan, fullPlot.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fullText.setSpan(new ForegroundColorSpan(colorAccent), fullPlot.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_plot.setText(fullText);
                        tv_plot.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                };

                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                int colorAccent = typedValue.data;
                // The offsets 153 and 162 hold only because the cut is exactly 150 characters plus
                // "..." and the suffix is "view more"; changing either one means changing these
                // numbers too.
                shortPlotText.setSpan(viewMoreSpan, 153, 162, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shortPlotText.setSpan(new ForegroundColorSpan(colorAccent), 153, 162, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_plot.setText(shortPlotText);
                tv_plot.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv_plot.setText(fullPlot);
            }
        } else {
            String text = getResources().getString(R.string.n_a);
            tv_plot.setText(text);
            tv_plot.setFocusable(false);
            ll_plot.setVisibility(View.GONE);
        }
    }


    /**
     * Each open*Tab method stores a tab number in AppState.selectedTab (1 movies, 2 series, 3
     * favourites, 4 playlist, 5 home) and restarts NewDashboardActivity in a fresh task, clearing
     * the old one and closing this screen.
     */
    private void openSeriesTab() {
        AppState.selectedTab = 2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the existing task, so Back
        // from the dashboard does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    private void openPlaylistTab() {
        AppState.selectedTab = 4;
        Intent playlistIntent = new Intent(this, NewDashboardActivity.class);
        playlistIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(playlistIntent);
        finish();

    }

    private void openMoviesTab() {
        AppState.selectedTab = 1;
        Intent movieIntent = new Intent(this, NewDashboardActivity.class);
        movieIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(movieIntent);
        finish();

    }

    private void openFavouritesTab() {
        AppState.selectedTab = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    private void openHomeTab() {
        AppState.selectedTab = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }


    /**
     * Order matters: the navigation icons, backdrop and text are filled first, the favourite state
     * is read from the database, and only then are the episodes taken from the cache or fetched.
     */
    public void initSeriesDetail() {
        updateNavIcons();
        if (backdrop != null && !backdrop.isEmpty() && !backdrop.equalsIgnoreCase(""))
            setupBackdropPager();
        populateDetails();
        iv_play.requestFocus();
        iv_play.requestFocusFromTouch();
        if (seriesName != null && !seriesName.equalsIgnoreCase("")) {

            tv_series_name.setText(seriesName);
        }
        // The heart icon reflects the database at the moment the screen opens, and isFavourite is
        // kept in step with it for the toggle in onclick.
        if (favouriteDb.isFavourite(seriesId)) {
            isFavourite = true;
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
        } else {
            isFavourite = false;
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
        }
        // Reuse the cached episodes when this series was already loaded
        if (AppState.currentSeriesId == seriesId && AppState.seasonsLoaded) {
            // If the flags say this series was loaded but SeriesCache holds no episodes, the code
            // falls back to a fresh load; on the cache path, showSeasons is called directly and
            // onDataLoaded is not called.
            if (SeriesCache.getInstance().getEpisodes() != null) {
                showSeasons(SeriesCache.getInstance().getEpisodes());
                iv_play.requestFocus();
                iv_play.requestFocusFromTouch();
            } else
                loadSeriesEpisodes();
        } else
            loadSeriesEpisodes();

    }

    @Override
    public void onLoadError(String message) {
        AppState.seasonsLoaded = false;
        ll_season_focus.setVisibility(View.GONE);
        AppUtils.showToast(context, message);
        AppUtils.forceDismissLoading();
    }

    /**
     * Selects a season by its label, for example "Season 3": the "Season " prefix is removed, the
     * rest goes to AppUtils.parseIntOrZero, and the episodes in SeriesCache whose season number
     * equals the result are shown. SeriesCache must already hold a non-null episode list when this
     * method runs.
     */
    public void showSeasonSelection(String season_no, String focusPlay) {


        // An open picker is closed before the list changes; any exception while closing it is
        // ignored so that the selection still goes ahead.
        try {
            if (seasonPopup != null && seasonPopup.isShowing()) {
                seasonPopup.dismiss();
            }
            ll_season_focus.requestFocus();
        } catch (Exception e) {

        }

        tv_season_title.setText(season_no);
        if (season_no != null && !season_no.isEmpty()) {
            allEpisodes = new ArrayList<>();
            allEpisodes = SeriesCache.getInstance().getEpisodes();
            String seasonNo = season_no.replace("Season ", "");
            if (seasonNo != null && !seasonNo.isEmpty()) {
                seasonNo.trim();

            }
            int sNo = AppUtils.parseIntOrZero(seasonNo);
            // The same list instance is cleared and refilled, so anything holding the previous
            // season's list, such as EpisodeCache, now sees the new contents.
            seasonEpisodes.clear();
            for (int i = 0; i < allEpisodes.size(); i++) {
                if (allEpisodes.get(i).getSeasonNumber() == sNo)
                    seasonEpisodes.add(allEpisodes.get(i));

            }
            showEpisodes(seasonEpisodes);

        }

        // Only the exact text "yes" (in any case) sends the focus to the play button; any other
        // value, including null, leaves it on the season row.
        if (focusPlay != null && focusPlay.equalsIgnoreCase("yes")) {
            iv_play.requestFocus();
            iv_play.requestFocusFromTouch();

        } else {
            ll_season_focus.requestFocus();
            ll_season_focus.requestFocusFromTouch();
        }


    }

    @Override
    public void onDataLoaded(ArrayList<Episode> itemlist) {
        // Seasons without any episode count as no episode data.
        if (itemlist == null || itemlist.isEmpty()) {
            onLoadError("No data available of this series ");
            return;
        }
        // Recording the series id and the loaded flag lets initSeriesDetail take the cache path
        // the next time this series is opened.
        AppState.seasonsLoaded = true;
        AppState.currentSeriesId = seriesId;
        showSeasons(itemlist);
    }

    /**
     * Shows the progress indicator and asks VodDataLoader for the episodes of seriesId; the result
     * arrives later through onDataLoaded, onLoadError or onDetailError.
     */
    public void loadSeriesEpisodes() {
        AppUtils.showProgressBar(NewSeriesDetailActivity.this);
        VodDataLoader loader = new VodDataLoader(context, this);
        loader.loadSeriesInfo(seriesId, null);
    }

    /**
     * Reports the message, clears the loaded flag and leaves the screen through onBackPressed; if
     * the season picker happens to be open, that call only closes the picker.
     */
    @Override
    public void onDetailError(String message) {
        AppUtils.showToast(context, message);
        AppState.seasonsLoaded = false;
        AppUtils.forceDismissLoading();
        onBackPressed();

    }

    /**
     * Builds the ordered season list from the episodes and selects the first season. For episodes
     * in seasons 2, 1, 2 and 3, the set holds {1, 2, 3}, and the sorted labels are "Season 1",
     * "Season 2" and "Season 3", with "Season 1" shown and selected. A null or empty list only
     * hides the progress indicator.
     */
    public void showSeasons(ArrayList<Episode> resultModelArrayList) {
        ll_progress.setVisibility(View.GONE);
        AppUtils.forceDismissLoading();
        if (resultModelArrayList != null && resultModelArrayList.size() > 0) {
            ArrayList<Integer> seasonNumbers = new ArrayList<>();
            // The HashSet removes repeated season numbers, and the copy into an ArrayList allows
            // them to be sorted into ascending order.
            HashSet<Integer> seasonSet = new HashSet<>();
            for (int i = 0; i < resultModelArrayList.size(); i++) {
                seasonSet.add(resultModelArrayList.get(i).getSeasonNumber());
            }
            seasonSet.addAll(seasonNumbers);

            seasonNumbers.addAll(seasonSet);

            Collections.sort(seasonNumbers);
            seasonNames = new ArrayList<>();
            for (int i = 0; i < seasonNumbers.size(); i++) {
                seasonNames.add("Season " + seasonNumbers.get(i));
            }
            if (seasonNames != null && seasonNumbers.size() > 0) {
                tv_season_title.setText(seasonNames.get(0));
            } else {
                tv_season_title.setText("No Season");
                tv_season_title.setClickable(false);

            }

            nested_other_data.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
            // With a single season, the picker is made unclickable and its arrow hidden because
            // there is nothing to choose; with several, it is enabled and made visible. Both cases
            // select the first season and focus the play button.
            if (seasonNames != null && seasonNames.size() == 1) {
                ll_season_focus.setClickable(false);
                iv_down.setClickable(false);
                ll_season_title.setClickable(false);
                iv_down.setVisibility(View.INVISIBLE);
                showSeasonSelection(seasonNames.get(0), "yes");

            } else if (seasonNames != null && seasonNames.size() > 0) {
                ll_season_focus.setClickable(true);
                iv_down.setClickable(true);
                ll_season_title.setClickable(true);
                iv_down.setVisibility(View.VISIBLE);
                ll_season_focus.setVisibility(View.VISIBLE);
                showSeasonSelection(seasonNames.get(0), "yes");
            } else {
                ll_season_focus.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Highlights the bottom-navigation entry matching AppState.selectedTab. Values outside 1..5
     * leave the icons unchanged.
     */
    public void updateNavIcons() {
        // The tab numbers match those set by the open*Tab methods: 1 movies, 2 series, 3
        // favourites, 4 playlist, 5 home.
        if (AppState.selectedTab == 1) {
            iv_movie.setImageResource(R.drawable.ic_movies);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            iv_home.setImageResource(R.drawable.ic_home_unselected);
            tv_home.setTextColor(getResources().getColor(R.color.colorGrey));

        } else if (AppState.selectedTab == 2) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_selected);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorWhite));
            iv_home.setImageResource(R.drawable.ic_home_unselected);
            tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppState.selectedTab == 3) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            iv_home.setImageResource(R.drawable.ic_home_unselected);
            tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppState.selectedTab == 4) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_selected);
            tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            iv_home.setImageResource(R.drawable.ic_home_unselected);
            tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppState.selectedTab == 5) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            iv_home.setImageResource(R.drawable.ic_home_selected);
            tv_home.setTextColor(getResources().getColor(R.color.colorWhite));
        }

    }

    /**
     * Shows one season's episodes and remembers the first one for the play button. For a null or
     * empty list, only the layout manager is replaced: the previous adapter, EpisodeCache and the
     * first-episode fields keep their old values.
     */
    public void showEpisodes(ArrayList<Episode> episodes_list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(NewSeriesDetailActivity.this, LinearLayoutManager.VERTICAL,
                false));
        if (episodes_list != null && episodes_list.size() > 0) {

            // EpisodeCache receives the same list instance that is shown in the RecyclerView.
            EpisodeCache.getInstance().setEpisodes(episodes_list);
            EpisodeAdapter episodeAdapter = new EpisodeAdapter(episodes_list, context);
            firstEpisodeId = episodes_list.get(0).getId();
            firstEpisodeExtension = episodes_list.get(0).getContainerExtension();
            firstEpisodeTitle = episodes_list.get(0).getTitle();

            // The animation wrappers follow the same rules as in showSeasonPopup: 1000 ms, every
            // bind animated, with a fade on top.
            String anim = AppPreferences.getAnimationType(context);
            if (anim.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                SlideInLeftAnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(episodeAdapter);
                animationAdapter.setDuration(1000);
                animationAdapter.setFirstOnly(false);
                recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                episodeAdapter.notifyDataSetChanged();

            } else if (anim.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(episodeAdapter);
                animationAdapter.setDuration(1000);
                animationAdapter.setFirstOnly(false);
                recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                episodeAdapter.notifyDataSetChanged();

            } else {
                ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(episodeAdapter);
                animationAdapter.setDuration(1000);
                animationAdapter.setFirstOnly(false);
                recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                episodeAdapter.notifyDataSetChanged();

            }
        }
        // The focus returns to the play button after every call, even when nothing was shown.
        iv_play.requestFocus();
        iv_play.requestFocusFromTouch();

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open season picker; only when no picker is showing does it leave
        // the activity.
        if (seasonPopup != null && seasonPopup.isShowing()) {
            seasonPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // MENU is consumed here and moves the focus to the Movies entry; optionsMenu only decides
        // whether that entry is made focusable first.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (optionsMenu != null) {
                    ll_movie.setFocusable(true);
                }
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so on first display this request wins over the one made
        // for the play button; later callbacks such as showEpisodes move the focus back to play.
        if (iv_back != null) {
            iv_back.requestFocus();
            iv_back.requestFocusFromTouch();
        }

    }

    /**
     * ButterKnife sends clicks on every listed view here, and the switch below dispatches on the
     * view id.
     */
    @OnClick({R.id.ll_add_playlist, R.id.ll_heart_favourite, R.id.ll_watch_tailler, R.id.iv_play, R.id.viewPager,
            R.id.rl_videolayout, R.id.iv_back, R.id.ll_movie, R.id.ll_series, R.id.ll_home, R.id.ll_playlist, R.id.ll_favourites,
            R.id.ll_season_title, R.id.tv_season_title, R.id.iv_down, R.id.ll_season_focus})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_playlist:
                // Passes all of the series metadata to the playlist popup; the empty string fills
                // a position for which this screen has no value.
                AppUtils.showPlaylistPopup(context, seriesId, seriesName, "series", cover, "", plot, genre, cast, director,
                        rating, categoryId, releaseDate, backdrop, trailerUrl);
                break;
            case R.id.ll_heart_favourite:
                // The heart state changes only after the database call: a positive result from
                // addFavourite or deleteFavourite counts as success, and otherwise the previous
                // state is restored and an error toast is shown.
                if (!isFavourite) {
                    long added = favouriteDb.addFavourite(seriesId, seriesName, cover, plot, cast, director, genre, releaseDate,
                            "", rating, backdrop, trailerUrl);
                    if (added > 0) {
                        isFavourite = true;
                        AppUtils.showToast(context, getResources().getString(R.string.add_to_fav));
                        tv_favourite.setText(getResources().getString(R.string.unfavorite));
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
                    } else {
                        isFavourite = false;
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                } else {
                    int deleted = favouriteDb.deleteFavourite(seriesId);
                    if (deleted > 0) {
                        isFavourite = false;
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
                    } else {
                        isFavourite = true;
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));

                    }
                }
                break;
            case R.id.ll_watch_tailler:
                // The trailer button is hidden when there is no trailer URL, but the check is
                // repeated here before YouTubePlayerActivity is started.
                if (trailerUrl != null && !trailerUrl.isEmpty()) {
                    Intent i = new Intent(this, YouTubePlayerActivity.class);
                    i.putExtra("you_tube_trailer", trailerUrl);
                    startActivity(i);
                } else {
                    AppUtils.showToast(context, "No Trailler Available");
                }
                break;
            case R.id.iv_play:
            case R.id.viewPager:
            case R.id.rl_videolayout:

                // Tapping play, the backdrop pager or the video area plays the first episode of
                // the season now shown; before any episodes are shown, the fields are still empty
                // strings.
                AppUtils.playSeriesEpisode(context, firstEpisodeId, firstEpisodeExtension, firstEpisodeTitle, "", AppState.TYPE_SERIES);

                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_movie:

                openMoviesTab();

                break;
            case R.id.ll_series:

                openSeriesTab();
                break;
            case R.id.ll_home:
                openHomeTab();
                break;
            case R.id.ll_playlist:
                openPlaylistTab();
                break;
            case R.id.ll_favourites:
                openFavouritesTab();
                break;
            case R.id.ll_season_title:
            case R.id.tv_season_title:
            case R.id.iv_down:
            case R.id.ll_season_focus:
                // The season row gives up its focus before the picker opens, and the picker's
                // cancel button hands it back.
                ll_season_focus.clearFocus();
                showSeasonPopup();
                break;

        }
    }
}
