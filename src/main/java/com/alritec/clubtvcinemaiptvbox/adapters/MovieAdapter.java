/*
 * Shows movies as cards with a poster, a title and a favourite heart, and narrows the list by a
 * name search. The constructor stores one list as both the full list and the shown list. filter
 * scans names on a worker thread, then swaps the shown list and the query bookkeeping on the UI
 * thread before notifying. Tapping a card opens the detail screen with the movie's fields as
 * extras. A long press opens a popup menu that adds or removes favourites, plays the movie in an
 * external player or adds it to a playlist, and favourite changes update the row's heart.
 */
package com.alritec.clubtvcinemaiptvbox.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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

import com.squareup.picasso.Picasso;
import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.MovieDetailActivity;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;

import java.util.ArrayList;

/**
 * Adapter used to diplay movies
 */

public class MovieAdapter extends RecyclerView.Adapter {
    /**
     * stores all movies
     */
    private ArrayList<MovieItem> allMovies;
    /**
     * list of movie
     */
    private ArrayList<MovieItem> movies;

    /**
     * Used as the Activity for runOnUiThread in filter, so an adapter that is filtered must be
     * given an Activity context or the cast fails.
     */
    private Context context;
    int lastBoundPosition = 0;
    private FavouritesDatabaseHelper favorites;

    /**
     * queryLength is set on the worker thread at the start of each search; lastQueryLength is set
     * only on the UI thread once that search's result is shown.
     */
    public int queryLength, lastQueryLength;
    /** The last query applied, lower case; a query that contains it searches within its results. */
    private String lastQuery = "";

    /**
     * The same list object starts as both allMovies and movies, so until a search replaces movies,
     * the full and shown lists are one instance.
     */
    public MovieAdapter(ArrayList<MovieItem> movies, Context context) {

        this.movies = movies;
        this.context = context;
        allMovies = movies;
        favorites = new FavouritesDatabaseHelper(context);
    }

