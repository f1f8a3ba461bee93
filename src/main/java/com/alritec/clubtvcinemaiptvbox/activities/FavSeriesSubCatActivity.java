/*
 * Shows the user's favourite series in a grid. The list is read from a local favourites database
 * on a background task, then wrapped in an entry animation chosen from a saved preference. The
 * bottom tabs, and the options popup's home item, store a tab code in the shared
 * AppState.selectedTab and open the dashboard, which reads it, before this activity finishes. The
 * options popup also offers a sort dialog, which saves a sort code to preferences and reloads, and
 * a logout prompt. Swipe-to-refresh asks for confirmation first; on yes it clears the shared cache
 * and the list, then reloads.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.adapters.SeriesAdapter;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.CacheManager;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

/**
 * Views below are injected by ButterKnife.bind in onCreate and stay null until then, so nothing
 * may touch them before that call.
 */
public class FavSeriesSubCatActivity extends AppCompatActivity {


    Menu menu;
    /**
     * Set to this activity in onCreate; dialogs, preferences, the database helper and the adapter
     * all use it.
     */
    private Context context;


    /**
     * Grid of favourites; hidden while a load runs and when the list comes back empty.
     */
    @BindView(R.id.rv_home_list)
    RecyclerView recyclerView;
    /**
     * Progress view, shown from onPreExecute until onPostExecute of each load.
     */
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;
    /**
     * Empty-state view; showContent shows it instead of the grid when no favourites load.
     */
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    /**
     * Pulling down does not reload directly; it opens showRefreshDialog, which decides.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Movies tab; it also takes focus whenever the MENU key is pressed.
     */
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    /**
     * Anchor view for the options popup built in showOptionsMenu.
     */
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;

    /**
     * Replaced as a whole by loadFavourites on a background thread, and cleared on refresh
     * confirm; onPostExecute reads it again before binding.
     */
    private ArrayList<SeriesItem> favourites;
    /**
     * Holds the open sort dialog so its Save and Cancel handlers can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Rebuilt on every successful load rather than updated in place.
     */
    private SeriesAdapter adapter;
    private SeriesFavouritesDatabaseHelper dataSource;

    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    /**
     * Search is hidden on this screen in onCreate.
     */
    @BindView(R.id.ll_search)
    LinearLayout ll_search;


