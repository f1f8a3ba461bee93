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

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.MovieDetailActivity;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.fragments.FavoriteMovieFragment;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the favourite movies grid. movieItems is the list on screen and
 * allMovies the unfiltered list. After a successful removal, the fragment given to the constructor
 * is asked to refresh.
 */
public class FavMovieAdapter2 extends RecyclerView.Adapter {

    /**
     * Overwritten on every bind, so it holds the position of the most recently bound item, not of
     * any chosen item.
     */
    int position;
    private ArrayList<MovieItem> movieItems;
    private Context context;
    private FavouritesDatabaseHelper favDb;
    public int queryLength;
    private ArrayList<MovieItem> filteredMovies;
    public int lastQueryLength;
    private ArrayList<MovieItem> allMovies;
    private FavoriteMovieFragment fragment;

    public FavMovieAdapter2(ArrayList<MovieItem> movies, Context mContext, FavoriteMovieFragment fragment) {
        // movieItems and allMovies start as the same list object until filter() assigns movieItems
        // a different list.
        movieItems = movies;
        context = mContext;
        position = 0;
        allMovies = movies;
        // Used after each successful removal, so it must not be null.
        this.fragment = fragment;
        favDb = new FavouritesDatabaseHelper(mContext);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMovieViewHolder(parent, viewType);
    }

