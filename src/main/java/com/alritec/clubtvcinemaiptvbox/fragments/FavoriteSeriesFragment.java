/*
 * Shows the user's favourite series in a grid, loads them off the main thread, and offers search,
 * sort and pull-to-refresh. onCreateView binds the views, wires the search box and the refresh
 * gesture, then starts FetchFavoritesTask. Its doInBackground calls loadFavorites, which fills the
 * shared favorites field from a process-wide cache or else from the favourites database. Its
 * onPostExecute then either builds the animated adapter or shows the empty-state panel. A
 * confirmed refresh drops the cached series and reruns the same task, while the options icon opens
 * a popup menu whose sort entry stores a sort-order code in the preferences.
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
import android.support.annotation.Nullable;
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
import com.alritec.clubtvcinemaiptvbox.adapters.SeriesAdapter;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.CacheManager;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoriteRemovalNotifier;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

public class FavoriteSeriesFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;

    /**
     * Looked up by hand in onCreateView rather than bound, so it is null until that method has
     * run.
     */
    EditText searchEditText;

    /**
     * Created in onCreateView; loadFavorites reads from it on a worker thread.
     */
    private SeriesFavouritesDatabaseHelper favoritesStore;
    private SeriesAdapter seriesAdapter;
    private Context context;
    /**
     * Replaced wholesale by loadFavorites on a worker thread, then read on the main thread in
     * onPostExecute and by the refresh dialog; it starts as an empty list, so the refresh's
     * clear() has a target even before the first load finishes.
     */
    private ArrayList<SeriesItem> favorites;

    /**
     * Reapplies the current search text, passing along the empty-state panel; it does nothing
     * until a load has found favourites, because only then is an adapter created.
     */
    private void performSearch() {
        if (seriesAdapter != null) {
            seriesAdapter.filter(searchEditText.getText().toString(), ll_no_data_found);
        }
    }

    /**
     * Builds the menu from menu_subcatactivity at runtime and anchors it to the options icon.
     * RestrictedApi is suppressed because MenuBuilder and MenuPopupHelper are support-library
     * internal classes, and setForceShowIcon makes the item icons appear in the popup.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);

        MenuPopupHelper popupHelper = new MenuPopupHelper(context, menuBuilder, iv_option);
        popupHelper.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }

            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.sort:
                        showSortDialog();
                        break;
                    case R.id.logout:
                        // Clears the login status and caches; its CLEAR_TASK with NEW_TASK empties
                        // the back stack, so Back from the login screen cannot return here.
                        AppUtils.logout(context);
                        break;

                    default:
                        // Returning false leaves any other menu item unhandled, so the menu
                        // framework can still process it.
                        return false;
                }
                return true;
            }


            // Opens a full-screen popup whose radio buttons are preselected from the stored sort
            // order. Saving only writes the new code and dismisses the popup; the list already on
            // screen is not re-sorted here.
            private void showSortDialog() {
                LinearLayout linearLayout = getActivity().findViewById(R.id.ll_sorting_layout);

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                assert inflater != null;
                @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.sort_alert_box, linearLayout);
                final PopupWindow popupWindow = new PopupWindow(context);
                popupWindow.setContentView(view);
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                final RadioGroup rg = view.findViewById(R.id.rg_radiogroup);
                final Button btnSave = view.findViewById(R.id.btn_save);
                final Button btnCancel = view.findViewById(R.id.btn_cancel);

                RadioButton rb_default = view.findViewById(R.id.rb_Default);
                RadioButton rb_TopAdded = view.findViewById(R.id.rb_top_added);
                // The "top added" choice is hidden for series, yet a stored code of "1" still
                // checks that hidden button.
                rb_TopAdded.setVisibility(View.GONE);
                RadioButton rb_atoz = view.findViewById(R.id.rb_atoz);
                RadioButton rb_ztoa = view.findViewById(R.id.rb_ztoa);

                // Stored codes are "1" for top added, "2" for A to Z and "3" for Z to A; "0" or
                // any other value preselects the default button.
                switch (AppPreferences.getSortOrder(context)) {
                    case "1":
                        rb_TopAdded.setChecked(true);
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

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is identified by comparing the checked button's label with
                        // string resources. If a label stops matching its string, that choice
                        // falls through to the else branch and is saved as "0".
                        int selectedId = rg.getCheckedRadioButtonId();
                        RadioButton rb = view.findViewById(selectedId);
                        if (rb.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                            AppPreferences.setSortOrder("1", context);
                        } else if (rb.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                            AppPreferences.setSortOrder("2", context);
                        } else if (rb.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                            AppPreferences.setSortOrder("3", context);
                        } else {
                            AppPreferences.setSortOrder("0", context);
                        }
                        popupWindow.dismiss();
                    }
                });

            }
        });
        popupHelper.show();
    }

    /**
     * Asks before reloading, with cancelling disabled so one of the two buttons must answer. "No"
     * stops the spinner at once; "yes" leaves it spinning until onPostExecute stops it and shows
     * the toast.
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
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Drops the series cached in CacheManager and empties the list before
                        // reloading; loadFavorites then checks FavoriteRemovalNotifier's cache
                        // first and falls back to the database.
                        CacheManager.getInstance().setFavouriteSeries(null);
                        favorites.clear();
                        reloadFavorites();

                    }
                })
                .show();
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        ButterKnife.bind(this, rootView);
        // Captured once here and used later by the dialogs, the adapter and the task callbacks.
        context = getContext();

        searchEditText = rootView.findViewById(R.id.et_searchText);

        tv_title.setText(getResources().getString(R.string.favorites));

        favorites = new ArrayList<>();
        GifImageView gifImageView = rootView.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        searchEditText.setClickable(true);
        searchEditText.setFocusable(true);
        // Filters on every keystroke, so the search icon is only needed to reapply the text after
        // the adapter has been rebuilt.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On text changed, call the adapter filter, if not null.
                if (FavoriteSeriesFragment.this.seriesAdapter != null) {
                    FavoriteSeriesFragment.this.seriesAdapter.filter(s.toString(),ll_no_data_found);
                }
            }

            @Override public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });

        favoritesStore = new SeriesFavouritesDatabaseHelper(context);
        // The grid gets one column more than calculateColumnCount returns; for example, 3 becomes
        // a four-column grid.
        int columns = AppUtils.calculateColumnCount(context);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns + 1));
        swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);
        // A pull only opens the confirmation dialog; the spinner keeps running until the user
        // answers it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                confirmRefresh();
            }
        });

        // Uses the thread pool executor so this load runs alongside other AsyncTasks instead of
        // waiting behind them on the default serial executor.
        new FavoriteSeriesFragment.FetchFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return rootView;
    }

    /**
     * As a non-static inner class, the task holds the fragment for as long as it runs; the lint
     * warning about that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchFavoritesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            // Runs on a worker thread and touches only the store and the cache; all view work
            // waits for onPostExecute.
            return loadFavorites();
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            // A running spinner means this load came from a confirmed refresh, so it is stopped
            // and a toast is shown; the first load has no spinner and shows no toast.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(context,"Refresh Favorite Movies successfully");
            }
            // A new adapter is built on every successful run, so text left in the search box is
            // not applied until it changes or the search icon is tapped.
            if (success && favorites != null && favorites.size() > 0) {
                setContentVisible(true);
                seriesAdapter = new SeriesAdapter(favorites, context);
                SlideInUpAnimator overshootItemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                recyclerView.setItemAnimator(overshootItemAnimator);

                // Any value other than the two slide names falls back to scale-in.
                String animationType = AppPreferences.getAnimationType(context);
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter slideInLeftAnimator = new SlideInLeftAnimationAdapter(seriesAdapter);
                    // Each wrapper animates for 1000 ms. setFirstOnly(false) replays the animation
                    // every time an item is bound, not only the first time, and the outer
                    // AlphaInAnimationAdapter adds a fade on top.
                    slideInLeftAnimator.setDuration(1000);
                    slideInLeftAnimator.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(slideInLeftAnimator));
                    seriesAdapter.notifyDataSetChanged();
                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter slideInRightAnimator = new SlideInRightAnimationAdapter(seriesAdapter);
                    slideInRightAnimator.setDuration(1000);
                    slideInRightAnimator.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(slideInRightAnimator));
                    seriesAdapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter scaleInAnimator = new ScaleInAnimationAdapter(seriesAdapter);
                    scaleInAnimator.setDuration(1000);
                    scaleInAnimator.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(scaleInAnimator));
                    seriesAdapter.notifyDataSetChanged();
                }
            } else {
                setContentVisible(false);
            }
        }
    }

    /**
     * Returns true only when it finds a non-empty list. It first reads the FavoriteRemovalNotifier
     * cache; a null or empty cache falls through to the database, and a non-empty database result
     * is stored back into that cache so later loads skip the database. Any exception yields false,
     * which onPostExecute shows as the empty state.
     */
    public Boolean loadFavorites() {
        try {
            // If a previous cache exists, use it
            this.favorites = FavoriteRemovalNotifier.getInstance().getCache();
            if (this.favorites != null && this.favorites.size() > 0) {
                return true;
            }
            this.favorites = favoritesStore.getAllFavourites();
            if (this.favorites != null && this.favorites.size() > 0) {
                FavoriteRemovalNotifier.getInstance().setCache(this.favorites);
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Switches between the list and the empty-state panel. Hiding also hides the swipe layout, so
     * pull-to-refresh is unavailable while nothing is shown.
     */
    void setContentVisible(Boolean visible) {
        if (visible) {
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
     * Starts a new task object each time, because an AsyncTask instance can be executed only once.
     */
    public void reloadFavorites() {
        new FetchFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * ButterKnife routes all four icon clicks here; the search and cancel icons swap the title bar
     * and the search bar.
     */
    @OnClick({R.id.iv_cancel, R.id.iv_search, R.id.iv_searchicon, R.id.iv_option})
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
                performSearch();
                break;
            case R.id.iv_option:
                showOptionsMenu();
                break;
            default:
                break;

        }
    }
}
