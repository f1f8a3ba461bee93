/*
 * Shows favourite movies in a RecyclerView and lets the user open, play, add to a playlist,
 * favourite or unfavourite each one. Every row action reads from movieItems at the row's current
 * adapter position. Favourite state is read and written through one FavouritesDatabaseHelper, and
 * FavoritesNotifier is told after each successful change. filter() matches titles on a background
 * thread, then on the UI thread swaps movieItems, updates the empty-state view and records the
 * query for the next call, so the query fields are shared between two threads. context must be an
 * Activity for filter() to post its result.
 */
package com.alritec.clubtvcinemaiptvbox.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;
import com.squareup.picasso.Picasso;
import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.FavMoviesubCatActivity;
import com.alritec.clubtvcinemaiptvbox.activities.MovieDetailActivity;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.fragments.FavoriteMovieFragment;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;

import java.util.ArrayList;

/**
 * Grid of favourite movies. A tap opens MovieDetailActivity with action "favlist". A long press
 * opens a menu for external players, playlists and the favourite toggle. movieItems is the list on
 * screen and allMovies the unfiltered list. After a successful removal, the activity or fragment
 * given to the constructor is asked to refresh.
 */
public class FavMovieAdapter2 extends RecyclerView.Adapter {

    private ArrayList<MovieItem> movieItems;
    private Context context;
    /**
     * Written on every bind and not read anywhere in this class.
     */
    int lastBoundPosition = 0;
    private FavouritesDatabaseHelper favDb;
    private ArrayList<MovieItem> allMovies;
    /**
     * Exactly one of activity and fragment is non-null, depending on which constructor ran.
     */
    private FavMoviesubCatActivity activity;
    /**
     * queryLength is set on the filter thread, while lastQueryLength and lastQuery change only on
     * the UI thread after a result is applied, so each filter() call compares against the last
     * query actually shown.
     */
    public int queryLength;
    public int lastQueryLength;
    /** The last query applied, lower case; a query that contains it searches within its results. */
    private String lastQuery = "";
    private FavoriteMovieFragment fragment;


    /**
     * Both list fields start as the same list object, so until filter() replaces movieItems, the
     * shown list and the unfiltered list are one list.
     */
    public FavMovieAdapter2(ArrayList<MovieItem> movieItem, Context cntx, FavMoviesubCatActivity favMovieListActivity) {
        movieItems = movieItem;
        context = cntx;
        allMovies = movieItem;
        activity = favMovieListActivity;
        favDb = new FavouritesDatabaseHelper(context);
    }

    /**
     * Same setup as the activity constructor, except that the host refreshed after a removal is
     * this fragment.
     */
    public FavMovieAdapter2(ArrayList<MovieItem> movies, Context mContext, FavoriteMovieFragment fragment) {
        movieItems = movies;
        context = mContext;
        lastBoundPosition = 0;
        allMovies = movies;
        this.fragment = fragment;
        favDb = new FavouritesDatabaseHelper(mContext);

    }

