/*
 * Shows series items as a RecyclerView grid of posters and titles, opens a detail screen on tap
 * and offers a favourite add/remove popup on long press. Binding reads the visible list,
 * seriesItems, and checks the favourites database to show or hide the heart on each row. filter()
 * searches on a worker thread and then, on the UI thread, swaps the visible list, toggles an empty
 * view and stores the query so the next search can narrow the previous result instead of
 * rescanning everything. Favourite changes write to the database, update the row's heart directly
 * and notify the favourites notifiers.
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

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.NewSeriesDetailActivity;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesFavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoriteRemovalNotifier;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the series grid. seriesItems is the list on screen and
 * allSeries the unfiltered list. Only filter() replaces seriesItems with a new list; allSeries
 * keeps the list given to the constructor.
 */
public class SeriesAdapter extends RecyclerView.Adapter{

    String lastQuery = ""; // the last query applied, lower case
    /**
     * Length of the query last published by filter(). A longer new query that still contains
     * lastQuery may search only the current results.
     */
    private int lastQueryLength;
    /**
     * Length of the query being filtered. It is written on the worker thread and copied into
     * lastQueryLength once results are published.
     */
    private int queryLength;
    /**
     * Used for inflation, image loading and starting activities. filter() casts it to Activity, so
     * it must be one whenever filter() is called.
     */
    private Context context;
    private ArrayList<SeriesItem> allSeries;
    private ArrayList<SeriesItem> seriesItems;
    private SeriesFavouritesDatabaseHelper seriesFavDb;
    private SeriesDatabaseHelper seriesDb;

    /**
     * Both lists start as the same list object, so until filter() runs the screen shows exactly
     * the given series. The list must not be null because getItemCount() reads its size.
     */
    public SeriesAdapter(ArrayList<SeriesItem> addedSeries, Context mContext) {
        seriesItems = addedSeries;
        context = mContext;
        allSeries = addedSeries;
        seriesDb = new SeriesDatabaseHelper(mContext);
        seriesFavDb = new SeriesFavouritesDatabaseHelper(mContext);

    }

