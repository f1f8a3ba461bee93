/*
 * Shows playlist entries, both movies and series, as poster cards in a RecyclerView, each with a
 * title and a heart icon that marks favourites. A tap on a card opens the movie or series detail
 * screen, and a long press opens a popup menu for external players, favourites, copy or move to
 * another playlist, and removal. Favourite state is read from the movie and series favourites
 * databases on each bind and written back from the menu. Removal goes through a confirmation
 * dialog that deletes the row from the playlist database and makes the owning activity reload its
 * list. The static AppState flags playlistChanged and moveRequested carry the outcome of these
 * actions to other screens.
 */
package com.alritec.clubtvcinemaiptvbox.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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
import com.alritec.clubtvcinemaiptvbox.activities.PlayListSubCatActivity;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.PlaylistMoviesSeriesDatabase;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlaylistItemAdapter extends RecyclerView.Adapter{
    private Context context;
    private ArrayList<StreamItem> items;
    private ArrayList<StreamItem> originalItems;
    private FavouritesDatabaseHelper favoriteMoviesDb;
    private SeriesFavouritesDatabaseHelper favoriteSeriesDb;
    private PlaylistMoviesSeriesDatabase playlistDb;
    private PlayListSubCatActivity subCatActivity;
    /**
     * The list is kept by reference and not copied, and each adapter opens its own three database
     * helpers on the given context. The activity is needed so that a removal can call its
     * loadPlaylist.
     */
    public PlaylistItemAdapter(ArrayList<StreamItem> items, Context context, PlayListSubCatActivity activity){
        this.items = items;
        this.context = context;
        // Both fields point to the same list object, so a change made through either one is seen
        // by both.
        this.originalItems = items;
        subCatActivity = activity;

        favoriteMoviesDb = new FavouritesDatabaseHelper(context);
        favoriteSeriesDb = new SeriesFavouritesDatabaseHelper(context);
        playlistDb = new PlaylistMoviesSeriesDatabase(context);
    }

    /**
     * Holds the views of one custom_movie_sub_category card, so lookups by id happen once per
     * holder and not on every bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView posterView;
        private TextView titleView;
        private LinearLayout cardView;
        private ImageView favoriteIcon;
        ItemViewHolder(@NonNull View view){
            super(view);
            posterView = view.findViewById(R.id.iv_image);
            titleView = view.findViewById(R.id.tv_title);
            cardView = view.findViewById(R.id.card_movie_sub_cat);
            favoriteIcon = view.findViewById(R.id.iv_heart);
        }
    }

    /**
     * Asks before deleting a playlist row, which is identified by the stream id together with the
     * playlist category id, so one stream can be removed from one playlist without touching the
     * others.
     */
    private void showRemoveConfirmDialog(int actualStreamId, String catid){
        // Create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setCancelable(true);
        builder.setTitle(context.getResources().getString(R.string.confirm_to_removing));
        builder.setIcon(R.drawable.ic_question);
        builder.setMessage("Do you want to proceed ?");
        builder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining clears playlistChanged, including a value that an earlier action in
                // this screen may have set.
                AppState.playlistChanged = false;
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Starting at 0 means a null playlistDb takes the error branch, as does a delete
                // that matched no rows.
                long deleted = 0;
                if(playlistDb!=null){
                    deleted = playlistDb.removeFromPlaylist(actualStreamId, catid);
                }
                if(deleted > 0){
                    AppUtils.showToast(context, "Removed From Playlist Successfully");
                    // Reloading through the activity refreshes the list after a successful delete,
                    // and playlistChanged tells other screens that their data is out of date.
                    subCatActivity.loadPlaylist();
                    AppState.playlistChanged = true;
                }else{
                    AppUtils.showToast(context, "Error on Removing");
                }
            }
        });
        builder.show();
    }

    /**
     * Inflates with attachToRoot false, since RecyclerView adds the view to the parent itself.
     */
    @NonNull
    public ItemViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.custom_movie_sub_category, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Builds the long-press menu for one entry from values taken at press time, which the nested
     * handlers capture. Menu entries are addressed by their position in menu_playlist. For series,
     * positions 0 and 1 are hidden, and they are shown for every other type. Position 3 is made
     * visible when the stream is already a favourite and position 4 when it is not.
     */
    private void showPlaylistMenu(ItemViewHolder holder, int actualStreamId, String streamName,
                            String streamType, String streamIcon, String containerExtension,String plot,String cast,String genre, String director, String catid,String extraInfo, String backDropPath, String youtubeTrailer, String itemStreamType,String rating,String releaseDate){
        if(context==null){
            return;
        }
        PopupMenu popup = new PopupMenu(context, holder.titleView);
        popup.inflate(R.menu.menu_playlist);
        Boolean favoured = false;
        // Only a stream type of "series", in any letter case, is checked against the series
        // favourites. Every other value, including "movie", is checked against the movie
        // favourites.
        if(streamType.equalsIgnoreCase("series")){
            popup.getMenu().getItem(0).setVisible(false);
            popup.getMenu().getItem(1).setVisible(false);
            favoured = favoriteSeriesDb.isFavourite(actualStreamId);
            if(favoured){
                popup.getMenu().getItem(3).setVisible(true);
            }else{
                popup.getMenu().getItem(4).setVisible(true);
            }
        }else{
            popup.getMenu().getItem(0).setVisible(true);
            popup.getMenu().getItem(1).setVisible(true);
            favoured = favoriteMoviesDb.isFavourite(actualStreamId);
            if(favoured){
                popup.getMenu().getItem(3).setVisible(true);
            }else{
                popup.getMenu().getItem(4).setVisible(true);
            }
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.play_with_vlc:{
                        // Both player entries hand the same stream data to AppUtils.launchVlcOrMx
                        // and differ only in the player key, "vlc" or "mx".
                        AppUtils.launchVlcOrMx(context, actualStreamId, containerExtension, "vlc", streamType);
                        popup.dismiss();
                        break;
                    }
                    case R.id.play_with_mx:{
                        AppUtils.launchVlcOrMx(context, actualStreamId, containerExtension, "mx", streamType);
                        popup.dismiss();
                        break;
                    }
                    case R.id.download: {
                        Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case R.id.favoirte : {
                        if(itemStreamType.equalsIgnoreCase(AppState.TYPE_SERIES)){
                            // addToFavorites picks the series or the movie database itself from
                            // streamType, so the call is the same in either branch.
                            addToFavorites(streamName, streamType, actualStreamId, streamIcon,containerExtension);
                        }else{
                            addToFavorites(streamName, streamType, actualStreamId, streamIcon,containerExtension);
                        }
                        popup.dismiss();
                        break;
                    }
                    case R.id.unfavorite :{
                        removeFromFavorites(actualStreamId);
                        popup.dismiss();
                        break;
                    }
                    case R.id.move_to:
                    case R.id.copy_to:{
                        // The flags are set before the popup opens, so they stay set even if no
                        // copy is made in the popup. A move also takes the item out of this
                        // playlist once it is added to the chosen one (AppUtils.addToPlaylist).
                        AppState.moveRequested = item.getItemId() == R.id.move_to;
                        AppState.playlistChanged = true;
                        if(!itemStreamType.equalsIgnoreCase(AppState.TYPE_SERIES)){
                            // Movies are copied with blank detail fields, which a movie row doesn't
                            // store; series pass their plot, genre, cast and other details.
                            AppUtils.showPlaylistPopup(context, actualStreamId, streamName, streamType, streamIcon,containerExtension,"","","","","","","","","");
                        }else{
                            AppUtils.showPlaylistPopup(context, actualStreamId, streamName, streamType, streamIcon,containerExtension,plot,genre,cast,director,rating,"",releaseDate,backDropPath,youtubeTrailer);
                        }
                        popup.dismiss();
                        break;
                    }
                    case R.id.remove_from_playlist:{
                        // The row is not deleted here. The delete happens only if the user
                        // confirms in the dialog.
                        showRemoveConfirmDialog(actualStreamId, catid);
                        popup.dismiss();
                    }
                }
                // false is returned for every item, whatever case ran. Closing the popup is done
                // by the explicit dismiss calls.
                return false;
            }

            // Series favourites store the detail fields captured from showPlaylistMenu (plot,
            // cast, director, genre, release date, rating, backdrop and trailer). Movie favourites
            // store only the name, type, id, icon and container extension. A row id above 0 counts
            // as success: listeners are notified through FavoritesNotifier and the heart on this
            // card is shown. Otherwise the heart is hidden and an error toast appears.
            private void addToFavorites(String name, final String streamType, final int streamId, String streamImg,String containerExtension){
                long newRowId = 0;
                newRowId = streamType.equalsIgnoreCase(AppState.TYPE_SERIES) ? favoriteSeriesDb.addFavourite(streamId, name, streamImg, plot, cast, director, genre, releaseDate, "", rating, backDropPath, youtubeTrailer) : favoriteMoviesDb.addFavourite(name, streamType, streamId, streamImg,containerExtension);
                if(newRowId > 0){
                    FavoritesNotifier.getInstance().notifyChanged(null);
                    holder.favoriteIcon.setVisibility(View.VISIBLE);
                    AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                }else{
                    holder.favoriteIcon.setVisibility(View.GONE);
                    AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                }

            }

            // Uses the streamType captured from showPlaylistMenu to choose the database. A
            // positive deleted-row count hides the heart and notifies listeners. A count of 0
            // leaves the heart visible and shows an error.
            private void removeFromFavorites(int streamId){
                long res = 0;
                res = streamType.equalsIgnoreCase(AppState.TYPE_SERIES) ? favoriteSeriesDb.deleteFavourite(streamId) : favoriteMoviesDb.deleteFavourite(streamId);
                if(res > 0){
                    AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                    holder.favoriteIcon.setVisibility(View.GONE);
                    FavoritesNotifier.getInstance().notifyChanged(null);
                }else{
                    AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                    holder.favoriteIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        popup.show();

    }
    /**
     * Binds the title, the poster, the click and long-click handlers and the heart to the row at
     * position. Every branch sets its view explicitly, so a recycled holder never keeps the title,
     * image or heart state of the row it showed before.
     */
    public void bindItem(@NonNull final ItemViewHolder holder, final int position){
        if(items.get(position).getName()!=null){
            holder.titleView.setText(items.get(position).getName());
        }else{
            // A null name shows an empty title, so a recycled card does not keep the previous
            // row's text.
            holder.titleView.setText("");
        }
        if(items.get(position).getStreamIcon()!=null && !items.get(position).getStreamIcon().equalsIgnoreCase("")){
            try{
                // Picasso scales the poster to 120 by 160 and shows movie_placeholder both while
                // the image loads and when loading fails.
                Picasso.with(context).load(items.get(position).getStreamIcon())
                        .resize(120,160)
                        .placeholder(R.drawable.movie_placeholder)
                        .error(R.drawable.movie_placeholder)
                        .into(holder.posterView);
            }catch (Exception e){
                Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
            }
        }else{
            // A null or empty icon URL sets the placeholder directly, which replaces any poster
            // left on a recycled card.
            holder.posterView.setImageResource(R.drawable.movie_placeholder);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // streamType comes from the bound position, while the id, extension and title come
                // from the holder's adapter position at the moment of the click.
                String streamType = items.get(position).getStreamType();
                int id = items.get(holder.getAdapterPosition()).getMovieSeriesId();
                String mContainerExtension = items.get(holder.getAdapterPosition()).getContainerExtension();
                String title = items.get(holder.getAdapterPosition()).getName();

                // Only a type of "movie" opens the movie screen. Null and every other type, series
                // included, open the series screen.
                if(streamType!=null && streamType.equalsIgnoreCase("movie")){
                    Intent movDetailsActivityIntent = new Intent(context, MovieDetailActivity.class);
                    movDetailsActivityIntent.setAction("playlist");
                    movDetailsActivityIntent.putExtra("streamId", id);
                    movDetailsActivityIntent.putExtra("stream_type", items.get(holder.getAdapterPosition()).getStreamType());
                    movDetailsActivityIntent.putExtra("MovieName", title);
                    movDetailsActivityIntent.putExtra("ContainerExtension", mContainerExtension);
                    movDetailsActivityIntent.putExtra("ImageUrl",items.get(holder.getAdapterPosition()).getStreamIcon());
                    movDetailsActivityIntent.putExtra("catid",items.get(holder.getAdapterPosition()).getPlaylistCategoryId());
                    context.startActivity(movDetailsActivityIntent);
                }else{
                    // Reads the same getMovieSeriesId value as id above, this time for the series
                    // intent.
                    int id_series = items.get(holder.getAdapterPosition()).getMovieSeriesId();
                    Intent intentDetailView = new Intent(context, NewSeriesDetailActivity.class);
                    intentDetailView.putExtra("series_id",id_series);
                    intentDetailView.putExtra("seriesname", title);
                    // The series screen gets its descriptive fields straight from the playlist
                    // entry in the intent extras.
                    intentDetailView.putExtra("plot",items.get(position).getPlot());
                    intentDetailView.putExtra("genre",items.get(position).getGenre());
                    intentDetailView.putExtra("cover",items.get(position).getStreamIcon());
                    intentDetailView.putExtra("cast",items.get(position).getCast());
                    intentDetailView.putExtra("director",items.get(position).getDirector());
                    intentDetailView.putExtra("rating",items.get(position).getRating());
                    intentDetailView.putExtra("release_date",items.get(position).getReleaseDate());
                    intentDetailView.putExtra("back_drop",items.get(position).getBackdropPath());
                    intentDetailView.putExtra("youtube_trailer",items.get(position).getYoutubeTrailer());
                    context.startActivity(intentDetailView);
                }
            }
        });

        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first six values are read at the click-time adapter position and the rest at
                // the bound position.
                showPlaylistMenu(holder, items.get(holder.getAdapterPosition()).getMovieSeriesId(), items.get(holder.getAdapterPosition()).getName(), items.get(holder.getAdapterPosition()).getStreamType(), items.get(holder.getAdapterPosition()).getStreamIcon(), items.get(holder.getAdapterPosition()).getContainerExtension(), items.get(position).getPlot(),items.get(position).getCast(),items.get(position).getGenre(),items.get(position).getDirector(),items.get(position).getPlaylistCategoryId(),items.get(position).getExtraInfo(),items.get(position).getBackdropPath(),items.get(position).getYoutubeTrailer(),items.get(position).getStreamType(),items.get(position).getRating(),items.get(position).getReleaseDate());
                // Returning true consumes the long press, so the normal click handler does not
                // also run.
                return true;
            }
        });

        // The heart is set again on every bind, with "movie" rows checked in the movie database
        // and all other rows in the series database, so it reflects changes made from other
        // screens once the row is rebound.
        if(items.get(position).getStreamType().equalsIgnoreCase("movie")){
            Boolean favoured = favoriteMoviesDb.isFavourite(items.get(position).getMovieSeriesId());
            if(favoured){
                holder.favoriteIcon.setVisibility(View.VISIBLE);
            }else{
                holder.favoriteIcon.setVisibility(View.GONE);
            }
        }else{
            Boolean favoured = favoriteSeriesDb.isFavourite(items.get(position).getMovieSeriesId());
            if(favoured){
                holder.favoriteIcon.setVisibility(View.VISIBLE);
            }else{
                holder.favoriteIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount(){
        // Counts the current items list, which is the same object that was passed into the
        // constructor.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        bindItem((ItemViewHolder)holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        return inflateViewHolder(parent, viewType);
    }
}