    private void showOptionsMenu(final MovieViewHolder holder, final int id, final String categoryId, final String movieTitle, final String streamType, final String imageUrl, final String containerExtension) {
        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.titleView);
            // The two favourite entries are picked by their index in this menu resource, so
            // reordering its items changes which entry appears. Only one of the two is made
            // visible here.
            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            // Show either the "unfavourite" or the "favourite" entry
            if (favDb.isFavourite(id)) {
                popup.getMenu().getItem(3).setVisible(true);
            } else {
                popup.getMenu().getItem(4).setVisible(true);
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.play_with_mx:
                            // "mx" and "vlc" select the external player.
                            // AppState.TYPE_MOVIE is passed along as it is.
                            AppUtils.launchVlcOrMx(context, id, containerExtension, "mx", AppState.TYPE_MOVIE);
                            popup.dismiss();
                            break;
                        case R.id.play_with_vlc:
                            AppUtils.launchVlcOrMx(context, id, containerExtension, "vlc", AppState.TYPE_MOVIE);
                            popup.dismiss();
                            break;
                        case R.id.add_to_playlist:
                            // The arguments are positional. The series adapter fills the trailing
                            // slots with plot, genre, cast and other metadata, while a movie gives
                            // only id, title, type, icon and extension and leaves the rest empty.
                            AppUtils.showPlaylistPopup(context, id, movieTitle, "movie", imageUrl, containerExtension, "", "", "", "", "", "", "", "", "");
                            popup.dismiss();
                            break;
                        case R.id.favoirte:
                            addMovieFavorite(holder, movieTitle, streamType, id, imageUrl, containerExtension);
                            popup.dismiss();
                            break;
                        case R.id.unfavorite:
                            // getAdapterPosition() is read when the menu item is chosen, so it
                            // gives the row's index at that moment.
                            removeMovieFavorite(holder, id, holder.getAdapterPosition());
                            popup.dismiss();
                            break;
                        case R.id.download:
                            // This branch only shows a toast.
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            break;

                    }
                    return false;
                }
            });
            popup.show();
        }
    }

    private void addMovieFavorite(MovieViewHolder holder, String movieTitle, String streamType, int id, String imageUrl, String containerExtension) {
        // A positive result counts as success. Zero or a negative value hides the heart and shows
        // the error toast.
        long status = favDb.addFavourite(movieTitle, streamType, id, imageUrl, containerExtension);
        if (status > 0) {
            // Broadcasts through the shared FavoritesNotifier instance with a null payload.
            FavoritesNotifier.getInstance().notifyChanged(null);
            holder.favIconView.setVisibility(View.VISIBLE);
            AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));

        } else {
            holder.favIconView.setVisibility(View.GONE);
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
        }


    }

    /**
     * movieItems is not modified here. After a successful delete, the row is reported removed and
     * the host refreshes: activity.loadMovies() or, for the fragment constructor,
     * fragment.refreshMovies(). On failure, the heart stays visible.
     */
    private void removeMovieFavorite(MovieViewHolder holder, int id, int position) {
        int status = favDb.deleteFavourite(id);
        if (status > 0) {
            AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
            holder.favIconView.setVisibility(View.GONE);
            // Announces the removal at the click-time index so RecyclerView can animate it.
            // movieItems still holds the entry at this point.
            notifyItemRemoved(position);
            FavoritesNotifier.getInstance().notifyChanged(null);
            if (activity != null) {
                activity.loadMovies();
            } else {
                fragment.refreshMovies();
            }
        } else {
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
            holder.favIconView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Each call matches on a new thread and posts the result to the UI thread, where movieItems,
     * emptyView and the query fields change. Trace with allMovies Alpha, Beta, Alpine: "al"
     * (lastQuery "") scans the shown list and keeps Alpha and Alpine. "alp" contains "al", so only
     * those two are scanned. Typing "al" again gives length 2 < 3, so allMovies is scanned.
     */
    public void filter(final String query, final TextView emptyView) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                // Each search fills its own list, so a search started later cannot clear or add to
                // the result this one hands to the UI thread.
                final ArrayList<MovieItem> filteredMovies = new ArrayList<>();
                // A query that contains the last one refines the current list; any other restarts
                // from allMovies. For example, "ab" after "a" searches only the "a" matches.
                queryLength = query.length();
                if (filteredMovies != null) {
                    filteredMovies.clear();
                }
                // An empty query restores the whole list without scanning.
                if (TextUtils.isEmpty(query)) {
                    filteredMovies.addAll(allMovies);
                } else {

                    // Search the full list again when the current one is empty or the query doesn't
                    // contain the last one (got shorter or changed); the shown list is only read here
                    ArrayList<MovieItem> searched = movieItems;
                    // && binds before ||, so a null shown list is only tested by the two later
                    // conditions. If all three are false, searched stays null and nothing is
                    // added.
                    if (searched != null && searched.size() == 0 || lastQueryLength > queryLength || !query.toLowerCase().contains(lastQuery)) {
                        searched = allMovies;
                    }
                    if (searched != null) {
                        for (MovieItem movie : searched) {
                            // Matching is case-insensitive on both sides, and items with a null
                            // name never match.
                            if (movie.getName() != null && movie.getName().toLowerCase().contains(query.toLowerCase())) {
                                filteredMovies.add(movie);
                            }
                        }
                    }
                }


                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        if (TextUtils.isEmpty(query)) {
                            // An empty query points movieItems back at the allMovies object
                            // itself.
                            movieItems = allMovies;
                        } else if (!filteredMovies.isEmpty() || (filteredMovies.isEmpty())) {

                            movieItems = filteredMovies;
                        }

                        // The no-movies text shows whenever the applied list is empty, including
                        // when allMovies itself has no items.
                        if (movieItems != null && movieItems.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(context.getResources().getString(R.string.no_movies_found));
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                        // These are recorded only after the result is applied, so the next call's
                        // refine-or-restart test compares against what is on screen.
                        lastQueryLength = queryLength;
                        lastQuery = query.toLowerCase();
                        // A full refresh is used because the list object itself may have been
                        // swapped.
                        notifyDataSetChanged();
                    }
                });

            }
        });

        t.start();
    }

    /**
     * Holds the row views and implements the AnimateViewHolder hooks that the
     * recyclerview-animators item animator calls for add and remove animations.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {

        private ImageView posterView;
        private TextView titleView;
        private ImageView favIconView;
        private LinearLayout cardLayout;

        MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            favIconView = itemView.findViewById(R.id.iv_heart);
        }

        // Start state of the add animation: shifted up and invisible
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener viewPropertyAnimatorListener) {
            // Slides the row back to its laid-out place and fades it in over 300 ms. The listener
            // is passed on so the animator learns when the add has finished.
            ViewCompat.animate(itemView)
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .setListener(viewPropertyAnimatorListener)
                    .start();
        }

        /**
         * Left empty, so a remove starts from the row's current position and alpha.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder) {

        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener viewPropertyAnimatorListener) {
            // For a row 200 px tall the offset is -60 px, the same as the add start state, so a
            // removed row leaves the way an added one arrives.
            ViewCompat.animate(itemView)
                    .translationY(-itemView.getHeight() * 0.3f)
                    .alpha(0)
                    .setDuration(300)
                    .setListener(viewPropertyAnimatorListener)
                    .start();
        }
    }

    @NonNull
    public MovieViewHolder createMovieViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent still
        // supplies the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new MovieViewHolder(v);
    }

    /**
     * The lastBoundPosition field only records the last bound index. The heart check uses the bind
     * position; the handlers below use holder.getAdapterPosition(), so they act on the row's index
     * at click time.
     */
    public void bindViewHolder(@NonNull final MovieViewHolder holder, int pos) {
        lastBoundPosition = pos;
        // A null name sets empty text so a recycled row does not keep the previous title.
        if (movieItems.get(pos).getName() != null) {
            holder.titleView.setText(movieItems.get(pos).getName());
        } else {
            holder.titleView.setText("");
        }
        // A null or empty icon gets the placeholder directly. Any other URL loads at 120x160, with
        // the placeholder shown while loading and on error.
        if (movieItems.get(pos).getStreamIcon() != null) {

            if (!movieItems.get(pos).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    Picasso.with(context).load(movieItems.get(pos).getStreamIcon()).resize(120, 160).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(holder.posterView);
                } catch (Exception e) {
                    // An exception while setting up the load is shown as a toast with its text,
                    // and the bind continues.
                    Toast.makeText(context, e + "", Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.posterView.setImageResource(R.drawable.movie_placeholder);

            }
        } else {
            holder.posterView.setImageResource(R.drawable.movie_placeholder);
        }
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each extra is read at click time from the row's current index. They are sent
                // under these exact keys, so renaming a key here changes what the detail screen
                // receives.
                int streamId = movieItems.get(holder.getAdapterPosition()).getStreamId();
                String containerExtension = movieItems.get(holder.getAdapterPosition()).getContainerExtension();
                String movieName = movieItems.get(holder.getAdapterPosition()).getName();
                Intent intent = new Intent(context, MovieDetailActivity.class);
                intent.setAction("favlist");
                intent.putExtra("streamId", streamId);
                intent.putExtra("stream_type", movieItems.get(holder.getAdapterPosition()).getStreamType());
                intent.putExtra("MovieName", movieName);
                intent.putExtra("ContainerExtension", containerExtension);
                intent.putExtra("ImageUrl",movieItems.get(holder.getAdapterPosition()).getStreamIcon());
                intent.putExtra("catid", movieItems.get(holder.getAdapterPosition()).getCategoryId());
                context.startActivity(intent);
            }
        });
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showOptionsMenu(holder, movieItems.get(holder.getAdapterPosition()).getStreamId(), movieItems.get(holder.getAdapterPosition()).getCategoryId(), movieItems.get(holder.getAdapterPosition()).getName(), movieItems.get(holder.getAdapterPosition()).getStreamType(), movieItems.get(holder.getAdapterPosition()).getStreamIcon(), movieItems.get(holder.getAdapterPosition()).getContainerExtension());
                // Returning true consumes the long press so the tap listener does not also fire.
                return true;
            }
        });
        // Set both ways on every bind, since a recycled holder may still show the heart from
        // another movie.
        if (favDb.isFavourite(movieItems.get(pos).getStreamId())) {
            holder.favIconView.setVisibility(View.VISIBLE);

        } else {
            holder.favIconView.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which filter() may have narrowed.
        return movieItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MovieViewHolder.
        bindViewHolder((MovieViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMovieViewHolder(parent, viewType);
    }
}
