/*
 * Shows the user's favourite movies in a grid and lets them refresh, sort, log out or leave
 * through a bottom tab bar. onCreate binds the views, highlights the tab bar and calls loadMovies.
 * That starts a background task that fills the shared favouriteMovies field, first from the
 * FavoritesNotifier singleton cache and otherwise from the favourites database. On the UI thread
 * it then either builds an animated adapter or shows the no-data view. Confirmed refresh and saved
 * sort both clear that cache before reloading. Tab clicks write the static AppState.selectedTab
 * before starting the dashboard, which ties this screen to the dashboard through that shared
 * value.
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
import com.alritec.clubtvcinemaiptvbox.adapters.FavMovieAdapter2;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

/**
 * Grid of favourite movies with a bottom tab bar. Every tab leaves this screen for
 * NewDashboardActivity, selecting the tab through AppState.selectedTab: 1 = movies, 2 = series, 3 =
 * favourites, 4 = playlist, 5 = home.
 */
public class FavMoviesubCatActivity extends AppCompatActivity {

    /**
     * Read only in onKeyUp, as a null check before the movie tab is made focusable.
     */
    Menu menu;
    /**
     * Holds the most recent sort dialog so its Save and Cancel listeners can dismiss it; each
     * showSortDialog call replaces it.
     */
    private AlertDialog alertDialog;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in onCreate and read from the background task when the favourites cache is empty.
     */
    private FavouritesDatabaseHelper favouriteDb;
    private FavMovieAdapter2 movieAdapter;
    /**
     * Written on the worker thread by loadFavouriteMovies and read on the UI thread in showResult,
     * so it can be replaced by either the cached list or a fresh database list on each load.
     */
    private ArrayList<MovieItem> favouriteMovies;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private Context context;
    @BindView(R.id.recycler_view_category)
    RecyclerView recyclerView;

