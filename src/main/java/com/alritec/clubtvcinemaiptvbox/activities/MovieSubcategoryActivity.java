/*
 * Shows one category of movies as an animated grid loaded from the local movie database, with
 * in-place search filtering, a sort dialog, an options popup and a bottom tab bar that hands off
 * to the dashboard. onCreate reads the category from the launching intent, binds views, sets up
 * the grid and the D-pad focus jumps, highlights the tab from AppState.selectedTab, then calls
 * reloadMovies. reloadMovies runs LoadMoviesTask, which shows a spinner, fills the shared movies
 * field on a pool thread through loadMovies, and then on the main thread either builds a new
 * MovieAdapter inside animation adapters or shows the no-data panel. Searching goes through
 * movieAdapter, so it does nothing until a load has succeeded. Every tab button writes
 * AppState.selectedTab and restarts the dashboard in a cleared task.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.adapters.MovieAdapter;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

public class MovieSubcategoryActivity extends AppCompatActivity {

    Menu menu;
    /**
     * Grid of movie cards; it is made visible when a load returns rows and hidden when a load
     * fails or finds nothing.
     */
    @BindView(R.id.rv_latest_videos)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    @BindView(R.id.et_searchtext)
    EditText et_searchText;
    @BindView(R.id.tv_no_movie_found)
    TextView tv_no_movie_found;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;
    @BindView(R.id.ll_searchicon)
    LinearLayout ll_searchicon;
    /**
     * No-data panel; applyResult toggles it, and it is also handed to movieAdapter.filter on every
     * search call.
     */
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;

    // Bottom Menu
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    /**
     * Bottom tab icons and labels; only updateTabHighlight changes their images and colours.
     */
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    /**
     * Tab containers, not the icons, take the clicks and the D-pad key listeners set in onCreate.
     */
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;

    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.tv_home)
    TextView tv_home;


    /**
     * Null until the first load that finds rows, so every filter call checks it first; a failed
     * reload keeps the previous adapter.
     */
    MovieAdapter movieAdapter;
    /**
     * Written by loadMovies on a pool thread and read by applyResult on the main thread; AsyncTask
     * runs onPostExecute after doInBackground returns, which gives that order.
     */
    ArrayList<MovieItem> movies = new ArrayList<>();
    /**
     * A new helper is created on every load and kept here.
     */
    MovieDatabaseHelper database;
    private Context context;
    /**
     * Kept as a field because the dialog's button listeners are built before the dialog exists; it
     * is assigned by create() before show(), so a click always finds it set.
     */
    private AlertDialog sortDialog;
    /**
     * Set to "-1" when the screen opens with the search action, otherwise taken from the intent
     * extra, which may be null.
     */
    private String categoryId = "";
    private String categoryName = "";
    private String action = "";

    /**
     * Runs on the worker thread from LoadMoviesTask and reports whether there is anything to show.
     * A null categoryId skips the query and leaves the current list, so a first load returns false
     * on the empty list. A category with 0 movies also returns false, and any exception returns
     * false, so every failure ends in the no-data panel.
     */
    private Boolean loadMovies(){
        try {
            database = new MovieDatabaseHelper(context);

                if (categoryId != null) {
                    movies = database.getAllMoviesByCategory(categoryId);
                }
             // A null result from the helper counts the same as an empty one.
             if (movies != null && movies.size() > 0){
                    return true;
                }
               else {
                    return false;
                }
        } catch (Exception e) {
            return false;
        }
    }

    // --------------------Menu Start------------------------
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        // The popup is built from the support library's MenuBuilder and MenuPopupHelper, which are
        // restricted APIs and need the lint suppression above; they let the menu anchor to
        // iv_option and show its icons.
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, iv_option);
        optionsMenu.setForceShowIcon(true);

        // Set Item Click Listener
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            // Returning true marks an item as handled; unknown ids return false.
            public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.sort: // Sort by
                        showSortDialog();
                        return true;

                    // Unlike openHome, this starts the dashboard without the clear-task flags
                    // before finishing.
                    case R.id.home: // Home
                        AppState.selectedTab = 5;
                        startActivity(new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class));
                        finish();
                        return true;

                    // Logout goes through a confirmation dialog and does not log out directly.
                    case R.id.logout: // Logout
                        confirmLogout();
                        return true;

                    default:
                        return false;
                }

            }

            public void onMenuModeChange(MenuBuilder menu) {
            }
        });

        optionsMenu.show();
    }

    /**
     * Re-applies the field's current text through the adapter; before a successful load it does
     * nothing.
     */
    private void searchMovies() {
        if (movieAdapter != null) {
            movieAdapter.filter(et_searchText.getText().toString(), ll_no_data_found);
        }
    }

    // --------------------Sort Dialog Start -------------------------
    private void showSortDialog() {
        // Sort order is stored as a string: "1" top added, "2" A to Z, "3" Z to A, and "0" or any
        // other value means the default order.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.sort_alert_box, null);
        final RadioGroup radioGroup = dialogView.findViewById(R.id.rg_radiogroup);
        final Button save_button = dialogView.findViewById(R.id.btn_save);
        final Button cancel_button = dialogView.findViewById(R.id.btn_cancel);
        final RadioButton rb_default = dialogView.findViewById(R.id.rb_Default);
        final RadioButton rb_top_added = dialogView.findViewById(R.id.rb_top_added);
        // The top-added option is shown explicitly here, so this dialog always offers it whatever
        // visibility the layout gives it.
        rb_top_added.setVisibility(View.VISIBLE);
        final RadioButton rb_atoz = dialogView.findViewById(R.id.rb_atoz);
        final RadioButton rb_ztoa = dialogView.findViewById(R.id.rb_ztoa);
        save_button.setOnFocusChangeListener(new FocusAnimationListener(save_button, save_button,context));
        cancel_button.setOnFocusChangeListener(new FocusAnimationListener(cancel_button, cancel_button,context));

        // Preselects the stored choice; for example a stored "2" checks A to Z, and "0" or an
        // unknown value checks Default.
        String selectedSortOrder = AppPreferences.getSortOrder(context);
        switch (selectedSortOrder) {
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
        }
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
            }
        });

        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one button is always checked by the preselection above, so the id is
                // never -1 and findViewById finds a button.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = dialogView.findViewById(selectedId);

                // The choice is mapped by comparing the button's label with string resources, so
                // the radio labels must equal those strings; any other label, including Default,
                // saves "0". The dialog is then dismissed and a fresh load starts.
                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    AppPreferences.saveSortOrder("1", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    AppPreferences.saveSortOrder("2", context);

                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    AppPreferences.saveSortOrder("3", context);

                } else {
                    AppPreferences.saveSortOrder("0", context);
                }
                sortDialog.dismiss();
                reloadMovies();
            }
        });

        dialogBuilder.setView(dialogView);
        sortDialog = dialogBuilder.create();
        // The window's current attributes are copied, widened to full width with content height,
        // and applied after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(sortDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(layoutParams);
        sortDialog.setCancelable(false); //this line will prevent dialog from hiding when clicking outside of the dialog
    }

    // --------------------Bottom Menu Start------------------------
    private void openSeries() {
        // AppState.selectedTab is shared static state; updateTabHighlight here maps 1 to movies, 2
        // series, 3 favourites, 4 playlist and 5 home.
        AppState.selectedTab = 2;
        Intent i = new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing back stack, so the dashboard starts as the
        // only activity; finish() closes this screen as well.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void openPlaylist() {
        // Same hand-off as openSeries, with tab index 4.
        AppState.selectedTab = 4;
        Intent i = new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void openMovies() {
        // Same hand-off, with tab index 1.
        AppState.selectedTab = 1;
        Intent i = new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void openFavourites() {
        // Same hand-off, with tab index 3.
        AppState.selectedTab = 3;
        Intent i = new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void openHome() {
        // Same hand-off, with tab index 5; the options-menu Home item sets the same index without
        // the flags.
        AppState.selectedTab = 5;
        Intent i = new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }


    // ------------------------Focus Listener------------------------
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        /**
         * The view that is animated; in the shown uses it is the same object as button.
         */
        private final View view;
        /**
         * Restyled on focus changes; a null button skips the restyling and keeps only the
         * animation.
         */
        Button button;
        /**
         * Used only to read colours, from resources and from the theme.
         */
        Context context;

        public FocusAnimationListener(View view, Button button, Context context) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

        /**
         * Animates from the view's current scaleY to the given value over 150 ms.
         */
        private void animateScaleY(float scaleY) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scaleY);
            scaleYAnimator.setDuration(150); // Set the duration for the animation
            scaleYAnimator.start();
        }

        private void animateScaleX(float scaleX) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
            scaleXAnimator.setDuration(150); // Set the duration for the animation
            scaleXAnimator.start();
        }

        /**
         * Only animates when hasFocus is true; the target alpha is then 0.6.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                // When focused, set the alpha value to indicate a focused state
                float targetAlpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", targetAlpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }

        @SuppressLint("ResourceType")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus keeps scaleX at 1 and switches to the filled background with white
            // text; losing focus resets both scales, restores the outline background, and takes
            // the text colour from the theme.
            if (hasFocus) {
                // Animate scaleX to 1.0f when the view gains focus
                animateScaleX(1f);
                // Logs the view's tag, which is null unless one was set.
                Log.e("id is", "" + view.getTag());
                if (button != null) {
                    button.setBackgroundResource(R.drawable.button1_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }

            } else {
                // Animate scaleX and scaleY back to 1.0f when the view loses focus
                animateScaleX(1f);
                animateScaleY(1f);
                animateAlpha(hasFocus);
                if (button != null) {
                    button.setBackgroundResource(R.drawable.button2_drawable);
                    // Reads one themed attribute, so index 0 is that attribute; if the theme does
                    // not define it, the fallback colour 0 is used.
                    button.setTextColor(context.obtainStyledAttributes(new int[]{R.attr.colorAccentBackground}).getColor(0, 0));
                }
            }


        }
    }


    public void confirmLogout() {

        // Uses the framework AlertDialog rather than the support one; it can be cancelled by back
        // or an outside tap, and only "yes" calls AppUtils.logout.
        new android.app.AlertDialog.Builder(context, R.style.AlertDialogCustom).setCancelable(true)
                .setTitle("Confirm to Logout...").setIcon(R.drawable.ic_question).setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.logout(context);
                dialog.dismiss();
            }
        }).show();
    }

    public void reloadMovies() {
        // An AsyncTask instance can run only once, so each reload creates a new task. The thread
        // pool executor does not queue reloads behind one another, so two quick reloads can run at
        // the same time, and both write the movies field.
        LoadMoviesTask moviesTask = new LoadMoviesTask();
        moviesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void updateTabHighlight() {
        // Recolours all five tabs for the current AppState.selectedTab; a value outside 1 to 5
        // leaves them as they are.
        if (AppState.selectedTab == 1) {
            // Movies tab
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
            // Series tab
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
            // Favorites tab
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
            // Playlist tab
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
    // --------------------Bottom Menu End------------------------

    // --------------------Load Movies Start------------------------
    @SuppressLint("StaticFieldLeak")
    private class LoadMoviesTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Runs on the main thread before the background work, so the spinner appears before the
         * query starts.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showSpinner(MovieSubcategoryActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return loadMovies();
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Called on the main thread from onPostExecute. On success it builds a new adapter over
         * movies and wraps it in a slide-left, slide-right or scale animation adapter chosen by
         * the stored preference, and any unknown preference falls to scale. Each wrapper then goes
         * inside an alpha fade. A duration of 1000 ms and firstOnly false make items animate every
         * time they are bound, not only on first appearance.
         */
        protected void applyResult(Boolean res) {
            super.onPostExecute(res);
            AppUtils.dismissLoadingDialog();
            if (res) {
                movieAdapter = new MovieAdapter(movies, context);
                recyclerView.setVisibility(View.VISIBLE);
                ll_no_data_found.setVisibility(View.GONE);
                // Animates item changes sliding up, using an overshoot with tension 1.
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1));
                recyclerView.setItemAnimator(itemAnimator);
                String animationType = AppPreferences.getAnimationType(context);
                // Preference names are compared ignoring case, so "slideinleftanimatoradapter"
                // also selects the left slide.
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter mSlideInLeftAnimation = new SlideInLeftAnimationAdapter(movieAdapter);
                    mSlideInLeftAnimation.setDuration(1000);
                    mSlideInLeftAnimation.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(mSlideInLeftAnimation));
                    movieAdapter.notifyDataSetChanged();
                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter mSlideInRightAnimation = new SlideInRightAnimationAdapter(movieAdapter);
                    mSlideInRightAnimation.setDuration(1000);
                    mSlideInRightAnimation.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(mSlideInRightAnimation));
                    movieAdapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter mScaleinAnimation = new ScaleInAnimationAdapter(movieAdapter);
                    mScaleinAnimation.setDuration(1000);
                    mScaleinAnimation.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(mScaleinAnimation));
                    movieAdapter.notifyDataSetChanged();
                }
            } else {
                // On failure the grid is hidden and the no-data panel is shown; any earlier
                // adapter stays in movieAdapter.
                AppUtils.dismissLoadingDialog();
                recyclerView.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            applyResult(result);
        }
    }
    // --------------------Load Movies End------------------------

    // ------------------------Key Listener------------------------
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the MENU key is handled here: focus moves to the movie tab on both press and
        // release, and the event goes straight to onKeyDown or onKeyUp, not through the normal
        // dispatch chain. All other keys go through the normal dispatch.
        int keyCode = event.getKeyCode();
        int keyAction = event.getAction();
        boolean isKeyDown = (keyAction == KeyEvent.ACTION_DOWN);
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                // onKeyUp always consumes MENU, so the release always returns true.
                if (isKeyDown) {
                    result = onKeyDown(keyCode, event);
                } else {
                    result = onKeyUp(keyCode, event);
                }
                break;
            default:
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;
    }
    // ------------------------Key Listener------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before setContentView so the inflated views pick it up, and
        // ButterKnife binds only after the layout exists.
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_moive_subcategory);
        ButterKnife.bind(this);

        // Set before anything that reads context, including the loading task.
        context = this;

        iv_menu.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        tv_no_movie_found.setText(getResources().getString(R.string.no_movies_found));

        Intent intent = getIntent();
        action = intent.getAction();
        // The search action loads with id "-1", which is passed unchanged to the query, titles the
        // screen "All", and clicks the search icon to open the search bar at once.
        if (action != null && action.equalsIgnoreCase(AppState.searchAction)) {
            categoryId = "-1";
            categoryName = "All";
            iv_search.performClick();
        } else {
            // Missing extras give null: a null id skips the query so the load ends in the no-data
            // panel, and a null name falls back to the "Movies" title.
            categoryId = intent.getStringExtra("CategeoryId");
            categoryName = intent.getStringExtra("categoryName");
        }

        int columnCount = AppUtils.calculateColumnCount(context);
        // One column more than the utility suggests; for example, a count of 4 gives a 5-column
        // grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount + 1));

        // Image shown inside the no-data panel.
        GifImageView gifImageView = findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);

        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            tv_title.setText(categoryName);
        } else {
            tv_title.setText("Movies");
        }

        // Filters on every edit; before a load succeeds the adapter is null and typing has no
        // effect.
        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (movieAdapter != null) {
                    movieAdapter.filter(s.toString(), ll_no_data_found);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // On release of D-pad up, the option button and the back button send focus to the movie
        // tab; returning true stops the default focus search.
        ll_option.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            ll_movie.requestFocus();
                            ll_movie.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        // Same jump for the back button, also on key release.
        ll_back.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            ll_movie.requestFocus();
                            ll_movie.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        // These tab listeners act on key press rather than release: D-pad down moves focus to the
        // back button.
        ll_series.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        // Same downward jump from the home tab.
        ll_home.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        // Same downward jump from the movie tab.
        ll_movie.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });
        // Same downward jump from the favourites tab.
        ll_favourites.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });

        // Same downward jump from the playlist tab.
        ll_playlist.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                    }
                }
                return false;
            }
        });
        // The highlight follows AppState.selectedTab as set before this screen opened. This screen
        // does not change that value.
        updateTabHighlight();
        // Runs last, after the views, grid and listeners are ready to receive the result.
        reloadMovies();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The movie tab is made focusable only when menu is non-null. The key-up is
                // always consumed and focus always moves to the movie tab.
                if (menu != null) {
                    ll_movie.setFocusable(true);
                }
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                return true;
            default:
                // Other keys get the default handling.
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * ButterKnife routes clicks on every listed id here, and the switch dispatches on the clicked
     * view's id.
     */
    @OnClick({R.id.iv_back, R.id.ll_back, R.id.iv_cancel, R.id.iv_option, R.id.ll_option, R.id.iv_search,
            R.id.ll_search, R.id.iv_searchicon, R.id.ll_searchicon, R.id.ll_favourites, R.id.ll_home,
            R.id.ll_movie, R.id.ll_playlist, R.id.ll_series})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.iv_option:
            case R.id.ll_option:
                showOptionsMenu();
                break;
            case R.id.iv_search:
            case R.id.ll_search:
                // Search mode swaps the normal app bar for the search bar and moves focus into the
                // field.
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                et_searchText.requestFocus();
                et_searchText.requestFocusFromTouch();
                break;
            // Cancel restores the normal bar and filters with an empty string to show the full
            // list; the text in the field is left as it is.
            case R.id.iv_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                if (movieAdapter != null) {
                    movieAdapter.filter("", ll_no_data_found);
                }
                break;
            // The search icon re-applies the current text, the same filter the text watcher runs
            // on each edit.
            case R.id.iv_searchicon:
            case R.id.ll_searchicon:
                searchMovies();
                break;

            // Each tab hands off to the dashboard and closes this screen.
            case R.id.ll_movie:
                openMovies();
                break;

            case R.id.ll_series:
                openSeries();
                break;

            case R.id.ll_favourites:
                openFavourites();
                break;
            case R.id.ll_playlist:
                openPlaylist();
                break;
            case R.id.ll_home:
                openHome();
                break;
            // All listed ids are handled above; any other id does nothing.
            default:
                break;
        }
    }

}
