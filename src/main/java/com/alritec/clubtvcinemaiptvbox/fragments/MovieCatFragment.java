/*
 * Shows the movie categories as an animated list with a search filter, a pull-to-refresh re-import
 * and a sort or logout menu. Creating the view starts LoadCategoriesTask. Its background step
 * fills the shared categories field from the CacheManager cache, or from MovieDatabaseHelper, and
 * its UI-thread step builds a CategoryAdapter over that list. The search box and the search icon
 * feed text to the adapter's filter. Saving a sort choice stores it in AppPreferences and runs the
 * same task again.
 */
package com.alritec.clubtvcinemaiptvbox.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.adapters.CategoryAdapter;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.CacheManager;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;

public class MovieCatFragment extends Fragment {
    Context context;
    /**
     * Written by LoadCategoriesTask on a background thread and read on the UI thread once the task
     * finishes. After a successful load this list is also the one held in the CacheManager cache.
     */
    ArrayList<Category> categories;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_movie_cat_found)
    TextView tv_no_movie_cat_found;
    /**
     * Stays null until a load succeeds, so every filter call first checks it for null.
     */
    CategoryAdapter categoryAdapter;
    View rootView;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.et_searchText)
    EditText et_searchText;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    MovieDatabaseHelper movieDatabase;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_option)
    ImageView iv_option;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie_cat, container, false);
        ButterKnife.bind(this, rootView);
        tv_title.setText(getResources().getString(R.string.movies));
        // Created only once per fragment instance, so it survives the view being rebuilt.
        if (movieDatabase == null)
            movieDatabase = new MovieDatabaseHelper(getContext());
        // Items run top to bottom, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that adapter changes do not alter its own size, which saves
        // layout passes.
        recyclerView.setHasFixedSize(true);
        GifImageView gifImageView = rootView.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        // Makes sure the field is not null before the first load, which later replaces it.
        if (categories == null)
            categories = new ArrayList<>();
        // Implementing movies filter
        et_searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      final int count) {
                // Filters on every keystroke. Text typed before the categories have loaded is
                // ignored, because the adapter is still null then.
                if (categoryAdapter != null)
                    categoryAdapter.filter(s.toString(), ll_no_data_found);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //creating swipe layout
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // The colors apply to the pull-to-refresh spinner: accent for the arrow and white for its
        // background.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull does not reload anything by itself. It only asks for
                        // confirmation, and the dialog's buttons stop the spinner.
                        showRefreshDialog();
                    }
                }
        );
        // The first load runs on the thread pool. The reload after a sort change uses plain
        // execute() instead.
        new LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadCategoriesTask extends AsyncTask<Void, Void, Boolean> {
        protected Boolean doInBackground(Void... voids) {
            return loadCategories();
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            AppUtils.dismissLoadingDialog();
            // The list is checked again here even when result is true, so an empty list always
            // shows the "no data" layout.
            if (result && categories != null && categories.size() > 0) {
                categoryAdapter = new CategoryAdapter(categories, context);
                SlideInUpAnimator animator = new SlideInUpAnimator();
                animator.setInterpolator(new OvershootInterpolator());
                recyclerView.setItemAnimator(animator);
                // The saved animation name is compared ignoring case. "SlideInLeftAnimatorAdapter"
                // and "SlideInRightAnimatorAdapter" pick a slide, and any other value, including
                // an unknown one, falls back to a scale animation.
                String adapterAnimation = AppPreferences.getAnimationType(context);
                if (adapterAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(categoryAdapter);
                    // Each choice is wrapped in an AlphaInAnimationAdapter, so rows fade in while
                    // they slide or scale over 800 ms. setFirstOnly(false) replays the animation
                    // each time a row is bound again while scrolling.
                    animationAdapter.setDuration(800);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                } else if (adapterAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(categoryAdapter);
                    animationAdapter.setDuration(800);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                } else {
                    ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(categoryAdapter);
                    animationAdapter.setDuration(800);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                }
            } else {
                // The list is hidden here but not shown again when a later load succeeds.
                ll_no_data_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showSpinner(getActivity());
        }
    }


    /**
     * One handler serves all four views. The close and search icons swap between the title bar and
     * the search bar, the search-bar icon filters on the current text, and the option icon opens
     * the menu.
     */
    @OnClick({R.id.iv_cancel, R.id.iv_search, R.id.iv_searchicon, R.id.iv_option})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                break;
            case R.id.iv_search:
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_searchicon:
                applySearch();
                break;
            case R.id.iv_option:
                showSortMenu();
                break;
        }
    }


    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must pick a button. Both
     * buttons stop the refresh spinner, and only "yes" goes on to re-import the movies.
     */
    private void showRefreshDialog() {
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
                .setCancelable(false)
                .setTitle(R.string.confirm_to_refreshing)
                .setIcon(R.drawable.ic_question)
                .setMessage(R.string.do_you_want_refresh_movies)
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Without this, the pull-to-refresh spinner would keep spinning
                                // after the user declines.
                                if (swipeRefreshLayout.isRefreshing())
                                    swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                )
                .setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                                    swipeRefreshLayout.setRefreshing(false);
                                // Hands the re-import to AppUtils, passing the movie-refresh
                                // action.
                                AppUtils.resetAndImport(getActivity(), AppState.ACTION_REFRESH_MOVIES);
                            }

                        }

                )
                .show();
    }

    /**
     * Returns true when there are categories to show. The cache is used first. On a miss the list
     * is built from the database, gets a trailing "-2" entry when movies sit in category "-2",
     * gets a leading "ALL" entry with id "-1", and is then cached. For example, database rows
     * [Action, Drama] plus 3 movies in "-2" give [ALL, Action, Drama, UnCategories]. Any exception
     * yields false.
     */
    private boolean loadCategories() {
        try {
            // A non-empty cached list is returned as it is, so the database is not read again
            // during this process until the cache holds no categories.
            categories = CacheManager.getInstance().getCategories();
            if (categories == null || categories.size() <= 0) {
                categories = movieDatabase.getMovieCategories();
                // extra entry for movies stored without a category
                if (movieDatabase.countMoviesByCategory("-2") != 0) {
                    Category category = new Category();
                    category.setCategoryName("UnCategories");
                    category.setCategoryId("-2");
                    categories.add(category);
                }
                // A list holding only the "UnCategories" entry still counts as non-empty here, so
                // it also gets the "ALL" entry.
                if (categories != null && categories.size() > 0) {
                    // "ALL" entry always comes first
                    Category category = new Category();
                    category.setCategoryName("ALL");
                    category.setCategoryId("-1");
                    categories.add(0, category);
                    CacheManager.getInstance().setCategories(categories);
                    return true;
                }
                // Nothing is cached on this path, so the next load queries the database again.
                return false;
            }
            return true;

        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Runs the same filter as the text watcher, using the box's current text, for a tap on the
     * search icon.
     */
    private void applySearch() {
        if (categoryAdapter != null) {
            categoryAdapter.filter(et_searchText.getText().toString(), ll_no_data_found);
        }
    }


    /**
     * MenuBuilder and MenuPopupHelper are support-library classes marked as restricted, which the
     * annotation suppresses. They are used here so the menu can force its icons to show.
     */
    @SuppressLint("RestrictedApi")
    private void showSortMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, iv_option);
        optionsMenu.setForceShowIcon(true);
        // "sort" opens the sort popup and "logout" signs out and closes the host activity.
        // Returning false for any other item leaves that item unhandled.
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.sort:
                        showSortDialog();
                        break;
                    case R.id.logout:
                        AppUtils.logout(context);
                        getActivity().finish();
                        break;
                    default:
                        return false;
                }
                return true;

            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }

            // Shows a full-screen popup with radio buttons. The button for the stored sort order
            // starts checked, and "save" stores the chosen order and reloads the categories.
            private void showSortDialog() {
                LinearLayout viewGroup = getActivity().findViewById(R.id.ll_sorting_layout);
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                assert layoutInflater != null;
                final View layout = layoutInflater.inflate(R.layout.sort_alert_box, viewGroup);
                final PopupWindow popupWindow = new PopupWindow(context);
                popupWindow.setContentView(layout);
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
                final RadioGroup radioGroup = layout.findViewById(R.id.rg_radiogroup);
                Button btn_save = layout.findViewById(R.id.btn_save);
                Button btn_cancel = layout.findViewById(R.id.btn_cancel);
                RadioButton rb_Default = layout.findViewById(R.id.rb_Default);
                RadioButton rb_top_added = layout.findViewById(R.id.rb_top_added);
                // The "top added" option is hidden in this list, yet a stored order of "1" still
                // checks it.
                rb_top_added.setVisibility(View.GONE);
                RadioButton rb_atoz = layout.findViewById(R.id.rb_atoz);
                RadioButton rb_ztoa = layout.findViewById(R.id.rb_ztoa);

                // Stored codes are "0" default, "1" top added, "2" A to Z and "3" Z to A. Any
                // value that is not "1", "2" or "3" checks the default button.
                String sortOrder = AppPreferences.getSortOrder(context);
                switch (sortOrder) {
                    default:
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

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checked button is mapped back to a code by comparing its label with
                        // the string resources. For example, a button labeled with
                        // R.string.sort_atoz stores "2", and a label that matches none of them
                        // stores "0".
                        int selectedId = radioGroup.getCheckedRadioButtonId();

                        RadioButton value = layout.findViewById(selectedId);
                        if (value.getText().toString().equals(getResources().getString(R.string.sort_top_added)))
                            AppPreferences.setSortOrder("1", context);
                        else if (value.getText().toString().equals(getResources().getString(R.string.sort_atoz)))
                            AppPreferences.setSortOrder("2", context);
                        else if (value.getText().toString().equals(getResources().getString(R.string.sort_ztoa)))
                            AppPreferences.setSortOrder("3", context);
                        else
                            AppPreferences.setSortOrder("0", context);

                        popupWindow.dismiss();
                        // Runs the load again after the new order is saved. If the cache already
                        // holds categories, that list is reused as it is.
                        new LoadCategoriesTask().execute();
                    }
                });

            }
        });
        optionsMenu.show();
    }
}
