/*
 * Shows movie and series entries in a RecyclerView, one row per StreamItem with a title, a poster
 * loaded by Picasso and a heart icon for favourite state. Binding picks one of two favourite
 * stores, movie or series, from the item's stream type and sets the heart from it. A tap opens a
 * movie or series detail screen with the item's fields as intent extras. A long press opens a
 * popup menu that can launch an external player, add or remove a favourite, or add the item to a
 * playlist. Both stores are opened once in the constructor and shared by binding and the menu, and
 * each successful favourite change updates the row's heart, shows a toast and calls the
 * FavoritesNotifier singleton.
 */
package com.alritec.clubtvcinemaiptvbox.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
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
import com.alritec.clubtvcinemaiptvbox.activities.NewSeriesDetailActivity;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Extends the raw Adapter type, so onBindViewHolder has to cast its holder back to ItemViewHolder.
 */
public class MovieListAdapter extends RecyclerView.Adapter {

    private Context context;


    /**
     * The caller's list reference is kept, not copied, so getItemCount and every bind read the
     * caller's current contents.
     */
    private ArrayList<StreamItem> items;
    /**
     * Package-private, unlike its neighbours, and handed as an argument to addMovieFavourite
     * inside the popup listener.
     */
    FavouritesDatabaseHelper movieFavorites;
    private SeriesFavouritesDatabaseHelper seriesFavorites;


    /**
     * The same context inflates rows, loads images, starts activities and anchors popups, and it
     * opens both favourite helpers here so binding never has to create them.
     */
    public MovieListAdapter(ArrayList<StreamItem> items, Context context) {
        this.items = items;
        this.context = context;
        movieFavorites = new FavouritesDatabaseHelper(context);
        seriesFavorites = new SeriesFavouritesDatabaseHelper(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates to the public inflateViewHolder; viewType is passed on but not used to vary
        // the layout.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only place holders are made, and it
        // always returns an ItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @NonNull
    public ItemViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; inflating against
        // the parent still applies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Looks up each child view once per holder, so rebinding a recycled row reuses these
     * references without further findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView thumbnail, favoriteIcon;
        private LinearLayout outerLayout;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail =  itemView.findViewById(R.id.iv_image);
            titleView =  itemView.findViewById(R.id.tv_title);
            favoriteIcon =  itemView.findViewById(R.id.iv_heart);
            outerLayout =  itemView.findViewById(R.id.ll_outer);

        }
    }


    /**
     * Sets title, poster, heart and both listeners for one row; every view is set on each branch
     * because a recycled holder still carries the previous item's state.
     */
    public void bindItem(@NonNull ItemViewHolder holder, int position) {


        // A null name becomes an empty title so a reused row never shows an older item's text.
        if (items.get(position).getName() != null) {
            holder.titleView.setText(items.get(position).getName());
        } else {
            holder.titleView.setText("");
        }

        // Three cases: a null icon or an empty one (compared ignoring case) shows the placeholder
        // directly; any other value is loaded by URL.
        if (items.get(position).getStreamIcon() != null) {
            if (!items.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    // The image is scaled to 120 by 160 pixels, with the placeholder shown while
                    // loading and again if the load fails.
                    Picasso.with(context)
                            .load(items.get(position).getStreamIcon())
                            .resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)
                            .into(holder.thumbnail);
                } catch (Exception e) {
                    // Any exception thrown while building the request is shown to the user as its
                    // toString text instead of being rethrown.
                    Toast.makeText(context, String.valueOf(e),Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.thumbnail.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            // Same placeholder as the empty-string case, set through the drawable rather than the
            // resource id.
            holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        // Replaces any listener from an earlier bind. The movie extras are read at
        // holder.getAdapterPosition() when tapped, while the type test and the series extras use
        // the position captured when bound.
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the type is matched against the literal "movie". The favourite branches
                // below match the same word, but the menu code uses AppState.TYPE_MOVIE.
                if (items.get(position).getStreamType().equalsIgnoreCase("movie")) {

                    // The action string "playlist" goes along with the movie extras to
                    // MovieDetailActivity.
                    Intent intent = new Intent(context, MovieDetailActivity.class);
                    intent.setAction("playlist");
                    intent.putExtra("streamId", items.get(holder.getAdapterPosition()).getMovieSeriesId());
                    intent.putExtra("MovieName", items.get(holder.getAdapterPosition()).getName());
                    intent.putExtra("stream_type", items.get(holder.getAdapterPosition()).getStreamType());
                    intent.putExtra("ContainerExtension", items.get(holder.getAdapterPosition()).getContainerExtension());
                    intent.putExtra("ImageUrl", items.get(holder.getAdapterPosition()).getStreamIcon());
                    context.startActivity(intent);

                } else {

                    // Any type other than "movie", compared ignoring case, takes this branch and
                    // opens the series detail screen with the full metadata set.
                    int seriesID = items.get(position).getMovieSeriesId();
                    String seriesName = items.get(position).getName();


                    Intent seriesIntent = new Intent(context, NewSeriesDetailActivity.class);
                    seriesIntent.putExtra("series_id", seriesID);
                    seriesIntent.putExtra("seriesname", seriesName);
                    seriesIntent.putExtra("plot", items.get(position).getPlot());
                    seriesIntent.putExtra("genre", items.get(position).getGenre());
                    seriesIntent.putExtra("cover", items.get(position).getStreamIcon());
                    seriesIntent.putExtra("cast", items.get(position).getCast());
                    seriesIntent.putExtra("director", items.get(position).getDirector());
                    seriesIntent.putExtra("rating", items.get(position).getRating());
                    seriesIntent.putExtra("release_date", items.get(position).getReleaseDate());
                    seriesIntent.putExtra("back_drop", items.get(position).getBackdropPath());
                    seriesIntent.putExtra("youtube_trailer", items.get(position).getYoutubeTrailer());
                    context.startActivity(seriesIntent);


                }
            }
        });


