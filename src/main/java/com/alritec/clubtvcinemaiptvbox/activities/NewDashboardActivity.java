/*
 * Runs the main dashboard screen, where a bottom bar and a side drawer switch the container view
 * between home, movie, series, favourites and playlist fragments. The static AppState.selectedTab
 * holds the current tab: 1 movies, 2 series, 3 favourites, 4 playlists, 5 home. Each show*Tab
 * method sets it, restyles the bar's icons and labels, and then replaces the fragment, and
 * onCreate reads it to reopen the last tab. The sort dialog reads and writes a per-tab sort code
 * in AppPreferences, then shows the current tab again. Key, back and drawer handlers keep moving
 * focus back to the menu button so a remote control can drive the screen.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.fragments.FavMovieSeriesCatFragment;
import com.alritec.clubtvcinemaiptvbox.fragments.HomeFragment;
import com.alritec.clubtvcinemaiptvbox.fragments.MovieCatFragment;
import com.alritec.clubtvcinemaiptvbox.fragments.PlaylistsFragment;
import com.alritec.clubtvcinemaiptvbox.fragments.SeriesCatFragment;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.CacheManager;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.alritec.clubtvcinemaiptvbox.utils.cache.ResetStore;

import softpro.naseemali.ShapedNavigationView;

public class NewDashboardActivity extends AppCompatActivity {
    /**
     * Drawer style name that onCreate reads from preferences and maps to a numeric shape type for
     * nav_view.
     */
    String navShape = "";
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.iv_sort)
    ImageView iv_sort;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.tv_account_info)
    TextView tv_account_info;
    @BindView(R.id.tv_nav_home)
    TextView tv_nav_home;
    @BindView(R.id.tv_nav_movie)
    TextView tv_nav_movie;
    @BindView(R.id.tv_nav_series)
    TextView tv_nav_series;
    @BindView(R.id.tv_appname)
    TextView tv_appname;
    @BindView(R.id.tv_refesh_movie)
    TextView tv_refesh_movie;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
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
    @BindView(R.id.nav_view)
    ShapedNavigationView nav_view;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    /**
     * Set to this activity in onCreate and used for dialogs, resources and preferences, so it is
     * null before onCreate runs.
     */
    Context context;
    Menu menu;
    @BindView(R.id.ll_bottom_navigation)
    LinearLayout ll_bottom_navigation;
    @BindView(R.id.ll_main_search)
    LinearLayout ll_main_search;
    /**
     * Holds the dialog from the latest showSortDialog call so its button listeners can dismiss it;
     * each opening of the dialog replaces it.
     */
    private AlertDialog sortDialog;

    /**
     * Swaps whatever fragment is in R.id.container for the given one. commit() runs
     * asynchronously, and a commit after the activity state is saved throws, so call this only
     * while the activity is active.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Tab 5. Home has no sort or search, so both bars are hidden; its label is coloured white
     * while every other tab label goes grey.
     */
    private void showHomeTab() {
        AppState.selectedTab = 5;

        tv_title.setText(getResources().getString(R.string.home));
        ll_sort.setVisibility(View.GONE);
        ll_main_search.setVisibility(View.GONE);
        iv_home.setImageResource(R.drawable.ic_home_selected);
        tv_home.setTextColor(getResources().getColor(R.color.colorWhite));

        iv_movie.setImageResource(R.drawable.ic_movies_unselected);
        iv_series.setImageResource(R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
        tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
        tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));

        replaceFragment(new HomeFragment());
    }


    /**
     * Tab 1, with sort and search both visible. The fragment is created here, but it attaches only
     * when replaceFragment commits it at the end.
     */
    private void showMoviesTab() {
        AppState.selectedTab = 1;
        tv_title.setText(getResources().getString(R.string.movies));
        ll_sort.setVisibility(View.VISIBLE);
        ll_main_search.setVisibility(View.VISIBLE);
        MovieCatFragment movieCatFragment = new MovieCatFragment();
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

        replaceFragment(movieCatFragment);
    }

    /**
     * Tab 2, with sort and search visible and only the series icon and label highlighted.
     */
    private void showSeriesTab() {
        AppState.selectedTab = 2;
        tv_title.setText(getResources().getString(R.string.series));
        ll_main_search.setVisibility(View.VISIBLE);
        ll_sort.setVisibility(View.VISIBLE);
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
        replaceFragment(new SeriesCatFragment());
    }

    /**
     * Tab 3. Sort and search are hidden, and onclick also refuses to open the sort dialog while
     * this tab is selected.
     */
    private void showFavouritesTab() {
        AppState.selectedTab = 3;
        tv_title.setText(getResources().getString(R.string.favorites));
        ll_sort.setVisibility(View.GONE);
        ll_main_search.setVisibility(View.GONE);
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
        replaceFragment(new FavMovieSeriesCatFragment());
    }

    /**
     * Tab 4. Sort is shown but search is hidden, which matches onclick: its search case only
     * handles tabs 1 and 2.
     */
    private void showPlaylistsTab() {
        AppState.selectedTab = 4;
        tv_title.setText(getResources().getString(R.string.playlist));
        ll_sort.setVisibility(View.VISIBLE);
        ll_main_search.setVisibility(View.GONE);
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
        replaceFragment(new PlaylistsFragment());
    }

    /**
     * Builds the sort dialog for the current tab. The stored code selects a radio button: "0"
     * default, "1" top added, "2" A to Z, "3" Z to A. Saving writes the chosen code back through
     * the setter for that tab and then shows the tab again.
     */
    private void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogview = inflater.inflate(R.layout.sort_alert_box, null);
        final RadioGroup radioGroup = dialogview.findViewById(R.id.rg_radiogroup);
        Button btn_save = dialogview.findViewById(R.id.btn_save);
        Button btn_cancel = dialogview.findViewById(R.id.btn_cancel);
        RadioButton rb_default = dialogview.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = dialogview.findViewById(R.id.rb_top_added);
        // The top-added option is hidden, so the user can only pick the other three orders.
        rb_top_added.setVisibility(View.GONE);
        RadioButton rb_aToz = dialogview.findViewById(R.id.rb_atoz);
        RadioButton rb_zToa = dialogview.findViewById(R.id.rb_ztoa);

        btn_save.setOnFocusChangeListener(new ButtonFocusListener(btn_save, btn_save, context));
        btn_cancel.setOnFocusChangeListener(new ButtonFocusListener(btn_cancel, btn_cancel, context));
        // Stays "0" when the tab is not 1 to 4, so the default radio button is checked in that
        // case.
        String sortBy = "0";
        if (AppState.selectedTab == 1) {
            sortBy = AppPreferences.getMovieSort(context);
        } else if (AppState.selectedTab == 2) {
            sortBy = AppPreferences.getSeriesSort(context);
        } else if (AppState.selectedTab == 3) {
            sortBy = AppPreferences.getFavouriteSort(context);
        } else if (AppState.selectedTab == 4) {
            sortBy = AppPreferences.getPlaylistSort(context);
        }


        // A stored code outside "0" to "3" falls back to checking the default button.
        switch (sortBy) {
            case "0":
                rb_default.setChecked(true);
                break;
            case "1":
                rb_top_added.setChecked(true);
                break;
            case "2":
                rb_aToz.setChecked(true);
                break;
            case "3":
                rb_zToa.setChecked(true);
                break;
            default:
                rb_default.setChecked(true);
                break;
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these two buttons close the dialog, because it is not cancellable.
                sortDialog.dismiss();
            }
        });
        // The choice is found by comparing the checked button's label with string resources, not
        // its id. The labels must therefore match those resources, and any other label stores "0".
        // Example: A to Z on the series tab matches sort_atoz and stores "2" through
        // setSeriesSort.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = dialogview.findViewById(selectedId);

                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    if (AppState.selectedTab == 1)
                        AppPreferences.setMovieSort("1", context);
                    else if (AppState.selectedTab == 2)
                        AppPreferences.setSeriesSort("1", context);
                    else if (AppState.selectedTab == 3)
                        AppPreferences.setFavouriteSort("1", context);
                    else if (AppState.selectedTab == 4)
                        AppPreferences.setPlaylistSort("1", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    if (AppState.selectedTab == 1)
                        AppPreferences.setMovieSort("2", context);
                    else if (AppState.selectedTab == 2)
                        AppPreferences.setSeriesSort("2", context);
                    else if (AppState.selectedTab == 3)
                        AppPreferences.setFavouriteSort("2", context);
                    else if (AppState.selectedTab == 4)
                        AppPreferences.setPlaylistSort("2", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    if (AppState.selectedTab == 1)
                        AppPreferences.setMovieSort("3", context);
                    else if (AppState.selectedTab == 2)
                        AppPreferences.setSeriesSort("3", context);
                    else if (AppState.selectedTab == 3)
                        AppPreferences.setFavouriteSort("3", context);
                    else if (AppState.selectedTab == 4)
                        AppPreferences.setPlaylistSort("3", context);

                } else {

                    if (AppState.selectedTab == 1)
                        AppPreferences.setMovieSort("0", context);
                    else if (AppState.selectedTab == 2)
                        AppPreferences.setSeriesSort("0", context);
                    else if (AppState.selectedTab == 3)
                        AppPreferences.setFavouriteSort("0", context);
                    else if (AppState.selectedTab == 4)
                        AppPreferences.setPlaylistSort("0", context);
                }
                // The dialog is dismissed before the tab is rebuilt, so the rebuild happens with
                // the dialog already closed.
                sortDialog.dismiss();

                // Clears the listener on the singleton tied to this tab, then shows the tab again
                // with a new fragment. The playlists tab has no listener to clear.
                if (AppState.selectedTab == 1) {
                    CacheManager.getInstance().setListener(null);
                    showMoviesTab();
                } else if (AppState.selectedTab == 2) {
                    ResetStore.getInstance().setListener(null);
                    showSeriesTab();
                } else if (AppState.selectedTab == 3) {
                    FavoritesNotifier.getInstance().setListener(null);
                    showFavouritesTab();
                } else if (AppState.selectedTab == 4) {
                    showPlaylistsTab();
                }

            }
        });
        builder.setView(dialogview);
        sortDialog = builder.create();
        // Copies the dialog window's current attributes and widens them to full screen width with
        // content height. They are applied to the window after show().
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.copyFrom(sortDialog.getWindow().getAttributes());
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(param);
        // Also set on the builder; together these keep back presses and outside taps from closing
        // the dialog.
        sortDialog.setCancelable(false);
    }

    /**
     * Asks before refreshing. "yes" starts the reset and import; "No" only closes the dialog.
     */
    public void confirmRefresh() {
        new android.app.AlertDialog.Builder(this, R.style.AlertDialogCustom).setCancelable(true)
                .setTitle("Confirm to Refreshing...").setIcon(R.drawable.ic_question)
                .setMessage("Do you want to proceed ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Runs the full reset and import (AppState.ACTION_IMPORT).
                AppUtils.resetAndImport(NewDashboardActivity.this, AppState.ACTION_IMPORT);
                // The dialog closes after the import call returns.
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Asks before logging out. Only "yes" calls AppUtils.logout with this activity's context.
     */
    public void confirmLogout() {
        new android.app.AlertDialog.Builder(this, R.style.AlertDialogCustom).setCancelable(true)
                .setTitle("Confirm to Logout...").setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.logout(context);

            }
        }).show();
    }

    /**
     * Catches the Menu key before normal dispatch. Focus moves to the menu button, and the event
     * then goes to onKeyDown or onKeyUp depending on whether it is a press or a release. Every
     * other key takes the default dispatch path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        boolean isKeyDown = (action == KeyEvent.ACTION_DOWN);

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ll_menu.requestFocus();
            ll_menu.requestFocusFromTouch();

            return isKeyDown ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Set by the first back press on the home tab, and cleared by the runnable posted 2000 ms
     * after each back press.
     */
    private boolean backPressedOnce = false;

    /**
     * Back works in three levels. An open drawer is closed and focus returns to the menu button.
     * On any tab other than home, home is shown. On home, the first press shows a toast and a
     * second press within about 2 s ends the app. Example: on movies, back shows home, the next
     * back shows the toast, and a third within 2 s exits.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(GravityCompat.START);
            drawer.clearFocus();
            tv_account_info.clearFocus();

            ll_menu.setFocusable(true);
            ll_menu.requestFocus();
            ll_menu.requestFocusFromTouch();
        } else if (AppState.selectedTab != 5) {
            showHomeTab();
        } else {

            if (backPressedOnce) {
                // Sends the task to the background, kills this process and exits the VM; the
                // return skips the reset post below.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                return;
            }

            this.backPressedOnce = true;
            Toast.makeText(this, "Please press BACK again to exit", Toast.LENGTH_SHORT).show();

        }

        // Posted on every back press that reaches this point, not only the one that sets the flag.
        // Each runnable sets the flag to false on the main thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);

    }

    /**
     * The order matters. The theme is applied before setContentView so the layout inflates with
     * it, ButterKnife binds only after the views exist, and context is set before preferences are
     * read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.content_new_dashboard);
        ButterKnife.bind(NewDashboardActivity.this);
        context = NewDashboardActivity.this;

        navShape = AppPreferences.getDrawerStyle(context);

        // Matches the style name case-insensitively to a shape type. "arcConcave" and any unknown
        // or empty name give shape 0.
        if (navShape.equalsIgnoreCase("arcConvex")) {
            nav_view.getSettings().setShapeType(1);
        } else if (navShape.equalsIgnoreCase("roundedRect")) {
            nav_view.getSettings().setShapeType(2);
        } else if (navShape.equalsIgnoreCase("wave")) {
            nav_view.getSettings().setShapeType(3);
        } else if (navShape.equalsIgnoreCase("bottom_round")) {
            nav_view.getSettings().setShapeType(4);
        } else if (navShape.equalsIgnoreCase("full_round")) {
            nav_view.getSettings().setShapeType(5);
        } else if (navShape.equalsIgnoreCase("waves_indefinite")) {
            nav_view.getSettings().setShapeType(6);
        } else if (navShape.equalsIgnoreCase("arcConcave")) {
            nav_view.getSettings().setShapeType(0);
        } else {
            // default is arcConcave
            nav_view.getSettings().setShapeType(0);
        }

        // Reopens the tab held in AppState.selectedTab. Any value other than 1 to 4, including 5
        // and an unset 0, opens home.
        if (AppState.selectedTab == 1)
            showMoviesTab();
        else if (AppState.selectedTab == 4)
            showPlaylistsTab();
        else if (AppState.selectedTab == 3)
            showFavouritesTab();
        else if (AppState.selectedTab == 2)
            showSeriesTab();
        else
            showHomeTab();
    }

    /**
     * On Menu key release, focuses the menu button and reports the key as handled. Every other key
     * is handed to the default handling.
     */
    @Override
    public boolean onKeyUp(int keycode, KeyEvent event) {
        boolean handled = true;
        switch (keycode) {

            case KeyEvent.KEYCODE_MENU:
                // Only setFocusable depends on menu being non-null; the focus requests below run
                // either way.
                if (menu != null)
                    ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                break;
            default:
                handled = super.onKeyUp(keycode, event);
                break;
        }

        return handled;
    }

    /**
     * When the saved language is anything other than "en", the locale is reapplied each time the
     * activity pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!AppPreferences.getLanguage(this).equalsIgnoreCase("en"))
            AppUtils.applyLocale(this);
    }

    /**
     * When the settings-changed flag is set, it is cleared first so the new instance does not
     * restart again. This instance then finishes and relaunches with the same intent, so the new
     * theme, drawer shape and other preferences are read again in onCreate.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (AppState.settingsChanged) {
            AppState.settingsChanged = false;
            finish();
            startActivity(getIntent());
            ll_menu.requestFocus();
            ll_menu.requestFocusFromTouch();
        }

    }

    /**
     * Gives the menu button initial focus on every resume, so D-pad navigation starts from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ll_menu.requestFocus();
        ll_menu.requestFocusFromTouch();
    }

    /**
     * ButterKnife sends clicks from the listed views here. Bottom-bar items do nothing when their
     * tab is already selected, which avoids rebuilding the fragment. Drawer items close the
     * drawer, send focus back to the menu button and then act.
     */
    @OnClick({R.id.iv_menu, R.id.ll_menu, R.id.iv_sort, R.id.ll_sort, R.id.ll_main_search, R.id.ll_home, R.id.ll_movie,
            R.id.tv_movie, R.id.ll_series, R.id.ll_favourites, R.id.ll_playlist, R.id.tv_refesh_movie, R.id.tv_account_info,
            R.id.tv_setting, R.id.tv_logout, R.id.tv_nav_home, R.id.tv_nav_movie, R.id.tv_nav_series})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
            case R.id.ll_menu:
                // Opens the drawer and moves focus into it, onto the drawer's home item, so a
                // remote can navigate the drawer at once.
                drawer.openDrawer(Gravity.START);
                drawer.setFocusable(true);
                drawer.requestFocus();
                drawer.requestFocusFromTouch();
                tv_nav_home.setFocusable(true);
                tv_nav_home.requestFocus();
                tv_nav_home.requestFocusFromTouch();
                break;
            case R.id.iv_sort:
            case R.id.ll_sort:
                // Sorting is refused on the favourites tab. The bar is hidden there anyway, but
                // this also covers the sort icon itself.
                if (AppState.selectedTab != 3) {
                    showSortDialog();
                }
                break;
            case R.id.ll_main_search:
                // Opens the subcategory screen for movies or series with the search action. On
                // every other tab this click does nothing.
                if (AppState.selectedTab == 1) {
                    Intent intent1 = new Intent(this, MovieSubcategoryActivity.class);
                    intent1.setAction(AppState.searchAction);
                    startActivity(intent1);
                } else if (AppState.selectedTab == 2) {
                    Intent intent1 = new Intent(this, SeriesSubcategoryActivity.class);
                    intent1.setAction(AppState.searchAction);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_home:
                if (AppState.selectedTab != 5)
                    showHomeTab();
                break;
            case R.id.ll_movie:
            case R.id.tv_movie:
                // Movie clicks can come from the drawer label, so an open drawer is closed first.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                if (AppState.selectedTab != 1)
                    showMoviesTab();
                break;

            case R.id.ll_series:
                if (AppState.selectedTab != 2)
                    showSeriesTab();
                break;
            case R.id.ll_favourites:
                if (AppState.selectedTab != 3)
                    showFavouritesTab();
                break;
            case R.id.ll_playlist:
                if (AppState.selectedTab != 4)
                    showPlaylistsTab();
                break;
            case R.id.tv_refesh_movie:
                confirmRefresh();
                break;
            // Closes the drawer and returns focus to the menu button before starting the account
            // screen, so focus is back on the button when the user returns.
            case R.id.tv_account_info:
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();

                startActivity(new Intent(this, AccountInfoActivity.class));
                break;
            case R.id.tv_setting:
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                startActivity(new Intent(this, SettingActivity.class));
                break;

            case R.id.tv_logout:
                confirmLogout();
                break;
            // Unlike ll_home, this shows home even when home is already selected, which builds a
            // fresh home fragment.
            case R.id.tv_nav_home:
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                showHomeTab();
                break;
            case R.id.tv_nav_movie:
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();
                showMoviesTab();
                break;
            case R.id.tv_nav_series:
                if (drawer.isDrawerOpen(Gravity.START))
                    drawer.closeDrawer(GravityCompat.START);
                drawer.clearFocus();
                tv_nav_home.clearFocus();
                ll_menu.setFocusable(true);
                ll_menu.requestFocus();
                ll_menu.requestFocusFromTouch();

                showSeriesTab();
                break;
        }
    }

    /**
     * Focus listener for the sort dialog's buttons. It swaps a button's background and text colour
     * on focus changes and animates the view's scale back to 1. Both uses in showSortDialog pass
     * the same button as view and button.
     */
    private static class ButtonFocusListener implements View.OnFocusChangeListener {
        private final View view;
        Button button;
        Context context;

        public ButtonFocusListener(View view, Button button, Context context) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

        @Override
        @SuppressLint("ResourceType")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus: scale X is animated to 1, the view's tag is logged, and the button
            // gets the button1 background with white text.
            if (hasFocus) {
                animateScaleX(1f);
                Log.e("id is", view.getTag() + "");

                if (button != null) {
                    button.setBackgroundResource(R.drawable.button1_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }
            } else {

                // On losing focus, both scales go back to 1 and the button gets the button2
                // background with black text.
                animateScaleX(1f);
                animateScaleY(1f);
                animateAlpha(hasFocus);

                if (button != null) {
                    button.setBackgroundResource(R.drawable.button2_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorBlack));
                }
            }
        }

        /**
         * Acts only when hasFocus is true, fading the view to alpha 0.6 over 150 ms; with false it
         * does nothing.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float newAlpha = hasFocus ? 0.6f : 0.5f;

                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", newAlpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }

        }

        /**
         * Animates the view's scaleX from its current value to the target over 150 ms.
         */
        private void animateScaleX(float scaleX) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        /**
         * Same as animateScaleX, but for scaleY over 150 ms.
         */
        private void animateScaleY(float scaleY) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scaleY);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }
    }
}
