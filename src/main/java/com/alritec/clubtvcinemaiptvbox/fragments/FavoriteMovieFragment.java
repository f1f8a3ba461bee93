/*
 * Shows the user's favourite movies in a grid, with text filtering, a sort-order preference popup,
 * logout and a pull-to-refresh that reloads the list. onCreateView binds the views, wires search
 * and refresh, and starts a MovieLoadTask. That task's background step, loadMovies, fills the
 * shared movies list from the FavoritesNotifier cache or else from the favourites database. Its UI
 * step then shows either the animated grid or the empty-state layout, and the same task runs again
 * after a confirmed swipe refresh. movieAdapter stays null until a load succeeds, so both filter
 * paths check it before use.
 */
package com.alritec.clubtvcinemaiptvbox.fragments;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.GridLayoutManager;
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
import com.alritec.clubtvcinemaiptvbox.adapters.FavMovieAdapter2;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.CacheManager;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

public class FavoriteMovieFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    /**
     * Not bound by ButterKnife; onCreateView looks it up by ID, so it is set only once
     * onCreateView has run.
     */
    EditText searchInput;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;

    /**
     * Built anew on every successful load and null before the first one, which is why both filter
     * paths check it first.
     */
    private FavMovieAdapter2 movieAdapter;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private Context context;
    /**
     * Assigned on the background thread by loadMovies and read on the UI thread in onMoviesLoaded.
     * onCreateView starts it as an empty list, so confirmRefresh can clear it before any load has
     * finished.
     */
    private ArrayList<MovieItem> movies;
    /**
     * Created in onCreateView before the first task starts, so loadMovies always has it to fall
     * back to.
     */
    private FavouritesDatabaseHelper favoritesStore;

    /**
     * Filters with the current search text, the same call the text watcher makes on each
     * keystroke, and passes tv_no_fav_found along to the adapter.
     */
    private void searchMovies() {
        if (movieAdapter != null) {
            movieAdapter.filter(searchInput.getText().toString(), tv_no_fav_found);
        }
    }

    /**
     * MenuBuilder and MenuPopupHelper are support-library internal classes, hence the
     * RestrictedApi suppression. The popup is anchored to iv_option, and setForceShowIcon makes
     * the menu icons visible.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {

        MenuBuilder menuBuilder = new MenuBuilder(context);

        MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);

        MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, iv_option);
        optionsMenu.setForceShowIcon(true);

        // Set Item Click Listener
        menuBuilder.setCallback(new MenuBuilder.Callback() {

            // Opens a full-screen popup whose radio buttons start at the stored sort order. Save
            // writes the chosen order to AppPreferences, and Cancel closes the popup without
            // writing anything.
            private void showSortDialog() {
                LinearLayout linearLayout = getActivity().findViewById(R.id.ll_sorting_layout);

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                assert inflater != null;
                final View layout = inflater.inflate(R.layout.sort_alert_box, linearLayout);

                final PopupWindow pw = new PopupWindow(context);
                pw.setContentView(layout);
                pw.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                pw.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

                final RadioGroup radioGroup = layout.findViewById(R.id.rg_radiogroup);
                final Button btn_save = layout.findViewById(R.id.btn_save);
                final Button btn_cancel = layout.findViewById(R.id.btn_cancel);
                final RadioButton rb_Default = layout.findViewById(R.id.rb_Default);
                final RadioButton rb_top_added = layout.findViewById(R.id.rb_top_added);
                // The top-added choice is hidden, so the user cannot pick it, but a stored "1"
                // still checks it.
                rb_top_added.setVisibility(View.GONE);
                final RadioButton rb_atoz = layout.findViewById(R.id.rb_atoz);
                final RadioButton rb_ztoa = layout.findViewById(R.id.rb_ztoa);

                //0 -default, 1-topadded, 2-atoz , 3- ztoa
                String sortOrder = AppPreferences.getSortOrder(context);

                // Stored codes shift down by one to pick a radio button: "2" becomes 1 and checks
                // rb_atoz. "0" and any unknown code leave -1 and fall through to rb_Default.
                int sorting = -1;
                switch (sortOrder) {
                    case "1":
                        sorting = 0;
                        break;
                    case "2":
                        sorting = 1;
                        break;
                    case "3":
                        sorting = 2;
                        break;
                }
                switch (sorting) {
                    case 0:
                        rb_top_added.setChecked(true);
                        break;
                    case 1:
                        rb_atoz.setChecked(true);
                        break;
                    case 2:
                        rb_ztoa.setChecked(true);
                        break;
                    default:
                        rb_Default.setChecked(true);
                        break;
                }

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                    }
                });

                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int selectedId;
                        selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton rb_selected = layout.findViewById(selectedId);

                        // The choice is recognised by comparing the button's label with string
                        // resources, so the labels in sort_alert_box must match those strings
                        // exactly. Anything else, including the default button, saves "0".
                        if (rb_selected.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                            AppPreferences.setSortOrder("1", context);
                        } else if (rb_selected.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                            AppPreferences.setSortOrder("2", context);
                        } else if (rb_selected.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                            AppPreferences.setSortOrder("3", context);
                        } else {
                            AppPreferences.setSortOrder("0", context);
                        }
                        pw.dismiss();
                    }
                });

            }

            @Override
            public void onMenuModeChange(@NonNull MenuBuilder menu) {

            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
                // Returning true marks the item as handled; any other item returns false so the
                // menu treats it as unhandled.
                switch (item.getItemId()) {
                    case R.id.sort:
                        showSortDialog();
                        return true;
                    case R.id.logout:
                        // Clears the login status and caches; its NEW_TASK with CLEAR_TASK drops
                        // the existing task, so Back from the login screen does not return here.
                        AppUtils.logout(context);
                        return true;
                    default:
                        return false;
                }
            }
        });
        optionsMenu.show();
    }

    /**
     * The dialog is not cancelable, so the user must pick a button. "No" only stops the swipe
     * indicator, while "yes" clears the CacheManager favourites and the local list and then starts
     * a new load.
     */
    private void confirmRefresh() {

        new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
                .setCancelable(false)
                .setTitle("Confirm to Refreshing...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Do you want to Refresh Movies from locally ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without this, the refresh indicator started by the swipe would stay on.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // loadMovies reads FavoritesNotifier first and goes to the database only
                        // when that cache is null or empty.
                        CacheManager.getInstance().setFavourites(null);
                        movies.clear();
                        refreshMovies();

                    }
                })
                .show();
    }

    /**
     * Runs on the task's background thread. It tries the FavoritesNotifier cache first; when that
     * is null or empty, it reads the database and, if rows come back, stores them in the cache so
     * later loads skip the database. Returns true only when one source gave a non-empty list, and
     * any exception yields false, which the UI step shows as the empty state.
     */
    public Boolean loadMovies() {
        try {
            Boolean valid;
            movies = FavoritesNotifier.getInstance().getFavourites();
            if (movies != null && movies.size() > 0) {
                valid = true;
            } else {
                movies = favoritesStore.getFavourites();
                if (movies != null && movies.size() > 0) {
                    FavoritesNotifier.getInstance().setFavourites(movies);
                    valid = true;
                } else {
                    valid = false;
                }
            }
            return valid;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * true shows the list and hides the empty-state layout. false does the opposite, but only
     * while ll_no_data_found is still bound, because unbind sets it to null.
     */
    void setContentVisible(Boolean isVisible) {
        if (isVisible) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            if (ll_no_data_found != null) {
                ll_no_data_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the thread-pool executor, so this load does not queue behind other AsyncTasks on the
     * default serial executor.
     */
    public void refreshMovies() {
        new MovieLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_favorite, viewGroup, false);
        ButterKnife.bind(this, view);

        // Kept in a field for the callbacks and the task, which use it after this method returns.
        context = getContext();
        searchInput = view.findViewById(R.id.et_searchText);
        tv_title.setText(getResources().getString(R.string.favorites));
        movies = new ArrayList<>();

        GifImageView gifImageView = view.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (movieAdapter != null) {
                    movieAdapter.filter(s.toString(), tv_no_fav_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Must exist before the task below starts, since loadMovies may read from it.
        favoritesStore = new FavouritesDatabaseHelper(context);

        // Grid View
        int columnCount = AppUtils.calculateColumnCount(context);
        // The grid has one column more than calculateColumnCount returns; a result of 3 gives 4
        // columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount + 1));

        // Refresh Movie
        swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe only asks for confirmation; the reload starts from the dialog's yes
                // button.
                confirmRefresh();
            }
        });

        searchInput.setClickable(true);
        searchInput.setFocusable(true);

        // First load; the spinner stays up until onMoviesLoaded dismisses it.
        new MovieLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    /**
     * The search icon swaps the title bar for the search bar, and cancel swaps them back. Cancel
     * leaves the typed text and the current filter in place.
     */
    @OnClick({R.id.iv_search, R.id.iv_cancel, R.id.iv_searchicon, R.id.iv_option})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                break;
            case R.id.iv_searchicon:
                searchMovies();
                break;
            case R.id.iv_option:
                showOptionsMenu();
                break;

            default:
                break;

        }
    }

    /**
     * The inner class holds the fragment, hence the lint suppression. Each run shows the spinner
     * on the UI thread, loads off it, then updates the views back on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class MovieLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showSpinner(getActivity());
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return loadMovies();
        }

        @Override
        protected void onPostExecute(Boolean loadSuccess) {
            onMoviesLoaded(loadSuccess);
        }

        protected void onMoviesLoaded(Boolean isloadSuccess) {
            super.onPostExecute(isloadSuccess);
            AppUtils.dismissLoadingDialog();
            // The toast depends only on whether the swipe indicator was on, not on whether the
            // load found any movies.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(context, "Refresh Favorite Movies successfully");
            }
            if (isloadSuccess && (movies != null && movies.size() > 0)) {
                setContentVisible(true);
                // A new adapter per load replaces any earlier one on the RecyclerView.
                movieAdapter = new FavMovieAdapter2(movies, context, FavoriteMovieFragment.this);
                SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1));

                recyclerView.setItemAnimator(animator);
                String animationType = AppPreferences.getAnimationType(context);
                // The stored animation name is compared ignoring case; any other value, including
                // an unknown one, uses the scale-in adapter.
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(movieAdapter);
                    // Each item animates for 1000 ms, and setFirstOnly(false) replays the
                    // animation whenever an item is bound again, not only on first display. The
                    // AlphaInAnimationAdapter wrapper adds a fade on top.
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animatorAdapter));
                    movieAdapter.notifyDataSetChanged();
                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(movieAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animatorAdapter));
                    movieAdapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter animatorAdapter = new ScaleInAnimationAdapter(movieAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animatorAdapter));
                    movieAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed load and an empty list both end up here.
                setContentVisible(false);
            }
        }
    }
}