    // Inflates a list item and creates its view holder
    @NonNull
    public MovieViewHolder createMovieViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View root = inflater.inflate(R.layout.custom_movie_sub_category, parent, false);
        MovieViewHolder movieViewHolder = new MovieViewHolder(root);
        return movieViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds MovieViewHolder instances.
        bindViewHolder((MovieViewHolder) holder, position);
    }

    // Binds a movie item to its view holder
    public void bindViewHolder(@NonNull MovieViewHolder holder, final int position) {
        this.position = position;
        // Every branch sets the title and poster so a recycled holder shows nothing from its
        // previous movie. A null or empty icon gets the placeholder.
        if (movieItems.get(position).getName() != null) {
            holder.title.setText(movieItems.get(position).getName());
        } else {
            holder.title.setText("");
        }
        if (movieItems.get(position).getStreamIcon() != null) {

            if (!movieItems.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    com.c.b.t.a(context).a(movieItems.get(position).getStreamIcon())
                            .a(120, 160)
                            .b(R.drawable.movie_placeholder)
                            .a(R.drawable.movie_placeholder)

                            .a(holder.poster);
                } catch (Exception e) {
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
            else {
                holder.poster.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.poster.setImageResource(R.drawable.movie_placeholder);
        }


        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the click happens, so the item matches the holder's place in the
                // current, possibly filtered list.
                int streamId = movieItems.get(holder.getAdapterPosition()).getStreamId();
                String ext = movieItems.get(holder.getAdapterPosition()).getContainerExtension();
                String name = movieItems.get(holder.getAdapterPosition()).getName();
                Intent intent = new Intent(context, MovieDetailActivity.class);
                // The action string and extra names must match what MovieDetailActivity reads.
                intent.setAction("favlist");
                intent.putExtra("streamId", streamId);
                intent.putExtra("stream_type", movieItems.get(holder.getAdapterPosition()).getStreamType());
                intent.putExtra("MovieName", name);
                intent.putExtra("ContainerExtension", ext);
                intent.putExtra("ImageUrl", movieItems.get(holder.getAdapterPosition()).getStreamIcon());
                intent.putExtra("catid", movieItems.get(holder.getAdapterPosition()).getCategoryId());

                context.startActivity(intent);
            }
        });

        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showOptionsMenu(holder,
                        movieItems.get(holder.getAdapterPosition()).getStreamId(),
                        movieItems.get(holder.getAdapterPosition()).getCategoryId(),
                        movieItems.get(holder.getAdapterPosition()).getName(),
                        movieItems.get(holder.getAdapterPosition()).getStreamType(),
                        movieItems.get(holder.getAdapterPosition()).getStreamIcon(),
                        movieItems.get(holder.getAdapterPosition()).getContainerExtension());

                return true; // Consume the long click event
            }
        });

        // Set favorite icon when movie is in favorites list
        Boolean isFavorite = false;
        // The heart is set in both branches because holders are recycled. This database lookup
        // runs on every bind.
        if (favDb.isFavourite(movieItems.get(holder.getAdapterPosition()).getStreamId())) {
            isFavorite = true;
            holder.favIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.favIcon.setVisibility(View.GONE);
        }

    }


    /**
     * Filters by name on a worker thread and publishes on the UI thread. query must not be null
     * and context must be an Activity. An empty query restores allMovies.
     */
    public void filter(final String query, final TextView emptyView) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                filteredMovies = new ArrayList<>();
                // A longer query refines the current list; a shorter one restarts from allMovies.
                // For example, "ab" after "a" searches only the "a" matches.
                queryLength = query.length();
                if (filteredMovies != null) {
                    filteredMovies.clear();
                }
                if (TextUtils.isEmpty(query)) {
                    filteredMovies.addAll(allMovies);
                } else {

                    // Search the full list again when the current one is empty or the query got shorter
                    if (movieItems != null && movieItems.size() == 0 || lastQueryLength > queryLength) {
                        movieItems = allMovies;
                    }
                    if (movieItems != null) {
                        for (MovieItem movie : movieItems) {
                            // Case-insensitive substring match, lowercased with the default
                            // locale.
                            if (movie.getName().toLowerCase().contains(query.toLowerCase())) {
                                filteredMovies.add(movie);
                            }
                        }
                    }
                }


                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        if (TextUtils.isEmpty(query)) {
                            movieItems = allMovies;
                        } else if (!filteredMovies.isEmpty() || (filteredMovies.isEmpty())) {

                            movieItems = filteredMovies;
                        }

                        // The empty view shows whenever the published list is empty, and its text
                        // is set each time it is shown.
                        if (movieItems != null && movieItems.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(context.getResources().getString(R.string.no_movies_found));
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                        // Stored after publishing so the next call compares against the query now
                        // on screen.
                        lastQueryLength = queryLength;
                        notifyDataSetChanged();
                    }
                });

            }
        });

        t.start();
    }

    class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster, favIcon;
        private LinearLayout card;
        private TextView title;

        /**
         * The view ids and the LinearLayout cast depend on custom_movie_sub_category.
         */
        MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.iv_image);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            card = (LinearLayout) itemView.findViewById(R.id.card_movie_sub_cat);
            favIcon = (ImageView) itemView.findViewById(R.id.iv_heart);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered list.
        return movieItems.size();
    }

    /**
     * Long-press menu. Its values are captured at press time, so it acts on the pressed movie even
     * if the list changes while it is open.
     */
    private void showOptionsMenu(final MovieViewHolder holder, final int streamId, final String categoryId,
                                 final String name, final String streamType, final String streamIcon, final String ext) {
        if (context != null) {
            // Create a PopupMenu anchored to the title
            final PopupMenu popup = new PopupMenu(context, holder.title);
            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);

            Boolean isFavorite = false;

            // Item 3 is shown for a favourite and item 4 otherwise. These indexes depend on the
            // item order in menu_option_vls_mx_dwnld_fav.
            if (favDb.isFavourite(streamId)) {
                isFavorite = true;
                popup.getMenu().getItem(3).setVisible(true);
            } else {
                popup.getMenu().getItem(4).setVisible(true);
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.add_to_playlist:

                           AppUtils.showPlaylistPopup(context, streamId, name, streamType, streamIcon, ext, "", "", "",
                                   "", "", "", "", "", "");
                            popup.dismiss();
                            break;
                        case R.id.play_with_mx:
                            AppUtils.openExternalPlayer(context, streamId, ext, "", "", "","", AppState.externalPlayer);
                            popup.dismiss();
                            break;
                        case R.id.play_with_vlc:
                            AppUtils.openExternalPlayer(context, streamId, ext, "", "", "","", AppState.externalPlayer);
                            popup.dismiss();
                            break;
                        case R.id.download:

                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            break;
                        case R.id.favoirte:
                            addFavourite(holder, name, streamType, streamId, streamIcon, ext);
                            popup.dismiss();
                            break;
                        case R.id.unfavorite:
                            // The adapter position is read when the menu item is chosen, not when
                            // the menu opened.
                            removeFavourite(holder, streamId, holder.getAdapterPosition());
                            popup.dismiss();
                            break;
                    }
                    return false;
                }
            });
            popup.show();
        }
    }

    private void addFavourite(MovieViewHolder holder, String name, String streamType, int streamId, String streamImage, String ext) {
        long result = favDb.addFavourite(name, streamType, streamId, streamImage, ext);

        // A positive result counts as stored; any other value hides the heart and shows an error
        // toast.
        if (result > 0) {
            FavoritesNotifier.getInstance().notifyListeners(null);
            holder.favIcon.setVisibility(View.VISIBLE);
            AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
        } else {
            holder.favIcon.setVisibility(View.GONE);
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
        }
    }

    private void removeFavourite(MovieViewHolder holder, int favId, int adapterPosition) {
        int result = favDb.deleteFavourite(favId);
        if (result > 0) {
            AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
            holder.favIcon.setVisibility(View.GONE);
            // Runs only when a row was deleted. The row is announced as removed, listeners are
            // told, and then the fragment refreshes.
            notifyItemRemoved(adapterPosition);
            FavoritesNotifier.getInstance().notifyListeners(null);
            fragment.refreshMovies();
        } else {
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
            holder.favIcon.setVisibility(View.VISIBLE);
        }

    }

}
