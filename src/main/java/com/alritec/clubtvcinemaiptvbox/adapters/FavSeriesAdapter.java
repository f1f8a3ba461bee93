/*
 * Shows favourite TV series in a RecyclerView. A tap opens NewSeriesDetailActivity and a long
 * press offers playlist and favourite actions. Favourite state comes from one
 * SeriesFavouritesDatabaseHelper. An add is broadcast through FavoritesNotifier and a removal
 * through FavoriteRemovalNotifier. A removal also deletes the entry from seriesItems, the list
 * object given to the constructor, and tells the fragment once that list is empty. There is no
 * filtering, so the shown list changes only through removals.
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
import com.alritec.clubtvcinemaiptvbox.fragments.FavMovieSeriesCatFragment;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoriteRemovalNotifier;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;

import java.util.ArrayList;

public class FavSeriesAdapter extends RecyclerView.Adapter {

    /**
     * This is the constructor's list object itself, so removals here shrink the caller's list too.
     */
    private ArrayList<SeriesItem> seriesItems;
    private Context context;
    private SeriesFavouritesDatabaseHelper favDb;
    /**
     * May be null. It is used only to report an empty list after a removal.
     */
    FavMovieSeriesCatFragment fragment;

    public FavSeriesAdapter(ArrayList<SeriesItem> seriesItem, Context cntx, FavMovieSeriesCatFragment movieSeriesCatFragment) {
        seriesItems = seriesItem;
        context = cntx;
        fragment = movieSeriesCatFragment;
        favDb = new SeriesFavouritesDatabaseHelper(context);
    }


    private void showOptionsMenu(final SeriesViewHolder holder, final int id, final String seriesTitle,final String seriesIcon,final String seriesPlot,final String cast,final String director,final String seriesGenre,final String seriesReleaseDate,final String catid,final String rating,final String backdrop,final String youtube_trailer) {
        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.titleView);
            // The unfavourite and favourite entries are chosen by index 0 and 1 in this menu, so
            // their order in the resource matters.
            popup.inflate(R.menu.menu_option_playlist_fav);
            // Show either the "unfavourite" or the "favourite" entry
            if (favDb.isFavourite(id)) {
                popup.getMenu().getItem(0).setVisible(true);
            } else {
                popup.getMenu().getItem(1).setVisible(true);
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.add_to_playlist:
                            // The arguments are positional: series metadata fills slots that the
                            // movie adapter leaves empty, and the extension slot is empty for a
                            // series.
                            AppUtils.showPlaylistPopup(context, id, seriesTitle, "series", seriesIcon, "", seriesPlot, seriesGenre, cast, director, rating, "", seriesReleaseDate, backdrop, youtube_trailer);
                            popup.dismiss();
                            break;
                        case R.id.favoirte:
                            addSeriesFavorite(holder, id, seriesTitle, seriesIcon, seriesPlot, cast, director, seriesGenre, seriesReleaseDate, catid, rating, backdrop, youtube_trailer);
                            popup.dismiss();
                            break;
                        case R.id.unfavorite:
                            // The position is read when the menu item is chosen, so it is the
                            // row's index at that moment.
                            removeSeriesFavorite(holder, id, holder.getAdapterPosition());
                            popup.dismiss();
                            break;
                    }
                    return false;
                }
            });
            popup.show();
        }
    }
    private void addSeriesFavorite(SeriesViewHolder holder, int id, String seriesTitle,String seriesIcon, String seriesPlot, String cast, String director, String seriesGenre, String seriesReleaseDate, String catid,String rating,String backdrop,String youtube_trailer) {
        // A positive result counts as success. Otherwise the heart is hidden and an error toast is
        // shown.
        long status = favDb.addFavourite(id, seriesTitle,seriesIcon,seriesPlot,cast,director,seriesGenre,seriesReleaseDate,catid,rating,backdrop,youtube_trailer);
        if (status > 0) {
            FavoritesNotifier.getInstance().notifyChanged(null);
            holder.favIconView.setVisibility(View.VISIBLE);
            AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));

        } else {
            holder.favIconView.setVisibility(View.GONE);
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
        }


    }

    /**
     * Deletes by series id first. The list and views change only if the database reports a
     * positive count; otherwise the heart is shown again. Example: with three items, removing
     * position 1 leaves two. Removing the last remaining item leaves zero and calls
     * onFavouritesEmpty on the fragment, if one was given.
     */
    void removeSeriesFavorite(SeriesViewHolder holder, int id, int position) {
        int status = favDb.deleteFavourite(id);
        if (status > 0) {
            AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
            holder.favIconView.setVisibility(View.GONE);
            // Removes by index from the shared list, so every later item shifts down by one.
            seriesItems.remove(position);
            // The full refresh rebinds every row, so tap handlers that captured a bind-time
            // position pick up the new indexes.
            notifyDataSetChanged();
            notifyItemRemoved(position);
            // Removals are announced through a different notifier from the one addSeriesFavorite
            // uses.
            FavoriteRemovalNotifier.getInstance().notifyChanged(null);
            if (seriesItems != null && seriesItems.size() == 0) {
                if (fragment != null) {
                    fragment.onFavouritesEmpty();
                }
            }
        } else {
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
            holder.favIconView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Unlike the movie rows, these rows have no custom add or remove animation.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {
        private ImageView posterView;
        private TextView titleView;
        private ImageView favIconView;
        private LinearLayout outerLayout;

        SeriesViewHolder(@NonNull View itemv) {
            super(itemv);
            posterView = itemv.findViewById(R.id.iv_image);
            titleView = itemv.findViewById(R.id.tv_title);
            favIconView = itemv.findViewById(R.id.iv_heart);
            outerLayout = itemv.findViewById(R.id.ll_outer);
        }
    }

    @NonNull
    public SeriesViewHolder createSeriesViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent still supplies
        // the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new SeriesViewHolder(v);
    }

    /**
     * The tap handler and the heart check below use the bind-time position. The long-press handler
     * reads holder.getAdapterPosition() instead.
     */
    public void bindViewHolder(@NonNull final SeriesViewHolder holder, int position) {

        // Setting empty text for a null name keeps a recycled row from showing an old title.
        if (seriesItems.get(position).getName() != null) {
            holder.titleView.setText(seriesItems.get(position).getName());
        } else {
            holder.titleView.setText("");
        }
        // A null or empty cover falls back to the placeholder. Any other URL loads at 120x160 with
        // the placeholder shown while loading and on error, and an exception while setting up the
        // load becomes a toast.
        if (seriesItems.get(position).getCover() != null) {
            if (!seriesItems.get(position).getCover().equalsIgnoreCase("")) {
                try {
                    Picasso.with(context).load(seriesItems.get(position).getCover()).resize(120, 160).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(holder.posterView);

                } catch (Exception e) {
                    Toast.makeText(context, e + "", Toast.LENGTH_SHORT).show();
                }

            } else {
                holder.posterView.setImageResource(R.drawable.movie_placeholder);

            }

        } else {
            holder.posterView.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the series' fields as extras under these exact keys, so renaming a key
                // here changes what the detail screen gets.
                int series_id = seriesItems.get(position).getSeriesId();

                String seriesName = seriesItems.get(position).getName();
                Intent intent1 = new Intent(context, NewSeriesDetailActivity.class);
                intent1.putExtra("series_id",series_id);
                intent1.putExtra("seriesname", seriesName);
                intent1.putExtra("plot",seriesItems.get((position)).getPlot());
                intent1.putExtra("genre",seriesItems.get((position)).getGenre());
                intent1.putExtra("cover",seriesItems.get((position)).getCover());
                intent1.putExtra("cast",seriesItems.get((position)).getCast());
                intent1.putExtra("director",seriesItems.get((position)).getDirector());
                intent1.putExtra("rating",seriesItems.get((position)).getRating());
                intent1.putExtra("release_date",seriesItems.get((position)).getReleaseDate());
                intent1.putExtra("catid",seriesItems.get((position)).getCategoryId());
                intent1.putExtra("back_drop",seriesItems.get((position)).getBackdropPath());
                intent1.putExtra("youtube_trailer",seriesItems.get((position)).getYoutubeTrailer());
                context.startActivity(intent1);
            }
        });
        // Set both ways on every bind because holders are reused across series.
        if (favDb.isFavourite(seriesItems.get(position).getSeriesId())) {
            holder.favIconView.setVisibility(View.VISIBLE);
        } else {
            holder.favIconView.setVisibility(View.GONE);
        }
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each argument is read fresh from the row's current index. Returning true stops
                // the tap listener from also firing.
                showOptionsMenu(holder,seriesItems.get(holder.getAdapterPosition()).getSeriesId(),seriesItems.get(holder.getAdapterPosition()).getName(),seriesItems.get(holder.getAdapterPosition()).getCover(),
                        seriesItems.get(holder.getAdapterPosition()).getPlot(),seriesItems.get(holder.getAdapterPosition()).getCast(),seriesItems.get(holder.getAdapterPosition()).getDirector(),
                        seriesItems.get(holder.getAdapterPosition()).getGenre(),seriesItems.get(holder.getAdapterPosition()).getReleaseDate(),seriesItems.get(holder.getAdapterPosition()).getCategoryId(),
                        seriesItems.get(holder.getAdapterPosition()).getRating(),seriesItems.get(holder.getAdapterPosition()).getBackdropPath(),seriesItems.get(holder.getAdapterPosition()).getYoutubeTrailer());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, which shrinks after each successful removal.
        return seriesItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a SeriesViewHolder.
        bindViewHolder((SeriesViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSeriesViewHolder(parent, viewType);
    }

}
