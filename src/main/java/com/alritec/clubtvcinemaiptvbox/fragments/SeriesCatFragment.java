/*
 * Shows the series categories in a swipe-to-refresh RecyclerView, with a search bar, an options
 * menu for sorting and logout, and a refresh confirmation. onCreateView binds the views, creates
 * the database helper, and wires the search watcher and refresh listener. It then starts
 * CategoryLoadTask, which runs loadCategories on a worker thread and, back on the UI thread,
 * builds a SeriesCategoryAdapter wrapped in animation adapters. The category list is kept in a
 * field and is also handed to ResetStore, so a non-empty cached list skips the database read.
 * Saving a sort choice stores it in AppPreferences and reruns the load task, while a confirmed
 * refresh is passed to AppUtils.resetAndImport.
 */
package com.alritec.clubtvcinemaiptvbox.fragments;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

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
import com.alritec.clubtvcinemaiptvbox.adapters.SeriesCategoryAdapter;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesCategory;
import com.alritec.clubtvcinemaiptvbox.utils.cache.ResetStore;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;

import java.util.ArrayList;

public class SeriesCatFragment extends Fragment {
    /**
     * Filled by loadCategories on the worker thread and read by onPostExecute on the UI thread; on
     * a database load it is the list passed to ResetStore.
     */
    ArrayList<SeriesCategory> categories;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_cat_found)
    TextView tv_no_cat_found;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.et_searchText)
    EditText et_searchText;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    /**
     * Null until the first successful load, which is why both search paths check it before
     * filtering.
     */
    SeriesCategoryAdapter adapter;

    /**
     * Created in onCreateView only when null, so one helper is kept across view recreations of the
     * same fragment.
     */
    SeriesDatabaseHelper categoryDb;

    /**
     * Taken once in onCreate and then used by the dialogs, menus, preferences and adapter.
     */
    Context context;
    View rootView;


    // Loads the series categories from the cache, falling back to the database
    private boolean loadCategories() {
        // Returns true when there is a usable list. A non-empty cached list is returned as is, so
        // the synthetic entries are not added twice. Otherwise the database list is extended and
        // cached. Any exception yields false, and the task then shows the no-data view. This runs
        // on the worker thread from CategoryLoadTask.
        try {
            categories = ResetStore.getInstance().getSeriesCategories();
            if (categories == null || categories.size() <= 0) {
                categories = categoryDb.getAllSeriesCategories();

                // A synthetic "UnCategories" entry with id "-2" is appended at the end, but only
                // when the database reports a nonzero count for that id.
                if (categoryDb.countByCategory("-2") != 0) {
                    SeriesCategory category = new SeriesCategory();
                    category.setCategoryName("UnCategories");
                    category.setCategoryId("-2");
                    categories.add(category);
                }

                // When at least one entry exists, "ALL" with id "-1" is inserted at index 0 so it
                // comes first, and the finished list is cached. Example: two database categories
                // plus rows under "-2" give ALL, first, second, UnCategories.
                if (categories != null && categories.size() > 0) {
                    SeriesCategory category = new SeriesCategory();
                    category.setCategoryName("ALL");
                    category.setCategoryId("-1");
                    categories.add(0, category);
                    ResetStore.getInstance().setSeriesCategories(categories);
                    return true;
                } else {
                    // An empty result is not cached, so the next load goes to the database again.
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Asks before a full reset. The dialog cannot be cancelled, so one of the two buttons must be
     * pressed, and both stop the swipe spinner that opened it.
     */
    private void showRefreshDialog() {


        new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
                .setCancelable(false)
                .setTitle("Confirm to Refreshing...")
                .setIcon(R.drawable.ic_question)
                .setMessage(R.string.do_you_want_to_refresh_series)

                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // The reload is handed to AppUtils with the series-refresh action; this
                        // method does not reload the list itself.
                        AppUtils.resetAndImport(getActivity(), AppState.ACTION_REFRESH_SERIES);
                    }
                })
                .show();
    }

    /**
     * Shared handler for the four icons. Search and cancel swap the title bar with the search bar,
     * the search icon filters with the current text, and the option icon opens the menu.
     */
    @OnClick({R.id.iv_option, R.id.iv_search, R.id.iv_cancel, R.id.iv_searchicon})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_option:
                showOptionsMenu();
                break;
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
        }
    }


    /**
     * Builds a popup from menu_subcatactivity, anchored at iv_option. MenuBuilder and
     * MenuPopupHelper are restricted support-library classes, hence the lint suppression, and
     * setForceShowIcon makes the item icons appear.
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
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.sort: {
                        showSortDialog();
                        return true;
                    }

                    // Logout goes through AppUtils first, then the host activity is closed.
                    case R.id.logout: {
                        AppUtils.logout(context);
                        getActivity().finish();
                        return true;
                    }

                }
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }

            // Shows sort_alert_box in a full-screen PopupWindow and preselects the radio button
            // that matches the stored sort value. On save it writes the new value back and
            // reloads.
            private void showSortDialog() {
                LinearLayout linearLayout = getActivity().findViewById(R.id.ll_sorting_layout);
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                assert inflater != null;
                View layout = inflater.inflate(R.layout.sort_alert_box, linearLayout);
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
                rb_top_added.setVisibility(View.GONE);
                RadioButton rb_atoz = layout.findViewById(R.id.rb_atoz);
                RadioButton rb_ztoa = layout.findViewById(R.id.rb_ztoa);

                // The stored value is mapped in two steps. First "1", "2" and "3" become 0, 1 and
                // 2. Any other value, such as "0", leaves -1, which falls to the default button.
                // Example: "3" gives 2 and checks the Z-to-A button.
                String sortOrder = AppPreferences.getSeriesSort(context);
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
                        popupWindow.dismiss();
                    }
                });

                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The choice is found by comparing the checked button's label with string
                        // resources, so the labels in sort_alert_box must equal sort_top_added,
                        // sort_atoz and sort_ztoa. Any other label stores "0".
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = layout.findViewById(selectedId);
                        String result = radioButton.getText().toString();

                        if (result.equals(getResources().getString(R.string.sort_top_added))) {
                            AppPreferences.setSeriesSort("1", context);
                        } else if (result.equals(getResources().getString(R.string.sort_atoz))) {
                            AppPreferences.setSeriesSort("2", context);
                        } else if (result.equals(getResources().getString(R.string.sort_ztoa))) {
                            AppPreferences.setSeriesSort("3", context);
                        } else {
                            AppPreferences.setSeriesSort("0", context);
                        }
                        popupWindow.dismiss();
                        // A new task object is created because an AsyncTask instance can be
                        // executed only once.
                        new CategoryLoadTask().execute();
                    }
                });
            }
        });

        optionsMenu.show();
    }

    /**
     * Runs the same filter as the text watcher, using the text now in the field, and gives
     * tv_no_cat_found to the adapter.
     */
    private void performSearch() {
        if (adapter != null)
            adapter.filter(et_searchText.getText().toString(), tv_no_cat_found);
    }


    /**
     * Both branches hide the progress view. True shows the list, and false shows the no-data view
     * in its place.
     */
    public void showContent(Boolean show) {
        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
            ll_progress.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because the load task and listeners use it after onCreate.
        context = getContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_series_cat, container, false);
        // Binding must happen before any use of the annotated view fields below.
        ButterKnife.bind(this, rootView);
        GifImageView gifImageView = rootView.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);


        if (categoryDb == null)
            categoryDb = new SeriesDatabaseHelper(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // An empty list keeps the field non-null until the first load finishes.
        if (categories == null)
            categories = new ArrayList<>();


        // Filtering runs on every text change, so the search icon only re-runs the same filter.
        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null)
                    adapter.filter(s.toString(), tv_no_cat_found);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Looks up the same id the binding already assigned, so the field points to the same
        // widget.
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.textColorPrimary);
        // A pull does not reload directly. It only opens the confirmation dialog, and both of its
        // buttons stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefreshDialog();
            }
        });

        // Loading starts on every view creation; with a warm ResetStore cache, loadCategories
        // returns without touching the database.
        new CategoryLoadTask().execute();

        return rootView;
    }

    /**
     * An inner, non-static task that holds the fragment, hence the lint suppression. It shows the
     * progress view, loads on a worker thread and builds the list on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class CategoryLoadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return loadCategories();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            ll_progress.setVisibility(View.GONE);
            // The list is shown first, then replaced by the no-data view below if the load failed
            // or found nothing.
            showContent(true);

            // The success toast appears only if the swipe spinner is still active when loading
            // ends.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(context, getString(R.string.refresh_series_successfully));
            }

            if (result && categories != null && categories.size() > 0) {

                // Each successful load makes a new adapter, and this is the one the search paths
                // filter from then on.
                adapter = new SeriesCategoryAdapter(categories, context, tv_no_cat_found, SeriesCatFragment.this);

                // The list animation chosen in the preferences
                String animationName = AppPreferences.getAnimationType(context);

                // Names are compared ignoring case. Any value other than the two slide names,
                // including an unknown one, gets scale-in. Every choice runs for 1000 ms, replays
                // on each bind because setFirstOnly is false, and is wrapped in an alpha fade.
                if (animationName.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter slideInLeftAnimationAdapter = new SlideInLeftAnimationAdapter(adapter);
                    slideInLeftAnimationAdapter.setDuration(1000);
                    slideInLeftAnimationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(slideInLeftAnimationAdapter));
                } else if (animationName.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter slideInRightAnimationAdapter = new SlideInRightAnimationAdapter(adapter);
                    slideInRightAnimationAdapter.setDuration(1000);
                    slideInRightAnimationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(slideInRightAnimationAdapter));
                } else {
                    ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter);
                    scaleInAnimationAdapter.setDuration(1000);
                    scaleInAnimationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(scaleInAnimationAdapter));
                }
            } else {
                showContent(false);
            }
        }
    }

}