    /**
     * Show the menu resources in popup window
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        // MenuBuilder and MenuPopupHelper are restricted support-library classes, hence the
        // RestrictedApi suppression; the popup is anchored to the options icon.
        MenuBuilder menuBuilder = new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(FavMoviesubCatActivity.this);
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        MenuPopupHelper popup = new MenuPopupHelper(context, menuBuilder, iv_option);
        // Without forcing, popup menus built this way drop their item icons.
        popup.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // Returning true marks the item as handled; unknown ids return false so the menu
                // system can treat them as unhandled.
                switch (item.getItemId()) {

                    case R.id.logout:
                        showLogoutDialog();
                        return true;
                    // Unlike the tab-bar handlers, this path starts the dashboard without
                    // task-clearing flags, so earlier activities stay on the back stack.
                    case R.id.home:
                        AppState.selectedTab = 5;
                        startActivity(new Intent(FavMoviesubCatActivity.this, NewDashboardActivity.class));
                        finish();
                        return true;
                    case R.id.sort:
                        showSortDialog();
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        popup.show();
    }

    /**
     * Show sort Dialog box, when user select sort option from menu
     */
    private void showSortDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        // Passing null as the parent inflates the layout without attaching it, since the dialog
        // attaches it via setView below.
        final View dialogView = LayoutInflater.from(FavMoviesubCatActivity.this).inflate(R.layout.sort_alert_box, null);
        final RadioGroup radioGroup = dialogView.findViewById(R.id.rg_radiogroup);
        final Button btn_save = dialogView.findViewById(R.id.btn_save);
        final Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        final RadioButton rb_default = dialogView.findViewById(R.id.rb_Default);
        final RadioButton rb_top_added = dialogView.findViewById(R.id.rb_top_added);
        // The top-added option is hidden, so only default, A to Z and Z to A can be picked here.
        rb_top_added.setVisibility(View.GONE);
        final RadioButton rb_atoz = dialogView.findViewById(R.id.rb_atoz);
        final RadioButton rb_ztoa = dialogView.findViewById(R.id.rb_ztoa);
        // The same button is passed as both animation target and restyled button, so one listener
        // drives both its scale and its colours.
        FocusAnimator focusAnimator = new FocusAnimator(btn_save, btn_save, context);
        btn_save.setOnFocusChangeListener(focusAnimator);
        focusAnimator = new FocusAnimator(btn_cancel, btn_cancel, context);
        btn_cancel.setOnFocusChangeListener(focusAnimator);
        // "1" = top added, "2" = A to Z, "3" = Z to A, anything else = default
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
                rb_default.setChecked(true);
                break;
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen order is found by comparing the checked button's label with string
                // resources, not by id. For example, with "A to Z" checked the label matches
                // sort_atoz and "2" is stored. A label that matches none of the three stores "0".
                int id = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = dialogView.findViewById(id);
                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    AppPreferences.setSortOrder("1", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    AppPreferences.setSortOrder("2", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    AppPreferences.setSortOrder("3", context);
                } else {
                    AppPreferences.setSortOrder("0", context);
                }
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
                // Clearing the cache makes loadFavouriteMovies fall through to the database on the
                // reload that follows.
                FavoritesNotifier.getInstance().setFavourites(null);
                loadMovies();
            }
        });
        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starts from the dialog window's current attributes so only width and height change.
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.show();
        // The full-width layout is applied after show(), once the dialog window exists and has
        // been laid out.
        alertDialog.getWindow().setAttributes(layoutParams);
        // With cancel disabled, back and outside touches are ignored, leaving Save and Cancel as
        // the only ways to close the dialog.
        alertDialog.setCancelable(false);
    }

    /**
     * Focus listener for the dialog buttons: it swaps background drawable and text colour on focus
     * changes and animates scale back to normal size. It is static and gets the context passed in,
     * so it holds no reference to the enclosing activity.
     */
    private static class FocusAnimator implements View.OnFocusChangeListener {
        private final View target;
        Button button;
        Context context;

        public FocusAnimator(View target, Button button, Context context) {
            this.target = target;
            this.button = button;
            this.context = context;
        }

        /**
         * Animate scale to x of button
         */
        private void animateScaleX(float scaleBy) {
            // Animates from the view's current scaleX to the given value over 150 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(target, "scaleX", scaleBy);
            anim.setDuration(150);
            anim.start();
        }

        /**
         * Animate button alpha
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alphaTo = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", alphaTo);
                anim.setDuration(150);
                anim.start();
            }
        }

        /**
         * Animate button scale to y
         */
        private void animateScaleY(float scaleBy) {
            // Same 150 ms animation as animateScaleX, applied to scaleY.
            ObjectAnimator anim = ObjectAnimator.ofFloat(target, "scaleY", scaleBy);
            anim.setDuration(150);
            anim.start();
        }

        @SuppressLint("ResourceType")
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus the button gets the first drawable and white text.
            if (hasFocus) {
                animateScaleX(1.0f);
                Log.e("id is", target.getTag() + "");
                if (button != null) {
                    button.setBackgroundResource(R.drawable.button1_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }
            } else {
                // On losing focus both axes are animated back to 1.0, and the button returns to
                // the second drawable.
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
                if (button != null) {
                    button.setBackgroundResource(R.drawable.button2_drawable);
                    // The text colour is resolved from the current theme's colorAccentBackground
                    // attribute; if it is not defined the fallback 0 gives a fully transparent
                    // colour.
                    button.setTextColor(context.obtainStyledAttributes(new int[]{R.attr.colorAccentBackground}).getColor(0, 0));
                }
            }
        }
    }

    /**
     * Ask whether to refresh; on confirmation clear the cache and load the movies again
     */
    private void showRefreshDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        // Not cancelable, so the user must press No or yes. That matters because the swipe spinner
        // is stopped only in those handlers or after a load.
        alert.setCancelable(false);
        alert.setTitle("Confirm to Refreshing...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Do you want to Refresh Movies from locally ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining a swipe refresh only stops the spinner; the list on screen is left
                // unchanged.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The favourites cache is cleared and the list emptied before reloading, so the
                // load reads the favourites database again.
                FavoritesNotifier.getInstance().setFavourites(null);
                favouriteMovies.clear();
                loadMovies();
            }
        }).show();
    }

    /**
     * Open the Series tab in the dashboard
     */
    private void openSeries() {
        // selectedTab is set before the dashboard starts, so the dashboard opens on this tab.
        // finish() then removes this screen.
        AppState.selectedTab = 2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so the
        // dashboard becomes its only activity and back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Open the Playlist tab in the dashboard
     */
    private void openPlaylist() {
        // Same navigation as openSeries, but opening the playlist tab (4).
        AppState.selectedTab = 4;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Open the Movies tab
     */
    private void openMovies() {
        // Same navigation as openSeries, but opening the movies tab (1).
        AppState.selectedTab = 1;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Open the favourite tab in the dashboard
     */
    private void openFavourites() {
        // Same navigation as openSeries, but opening the favourites tab (3). The favourites screen
        // is therefore reopened inside the dashboard, not here.
        AppState.selectedTab = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Open the Home
     */
    private void openHome() {
        // Same navigation as openSeries, but opening the home tab (5).
        AppState.selectedTab = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Fetch Movie from LoadFavouritesTask
     */
    public void loadMovies() {
        // A new task is built each call, because an AsyncTask instance can be executed only once.
        FavMoviesubCatActivity.LoadFavouritesTask moviesTask = new FavMoviesubCatActivity.LoadFavouritesTask();
        // The thread-pool executor lets this load run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        moviesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Decide whether content should be visible to the user or display no data found message.
     *
     * @param result : If Content has data then its true else false
     */
    void setContentVisible(Boolean result) {
        // The true branch also restores the grid that onPreExecute hid.
        if (result) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            // The false branch changes nothing when the no-data layout was not bound.
            if (ll_no_data_found != null) {
                ll_no_data_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Load the movies from FavoritesNotifier, else from the database; returns true if any were found
     *
     * @return Boolean
     */
    public Boolean loadFavouriteMovies() {
        // Runs on the worker thread from doInBackground, so it must not touch views.
        Boolean found;
        try {
            // The shared cache is tried first. A non-empty cached list is used as-is, without a
            // database read.
            favouriteMovies = FavoritesNotifier.getInstance().getFavourites();
            if (favouriteMovies != null && favouriteMovies.size() > 0) {
                found = true;
            } else {
                // When the cache is null or empty the database is queried. For example, with an
                // empty cache and three stored favourites, the three are cached and true is
                // returned. With an empty database nothing is cached and false is returned, so the
                // next load queries again.
                favouriteMovies = favouriteDb.getFavourites();
                if (favouriteMovies != null && favouriteMovies.size() > 0) {
                    FavoritesNotifier.getInstance().setFavourites(favouriteMovies);
                    found = true;
                } else {
                    found = false;
                }
            }
        } catch (Exception e) {
            // Any exception from either source is reported as "nothing found", which leads to the
            // no-data view instead of a crash.
            found = false;
        }


        return found;
    }

    /**
     * Show the Logout Dialog Box
     */
    public void showLogoutDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        // Unlike the refresh dialog, this one can be dismissed by back or an outside touch.
        alert.setCancelable(true);
        alert.setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.logout(context);
            }
        }).show();
    }

    /**
     * Highlight the selected tab like as chnage icon as well as change color.
     */
    public void highlightSelectedTab() {
        // Exactly one tab is shown as selected for values 1 to 5: its selected icon plus a
        // highlight text colour (textColorPrimary for movies, favourites and playlist, white for
        // series and home). Any other value leaves the tab bar as inflated.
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
     * Override dispatch key event to detect the key events
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isKeyHandled;
        int keyCode = event.getKeyCode();
        boolean isKeyDown = event.getAction() == KeyEvent.ACTION_DOWN;
        // The menu key is intercepted before normal dispatch. Focus moves to the movie tab, then
        // the event goes straight to onKeyDown or onKeyUp according to its action. Every other key
        // uses the default dispatch.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                isKeyHandled = isKeyDown ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
                break;
            default:
                isKeyHandled = super.dispatchKeyEvent(event);
        }
        return isKeyHandled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick up its attributes,
        // including colorAccentBackground used by FocusAnimator.
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_fav_movie);
        // Binding must precede every use of the annotated view fields below.
        ButterKnife.bind(this);
        // Stored for dialogs, listeners and the background task, which use it instead of this.
        context = this;
        tv_title.setText(getResources().getString(R.string.movies_favorites));
        iv_search.setVisibility(View.GONE);
        // Starts empty so refresh's clear() works even before the first load has replaced the
        // list.
        favouriteMovies = new ArrayList<>();

        GifImageView gifImageView = findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);

        favouriteDb = new FavouritesDatabaseHelper(context);
        int maxCols = AppUtils.calculateColumnCount(context);
        // One column more than calculateColumnCount returns; for example, a result of 4 gives a
        // grid of 5 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, maxCols + 1));
        swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe only opens the confirmation dialog; the reload starts when the user
                // confirms.
                showRefreshDialog();
            }
        });
        // The tab bar is highlighted before the first load, from whatever AppState.selectedTab
        // holds on entry.
        highlightSelectedTab();
        loadMovies();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isKeyHandled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (menu != null) {
                    // Makes the movie tab focusable before requesting focus, but only when menu
                    // has been set.
                    ll_movie.setFocusable(true);
                }
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                // The menu key release is consumed after focus moves to the movie tab, so no
                // further menu handling runs for it.
                isKeyHandled = true;
                break;
            default:
                isKeyHandled = super.onKeyUp(keyCode, event);
        }
        return isKeyHandled;
    }

    /**
     * Click on the views like as Options, back, home, movie, playlist, favourites.
     */
    @OnClick({R.id.iv_option, R.id.iv_back, R.id.ll_home, R.id.ll_playlist, R.id.ll_favourites, R.id.ll_movie, R.id.ll_series})
    public void onclick(View view) {
        // Each tab entry goes to the dashboard on its tab and closes this screen; back and the
        // options icon stay on this screen.
        switch (view.getId()) {
            case R.id.ll_home:
                openHome();
                break;
            case R.id.ll_playlist:
                openPlaylist();
                break;
            case R.id.ll_favourites:
                openFavourites();
                break;
            case R.id.ll_movie:
                openMovies();
                break;
            case R.id.ll_series:
                openSeries();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_option:
                showOptionsMenu();
                break;
            default:
                break;
        }
    }

    /**
     * A non-static inner class, so it keeps a reference to the activity and uses its fields and
     * views while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadFavouritesTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Delegates to the activity so the cache-then-database logic stays in one method.
         */
        Boolean fetchFavourites(Void... voids) {
            return loadFavouriteMovies();
        }

        void showResult(Boolean result) {
            super.onPostExecute(result);
            // The progress view is hidden whatever the outcome.
            ll_progress.setVisibility(View.GONE);
            // Only a swipe-triggered refresh leaves the spinner running, so the toast appears only
            // for those reloads and not for the first load or a sort.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(context, "Refresh Favorite Movies successfully");
            }
            // The size is checked again here because favouriteMovies may have been replaced by an
            // empty or null list on the worker thread.
            if (result && (favouriteMovies != null) && (favouriteMovies.size() > 0)) {
                setContentVisible(true);
                // A new adapter is built on each load, replacing the previous one, so a reload
                // shows the list as fetched this time.
                movieAdapter = new FavMovieAdapter2(favouriteMovies, context, FavMoviesubCatActivity.this);
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                recyclerView.setItemAnimator(itemAnimator);
                String animation = AppPreferences.getAnimationType(FavMoviesubCatActivity.this.context);
                // The stored animation name selects slide-in-left, slide-in-right or, for any
                // other value, scale-in. Each is wrapped in an alpha fade, lasts 1000 ms and has
                // firstOnly disabled, so items animate every time they are bound, not only the
                // first time.
                if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(movieAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    movieAdapter.notifyDataSetChanged();
                } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(movieAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    movieAdapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(movieAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    movieAdapter.notifyDataSetChanged();
                }
            } else {
                setContentVisible(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The grid and no-data view are hidden while loading; showResult makes one of them
            // visible again.
            ll_progress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs on the executor thread chosen in loadMovies; the Boolean result reaches
            // onPostExecute on the UI thread.
            return fetchFavourites(voids);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // All UI updates for the result happen in showResult, on the UI thread.
            showResult(result);
        }
    }
}
