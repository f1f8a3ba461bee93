/*
 * Builds the favourites screen as a vertical list of category rows, each holding a horizontal
 * RecyclerView of either favourite movies or favourite series. A row whose category id is "1" gets
 * a FavMovieAdapter over the shared movies list, and any other id gets a FavSeriesAdapter over the
 * series list. Each inner adapter is wrapped in an animation adapter picked from a stored
 * preference, then in an alpha-fade adapter. The movie list, the series list and the empty-message
 * view are shared by every row, so when both lists are empty each bound row hides its container
 * and the message is shown. A row's more button opens a sub-category screen chosen by that row's
 * id.
 */
package com.alritec.clubtvcinemaiptvbox.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.FavMoviesubCatActivity;
import com.alritec.clubtvcinemaiptvbox.activities.FavSeriesSubCatActivity;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.fragments.FavMovieSeriesCatFragment;
import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;

public class FavCategoryAdapter extends RecyclerView.Adapter {
    /**
     * One row per category: its size is the item count, and each category's id decides what the
     * row shows.
     */
    ArrayList<Category> categories;
    Context context;
    /**
     * Recomputed from the two lists on every bind, so it always reflects their current sizes.
     */
    int emptyCount = 0;
    /**
     * Message view owned by the hosting screen; this adapter only ever makes it visible.
     */
    TextView emptyView;
    private SeriesFavouritesDatabaseHelper localStore;
    FavouritesDatabaseHelper favouriteDb;
    /**
     * Handed to each inner adapter so it can report back, for example when its last movie is
     * removed.
     */
    FavMovieSeriesCatFragment fragment;
    /**
     * Kept by reference and passed to FavMovieAdapter as is, so a removal there shrinks this same
     * list.
     */
    ArrayList<MovieItem> movies;
    ArrayList<SeriesItem> series;


    public FavCategoryAdapter(ArrayList<Category> categories, Context context, FavMovieSeriesCatFragment fragment, TextView emptyView, ArrayList<MovieItem> movies, ArrayList<SeriesItem> series) {
        this.categories = categories;
        this.context = context;
        this.movies = new ArrayList<>();
        this.emptyView = emptyView;
        localStore = new SeriesFavouritesDatabaseHelper(context);
        favouriteDb = new FavouritesDatabaseHelper(context);
        this.fragment = fragment;
        this.movies = movies;
        this.series = series;
    }