    /**
     * Every view type gets the same row layout, since createSeriesViewHolder ignores viewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSeriesViewHolder(parent, viewType);
    }

    // Inflates a list item and creates its view holder
    @NonNull
    public SeriesViewHolder createSeriesViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View root = inflater.inflate(R.layout.custom_movie_sub_category, parent, false);
        return new SeriesViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSeriesViewHolder is where every holder of this adapter is
        // created.
        bindViewHolder((SeriesViewHolder) holder, position);
    }

    // Binds a series item to its view holder
    public void bindViewHolder(@NonNull SeriesViewHolder holder, final int position) {

        // A null name becomes an empty title so a recycled row never keeps the previous item's
        // text.
        if (seriesItems.get(position).getName()!= null) {
            holder.title.setText(seriesItems.get(position).getName());
        } else {
            holder.title.setText("");
        }
        if (seriesItems.get(position).getCover() != null) {

            if (!seriesItems.get(position).getCover().equalsIgnoreCase("")) {
                try {
                    // Picasso loads the cover asynchronously into the poster, scaled to 120 by
                    // 160, showing the placeholder while loading and the same drawable if the load
                    // fails.
                    Picasso.with(context).load(seriesItems.get(position).getCover())
                            .resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)

                            .into(holder.poster);
                } catch (Exception e) {
                    // Only exceptions thrown while building or starting the request reach this
                    // toast; a failed download shows the error drawable instead.
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
            else {
                // Cancelling first stops an earlier load for this recycled holder from later
                // overwriting the placeholder.
                Picasso.with(context).cancelRequest(holder.poster);
                holder.poster.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            // Same reset as for an empty cover string, so a null cover also clears any pending
            // load.
            Picasso.with(context).cancelRequest(holder.poster);
            holder.poster.setImageResource(R.drawable.movie_placeholder);
        }


        // Tapping a row opens the detail activity with the series fields as intent extras under
        // these string keys. The id, name and category id are read at the holder's adapter
        // position at the moment of the tap.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int seriesID = seriesItems.get(holder.getAdapterPosition()).getSeriesId();
                String name = seriesItems.get(holder.getAdapterPosition()).getName();
                Intent intent = new Intent(context, NewSeriesDetailActivity.class);
                intent.putExtra("series_id", seriesID);
                intent.putExtra("seriesname", name);
                intent.putExtra("plot", seriesItems.get(position).getPlot());
                intent.putExtra("genre", seriesItems.get(position).getGenre());
                intent.putExtra("cover", seriesItems.get(position).getCover());
                intent.putExtra("cast", seriesItems.get(position).getCast());
                intent.putExtra("director", seriesItems.get(position).getDirector());
                intent.putExtra("rating", seriesItems.get(position).getRating());
                intent.putExtra("release_date", seriesItems.get(position).getReleaseDate());
                intent.putExtra("catid", seriesItems.get(holder.getAdapterPosition()).getCategoryId());
                intent.putExtra("back_drop", seriesItems.get(position).getBackdropPath());
                intent.putExtra("youtube_trailer", seriesItems.get(position).getYoutubeTrailer());

                context.startActivity(intent);
            }
        });

        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each field is read at long-press time from the holder's current position and
                // handed on so the popup can store a complete favourite record.
                showOptionsMenu(holder,
                        seriesItems.get(holder.getAdapterPosition()).getSeriesId(),
                        seriesItems.get(holder.getAdapterPosition()).getName(),
                        seriesItems.get(holder.getAdapterPosition()).getCover(),
                        seriesItems.get(holder.getAdapterPosition()).getPlot(),
                        seriesItems.get(holder.getAdapterPosition()).getCast(),
                        seriesItems.get(holder.getAdapterPosition()).getDirector(),
                        seriesItems.get(holder.getAdapterPosition()).getGenre(),
                        seriesItems.get(holder.getAdapterPosition()).getReleaseDate(),
                        seriesItems.get(holder.getAdapterPosition()).getLastModified(),
                        seriesItems.get(holder.getAdapterPosition()).getRating(),
                        seriesItems.get(holder.getAdapterPosition()).getBackdropPath(),
                        seriesItems.get(holder.getAdapterPosition()).getYoutubeTrailer());

                return true; // Consume the long click event
            }
        });

        // Set favorite icon when series is in favorites list
        // This database lookup runs on every bind. The heart is set in both branches so a recycled
        // holder does not keep the previous item's state.
        if (seriesFavDb.isFavourite(seriesItems.get(holder.getAdapterPosition()).getSeriesId())) {
            holder.favIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.favIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Each call starts a new thread for the search and publishes through the Activity's UI thread.
     * emptyView becomes visible when the published list has no items and is hidden otherwise.
     */
    public void filter(final String query, final LinearLayout emptyView) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                // Each search fills its own list, so a search started later cannot clear or add to
                // the result this one hands to the UI thread.
                final ArrayList<SeriesItem> filteredSeries = new ArrayList<>();
                queryLength = query.length();
                if (filteredSeries != null) {
                    filteredSeries.clear();
                }
                // An empty query restores every series, skipping the name test.
                if (TextUtils.isEmpty(query)) {
                    filteredSeries.addAll(allSeries);
                } else {

                    // Search the full list again when the current one is empty or the query doesn't
                    // contain the last one (got shorter or changed)
                    ArrayList<SeriesItem> searched = seriesItems;
                    // Precedence groups the first two tests, so the full list is searched if the
                    // current list is empty, the query got shorter, or it no longer contains the
                    // last query. Example: after "bre", typing "break" (5 is not less than 3, and
                    // it contains "bre") scans only the previous matches; going back to "br" (3 >
                    // 2) rescans allSeries.
                    if (searched != null && searched.size() == 0 || lastQueryLength > queryLength || !query.toLowerCase().contains(lastQuery)) {
                        searched = allSeries;
                    }
                    if (searched != null) {
                        for (SeriesItem series : searched) {
                            // Matching is a case-insensitive substring test on the name; a series
                            // with a null name never matches a non-empty query.
                            if (series.getName() != null && series.getName().toLowerCase().contains(query.toLowerCase())) {
                                filteredSeries.add(series);
                            }
                        }
                    }
                }


                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        // The list swap and the notify happen here on the UI thread, where
                        // RecyclerView reads the list.
                        if (TextUtils.isEmpty(query)) {
                            seriesItems = allSeries;
                        } else if (!filteredSeries.isEmpty() || (filteredSeries.isEmpty())) {

                            // For a non-empty query the filtered list is published even when it
                            // has no matches, which then shows the empty view.
                            seriesItems = filteredSeries;
                        }

