package com.alritec.clubtvcinemaiptvbox.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.SeriesSubcategoryActivity;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.fragments.SeriesCatFragment;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesCategory;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Adapter used to populate series categories and display a preview strip of series for each
 * category. The series twin of CategoryAdapter.
 * The list starts with the pseudo-category "ALL" (id "-1") and may hold "UnCategories" (id "-2").
 */
public class SeriesCategoryAdapter extends RecyclerView.Adapter {
    /**
     * The strip shows at most this many series; "more" opens the full list.
     */
    private static final int PREVIEW_LIMIT = 14;

    ArrayList<SeriesCategory> categories;
    Context context;
    SeriesDatabaseHelper seriesStore;
    TextView emptyView;
    SeriesCatFragment fragment;
    /**
     * stores all categories
     */
    private ArrayList<SeriesCategory> allCategories;
    /**
     * Series count per category id, filled on first bind so a rebind does not query again.
     */
    private HashMap<String, Integer> seriesCounts = new HashMap<>();
    /**
     * holds query length
     */
    public int queryLength, lastQueryLength;
    /** The last query applied, lower case; a query that contains it searches within its results. */
    private String lastQuery = "";

    public SeriesCategoryAdapter(ArrayList<SeriesCategory> categories, Context context, TextView emptyView, SeriesCatFragment fragment) {
        // The series tab's sort order ("2" A to Z, "3" Z to A by name; other values keep the stored
        // order) is applied to a copy, since the caller's list is the cached one. "ALL" stays first.
        final String sortBy = AppPreferences.getSeriesSort(context);
        if ((sortBy.equals("2") || sortBy.equals("3")) && categories.size() > 1) {
            categories = new ArrayList<>(categories);
            Collections.sort(categories.subList(1, categories.size()), new Comparator<SeriesCategory>() {
                @Override
                public int compare(SeriesCategory c1, SeriesCategory c2) {
                    String n1 = c1.getCategoryName() != null ? c1.getCategoryName() : "";
                    String n2 = c2.getCategoryName() != null ? c2.getCategoryName() : "";
                    return sortBy.equals("2") ? n1.compareToIgnoreCase(n2) : n2.compareToIgnoreCase(n1);
                }
            });
        }
        this.categories = categories;
        this.context = context;
        this.emptyView = emptyView;
        this.fragment = fragment;
        seriesStore = new SeriesDatabaseHelper(context);
        // allCategories and categories start as the same list object; the filter replaces
        // categories and goes back to allCategories when the query is cleared.
        allCategories = categories;
    }