    @NonNull
    public MovieViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so layout params apply, with attach set to false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new MovieViewHolder(view);
    }

    public void bindViewHolder(@NonNull final MovieViewHolder holder, int position) {
        // Records the position of the most recent bind.
        this.lastBoundPosition = position;
        if (this.movies.get(position).getName() != null)
            holder.titleText.setText(movies.get(position).getName());
        else
            holder.titleText.setText("");

        // A null or empty icon URL goes straight to the placeholder, so a recycled row never keeps
        // the previous movie's poster.
        if (this.movies.get(position).getStreamIcon() != null) {
            if (!this.movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    // Picasso loads asynchronously into a 120 by 160 target and shows the
                    // placeholder both while loading and when the load fails.
                    Picasso.with(context)
                            .load(this.movies.get(position).getStreamIcon())
                            .resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder) // Optional
                            .error(R.drawable.movie_placeholder).into(holder.posterImage);
                } catch (Exception e) {
                    // Any exception while building the request is shown to the user as a toast
                    // instead of stopping the bind.
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
            } else
                holder.posterImage.setImageResource(R.drawable.movie_placeholder);

        } else {
            holder.posterImage.setImageResource(R.drawable.movie_placeholder);

        }

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every field is read at click time through getAdapterPosition, so after a filter
                // changes the list, the tap opens the movie the row shows now, not the one at bind
                // time.
                int stream_id = movies.get(holder.getAdapterPosition()).getStreamId();
                String containerExtension = movies.get(holder.getAdapterPosition()).getContainerExtension();
                String name = movies.get(holder.getAdapterPosition()).getName();
                // The detail screen receives the stream id, type, name, container extension, icon
                // URL and category id as extras under these keys.
                Intent in = new Intent(context, MovieDetailActivity.class);
                in.putExtra("streamId", stream_id);
                in.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                in.putExtra("MovieName", name);
                in.putExtra("ContainerExtension", containerExtension);
                in.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                in.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                context.startActivity(in);

            }
        });
        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // All fields come from the row's current adapter position and are passed by value
                // to the menu.
                showOptionsMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId(), movies.get(holder.getAdapterPosition()).getCategoryId(),
                        movies.get(holder.getAdapterPosition()).getName(), movies.get(holder.getAdapterPosition()).getStreamType(),
                        movies.get(holder.getAdapterPosition()).getStreamIcon(),
                        movies.get(holder.getAdapterPosition()).getContainerExtension());
                // Returning true consumes the long press, so a normal click is not also delivered
                // and the detail screen does not open.
                return true;
            }
        });
        // showing heart icon if favorite
        // Both branches set visibility, so a recycled row never keeps the heart state of the movie
        // it showed before.
        if (favorites.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId())) {
            holder.heartIcon.setVisibility(View.VISIBLE);
        } else
            holder.heartIcon.setVisibility(View.GONE);
    }

    /**
     * Each call starts its own thread, and results are applied on the UI thread in the order those
     * posts run. For example, with lastQuery "ir" (length 2) and the new query "iron" (length 4),
     * the new query contains "ir" and is not shorter, so only the movies already shown for "ir"
     * are scanned.
     */
    public void filter(final String query, final LinearLayout emptyView) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each search fills its own list, so a search started later cannot clear or
                // add to the result this one hands to the UI thread.
                final ArrayList<MovieItem> filteredMovies = new ArrayList<>();
                queryLength = query.length();
                // setting query length


                if (filteredMovies != null)
                    filteredMovies.clear(); // clearing last
                // An empty query copies every movie, and the UI step below shows allMovies itself.
                if (TextUtils.isEmpty(query))
                    filteredMovies.addAll(allMovies);
                else {

                    // && binds tighter than ||. A query that doesn't contain the last one (characters
                    // deleted or changed, e.g. "night" typed over "iron") restarts the search from all
                    // movies instead of the narrowed results. The shown list is only read here.
                    ArrayList<MovieItem> searched = movies;
                    // An empty shown list also restarts from all movies, so a search that matched
                    // nothing does not keep every later search empty.
                    if ((searched != null) && (searched.size() == 0) || (lastQueryLength > queryLength) || !query.toLowerCase().contains(lastQuery)) { // on back cliked empty list
                        searched = allMovies; // set all movies
                    }
                    if (searched != null) { // check for null

                        for (MovieItem obj : searched) {
                            // looping over all objects; a movie with no name matches no query
                            if (obj.getName() != null && obj.getName().toLowerCase().contains(query.toLowerCase())) // lower case both strings to search
                                filteredMovies.add(obj);  // add to array
                        }

                    }
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Clearing the query restores the full list by reference rather than
                        // showing a copy.
                        if (TextUtils.isEmpty(query)) {
                            movies = allMovies;
                        } else {

                            // Whether or not the result is empty, the shown list becomes this
                            // search's own list.
                            if (!filteredMovies.isEmpty()) { // check if not empty
                                movies = filteredMovies; // get filtered movies
                            } else if (filteredMovies.isEmpty()) { // if empty
                                movies = filteredMovies; // get filtered movies
                            }
                        }

                        // The empty view shows only when no movie matched; a null list leaves it
                        // hidden.
                        if ((movies != null) && (movies.size() == 0))
                            emptyView.setVisibility(View.VISIBLE); // show
                        else
                            emptyView.setVisibility(View.GONE);
                        // The bookkeeping is updated only here, after the result is shown, so the
                        // next search compares itself with the query whose results are on screen.
                        lastQueryLength = queryLength; // assign to last query length
                        lastQuery = query.toLowerCase();

                        notifyDataSetChanged();

                    }
                });
            }
        });
        t.start();
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which after a search is the filtered result, not allMovies.
        return movies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MovieViewHolder instances.
        bindViewHolder((MovieViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Caches the row's views once at inflation so binding does no repeated lookups.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView posterImage;
        private TextView titleText;
        private ImageView heartIcon;
        private LinearLayout cardLayout;

        MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.iv_image);
            titleText = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.card_movie_sub_cat);
            heartIcon = itemView.findViewById(R.id.iv_heart);
        }
    }


    /**
     * Menu options for favorites,download etc.,
     */
    private void showOptionsMenu(final MovieViewHolder holder, final int movie_id, String cat_id, final String title,
                                 final String streamType,
                                 final String poster_url,
                                 final String container_extension) { // passing holder to remove from favorites
        // With no context the menu is not shown at all.
        if (context != null) {
            final PopupMenu popupMenu = new PopupMenu(context, holder.titleText);
            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            // An already favourite movie makes the item at index 3 visible; otherwise the item at
            // index 4 is shown. Which actions these are depends on the order of items in the menu
            // resource.
            if (favorites.isFavourite(movie_id)) {
                popupMenu.getMenu().getItem(3).setVisible(true);
            } else {
                popupMenu.getMenu().getItem(4).setVisible(true);
            }

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                private void addToFavourites(String title, String streamType, int id, String poster_url, String container_extension) {
                    // A result greater than zero counts as a successful insert.
                    long flag = favorites.addFavourite(title, streamType, id, poster_url, container_extension);
                    if (flag > 0) {
                        // Other screens listening for favourite changes are notified only after a
                        // successful insert.
                        FavoritesNotifier.getInstance().notifyChanged(null);
                        holder.heartIcon.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().
                                getString(R.string.add_to_fav));
                    } else {
                        // On failure the heart is hidden, matching a movie that is not stored as a
                        // favourite.
                        holder.heartIcon.setVisibility(View.GONE);

                        AppUtils.showToast(context, context.getResources().
                                getString(R.string.error_on_adding_fav));
                    }


                }

                void removeFromFavourites(int stream_id) {
                    // Only a positive delete count counts as removed; otherwise the heart stays
                    // visible because the favourite remains.
                    if (favorites.deleteFavourite(stream_id) > 0) {
                        AppUtils.showToast(context, context.getResources().
                                getString(R.string.remove_from_fav));
                        holder.heartIcon.setVisibility(View.GONE);
                        FavoritesNotifier.getInstance().notifyChanged(null);
                    } else {

                        AppUtils.showToast(context, context.getResources().
                                getString(R.string.error_on_remove_tofav));
                        holder.heartIcon.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Item ids are mapped to actions, and the clicked row's values captured above
                    // are passed on.
                    switch (item.getItemId()) {

                        case R.id.favoirte:

                            addToFavourites(title, streamType, movie_id, poster_url, container_extension);
                            popupMenu.dismiss();
                            break;

                        case R.id.unfavorite:
                            removeFromFavourites(movie_id);
                            popupMenu.dismiss();
                            break;

                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            break;

                        case R.id.play_with_vlc:
                            // The string "vlc" or "mx" selects the external player, and TYPE_MOVIE
                            // marks the stream as a movie.
                            AppUtils.launchVlcOrMx(context, movie_id, container_extension, "vlc", AppState.TYPE_MOVIE);
                            popupMenu.dismiss();
                            break;

                        case R.id.play_with_mx:
                            AppUtils.launchVlcOrMx(context, movie_id, container_extension, "mx", AppState.TYPE_MOVIE);
                            popupMenu.dismiss();
                            break;

                        case R.id.add_to_playlist:
                            // Only the movie fields are known here, so the remaining playlist
                            // fields are passed as empty strings.
                            AppUtils.showPlaylistPopup(context, movie_id, title, streamType, poster_url, container_extension,
                                    "", "", "", "", "", "",
                                    "", "", "");
                            popupMenu.dismiss();
                            break;
                    }
                    return false;
                }
            });
            // The popup is anchored to the row's title view.
            popupMenu.show();
        }
    }

}