                        if (seriesItems != null && seriesItems.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                        // lastQueryLength and lastQuery are stored only after publishing, so the
                        // next call compares against the query now on screen.
                        lastQueryLength = queryLength;
                        lastQuery = query.toLowerCase();
                        // A full refresh is used because the whole list object was replaced, not
                        // single items.
                        notifyDataSetChanged();
                    }
                });

            }
        });

        t.start();
    }

    /**
     * Holds view references found once per inflated row, so each bind skips searching the layout
     * again.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster, favIcon;
        private LinearLayout card;
        private TextView title;

        SeriesViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            card = itemView.findViewById(R.id.card_movie_sub_cat);
            favIcon = itemView.findViewById(R.id.iv_heart);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the visible, possibly filtered, list.
        return seriesItems.size();
    }

    /**
     * Shows a popup anchored to the row title with an add-to-playlist entry and one favourite
     * entry chosen by the database state at the time of the long press.
     */
    private void showOptionsMenu(final SeriesViewHolder holder,
                                 final int seriesId, final String seriesName, final String seriesCover,
                                 final String seriesPlot,final String seriesCast, final String seriesDirector,
                                 final String seriesGenre, final String seriesReleaseDate, final String seriesLastModified,
                                 final String seriesRating, final String seriesBackdrop, final String seriesYoutubeTrailer) {

        // Ensure the context is not null
        if (context != null) {
            // Create a PopupMenu anchored to the title
            final PopupMenu popup = new PopupMenu(context, holder.title);
            popup.inflate(R.menu.menu_option_playlist_fav);

            // Only one favourite entry is made visible: index 0 for a series already in
            // favourites, index 1 otherwise. Which entries those are depends on their order in the
            // menu resource.
            if (seriesFavDb.isFavourite(seriesId)) {
                popup.getMenu().getItem(0).setVisible(true);
            }
            else{
                popup.getMenu().getItem(1).setVisible(true)  ;
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.add_to_playlist:

                            // The playlist entry only shows a toast; nothing is stored.
                            Toast.makeText(context,"Comming soon",Toast.LENGTH_SHORT).show();
                            popup.dismiss();
                            break;
                        case R.id.favoirte:
                            addFavourite(holder, seriesId, seriesName, seriesCover, seriesPlot, seriesCast, seriesDirector, seriesGenre,
                                    seriesReleaseDate, seriesLastModified, seriesRating, seriesBackdrop, seriesYoutubeTrailer);
                            popup.dismiss();
                            break;
                        case R.id.unfavorite:
                            removeFavourite(holder, seriesId);
                            popup.dismiss();
                            break;
                    }
                    // Returns false even after handling an item; each case dismisses the popup
                    // itself.
                    return false;
                }
            });
            popup.show();
        }
    }

    /**
     * Stores the series as a favourite and updates this row's heart immediately rather than
     * waiting for a rebind.
     */
    private void addFavourite(SeriesViewHolder holder, int streamId, String seriesName, String seriesCover, String seriesPlot,
                              String seriesCast, String seriesDirector, String seriesGenre, String seriesReleaseDate,
                              String seriesLastModified, String seriesRating, String seriesBackdrop, String youtubeTrailer) {

        long result = seriesFavDb.addFavourite(streamId, seriesName, seriesCover, seriesPlot,
                seriesCast, seriesDirector, seriesGenre, seriesReleaseDate,
                seriesLastModified, seriesRating, seriesBackdrop, youtubeTrailer);

        // A positive result counts as a stored row; anything else hides the heart and shows the
        // error toast.
        if (result > 0) {
            // Listeners are told of the change with a null argument, and only after the insert
            // succeeds.
            FavoritesNotifier.getInstance().notifyChanged(null);
            holder.favIcon.setVisibility(View.VISIBLE);
            AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
        } else {
            holder.favIcon.setVisibility(View.GONE);
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
        }
    }

    /**
     * Deletes by the series id, as showOptionsMenu passes it. results is the number of rows
     * removed, so zero leaves the heart visible and reports an error.
     */
    void removeFavourite(SeriesViewHolder holder, int favId) {
        int results = seriesFavDb.deleteFavourite(favId);
        if (results > 0) {
            AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
            holder.favIcon.setVisibility(View.GONE);
            // The removal notifier fires only when at least one row was actually deleted.
            FavoriteRemovalNotifier.getInstance().notifyChanged(null);
        } else {
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
            holder.favIcon.setVisibility(View.VISIBLE);
        }

    }


}
