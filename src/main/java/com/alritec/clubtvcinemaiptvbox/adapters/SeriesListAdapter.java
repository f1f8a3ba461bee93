/*
 * Shows SeriesItem entries as rows with a cover, a name and a heart for stored series favourites.
 * A tap opens NewSeriesDetailActivity with twelve of the series' fields as extras. A long press
 * opens a menu to add the series to a playlist or to add or remove it as a favourite in
 * SeriesFavouritesDatabaseHelper. Adding is broadcast through FavoritesNotifier, while removing is
 * broadcast through FavoriteRemovalNotifier. Screens that need both events must listen to both
 * singletons.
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

import com.squareup.picasso.Picasso;
import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.NewSeriesDetailActivity;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoriteRemovalNotifier;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;

import java.util.ArrayList;

public class SeriesListAdapter extends RecyclerView.Adapter {
    private ArrayList<SeriesItem> series;
    private Context context;



    /**
     * Created per adapter. It is queried on every bind and when the menu opens, to decide between
     * the heart and the menu entries.
     */
    private SeriesFavouritesDatabaseHelper favorites;

    /**
     * The parameter named movies is the list of series shown. It is stored by reference.
     */
    public SeriesListAdapter(ArrayList<SeriesItem> movies, Context context) {

        this.series = movies;
        this.context = context;

        favorites = new SeriesFavouritesDatabaseHelper(context);
    }

    /**
     * Looks up the same views as the movie rows except the card. Clicks go to ll_outer.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {

        private ImageView poster;
        private TextView title;
        private LinearLayout outer;
        private ImageView favIcon;

        SeriesViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            favIcon = itemView.findViewById(R.id.iv_heart);
            outer  = itemView.findViewById(R.id.ll_outer);
        }

    }

    @NonNull
    public SeriesViewHolder createSeriesViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the movie row layout, so ids such as iv_heart and ll_outer must stay in that
        // layout.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new SeriesViewHolder(v);
    }

    public void bindViewHolder(@NonNull final SeriesViewHolder holder, final int position) {

        if (series.get(position).getName() != null) {
            holder.title.setText(series.get(position).getName());
        } else {
            holder.title.setText("");
        }

        // A cover URL that is neither empty nor null is loaded at 120x160 with the placeholder.
        // Otherwise, any pending load for this ImageView is cancelled before the placeholder is
        // set, so a recycled row's old request cannot replace it.
        if (series.get(position).getCover() != null) {
            if (!(series.get(position).getCover().equalsIgnoreCase(""))) {
                try {
                    Picasso.with(context).load(series.get(position).getCover())
                            .resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)
                            .into(holder.poster);
                } catch (Exception e) {
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
            } else {
                Picasso.with(context).cancelRequest(holder.poster);
                holder.poster.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            Picasso.with(context).cancelRequest(holder.poster);
            holder.poster.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));

        }

        // The handler reads the item at the index captured when the row was bound. The twelve
        // extra keys are the names NewSeriesDetailActivity reads.
        holder.outer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int series_id = series.get(position).getSeriesId();
                String series_name = series.get(position).getName();

                Intent i = new Intent(context, NewSeriesDetailActivity.class);
                i.putExtra("series_id", series_id);
                i.putExtra("seriesname", series_name);
                i.putExtra("plot", series.get(position).getPlot());
                i.putExtra("genre", series.get(position).getGenre());
                i.putExtra("cover", series.get(position).getCover());
                i.putExtra("cast", series.get(position).getCast());
                i.putExtra("director", series.get(position).getDirector());
                i.putExtra("rating", series.get(position).getRating());
                i.putExtra("release_date", series.get(position).getReleaseDate());
                i.putExtra("catid", series.get(position).getCategoryId());
                i.putExtra("back_drop", series.get(position).getBackdropPath());
                i.putExtra("youtube_trailer", series.get(position).getYoutubeTrailer());

                context.startActivity(i);


            }
        });

        // Looking up the database on each bind keeps the heart correct for recycled rows.
        if (favorites.isFavourite(series.get(holder.getAdapterPosition()).getSeriesId())) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }


        holder.outer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The twelve fields are read through getAdapterPosition at press time and passed
                // in the parameter order of showOptionsMenu.
                showOptionsMenu(holder,
                        series.get(holder.getAdapterPosition()).getSeriesId(),
                        series.get(holder.getAdapterPosition()).getName(),
                        series.get(holder.getAdapterPosition()).getCover(),
                        series.get(holder.getAdapterPosition()).getPlot(),
                        series.get(holder.getAdapterPosition()).getCast(),
                        series.get(holder.getAdapterPosition()).getDirector(),
                        series.get(holder.getAdapterPosition()).getGenre(),
                        series.get(holder.getAdapterPosition()).getReleaseDate(),
                        series.get(holder.getAdapterPosition()).getEpisodeRunTime(),
                        series.get(holder.getAdapterPosition()).getRating(),
                        series.get(holder.getAdapterPosition()).getBackdropPath(),
                        series.get(holder.getAdapterPosition()).getYoutubeTrailer());



                return true;
            }
        });

    }

    /**
     * The menu is anchored to the title view and built only when a context is present. The series
     * fields are captured for the menu's handlers.
     */
    private void showOptionsMenu(SeriesViewHolder holder, int series_id, String series_name, String cover, String plot, String cast, String director, String genre, String release_date, String episode_run_time, String rating, String back_drop, String youtube_trailer) {

        if (context != null) {
            PopupMenu popupMenu = new PopupMenu(context, holder.title);
            popupMenu.inflate(R.menu.menu_option_playlist_fav);

            // Only one of the two favourite entries is shown, depending on the current state
            if (favorites.isFavourite(series_id)) {
                // Indexes 0 and 1 are positions in menu_option_playlist_fav, so reordering that
                // resource changes which favourite entry gets revealed.
                popupMenu.getMenu().getItem(0).setVisible(true);
            } else {
                popupMenu.getMenu().getItem(1).setVisible(true);
            }

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()) {


                        case R.id.favoirte:
                            addFavourite(series_id, series_name, cover, plot, cast, director, genre, release_date, episode_run_time, rating, back_drop, youtube_trailer);


                            popupMenu.dismiss();

                            break;


                        case R.id.add_to_playlist:



                            // The type is passed as "series". Two slots are empty strings, and the
                            // other fields fill the positions that AppUtils.showPlaylistPopup
                            // expects.
                            AppUtils.showPlaylistPopup(context, series_id, series_name, "series", cover, "", plot, genre, cast, director, rating, "", release_date, back_drop, youtube_trailer);

                            popupMenu.dismiss();
                            break;

                        case R.id.unfavorite:
                            removeFavourite(series_id, holder.getAdapterPosition());
                            popupMenu.dismiss();
                            break;
                    }

                    // Always returns false. Each branch closes the menu itself.
                    return false;
                }

                private void addFavourite(int streamId, String name, String cover, String plot, String cast, String director, String genre, String releaseDate, String episode_run_time, String rating ,String backdrop_path, String youtube_trailer) {



                    // The database result is treated as success only when it is above zero. Only
                    // success shows the heart and notifies listeners.
                    long res = favorites.addFavourite(streamId, name, cover, plot, cast, director, genre, releaseDate, episode_run_time, rating, backdrop_path, youtube_trailer);
                    if (res > 0) {
                        FavoritesNotifier.getInstance().notifyChanged(null);
                        holder.favIcon.setVisibility(View.VISIBLE);


                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {

                        holder.favIcon.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                // On success, the heart is hidden and the list is refreshed before listeners are
                // told through FavoriteRemovalNotifier with a null payload. On failure, the heart
                // stays visible.
                void removeFavourite(int streamId, int adapterPosition) {
                    int res = favorites.deleteFavourite(streamId);
                    if (res > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favIcon.setVisibility(View.GONE);
                        notifyDataSetChanged();
                        notifyItemRemoved(adapterPosition);
                        FavoriteRemovalNotifier.getInstance().notifyChanged(null);
                    } else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favIcon.setVisibility(View.VISIBLE);
                    }
                }
            });

            popupMenu.show();

        }
    }


    @Override
    public int getItemCount() {
        return series.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates SeriesViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SeriesViewHolder) holder, position);
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSeriesViewHolder(parent, viewType);
    }


}