        // The heart is set both visible and gone, so recycled rows never keep a heart from an
        // earlier item. Movies are checked in the movie store and every other type in the series
        // store.
        if (items.get(position).getStreamType().equalsIgnoreCase("movie")) {
            if (movieFavorites.isFavourite(items.get(holder.getAdapterPosition()).getMovieSeriesId())){
                holder.favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.favoriteIcon.setVisibility(View.GONE);
            }

        } else {
            if (seriesFavorites.isFavourite(items.get(holder.getAdapterPosition()).getMovieSeriesId())){
                holder.favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.favoriteIcon.setVisibility(View.GONE);
            }
        }


        // Returning true consumes the long press, so the click listener above does not also open a
        // detail screen.
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The series favourite and the playlist entry store the backdrop, while the
                // poster travels as streamImage.
                showPopupMenu(holder, items.get(holder.getAdapterPosition()).getMovieSeriesId(),
                        items.get(holder.getAdapterPosition()).getName(),
                        items.get(holder.getAdapterPosition()).getStreamType(),
                        items.get(holder.getAdapterPosition()).getStreamIcon(),
                        items.get(holder.getAdapterPosition()).getContainerExtension(),
                        items.get(position).getPlot(),
                        items.get(position).getCast(),
                        items.get(position).getBackdropPath(),
                        items.get(position).getDirector(),
                        items.get(position).getGenre(),
                        items.get(position).getRating(),
                        items.get(position).getReleaseDate(),
                        items.get(position).getYoutubeTrailer());
                return true;
            }
        });

    }

    /**
     * Builds the popup anchored to the row's title. All fields come in as arguments because the
     * menu listener runs later and uses these captured values, not the list.
     */
    private void showPopupMenu(ItemViewHolder holder, int streamID, String streamName, String streamType, String streamImage, String container_ext, String plot, String cast, String backdrop, String director, String genre, String rating, String release_date, String youtube_trailer) {
        if (context != null) {
            PopupMenu popupMenu = new PopupMenu(context, holder.titleView);
            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);

            // Items 0-2 are the player/download options, 3 is "unfavorite", 4 is "favorite"
            if (streamType.equalsIgnoreCase("series")) {
                popupMenu.getMenu().getItem(0).setVisible(false);
                popupMenu.getMenu().getItem(1).setVisible(false);
                popupMenu.getMenu().getItem(2).setVisible(false);
                // Only the item that fits the current state is set visible here: unfavourite when
                // the id is already stored, favourite otherwise.
                if (seriesFavorites.isFavourite(streamID)) {
                    popupMenu.getMenu().getItem(3).setVisible(true);
                } else {
                    popupMenu.getMenu().getItem(4).setVisible(true);
                }
            } else {
                // Here the test is for "series", so a type that is neither "movie" nor "series"
                // shows the player items and consults the movie store, whereas bindItem handles
                // such a type through the series store.
                popupMenu.getMenu().getItem(0).setVisible(true);
                popupMenu.getMenu().getItem(1).setVisible(true);
                popupMenu.getMenu().getItem(2).setVisible(true);
                if (movieFavorites.isFavourite(streamID)) {
                    popupMenu.getMenu().getItem(3).setVisible(true);
                } else {
                    popupMenu.getMenu().getItem(4).setVisible(true);
                }

            }


            // The anonymous listener captures holder, popupMenu and all the stream arguments, so
            // its helper methods change the same row's heart that was long-pressed.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                // Creates the series helper when the field is null, then stores all series
                // metadata in one call.
                private void addSeriesFavourite(int streamID, String streamName, String streamImage, String plot, String cast, String director, String genre, String release_date, String extra, String rating, String backdrop, String youtube_trailer) {
                    if (seriesFavorites == null) {
                        seriesFavorites = new SeriesFavouritesDatabaseHelper(context);
                    }
                    // A result greater than zero counts as success; zero or a negative value hides
                    // the heart and shows the error toast.
                    long result = seriesFavorites.addFavourite(streamID, streamName, streamImage, plot, cast, director, genre, release_date, extra, rating, backdrop, youtube_trailer);
                    if (result > 0) {
                        FavoritesNotifier.getInstance().notifyChanged(null );
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppUtils.showToast(context,  context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // Takes the movie helper as an argument, and only name, type, id, image and
                // container extension are stored for a movie.
                private void addMovieFavourite(FavouritesDatabaseHelper movieFavorites, String streamName, String streamType, int streamID, String streamImage, String container_ext) {
                    long result = movieFavorites.addFavourite(streamName, streamType, streamID, streamImage, container_ext);
                    if (result > 0) {
                        FavoritesNotifier.getInstance().notifyChanged(null);
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favoriteIcon.setVisibility(View.GONE);
                        AppUtils.showToast(context,  context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // On failure the heart is forced visible again, so the row keeps showing the item
                // as a favourite.
                public void removeFavourite(int streamID, String streamType) {
                    long result = 0;
                    // The movie store is used only when the type matches AppState.TYPE_MOVIE. A
                    // null or other type falls through to the series store.
                    if (streamType != null && streamType.equalsIgnoreCase(AppState.TYPE_MOVIE)) {
                        result = movieFavorites.deleteFavourite(streamID);
                        if (result > 0) {
                            AppUtils.showToast(context,  context.getString(R.string.remove_from_fav));
                            holder.favoriteIcon.setVisibility(View.GONE);
                            FavoritesNotifier.getInstance().notifyChanged(null );
                        } else {
                            AppUtils.showToast(context,  context.getResources().getString(R.string.error_on_remove_tofav));
                            holder.favoriteIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        result = seriesFavorites.deleteFavourite(streamID);
                        if (result > 0) {
                            AppUtils.showToast(context,  context.getString(R.string.remove_from_fav));
                            holder.favoriteIcon.setVisibility(View.GONE);
                            FavoritesNotifier.getInstance().notifyChanged(null );
                        } else {
                            AppUtils.showToast(context,  context.getResources().getString(R.string.error_on_remove_tofav));
                            holder.favoriteIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each handled case acts on the arguments captured when the popup was built,
                    // not on the list's current contents.
                    switch (item.getItemId()) {
                        case R.id.play_with_vlc:
                            // The player is launched only for the "movie" type; the popup is
                            // dismissed either way.
                            if (streamType.equalsIgnoreCase("movie")) {
                                AppUtils.launchVlcOrMx(context, streamID, container_ext, "vlc", streamType);
                            }
                            popupMenu.dismiss();
                            break;
                        // Same as the VLC case, with "mx" passed as the player name.
                        case R.id.play_with_mx:
                            if (streamType.equalsIgnoreCase("movie")) {
                                AppUtils.launchVlcOrMx(context, streamID, container_ext, "mx", streamType);
                            }
                            popupMenu.dismiss();
                            break;
                        // Shows only a toast and does not call dismiss.
                        case R.id.download:
                            // Handle Download click
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            break;

                        // Movies must match AppState.TYPE_MOVIE; a null or any other type is saved
                        // through the series helper.
                        case R.id.favoirte:
                            // Handle add to Favorite click
                            if (streamType != null && streamType.equalsIgnoreCase(AppState.TYPE_MOVIE)) {
                                addMovieFavourite(movieFavorites,streamName, streamType, streamID, streamImage, container_ext);
                            } else {
                                // The empty string fills the extra slot. Rating and backdrop follow
                                // it in the helper's parameter order.
                                addSeriesFavourite(streamID, streamName, streamImage, plot, cast, director, genre, release_date, "", rating, backdrop, youtube_trailer);
                            }
                            popupMenu.dismiss();
                            break;

                        // removeFavourite picks the store by the same AppState.TYPE_MOVIE test as
                        // adding, so add and remove for one type use one store.
                        case R.id.unfavorite:
                            // Handle remove from Favorite click
                            removeFavourite(streamID, streamType);
                            popupMenu.dismiss();
                            break;

                        // The playlist helper takes plot, genre, cast, director in that order,
                        // unlike the series favourite's plot, cast, director, genre, and gets an
                        // empty string between rating and release_date.
                        case R.id.add_to_playlist:
                            // Handle add to playlist click
                            AppUtils.showPlaylistPopup(context, streamID, streamName, streamType, streamImage, container_ext, plot, genre, cast, director, rating, "", release_date, backdrop, youtube_trailer);
                            popupMenu.dismiss();
                            break;

                        default:
                            return false;
                    }
                    // Handled cases also return false; only an unknown item id leaves through the
                    // default branch.
                    return false;
                }
            });

            // Shown only when the context is non-null; otherwise the long press still returns true
            // but nothing appears.
            popupMenu.show();

        }
    }


}
