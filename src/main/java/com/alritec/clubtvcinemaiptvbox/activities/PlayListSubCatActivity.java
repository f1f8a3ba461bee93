/*
 * Shows, in a grid, the items that PlaylistMoviesSeriesDatabase holds for one category, with a
 * bottom tab bar, an options menu, a sort dialog, and confirm dialogs for deleting the category's
 * items and for logging out. onCreate reads the category id and name from the launching Intent,
 * sizes the grid and starts LoadPlaylistTask. That task fills the shared items list off the UI
 * thread through loadItems, then either builds an animated adapter or shows the empty-state
 * layout. Saving a sort choice and a successful delete both run the task again. Tab clicks and the
 * menu's home entry write AppState.selectedTab, open NewDashboardActivity and finish this screen.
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
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import com.alritec.clubtvcinemaiptvbox.adapters.PlaylistItemAdapter;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.PlaylistMoviesSeriesDatabase;
import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;

import java.util.ArrayList;

public class PlayListSubCatActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds this activity once onCreate runs; it is used for the database, preferences, dialogs
     * and toasts, including from the listener classes below.
     */
    Context context;
    /**
     * Replaced by a new PlaylistItemAdapter on each successful load; the RecyclerView reaches it
     * only through the animation wrappers built in onPostExecute.
     */
    PlaylistItemAdapter adapter;
    Menu menu;

    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_option)
    ImageView iv_option;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Key used both to read and to delete this category's rows; it is null when the Intent lacks
     * the extra, and then loadItems skips the query.
     */
    public String categoryId = "";
    String categoryName = "";
    /**
     * Latest sort dialog built; the Save and Cancel listeners close it through this field because
     * they are attached before the dialog object exists.
     */
    private AlertDialog sortDialog;

    /**
     * Written by loadItems on a background thread and read by onPostExecute on the UI thread once
     * doInBackground has returned; it starts empty, so a load that never queries reports no data.
     */
    ArrayList<StreamItem> items = new ArrayList<>();
    /**
     * Created in onCreate and created again by every loadItems call; confirmDeleteAll uses
     * whichever instance is current at that moment.
     */
    private PlaylistMoviesSeriesDatabase database;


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


    @BindView(R.id.tv_movie)
    TextView tv_movie;

    @BindView(R.id.tv_series)
    TextView tv_series;

    @BindView(R.id.tv_favourites)
    TextView tv_favourites;

    @BindView(R.id.tv_playlist)
    TextView tv_playlist;

    @BindView(R.id.tv_home)
    TextView tv_home;

    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;

    @BindView(R.id.iv_sort_big)
    ImageView iv_sort_big;

    @BindView(R.id.ll_series)
    LinearLayout ll_series;

    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;

    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;

    @BindView(R.id.ll_home)
    LinearLayout ll_home;

    @BindView(R.id.tv_no_movie_found)
    TextView tv_no_movie_found;


    /**
     * The menu key is intercepted before normal dispatch: focus moves to the movies tab, then the
     * event goes straight to onKeyDown or onKeyUp by its action, so the focused views do not
     * receive it. Every other key takes the default path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isKeyDown = event.getAction() == KeyEvent.ACTION_DOWN;
        boolean returnValue;

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                ll_movie.requestFocus();
                // requestFocusFromTouch also leaves touch mode when needed, so the focus on the
                // movies tab is shown even after the screen was last touched.
                ll_movie.requestFocusFromTouch();
                if (isKeyDown) {
                    returnValue = onKeyDown(keyCode, event);
                } else {
                    returnValue = onKeyUp(keyCode, event);
                }
                break;
            default:
                returnValue = super.dispatchKeyEvent(event);
                break;
        }
        return returnValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Large screens run in landscape, everything else in portrait
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views use it;
        // SortFocusListener later reads colorAccentBackground from the same theme.
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_play_list);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);
        context = this;
        database = new PlaylistMoviesSeriesDatabase(context);

        Intent intent = getIntent();
        // The extra keys must match, spelling included, the ones the launching screen uses; either
        // value is null when its extra is absent.
        categoryId = intent.getStringExtra("CategeoryId");
        categoryName = intent.getStringExtra("categoryName");


        // A null or empty name falls back to the fixed title "Movies".
        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            tv_title.setText(categoryName);
        } else {
            tv_title.setText("Movies");
        }


        int colsCount = AppUtils.calculateColumnCount(context);
        // The grid gets one column more than calculateColumnCount returns; for example, a result
        // of 4 gives 5 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, colsCount + 1));
        // Highlights whichever tab AppState.selectedTab held when this screen opened.
        updateNavigationIcons();
        loadPlaylist();


    }

    /**
     * A menu-key release is consumed here, returning true after moving focus to the movies tab;
     * every other key goes to the default handling and its result is returned.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU: {
                if (menu != null) {
                    ll_movie.setFocusable(true);
                }
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                return true;
            }
            default: {
                result = super.onKeyUp(keyCode, event);
            }
        }

        return result;
    }

    /**
     * ButterKnife wires this one handler to eight views, and the clicked id picks the action;
     * iv_sort_big and the menu's sort entry open the same dialog.
     */
    @OnClick({R.id.iv_back, R.id.iv_option, R.id.iv_sort_big, R.id.ll_movie, R.id.ll_series, R.id.ll_favourites, R.id.ll_playlist, R.id.ll_home})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_option:
                showPopupMenu();
                break;
            case R.id.iv_sort_big:
                showSortDialog();
                break;
            case R.id.ll_movie:
                navigateToMovies();
                break;
            case R.id.ll_series:
                navigateToSeries();
                break;
            case R.id.ll_favourites:
                navigateToFavourites();
                break;
            case R.id.ll_playlist:
                navigateToPlaylist();
                break;
            case R.id.ll_home:
                navigateToHome();
                break;
        }
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted support-library classes, hence the lint
     * suppression; they are used directly so that setForceShowIcon can show the item icons.
     */
    @SuppressLint("RestrictedApi")
    private void showPopupMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_playlistsubcat, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, iv_option);
        optionsMenu.setForceShowIcon(true);

        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // Returns true for the four handled ids and false for any other, leaving an
                // unknown item to the menu's own handling.
                boolean result = true;
                switch (item.getItemId()) {
                    case R.id.sort:
                        showSortDialog();
                        break;
                    case R.id.deleteAll:
                        // Deletes for this screen's own category, passing the field value into
                        // confirmDeleteAll.
                        confirmDeleteAll(categoryId);
                        break;
                    case R.id.home:
                        // Sets tab 5 like navigateToHome, but starts the dashboard without the
                        // clear-task flags, so the activities under this one stay on the back
                        // stack.
                        AppState.selectedTab = 5;
                        startActivity(new Intent(PlayListSubCatActivity.this, NewDashboardActivity.class));
                        finish();
                        break;
                    case R.id.logout:
                        confirmLogout();
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }

        });
        optionsMenu.show();
    }

    /**
     * Builds a fresh dialog on each call, checks the radio button for the stored order, and on
     * Save stores the chosen order code, closes the dialog and reloads the list.
     */
    private void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox);

        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.sort_alert_box, null);
        final RadioGroup radioGroup = dialogView.findViewById(R.id.rg_radiogroup);
        Button btnSave = dialogView.findViewById(R.id.btn_save);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        RadioButton rb_Default = dialogView.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = dialogView.findViewById(R.id.rb_top_added);
        // The top-added option is hidden, yet it is still checked when the stored code is "1", so
        // pressing Save keeps "1".
        rb_top_added.setVisibility(View.GONE);
        RadioButton rb_atoz = dialogView.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = dialogView.findViewById(R.id.rb_ztoa);

        btnSave.setOnFocusChangeListener(new SortFocusListener(btnSave, btnSave, context));
        btnCancel.setOnFocusChangeListener(new SortFocusListener(btnCancel, btnCancel, context));

        String sortBy = AppPreferences.getSortOrder(context);

        // Stored codes are "0" default, "1" top added, "2" A to Z and "3" Z to A; default shares
        // the "0" branch, so any other stored string checks Default.
        switch (sortBy) {
            default:
            case "0":
                rb_Default.setChecked(true);
                break;
            case "1":
                rb_top_added.setChecked(true);
                break;
            case "2":
                rb_atoz.setChecked(true);
                break;
            case "3":
                rb_ztoa.setChecked(true);
                break;
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortDialog != null && sortDialog.isShowing()) {
                    sortDialog.dismiss();
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           int selectedId = radioGroup.getCheckedRadioButtonId();
                                           RadioButton radioButton = dialogView.findViewById(selectedId);
                                           // The checked button is mapped back to its code by
                                           // comparing its label with string resources rather than
                                           // by view id; a label that matches none of the three
                                           // saves "0".
                                           if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                                               AppPreferences.setSortOrder("1", context);
                                           } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                                               AppPreferences.setSortOrder("2", context);
                                           } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                                               AppPreferences.setSortOrder("3", context);
                                           } else {
                                               AppPreferences.setSortOrder("0", context);
                                           }

                                           if (sortDialog != null && sortDialog.isShowing()) {
                                               sortDialog.dismiss();
                                           }
                                           // This reload goes through execute(), AsyncTask's
                                           // serial executor, while loadPlaylist uses the thread
                                           // pool.
                                           new LoadPlaylistTask().execute();
                                       }
                                   }
        );

        builder.setView(dialogView);

        sortDialog = builder.create();
        // Copies the dialog window's current attributes and overrides only the size: full width
        // and content height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(sortDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        sortDialog.show();
        // The adjusted attributes are set on the window once show() has run.
        sortDialog.getWindow().setAttributes(layoutParams);
        // Not cancelable, so the back key and taps outside the dialog leave it open; Save or
        // Cancel close it.
        sortDialog.setCancelable(false);
    }


    /**
     * Each navigate method follows this pattern with its own tab number: 1 movies, 2 series, 3
     * favourites, 4 playlist, 5 home.
     */
    private void navigateToSeries() {
        AppState.selectedTab = 2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the dashboard becomes its
        // only activity; finish() then ends this one too.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void navigateToPlaylist() {
        AppState.selectedTab = 4;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    private void navigateToMovies() {
        AppState.selectedTab = 1;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void navigateToFavourites() {
        AppState.selectedTab = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void navigateToHome() {
        AppState.selectedTab = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on LoadPlaylistTask's background thread. It opens a new database handle, fills items
     * for categoryId and returns true only for a non-null, non-empty list. A null categoryId
     * leaves items as it was (empty on a first load), which gives false. Any exception thrown on
     * the way is caught and also reported as false, which onPostExecute turns into the empty
     * state.
     */
    public Boolean loadItems() {
        try {
            database = new PlaylistMoviesSeriesDatabase(context);
            if (categoryId != null) {
                items = database.getItemsInCategory(categoryId);
            }
            return items != null && items.size() > 0;
        } catch (Exception ex) {

        }

        return false;
    }

    /**
     * A non-static inner class, because it reads and writes the activity's fields and views; that
     * is what the StaticFieldLeak suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadPlaylistTask extends AsyncTask<Void, Void, Boolean> {

        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown before the background work starts; onPostExecute dismisses the
            // dialog on both the success and the failure branch.
            AppUtils.showSpinner(PlayListSubCatActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Anything thrown from loadItems is turned into false here as well, so
                // onPostExecute always receives a non-null result.
                return loadItems();
            } catch (Exception ex) {
                return false;
            }
        }

        /**
         * Runs on the UI thread. On success a fresh PlaylistItemAdapter replaces the old one. The
         * stored animation type picks which wrapper is set on the RecyclerView, and any value not
         * matched here falls through to ScaleInAnimationAdapter. The adapter is still wrapped again in
         * AlphaInAnimationAdapter.
         */
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            AppUtils.dismissLoadingDialog();
            if (success) {
                adapter = new PlaylistItemAdapter(items, context, PlayListSubCatActivity.this);
                // Animates item add and remove changes with an overshoot tension of 1; this works
                // apart from the adapter wrappers, which animate items as they are bound.
                SlideInUpAnimator overshootItemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                recyclerView.setItemAnimator(overshootItemAnimator);

                // The stored name is compared ignoring case; any other value, including an empty
                // one, lands in the ScaleIn branch.
                String animation = AppPreferences.getAnimationType(context);
                if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(adapter);
                    // Both setters run before the wrapper is handed to AlphaInAnimationAdapter.
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);

                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    adapter.notifyDataSetChanged();
                } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(adapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);

                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    adapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
                    // Each bind animates for 1000 ms; setFirstOnly(false) repeats the animation
                    // when an item scrolls back into view instead of only on its first appearance.
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);

                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));

                    // Notifies the inner adapter, the one the wrappers delegate to, after the
                    // wrapped adapter is set.
                    adapter.notifyDataSetChanged();
                }

            } else {
                AppUtils.dismissLoadingDialog();
                // Reached both for an empty category and for a failed load; the grid is hidden and
                // the no-data layout is shown.
                recyclerView.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The parameter shadows the field, but the menu passes the field's value. On "yes", a positive
     * removed count sets the shared AppState.playlistChanged flag, shows a toast and reloads,
     * which now finds nothing and shows the empty state. A count of zero, for example for an
     * already empty category, shows the error toast and changes nothing.
     */
    public void confirmDeleteAll(final String categoryId) {

        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle(R.string.confirm_to_delete)
                .setIcon(R.drawable.ic_question)
                .setMessage(R.string.are_you_sure_you_want_to_delete)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (database.removeItemsInCategory(categoryId) > 0) {
                            AppState.playlistChanged = true;
                            AppUtils.showToast(context, getString(R.string.all_movies_deleted));
                            loadPlaylist();
                        } else {
                            AppUtils.showToast(context, getString(R.string.error_on_deleting_movie_please_try_again));
                        }
                    }
                })
                .show();
    }


    /**
     * On "yes" the whole logout is handed to AppUtils.logout; "No" or a cancel just closes the
     * dialog and stays on this screen.
     */
    public void confirmLogout() {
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
     * Runs on the thread-pool executor, so this load does not wait behind other AsyncTasks queued
     * on the serial executor.
     */
    public void loadPlaylist() {
        new LoadPlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Tabs: 1 movies, 2 series, 3 favourites, 4 playlist, 5 home
    public void updateNavigationIcons() {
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
     * Static, so it keeps only the Context it is given rather than an implicit reference to the
     * activity. It swaps a dialog button's background and text colour as focus moves;
     * showSortDialog passes the same Button as both view and button.
     */
    private static class SortFocusListener implements View.OnFocusChangeListener {

        private final View view;
        Button button;
        Context context;


        public SortFocusListener(View v, Button button, Context context) {
            this.view = v;
            this.button = button;
            this.context = context;
        }


        /**
         * Animates from the view's current horizontal scale to the given value over 150 ms;
         * animateScaleY does the same vertically.
         */
        private void animateScaleX(float value) {

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", value);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {

                float value = (hasFocus ? 0.6f : 0.5f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", value);
                alpha.setDuration(150);
                alpha.start();
            }
        }

        private void animateScaleY(float value) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", value);
            scaleY.setDuration(150);
            scaleY.start();
        }

        @SuppressLint("ResourceType")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus the scale returns to 1.0, the view's tag is logged, and the button
            // switches to button1_drawable with white text.
            if (hasFocus) {
                animateScaleX(1.0f);
                Log.e("id is", view.getTag() + "");

                if (button != null) {
                    button.setBackgroundResource(R.drawable.button1_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }

            } else {
                // On losing focus both axes return to 1.0 and the button goes back to
                // button2_drawable.
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);

                if (button != null) {
                    button.setBackgroundResource(R.drawable.button2_drawable);
                    // The text colour comes from the colorAccentBackground attribute of the
                    // context's theme; index 0 is the only requested attribute, and 0 is used if
                    // the theme does not define it.
                    button.setTextColor(context.obtainStyledAttributes(new int[]{R.attr.colorAccentBackground}).getColor(0, 0));
                }

            }
        }


    }

}