    /**
     * Builds a popup from menu_subcatactivity anchored to iv_option and forces icons to show;
     * MenuBuilder and MenuPopupHelper are restricted support-library classes, hence the lint
     * suppression. Item ids other than sort, home and logout return false, so those clicks are not
     * consumed here.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, iv_option);
        optionsMenu.setForceShowIcon(true);

        // Set Item Click Listener
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.sort:
                        showSortDialog();
                        return true;
                    case R.id.home:
                        // Tab code 5 is home; unlike navigateToHome, this starts the dashboard
                        // without the clear-task flags before finishing.
                        AppState.selectedTab = 5;
                        startActivity(new Intent(FavSeriesSubCatActivity.this, NewDashboardActivity.class));
                        finish();
                        return true;
                    case R.id.logout:
                        showLogoutDialog();
                        return true;


                    default:
                        return false;

                }
            }
            // Inflates sort_alert_box and pre-checks the radio button matching the stored sort
            // code: "1" top added, "2" A to Z, "3" Z to A, and any other value checks Default.
            private void showSortDialog() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox).setCancelable(true);
                LayoutInflater inflater = LayoutInflater.from(FavSeriesSubCatActivity.this);
                final View alertLayout = inflater.inflate(R.layout.sort_alert_box, null);

                RadioGroup radioGroup = alertLayout.findViewById(R.id.rg_radiogroup);
                Button btn_save = alertLayout.findViewById(R.id.btn_save);
                Button btn_cancel = alertLayout.findViewById(R.id.btn_cancel);
                RadioButton rb_Default = alertLayout.findViewById(R.id.rb_Default);
                RadioButton rb_top_added = alertLayout.findViewById(R.id.rb_top_added);
                // The top-added choice is hidden, so the user cannot pick it in this dialog.
                rb_top_added.setVisibility(View.GONE);
                RadioButton rb_atoz = alertLayout.findViewById(R.id.rb_atoz);
                RadioButton rb_ztoa = alertLayout.findViewById(R.id.rb_ztoa);

                // Each button gets its own listener, so D-pad focus swaps its background and text
                // colour.
                btn_save.setOnFocusChangeListener(new FocusHighlightListener(btn_save, btn_save, context));
                btn_cancel.setOnFocusChangeListener(new FocusHighlightListener(btn_cancel, btn_cancel, context));

                switch (AppPreferences.getSortOrder(context)) {
                    case "1":
                        rb_top_added.setChecked(true);
                        break;
                    case "2":
                        rb_atoz.setChecked(true);
                        break;
                    case "3":
                        rb_ztoa.setChecked(true);
                        break;
                    default:
                        rb_Default.setChecked(true);
                        break;

                }

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
                    }
                });

                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Maps the checked button back to a code by comparing its text with string
                        // resources. For example, a button whose text equals sort_atoz stores "2".
                        // Any text that matches none of the three, Default included, stores "0".
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = alertLayout.findViewById(selectedId);
                        if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                            AppPreferences.setSortOrder("1",context);
                        } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                            AppPreferences.setSortOrder("2",context);
                        } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                            AppPreferences.setSortOrder("3",context);

                        } else {
                            AppPreferences.setSortOrder("0",context);
                        }
                        if (alertDialog != null && alertDialog.isShowing())
                            alertDialog.dismiss();
                        // Reloads through a fresh task after the dialog is gone.
                        startLoading();

                    }
                });

                dialogBuilder.setView(alertLayout);

                alertDialog = dialogBuilder.create();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Copies the dialog window's current attributes so that only width and height
                // change: full width, height to fit content.
                lp.copyFrom(alertDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                alertDialog.show();

                // Applied after show(), once the dialog window exists. The setCancelable(false)
                // below overrides the builder's true, so back and outside taps no longer close it
                // and only Save or Cancel can.
                alertDialog.getWindow().setAttributes(lp);
                alertDialog.setCancelable(false);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menuBuilder) {

            }
        });
        optionsMenu.show();
    }

    /**
     * Not cancelable, so the user must answer. "No" only stops the spinner if it is running; "yes"
     * empties the shared cache and this list, then loads again from the database.
     */
    private void showRefreshDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setCancelable(false)
                .setTitle("Confirm to Refreshing...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Do you want to Refresh Movies from locally ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);

                    }
                })

                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the app-wide CacheManager data, not just this screen's list.
                        CacheManager.getInstance().setData(null);
                        favourites.clear();
                        startLoading();
                    }
                })
                .show();
    }

    /**
     * Intercepts MENU before normal dispatch: focus jumps to the movies tab, then a press goes to
     * onKeyDown and a release to onKeyUp. Every other key takes the default path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
            boolean isActionDown = event.getAction() == KeyEvent.ACTION_DOWN;

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();
            return isActionDown ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Consumes the MENU release by returning true.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:

                // The null check guards only the setFocusable call; the two focus requests below
                // run on every MENU release.
                if (menu != null)
                    ll_movie.setFocusable(true);
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();

                return true;

            default:

                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Order matters here. The theme is applied before setContentView, binding happens after the
     * layout exists, and context is set before the database helper and the first load need it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_fav_series_sub_cat);
        ButterKnife.bind(this);
        context = this;

        ll_search.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.series_favorites));

        favourites = new ArrayList<>();
        // Sets the sorry image on the gifImageView in this layout.
        GifImageView gifImageView = findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        dataSource = new SeriesFavouritesDatabaseHelper(context);
        // One column more than AppUtils suggests; if calculateColumnCount returns 4, the grid has
        // 5 columns.
        int columnCount = AppUtils.calculateColumnCount(context) + 1;
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefreshDialog();

            }
        });

        // Colours the bottom tabs from the current AppState.selectedTab before the first load
        // starts.
        updateNavigationHighlight();
        startLoading();

    }


    /**
     * iv_back is routed to onBackPressed. The other ids open a tab or the menu.
     */
    @OnClick({R.id.ll_movie,R.id.ll_series,R.id.ll_home,R.id.iv_back,R.id.iv_option,R.id.ll_favourites,R.id.ll_playlist})
    public void onclick(View view) {
        // Each tab case ends in a navigate method that finishes this activity; iv_option only
        // opens the popup.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_movie:
                navigateToMovies();
                break;
            case R.id.ll_series:
                navigateToSeries();
                break;
            case R.id.ll_playlist:
                navigateToPlaylist();
                break;
            case R.id.iv_option:
                showOptionsMenu();
                break;
            case R.id.ll_favourites:
                navigateToFavourites();
                break;
            case R.id.ll_home:
                navigateToHome();
                break;

        }
    }


    /**
     * The tab code is written before starting the dashboard, which reads the shared AppState.
     * NEW_TASK with CLEAR_TASK empties the back stack, so back cannot return here; finish() then
     * closes this screen.
     */
    private void navigateToSeries() {
        AppState.selectedTab = 2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Same route as navigateToSeries with tab code 4, playlist.
     */
    private void navigateToPlaylist() {
        AppState.selectedTab = 4;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Same route with tab code 1, movies.
     */
    private void navigateToMovies() {
        AppState.selectedTab = 1;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Same route with tab code 3, favourites.
     */
    private void navigateToFavourites() {
        AppState.selectedTab = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Same route with tab code 5, home, but with the clear-task flags that the popup's home item
     * omits.
     */
    private void navigateToHome() {
        AppState.selectedTab = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on the background thread from doInBackground and replaces the favourites reference with
     * the database result. It returns true only for a non-null, non-empty list. Any exception is
     * swallowed and yields false, and in that case favourites keeps whatever list it held before.
     */
    public Boolean loadFavourites() {
        boolean fav = false;
        try {
            favourites = dataSource.getAllFavourites();
            if (favourites != null && favourites.size() > 0) fav =true;
        } catch (Exception ignored) {

        }
        return fav;
    }

    /**
     * True shows the refresh layout and grid and hides the empty view. False does the reverse, but
     * only when the empty view is bound.
     */
    void showContent(Boolean fav) {

        if (fav) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else if (ll_no_data_found != null) {
            ll_no_data_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new task because an AsyncTask instance runs only once.
     * THREAD_POOL_EXECUTOR lets loads run in parallel instead of queuing on the serial default
     * executor.
     */
    public void startLoading() {
        new LoadSeriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * selectedTab codes: 1 movies, 2 series, 3 favourites, 4 playlist, 5 home. Each branch
     * highlights one tab and greys the rest. Any other value leaves the icons and colours as the
     * layout set them.
     */
    public void updateNavigationHighlight() {

        // Selected text colours differ by tab: movies, favourites and playlist use
        // textColorPrimary, while series and home use colorWhite.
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
        }else if (AppState.selectedTab == 5) {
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
     * Inner, non-static class, so it holds a reference to the activity and can reach its views and
     * fields; that is why the leak lint is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadSeriesTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Runs on the UI thread before the query: shows progress and hides both the grid and the
         * empty view.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.GONE);

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return loadFavourites();
        }

        @Override
        protected void onPostExecute(Boolean fav) {
            super.onPostExecute(fav);
            ll_progress.setVisibility(View.GONE);
            // Checks the list again besides the flag, so a false result or an empty list both fall
            // through to the empty view.
            if (fav && favourites != null && favourites.size() > 0) {
                showContent(true);
                adapter = new SeriesAdapter(favourites, context);
                // A tension of 1 makes items overshoot their end position slightly before
                // settling.
                OvershootInterpolator interpolator = new OvershootInterpolator(1f);
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(interpolator);
                recyclerView.setItemAnimator(itemAnimator);

                // The stored name is compared case-insensitively. "SlideInLeftAnimatorAdapter" and
                // "SlideInRightAnimatorAdapter" pick slide-ins; any other value falls to scale-in.
                // Each is wrapped in an alpha fade and lasts 1000 ms, and setFirstOnly(false)
                // replays the animation every time an item is bound, not only the first time.
                String animationType = AppPreferences.getAnimationType(context);
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(adapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    adapter.notifyDataSetChanged();

                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(adapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    adapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    adapter.notifyDataSetChanged();
                }
            } else showContent(false);
        }
    }

    /**
     * Cancelable, so back or an outside tap also closes it; only "yes" calls AppUtils.logout with
     * this context.
     */
    public void showLogoutDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.logout(context);
                    }
                })
                .show();
    }

    /**
     * Static nested class, so it keeps no hidden reference to the activity. It animates view and
     * recolours button, which are the same Save or Cancel button in the sort dialog.
     */
    private static class FocusHighlightListener implements View.OnFocusChangeListener {
        private final View view;
        Button button;
        Context context;


        public FocusHighlightListener(View view, Button btn, Context context) {
            this.view = view;
            this.button = btn;
            this.context = context;
        }

        /**
         * Animates to an absolute scale over 150 ms, not relative to the current scale.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            animator.setDuration(150);
            animator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            animator.setDuration(150);
            animator.start();
        }

        /**
         * With true, it fades to 0.6 alpha over 150 ms; with false, it does nothing.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                animator.setDuration(150);
                animator.start();
            }
        }

        @SuppressLint("ResourceType")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus resets scaleX to 1 and applies button1_drawable with white text.
            // Losing focus resets both scales to 1 and applies button2_drawable with the theme's
            // colorAccentBackground text colour, which falls back to 0, transparent, if the
            // attribute does not resolve.
            if (hasFocus) {
                animateScaleX(1.0f);
                // Logs the view's tag at error level on each focus gain; a missing tag prints
                // "null".
                Log.e("id is", view.getTag() + "");

                if (button != null) {
                    button.setBackgroundResource(R.drawable.button1_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorWhite));

                }
            } else {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);

                if (button != null) {
                    button.setBackgroundResource(R.drawable.button2_drawable);
                    button.setTextColor(context.obtainStyledAttributes(new int[]{R.attr.colorAccentBackground}).getColor(0, 0));
                }
            }
        }
    }
}