    @NonNull
    public CategoryViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_cat_fragment, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Each bind reads this row's preview from the database. "ALL" has no category_id of its own,
     * so its preview comes from getLimitedStreams, which knows "-1", cut down to the same size.
     */
    public void bindViewHolder(@NonNull final CategoryViewHolder holder, int position) {
        String title = categories.get(position).getCategoryName();
        final String catID = categories.get(position).getCategoryId();
        // Setting category name with its series count, e.g. "Drama (42)"
        int count = getSeriesCount(catID);
        if (title != null) {
            holder.titleText.setText(count > 0 ? title + " (" + count + ")" : title);
        } else
            holder.titleText.setText("");

        ArrayList<SeriesItem> series;
        if (catID != null && catID.equalsIgnoreCase("-1")) {
            series = seriesStore.getLimitedStreams(catID);
            if (series != null && series.size() > PREVIEW_LIMIT) {
                series = new ArrayList<>(series.subList(0, PREVIEW_LIMIT));
            }
        } else {
            series = seriesStore.getStreamsPreview(catID);
        }

        // Setting series recyclerview
        holder.outerLayout.setVisibility(View.VISIBLE);
        if (series != null && series.size() > 0) {
            holder.seriesRecycler.setVisibility(View.VISIBLE);
            holder.noSeriesText.setVisibility(View.GONE);
            holder.seriesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Every bind creates a fresh horizontal list adapter for the row's series.
            holder.seriesRecycler.setAdapter(new SeriesListAdapter(series, context));
        } else {
            // With no series the row keeps its title and shows the no-series message in place of
            // the list.
            holder.seriesRecycler.setVisibility(View.GONE);
            holder.noSeriesText.setVisibility(View.VISIBLE);
        }

        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the row maps to the current list after
                // filtering. SeriesSubcategoryActivity reads "CategeoryId" spelled as here.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent in = new Intent(context, SeriesSubcategoryActivity.class);
                in.putExtra("CategeoryId", categories.get(pos).getCategoryId());
                in.putExtra("categoryName", categories.get(pos).getCategoryName());
                context.startActivity(in);
            }
        });
    }

    /**
     * The "ALL" count is the sum of the other rows of the full list, which together cover every
     * series (uncategorised ones sit under "-2").
     */
    private int getSeriesCount(String catID) {
        if (catID == null) {
            return 0;
        }
        Integer cached = seriesCounts.get(catID);
        if (cached != null) {
            return cached;
        }
        int count = 0;
        if (catID.equalsIgnoreCase("-1")) {
            for (SeriesCategory category : allCategories) {
                String id = category.getCategoryId();
                if (id != null && !id.equalsIgnoreCase("-1")) {
                    count += getSeriesCount(id);
                }
            }
        } else {
            count = seriesStore.countByCategory(catID);
        }
        seriesCounts.put(catID, count);
        return count;
    }

    /**
     * Matching runs on a background thread and the result is applied on the UI thread, so context
     * must be an Activity. An empty query restores all categories; otherwise the match is a
     * case-insensitive substring test on the category name. The empty view is shown when nothing
     * matches and hidden otherwise.
     */
    public void filter(final String query, final TextView emptyView) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each search fills its own list, so a search started later cannot clear or add to
                // the result this one hands to the UI thread.
                final ArrayList<SeriesCategory> filteredCategories = new ArrayList<>();
                queryLength = query.length();
                if (TextUtils.isEmpty(query))
                    filteredCategories.addAll(allCategories);
                else {
                    // A query that doesn't contain the last one means characters were deleted or
                    // changed, so the search restarts from all categories instead of the previous
                    // result. The shown list is only read here.
                    ArrayList<SeriesCategory> searched = categories;
                    if ((searched != null && searched.size() == 0) || (lastQueryLength > queryLength) || !query.toLowerCase().contains(lastQuery)) {
                        searched = allCategories;
                    }
                    if (searched != null) {
                        for (SeriesCategory obj : searched) {
                            String name = obj.getCategoryName();
                            if (name != null && name.toLowerCase().contains(query.toLowerCase()))
                                filteredCategories.add(obj);
                        }
                    }
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(query)) {
                            categories = allCategories;
                        } else {
                            categories = filteredCategories;
                        }

                        if (emptyView != null) {
                            emptyView.setVisibility((categories != null && categories.size() == 0) ? View.VISIBLE : View.GONE);
                        }

                        // Stored after the result is applied, so the next call compares against
                        // the query just shown.
                        lastQueryLength = queryLength;
                        lastQuery = query.toLowerCase();
                        // A full refresh is used because the list object itself was replaced.
                        notifyDataSetChanged();
                    }
                });
            }
        });
        t.start();
    }

    @Override
    public int getItemCount() {
        // Counts whichever list is currently assigned, full or filtered.
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CategoryViewHolder.
        bindViewHolder((CategoryViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView moreText;
        TextView titleText;
        RecyclerView seriesRecycler;
        TextView noSeriesText;
        LinearLayout outerLayout;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.tv_more);
            titleText = itemView.findViewById(R.id.tv_title);
            seriesRecycler = itemView.findViewById(R.id.recyclerView);
            noSeriesText = itemView.findViewById(R.id.tv_no_movie_found);
            outerLayout = itemView.findViewById(R.id.ll_outer_movie_cat);
            // The row layout is shared with the movie categories.
            noSeriesText.setText(R.string.no_series_found);
        }
    }
}