    /**
     * Every row uses the same layout and viewType is ignored.
     */
    @NonNull
    @Override
    public  CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate( R.layout.custom_movie_cat_fragment,parent,false);
        return new  CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CategoryViewHolder.
        bindCategory(  (CategoryViewHolder) holder ,position );
    }

    public void bindCategory(@NonNull   CategoryViewHolder holder, int position) {
        String title = categories.get(position).getCategoryName();
        // The category id is also the row type: "1" means movies, any other value means series.
        String type = categories.get(position).getCategoryId();

        // A null name clears the title and a non-empty name replaces it.
        if (title == null) {
            holder.titleView.setText("");
        } else if (!title.equalsIgnoreCase("")) {
            holder.titleView.setText(title);
        }

        if (type.equalsIgnoreCase("1")) {

            // A new inner adapter is built on every bind, so a recycled row never keeps the
            // previous row's list.
            if (movies != null && movies.size() > 0) {
                holder.movieContainer.setVisibility(View.VISIBLE);
                FavMovieAdapter favMovieAdapter = new FavMovieAdapter(movies, context, fragment);
                // Horizontal and not reversed, so favourites scroll sideways inside the vertical
                // category list.
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // Because MovieViewHolder implements AnimateViewHolder, this animator runs that
                // holder's own translate-and-fade code for later adds and removals.
                SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                holder.recyclerView.setItemAnimator(animator);
                // The preference value is matched by exact name, ignoring case. Any other value,
                // including an unrecognised one, falls to the ScaleInAnimationAdapter wrapper.
                String animType = AppPreferences.getAnimationType(context);
                if (animType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter slideInLeftAnimator = new SlideInLeftAnimationAdapter(favMovieAdapter);
                    // Movies animate for 500 ms and series for 1000 ms; setFirstOnly(false)
                    // replays the animation each time a card is bound, not only on its first
                    // appearance.
                    slideInLeftAnimator.setDuration(500);
                    slideInLeftAnimator.setFirstOnly(false);
                    // The chain is alpha, then slide, then FavMovieAdapter, so each card fades in
                    // while it slides.
                    AlphaInAnimationAdapter animationAdapterWrapper = new AlphaInAnimationAdapter(slideInLeftAnimator);
                    holder.recyclerView.setAdapter(animationAdapterWrapper);
                    // Asks the inner list to rebind now that the full adapter chain is attached.
                    favMovieAdapter.notifyDataSetChanged();
                } else if (animType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter slideInRightAnimator = new SlideInRightAnimationAdapter(favMovieAdapter);
                    slideInRightAnimator.setDuration(500);
                    slideInRightAnimator.setFirstOnly(false);
                    AlphaInAnimationAdapter animationAdapterWrapper = new AlphaInAnimationAdapter(slideInRightAnimator);
                    holder.recyclerView.setAdapter(animationAdapterWrapper);
                    favMovieAdapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter scaleInAnimator = new ScaleInAnimationAdapter(favMovieAdapter);
                    scaleInAnimator.setDuration(500);
                    scaleInAnimator.setFirstOnly(false);
                    AlphaInAnimationAdapter animationAdapterWrapper = new AlphaInAnimationAdapter(scaleInAnimator);
                    holder.recyclerView.setAdapter(animationAdapterWrapper);
                    favMovieAdapter.notifyDataSetChanged();
                }
            } else {
                // With no favourite movies the row's container is hidden.
                holder.movieContainer.setVisibility(View.GONE);
            }
        } else {
            // Series rows set no item animator, so their adds and removals use the RecyclerView's
            // default one.
            if (series != null && series.size() > 0) {
                holder.movieContainer.setVisibility(View.VISIBLE);
                FavSeriesAdapter favSeriesAdapter = new FavSeriesAdapter(series, context, fragment);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // Same name matching as the movie branch; only the durations differ.
                String animType = AppPreferences.getAnimationType(context);
                if (animType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter slideInLeftAnimator = new SlideInLeftAnimationAdapter(favSeriesAdapter);
                    slideInLeftAnimator.setDuration(1000);
                    slideInLeftAnimator.setFirstOnly(false);
                    AlphaInAnimationAdapter animationAdapterWrapper = new AlphaInAnimationAdapter(slideInLeftAnimator);
                    holder.recyclerView.setAdapter(animationAdapterWrapper);
                    favSeriesAdapter.notifyDataSetChanged();
                } else if (animType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter slideInRightAnimator = new SlideInRightAnimationAdapter(favSeriesAdapter);
                    slideInRightAnimator.setDuration(1000);
                    slideInRightAnimator.setFirstOnly(false);
                    AlphaInAnimationAdapter animationAdapterWrapper = new AlphaInAnimationAdapter(slideInRightAnimator);
                    holder.recyclerView.setAdapter(animationAdapterWrapper);
                    favSeriesAdapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter slideInRightAnimator = new ScaleInAnimationAdapter(favSeriesAdapter);
                    slideInRightAnimator.setDuration(1000);
                    slideInRightAnimator.setFirstOnly(false);
                    AlphaInAnimationAdapter animationAdapterWrapper = new AlphaInAnimationAdapter(slideInRightAnimator);
                    holder.recyclerView.setAdapter(animationAdapterWrapper);
                    favSeriesAdapter.notifyDataSetChanged();
                }
            } else {
                // With no favourite series the row's container is hidden.
                holder.movieContainer.setVisibility(View.GONE);
            }

        }
        // Counts the empty sections, not the empty bindings, so rebinding a row can't reach 2.
        emptyCount = (movies == null || movies.isEmpty() ? 1 : 0) + (series == null || series.isEmpty() ? 1 : 0);
        // both the movie and the series section are empty
        if (emptyCount == 2) {
            // Hides every row bound while both lists are empty; e.g. with 0 movies and 0 series,
            // emptyCount is 1 + 1 = 2.
            holder.movieContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind. type is fixed at this bind, while the position is
        // read at click time.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String categoryId = categories.get(holder.getAdapterPosition()).getCategoryId();
                String categoryName = categories.get(holder.getAdapterPosition()).getCategoryName();
                // Only id "2" opens the series screen here, and any other id, "1" included, opens
                // the movie screen. Neither intent carries extras.
                if (type.equalsIgnoreCase("2")) {
                    Intent intent = new Intent(context, FavSeriesSubCatActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, FavMoviesubCatActivity.class);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Row holder. Implementing AnimateViewHolder lets an animator from the recyclerview-animators
     * library use the add and remove code below for these rows.
     */
    class  CategoryViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        TextView moreButton;
        TextView titleView;
        RecyclerView recyclerView;
        TextView noMovieText;
        LinearLayout movieContainer;

         CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.tv_more);
            titleView = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            noMovieText = itemView.findViewById(R.id.tv_no_movie_found);
            movieContainer = itemView.findViewById(R.id.ll_outer_movie_cat);
        }


        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
            // Start state for an add: raised by 30% of its height and fully transparent. For
            // example, a 200 px row starts at -60 px.
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener animatorListener) {
            // Slides back to 0 and fades to full opacity over 300 ms. The listener tells the
            // animator when the motion ends.
            ViewCompat.animate(itemView).translationY(0).alpha(1).setDuration(300).setListener(animatorListener).start();
        }

        /**
         * Nothing to prepare, because removal starts from the row's current position and alpha.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder) {

        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener animatorListener) {
            // Mirror of the add: the row rises by 30% of its height and fades out over 300 ms.
            ViewCompat.animate(itemView).translationY(-itemView.getHeight() * 0.3f).alpha(0)
                    .setDuration(300).setListener(animatorListener).start();
        }
    }
}
