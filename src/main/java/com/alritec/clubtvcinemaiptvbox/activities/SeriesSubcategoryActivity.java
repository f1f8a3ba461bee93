/*
 * Shows the series of one category, or of category "-1" when opened with the search action, as an
 * animated grid driven by touch or a remote's D-pad. onCreate reads the category from the intent
 * and wires the search, focus and tab handlers. It then calls reloadSeries, which starts a
 * SeriesLoadTask: loadSeries fills seriesList from SeriesDatabaseHelper on a background thread,
 * and onPostExecute either wraps a new SeriesAdapter in the animation adapters named in
 * preferences or shows the no-data view. Typing, the search icon and the cancel button all go
 * through SeriesAdapter.filter, so they do nothing until a load has built the adapter. Tab clicks
 * and the options menu write AppState.selectedTab before they open NewDashboardActivity, and the
 * sort dialog saves its choice to AppPreferences and then reloads.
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
import com.alritec.clubtvcinemaiptvbox.adapters.SeriesAdapter;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.alritec.clubtvcinemaiptvbox.utils.cache.CacheManager;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

public class SeriesSubcategoryActivity extends AppCompatActivity {
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_no_movie_found)
    TextView tv_no_movie_found;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.et_searchText)
    EditText et_searchText;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * Kept as a field so the Save and Cancel listeners, which are created before the dialog is
     * built, can dismiss it. Each call to showSortDialog replaces it.
     */
    private AlertDialog sortDialog;
    /**
     * Created anew on every load inside loadSeries, so it runs on the AsyncTask's background
     * thread.
     */
    private SeriesDatabaseHelper seriesDb;
    /**
     * categoryId picks the rows that loadSeries asks for. categoryName only sets the title. action
     * is the launching intent's action, and onCreate compares it with AppState.searchAction.
     */
    String categoryId = "", categoryName = "",action="";
    Context context;
    /**
     * Replaced by loadSeries on the background thread and read by onPostExecute on the UI thread.
     * The AsyncTask ordering makes the write happen before that read.
     */
    ArrayList<SeriesItem> seriesList = new ArrayList<SeriesItem>();
    /**
     * Stays null until the first successful load. Each of filterSeries, the TextWatcher and the
     * cancel branch of onclick checks for null before calling filter.
     */
    private SeriesAdapter seriesAdapter;

    /**
     * Returns true only when the query gives back a non-null, non-empty list. Example: a category
     * with 12 series gives true, and a category with none gives false, which sends onPostExecute
     * to the no-data branch.
     */
    private Boolean loadSeries() {
        Boolean updated=false;
        try {
            seriesDb = new SeriesDatabaseHelper(context);
            // When categoryId is null, for example because the intent lacked the "CategeoryId"
            // extra, no query runs and seriesList keeps whatever it already held. On the first
            // load that is the empty list from the field initialiser, so the result is false.
            if (categoryId != null) {
                seriesList = seriesDb.getSeriesByCategory(categoryId);
            }
            if (seriesList != null && seriesList.size() > 0) {
                updated=true;
            } else {
                updated=false;
            }
        } catch (Exception e) {
            // a failed load counts as no data
        }
        return updated;
    }

    /**
     * MenuBuilder and MenuPopupHelper are support-library classes marked for library use only,
     * hence the RestrictedApi suppression.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        // The popup is anchored to iv_option even when ll_option was the clicked view.
        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, iv_option);
        // Shows each item's icon next to its title, which popups normally leave out.
        optionsMenu.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    // This path sets home (code 5) and starts the dashboard without the clear-task
                    // flags that openHomeTab uses, so the activities below this one stay in the
                    // back stack.
                    case R.id.home:
                        AppState.selectedTab=5;
                        startActivity(new Intent(SeriesSubcategoryActivity.this, NewDashboardActivity.class));
                        finish();
                        return true;
                    case R.id.sort:
                        showSortDialog();
                        return true;
                    case R.id.logout:
                        logout();
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        optionsMenu.show();
    }

    /**
     * Applies the text already in the search box. It is reached from the search icon, while the
     * TextWatcher in onCreate filters on every keystroke.
     */
    private void filterSeries(){
        if (seriesAdapter != null) {
            seriesAdapter.filter(et_searchText.getText().toString(), ll_no_data_found);
        }
    }

    /**
     * Builds the sort dialog with its radio buttons preset from the stored sort code, then saves
     * the user's pick as a code and reloads the grid.
     */
    private void showSortDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.sort_alert_box, null);
        final RadioGroup radioGroup = dialogView.findViewById(R.id.rg_radiogroup);
        Button btn_save = dialogView.findViewById(R.id.btn_save);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        RadioButton rb_Default = dialogView.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = dialogView.findViewById(R.id.rb_top_added);
        // The "top added" choice is hidden here, but code "1" still checks it if that code is
        // stored. In that case the visible buttons are all unchecked.
        rb_top_added.setVisibility(View.GONE);
        RadioButton rb_atoz = dialogView.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = dialogView.findViewById(R.id.rb_ztoa);
        btn_save.setOnFocusChangeListener(new FocusAnimationListener(btn_save, btn_save, context));
        btn_cancel.setOnFocusChangeListener(new FocusAnimationListener(btn_cancel, btn_cancel, context));
        String sortedBy = AppPreferences.getSortOrder(context);
        // Codes map to buttons as 0 default, 1 top added, 2 A to Z and 3 Z to A. Any other string
        // checks Default.
        switch (sortedBy) {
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
            default:
                rb_Default.setChecked(true);
                break;
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDialog.dismiss();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The radio buttons are matched by their displayed text against the string
                // resources, not by their ids. Example: picking the button whose text equals
                // R.string.sort_atoz stores "2", and the next time the dialog opens, case "2"
                // checks rb_atoz again.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioSelected = dialogView.findViewById(selectedId);
                if (radioSelected.getText().toString().equals(getResources().getString(R.string.sort_top_added)))
                    AppPreferences.setSortOrder("1", SeriesSubcategoryActivity.this.context);
                else if (radioSelected.getText().toString().equals(getResources().getString(R.string.sort_atoz)))
                    AppPreferences.setSortOrder("2", SeriesSubcategoryActivity.this.context);
                else if (radioSelected.getText().toString().equals(getResources().getString(R.string.sort_ztoa)))
                    AppPreferences.setSortOrder("3", SeriesSubcategoryActivity.this.context);
                else
                    AppPreferences.setSortOrder("0", SeriesSubcategoryActivity.this.context);
                sortDialog.dismiss();
                // Starts a fresh SeriesLoadTask so the grid is rebuilt after the new code is
                // stored.
                reloadSeries();
            }
        });

        builder.setView(dialogView);
        sortDialog = builder.create();
        // The layout params are copied from the dialog window so that only the width and height
        // change. Width MATCH_PARENT stretches the dialog across the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(sortDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(lp);
        // With cancelable off, Back and outside touches leave the dialog open, so only Save or
        // Cancel close it.
        sortDialog.setCancelable(false);
    }

    /**
     * selectedTab is set before the dashboard starts, so the value is already in place when it
     * opens. This activity then finishes. The other tab methods differ only in the code: 1 movies,
     * 2 series, 3 favourites, 4 playlist.
     */
    private void openHomeTab() {
        AppState.selectedTab=5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task before the dashboard starts, so the
        // dashboard becomes its root and Back cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openSeriesTab() {
        AppState.selectedTab=2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openPlaylistTab() {
        AppState.selectedTab=4;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openMoviesTab() {
        AppState.selectedTab=1;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openFavouritesTab() {
        AppState.selectedTab=3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the chosen theme is in place when the layout is inflated.
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_series_subcategory);
        // Must come before any use of the @BindView fields and before performClick below, because
        // ButterKnife also attaches the @OnClick handler here.
        ButterKnife.bind(this);
        context = SeriesSubcategoryActivity.this;
        iv_menu.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        GifImageView gifImageView = findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        tv_no_movie_found.setText(getResources().getString(R.string.no_series_found));
        Intent intent = getIntent();
        action=intent.getAction();
        // opened for searching: list every series and show the search bar
        if(action!=null&&action.equalsIgnoreCase(AppState.searchAction)){
            categoryId="-1";
            categoryName="All";
            // performClick runs onclick's iv_search branch at once, which swaps the normal app bar
            // for the search bar.
            iv_search.performClick();
        }else{
            // The key "CategeoryId" must match the spelling used by the activity that launches
            // this one. A missing extra leaves categoryId null, and loadSeries then skips the
            // query.
            categoryId = intent.getStringExtra("CategeoryId");
            categoryName = intent.getStringExtra("categoryName");
        }
        int columns = AppUtils.calculateColumnCount(context);
        // One column is added to the computed count. Example: if calculateColumnCount returns 4,
        // the grid shows 5 posters per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns+1));
        // A null or empty name, which the search path never produces, falls back to the generic
        // series title.
        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            tv_title.setText(categoryName);
        } else {
            tv_title.setText(getResources().getString(R.string.series));
        }

        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each text change. Text typed before the adapter exists is not
                // filtered by this listener.
                if (seriesAdapter != null) {
                    seriesAdapter.filter(s.toString(), ll_no_data_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The option and back buttons handle D-pad up on key release and send focus to the series
        // tab. Returning true consumes the key so the default focus search does not also move
        // focus.
        ll_option.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            ll_series.requestFocus();
                            ll_series.requestFocusFromTouch();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        ll_back.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            ll_series.requestFocus();
                            ll_series.requestFocusFromTouch();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Each bottom-bar tab handles D-pad down on key press and sends focus to the back button.
        // Other keys return false and keep their default handling.
        ll_series.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        ll_home.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        ll_movie.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        ll_favourites.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        ll_playlist.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            ll_back.requestFocus();
                            ll_back.requestFocusFromTouch();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });



        // Tab icons are set from AppState.selectedTab before the first load starts. The load's
        // results arrive later, on the UI thread.
        highlightSelectedTab();
        reloadSeries();
    }

    /**
     * The Menu key never reaches super.dispatchKeyEvent. Focus jumps to the home tab, and the key
     * is handed to onKeyDown or onKeyUp depending on whether it is a press or a release. Every
     * other key goes through the normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean handled = false;
        boolean keyDown = event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ll_home.requestFocus();
            ll_home.requestFocusFromTouch();
            handled = keyDown ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * On Menu release the home tab is made focusable before focus is requested, since requestFocus
     * does nothing on a view that cannot take focus. Other keys fall back to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                ll_home.setFocusable(true);
                ll_home.requestFocus();
                ll_home.requestFocusFromTouch();
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    /**
     * Tab clicks compare against AppState.selectedTab. A click on the tab that is already current
     * does nothing.
     */
    @OnClick({R.id.ll_home, R.id.ll_favourites, R.id.ll_playlist, R.id.ll_movie, R.id.ll_series, R.id.iv_search, R.id.iv_option, R.id.ll_option, R.id.iv_back, R.id.ll_back, R.id.iv_cancel, R.id.iv_searchicon, R.id.ll_searchicon,R.id.ll_search})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_movie:
                if (AppState.selectedTab != 1) {
                    openMoviesTab();
                }
                break;
            case R.id.ll_series:
                if (AppState.selectedTab != 2) {
                    openSeriesTab();
                }
                break;
            case R.id.ll_home:
                if (AppState.selectedTab != 5) {
                    openHomeTab();
                }
                break;
            case R.id.ll_favourites:
                if (AppState.selectedTab != 3) {
                    openFavouritesTab();
                }
                break;
            case R.id.ll_playlist:
                if (AppState.selectedTab != 4) {
                    openPlaylistTab();
                }
                break;
            case R.id.ll_search:
            case R.id.iv_search:
                // Only visibility is switched here. The search text is not changed, and filtering
                // starts once the user types.
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_cancel:
                // Closing the search bar passes an empty query to the adapter. The EditText keeps
                // its text.
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                if (seriesAdapter != null) {
                    seriesAdapter.filter("", ll_no_data_found);
                }
                break;
            case R.id.iv_searchicon:
            case R.id.ll_searchicon:
                filterSeries();
                break;
            case R.id.iv_option:
            case R.id.ll_option:
                showOptionsMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the framework android.app.AlertDialog, unlike the support AlertDialog used for sorting.
     * It is cancelable, so Back closes it with no action taken.
     */
    public void logout() {
        new android.app.AlertDialog.Builder(context,R.style.AlertDialogCustom)
                .setCancelable(true).setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // On "yes", AppUtils.logout clears the login status and the caches and
                        // starts LoginActivity. The listeners on the three shared singletons are
                        // then set to null before this activity finishes.
                        AppUtils.logout(context);
                        CacheManager.getInstance().setListener(null);
                        FavoritesNotifier.getInstance().setListener(null);
                        com.alritec.clubtvcinemaiptvbox.utils.cache.ResetStore.getInstance().setListener(null);
                        finish();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Restyles a dialog button as it gains or loses D-pad focus. Both uses in showSortDialog pass
     * the same button as view and as button.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View view;
        Button button;
        Context context;

        /**
         * view is the target of the scale and alpha animations, and button gets the background and
         * text colour changes. A null button skips the restyling.
         */
        public FocusAnimationListener(View view, Button button, Context context) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

        private void animateScaleX(float scaleX) {
            // With one value, ObjectAnimator animates from the view's current scaleX to that value
            // over 150 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.view, "scaleX", new float[]{scaleX});
            animator.setDuration(150);
            animator.start();
        }

        /**
         * Starts an animation only when passed true, fading the view to alpha 0.6 over 150 ms. A
         * false argument leaves alpha unchanged.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha;
                if (hasFocus) {
                    alpha = 0.6f;
                } else {
                    alpha = 0.5f;
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.view, "alpha", new float[]{alpha});
                animator.setDuration(150);
                animator.start();
            }
        }

        private void animateScaleY(float scaleY) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.view, "scaleY", new float[]{scaleY});
            animator.setDuration(150);
            animator.start();
        }

        @Override
        @SuppressLint({"ResourceType"})
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus the button gets the button1 background and white text, and only
            // scaleX is reset. The return keeps the focus-lost steps below from running.
            if (hasFocus) {
                animateScaleX(1.0f);
                Log.e("id is", "" + this.view.getTag());
                if (this.button != null) {
                    this.button.setBackgroundResource(R.drawable.button1_drawable);
                    this.button.setTextColor(this.context.getResources().getColor(R.color.colorWhite));
                }
                return;
            }
            // On losing focus both scale axes go back to 1.0 and the button gets the button2
            // background.
            animateScaleX(1.0f);
            animateScaleY(1.0f);
            animateAlpha(hasFocus);
            if (this.button != null) {
                this.button.setBackgroundResource(R.drawable.button2_drawable);
                // The text colour is read from the current theme's colorAccentBackground
                // attribute. If the theme does not define it, the default 0 is used, which is a
                // fully transparent colour.
                this.button.setTextColor(this.context.obtainStyledAttributes(new int[]{R.attr.colorAccentBackground}).getColor(0, 0));
            }
        }
    }

    /**
     * Each call makes a new task object, because an AsyncTask instance can be executed only once.
     */
    public void reloadSeries() {
        new SeriesLoadTask().execute();
    }

    // tab codes: 1 movies, 2 series, 3 favourites, 4 playlist, 5 home
    public void highlightSelectedTab() {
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
        }else if (AppState.selectedTab == 2) {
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

        }else if (AppState.selectedTab == 3) {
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
        }else if (AppState.selectedTab == 4) {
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
        }else if(AppState.selectedTab == 5){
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
     * An inner (non-static) class, so it holds the activity and can read and write its fields. The
     * lint warning about a possible leak is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class SeriesLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the spinner is showing while the
            // query runs.
            AppUtils.showSpinner(SeriesSubcategoryActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Starts at false, so any exception inside loadSeries still yields a non-null false.
            // That keeps the unboxing in onPostExecute from failing.
            Boolean success = false;
            try {
                success = loadSeries();
            } catch (Exception e) {
                // a failed load counts as no data
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean updated) {
            super.onPostExecute(updated);
            // The spinner is closed on both outcomes before the grid or the no-data view is
            // updated.
            AppUtils.dismissLoadingDialog();
            if (updated) {
                // A new adapter is built on every successful load, so filters applied earlier are
                // not carried over to it.
                seriesAdapter = new SeriesAdapter(seriesList, context);
                // SlideInUpAnimator with an overshoot tension of 1 animates item adds and removes.
                // The adapter wrappers below animate items as they are bound.
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1));
                recyclerView.setItemAnimator(itemAnimator);
                // The stored name picks the slide-left or slide-right wrapper. Any other value,
                // including an unknown one, falls back to scale-in.
                String animationType = AppPreferences.getAnimationType(context);
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter slideInLeftAnimationAdapter = new SlideInLeftAnimationAdapter(seriesAdapter);
                    slideInLeftAnimationAdapter.setDuration(1000);
                    // With firstOnly off, each item animates every time it is bound, including
                    // while scrolling, not just on its first appearance. Each wrapper lasts 1000
                    // ms and sits inside an AlphaInAnimationAdapter, so items also fade in.
                    slideInLeftAnimationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(slideInLeftAnimationAdapter));
                    seriesAdapter.notifyDataSetChanged();
                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter slideInRightAnimationAdapter = new SlideInRightAnimationAdapter(seriesAdapter);
                    slideInRightAnimationAdapter.setDuration(1000);
                    slideInRightAnimationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(slideInRightAnimationAdapter));
                    seriesAdapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter defaultAnimationAdapter = new ScaleInAnimationAdapter(seriesAdapter);
                    defaultAnimationAdapter.setDuration(1000);
                    defaultAnimationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(defaultAnimationAdapter));
                    seriesAdapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.dismissLoadingDialog();
                // An empty or failed load hides the grid and shows the "sorry" image with the
                // no-series text set in onCreate.
                recyclerView.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
            }
        }
    }

}
