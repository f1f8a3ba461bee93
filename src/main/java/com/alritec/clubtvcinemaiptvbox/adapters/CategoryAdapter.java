package com.alritec.clubtvcinemaiptvbox.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.MovieSubcategoryActivity;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Adapter used to populate movie categories and dsiplay movies for each category
 * Implemented using recycleview
 */

public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * variables
     */
    ArrayList<Category> categories;
    Context context;
    MovieDatabaseHelper movieStore;
    ArrayList<MovieItem> movies;
    /**
     * stores all categories
     */
    private ArrayList<Category> allCategories;
    /**
     * holds query length
     */
    public int queryLength, lastQueryLength;
    /** The last query applied, lower case; a query that contains it searches within its results. */
    private String lastQuery = "";

    /**
     * Consturctor to intialize all values
     *
     * @param categories
     * @param context
     */
    public CategoryAdapter(ArrayList<Category> categories, Context context) {
        this.categories = categories;
        this.context = context;
        movieStore = new MovieDatabaseHelper(context);
        movies = new ArrayList<>();
        // allCategories and categories start as the same list object, so the in-place sort below
        // also reorders allCategories and the caller's list.
        allCategories = categories;


        sort:
        {
            // "2" sorts ascending and "3" descending by sort name; any other value keeps the order
            // the list arrived in.
            String mSortBy = AppPreferences.getSortOrder(context); // sorting order

            if (mSortBy.equals("2")) {
                // Sort by Ascending order
                Collections.sort(categories, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        // String.compareTo is case-sensitive, so every uppercase initial sorts
                        // before any lowercase one, e.g. "Zoo" comes before "action".
                        return ((Category) o1).getCategoryName().compareTo(((Category) o2).getCategoryName());
                    }
                });
            }

            if (mSortBy.equals("3")) {
                // Sort by Descending order
                Collections.sort(categories, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        // Operands are swapped relative to the ascending case to reverse the
                        // order.
                        return ((Category) o2).getCategoryName().compareTo(((Category) o1).getCategoryName());
                    }
                });
            }
        }

    }

    /**
     * Creates new viewholder and sets it to view
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    public CategoryViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_cat_fragment, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Each bind queries the database again for this row's category and overwrites the shared
     * movies field.
     */
    public void bindViewHolder(@NonNull final CategoryViewHolder holder, int position) {
        String title = categories.get(position).getCategoryName();
        final String catID = categories.get(position).getCategoryId();
        // Setting category name
        if (title != null) {
            // Only a null title clears the text; an empty title leaves whatever text the view
            // already shows.
            if (!title.equalsIgnoreCase(""))
                holder.titleText.setText(title);
        } else
            holder.titleText.setText("");

        movies = movieStore.getMoviesByCategory(catID);

        // Setting movies recyclerview
        if (movies != null && movies.size() > 0) {
            holder.moviesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Every bind creates a fresh horizontal list adapter for the row's movies.
            MovieSubCategoryAdapter adapter = new MovieSubCategoryAdapter(movies, context, AppState.selectedCategory);
            SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(adapter);
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            AlphaInAnimationAdapter wrapper = new AlphaInAnimationAdapter(animationAdapter);
            holder.moviesRecycler.setAdapter(wrapper);
            holder.moviesRecycler.setVisibility(View.VISIBLE);
            holder.noMovieText.setVisibility(View.GONE);

        } else {
            // With no movies the row keeps its title and shows the no-movie message in place of
            // the list.
            holder.outerLayout.setVisibility(View.VISIBLE);
            holder.moviesRecycler.setVisibility(View.GONE);
            holder.noMovieText.setVisibility(View.VISIBLE);
        }

        // Setting on click listener

        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the row maps to the current list after
                // filtering or reordering. Extras are read back by exact key, so readers must use
                // "CategeoryId" spelled as here.
                String catID = categories.get(holder.getAdapterPosition()).getCategoryId();
                String catName = categories.get(holder.getAdapterPosition()).getCategoryName();
                Intent in = new Intent(context, MovieSubcategoryActivity.class);
                in.putExtra("CategeoryId", catID);
                in.putExtra("categoryName", catName);
                context.startActivity(in);
            }
        });
    }

    /**
     * Matching runs on a background thread and the result is applied on the UI thread, so context
     * must be an Activity. An empty query restores all categories; otherwise the match is a
     * case-insensitive substring test, e.g. "act" matches "Action".
     */
    public void filter(final String query, final LinearLayout emptyView) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each search fills its own list, so a search started later cannot clear or
                // add to the result this one hands to the UI thread.
                final ArrayList<Category> filteredCategories = new ArrayList<>();
                queryLength = query.length();
                // setting query length


                if (filteredCategories != null)
                    filteredCategories.clear(); // clearing last
                if (TextUtils.isEmpty(query))
                    filteredCategories.addAll(allCategories);
                else {

                    // && binds tighter than ||. A query that doesn't contain the last one means
                    // characters were deleted or changed, so the search restarts from all categories.
                    // For example, going from "actio" back to "act", or from "com" to "act", must not
                    // search only the earlier results. The shown list is only read here.
                    ArrayList<Category> searched = categories;
                    if ((searched != null) && (searched.size() == 0) || (lastQueryLength > queryLength) || !query.toLowerCase().contains(lastQuery)) { // on back cliked empty list
                        searched = allCategories; // set all categories
                    }
                    if (searched != null) { // check for null

                        // When the query grows, the search runs within the current results, so
                        // each added character narrows the previous result.
                        for (Category obj : searched) {
                            // looping over all objects; a category with no name matches no query
                            if (obj.getCategoryName() != null && obj.getCategoryName().toLowerCase().contains(query.toLowerCase())) // lower case both strings to search
                                filteredCategories.add(obj);  // add to array
                        }

                    }
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (TextUtils.isEmpty(query)) {
                            categories = allCategories;
                        } else {

                            if (!filteredCategories.isEmpty()) { // check if not empty
                                categories = filteredCategories; // get filtered categories
                            } else if (filteredCategories.isEmpty()) { // if empty
                                categories = filteredCategories; // get filtered categories
                            }
                        }

                        if ((categories != null) && (categories.size() == 0))
                            emptyView.setVisibility(View.VISIBLE); // show
                        else
                            emptyView.setVisibility(View.GONE);

                        // Stored after the result is applied, so the next call compares against
                        // the query just shown.
                        lastQueryLength = queryLength; // assign to last query length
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

    /**
     * Creating a class for viewholder
     */

    class CategoryViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        /**
         * Initializing variables
         */
        TextView moreText;
        TextView titleText;
        RecyclerView moviesRecycler;
        TextView noMovieText;
        LinearLayout outerLayout;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.tv_more);
            titleText = itemView.findViewById(R.id.tv_title);
            moviesRecycler = itemView.findViewById(R.id.recyclerView);
            noMovieText = itemView.findViewById(R.id.tv_no_movie_found);
            outerLayout = itemView.findViewById(R.id.ll_outer_movie_cat);

        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            // Start state: shifted up by 30% of its height and fully transparent, e.g. a 200 px
            // item starts at -60 px.
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);

        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            // Slides back to its resting place and fades in over 300 ms.
            ViewCompat.animate(itemView)
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            // Reverse of the entry animation: moves up 30% of its height and fades out over 300
            // ms.
            ViewCompat.animate(itemView)
                    .translationY(-itemView.getHeight() * 0.3f)
                    .alpha(0)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }
    }
}
