/*
 * Shows one horizontal strip of favourite movies as poster cards and handles taps and long presses
 * on them. Each bind loads the poster with Picasso and asks FavouritesDatabaseHelper whether to
 * show a heart. A tap opens MovieDetailActivity and a long press opens a popup menu. The menu can
 * add the movie to or remove it from the favourites database, add it to a playlist, or hand it to
 * VLC or MX. A successful removal also drops the movie from the movies list, which is the same
 * list FavCategoryAdapter holds, and tells the fragment when that list becomes empty.
 */
package com.alritec.clubtvcinemaiptvbox.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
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
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.fragments.FavMovieSeriesCatFragment;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.squareup.picasso.Picasso;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import java.util.ArrayList;

public class FavMovieAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference, so removals here also change the caller's list.
     */
    private ArrayList<MovieItem> movies;
    /**
     * Queried on each bind and each long press, so the heart follows the database rather than the
     * list.
     */
    FavouritesDatabaseHelper favouriteDb;
    FavMovieSeriesCatFragment fragment;
    String sortKey = AppState.sortKey;

    public FavMovieAdapter(ArrayList<MovieItem> moviesData, Context context, FavMovieSeriesCatFragment fragment) {
        this.movies = moviesData;
        this.context = context;
        favouriteDb = new FavouritesDatabaseHelper(context);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card uses the same layout and viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MovieViewHolder.
        bindMovie((MovieViewHolder) holder , position);
    }

    public void bindMovie(@NonNull MovieViewHolder holder, int i) {
        // A null name shows as blank text.
        if (movies.get(i).getName() != null) {
            holder.titleView.setText(movies.get(i).getName());
        } else {
            holder.titleView.setText("");
        }
        // A null or empty icon URL shows the placeholder directly; any other URL goes to Picasso.
        if(movies.get(i).getStreamIcon() != null){
            if (!movies.get(i).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    // Decodes the image to 120×160 px and shows the placeholder both while it
                    // loads and if loading fails.
                    Picasso.with(context).load(movies.get(i).getStreamIcon()).resize(120, 160).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(holder.posterView);
                } catch (Exception e) {
                    // Only exceptions thrown while the request is set up reach this catch, and
                    // they are shown as a toast of the exception text. Load failures that happen
                    // later show the error image.
                    Toast.makeText(context, ""+ e, Toast.LENGTH_SHORT).show();
                }
            }else{
                holder.posterView.setImageResource(R.drawable.movie_placeholder);
            }
        }else{
            holder.posterView.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        // Created per bind. The position is read at click time, so the listener follows rows
        // shifted by earlier removals.
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MovieDetailActivity.class);
                // The detail screen receives the action "favlist" plus the movie's ids, name,
                // type, extension and icon URL, copied as they are.
                intent.setAction("favlist");
                intent.putExtra("streamId", movies.get(holder.getAdapterPosition()).getStreamId());
                intent.putExtra("MovieName", movies.get(holder.getAdapterPosition()).getName());
                intent.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                intent.putExtra("ContainerExtension", movies.get(holder.getAdapterPosition()).getContainerExtension());
                intent.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                intent.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                context.startActivity(intent);
            }
        });

        // The heart is shown only when the database holds this stream id.
        if (favouriteDb.isFavourite(movies.get(i).getStreamId())) {
            holder.heartView.setVisibility(View.VISIBLE);
        } else {
            holder.heartView.setVisibility(View.GONE);
        }
        // Returning true consumes the long press, so no plain click follows it.
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The stream id is unboxed with intValue because the menu code works with an int.
                showPopupMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId().intValue(), movies.get(holder.getAdapterPosition()).getCategoryId(), movies.get(holder.getAdapterPosition()).getName(), movies.get(holder.getAdapterPosition()).getStreamType(), movies.get(holder.getAdapterPosition()).getStreamIcon(), movies.get(holder.getAdapterPosition()).getContainerExtension());
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return movies.size();
    }


    /**
     * Builds the long-press menu anchored to the title view. The movie fields are captured as
     * final, so the listener still sees this movie's data if the row later moves.
     */
    private void showPopupMenu(final MovieViewHolder holder, final int streamId, final String categoryId, final String streamName, final String streamType, final String streamIcon, final String containerExtension) {
        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.titleView);
            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            // The menu resource's items at index 3 and 4 are switched by favourite state, so only
            // one of the two becomes visible. Reordering that menu changes which entries appear.
            if (favouriteDb.isFavourite(streamId)) {
                popup.getMenu().getItem(3).setVisible(true);
            } else {
                popup.getMenu().getItem(4).setVisible(true);
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                // A deleted-row count above zero means success. The code then hides the heart,
                // raises AppState.favouritesChanged, notifies FavoritesNotifier and removes the
                // movie at its current index in the shared list.
                private void removeFromFavourites(int streamId, int currentPos) {
                    if (favouriteDb.deleteFavourite(streamId) > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.heartView.setVisibility(View.GONE);
                        AppState.favouritesChanged = true;
                        FavoritesNotifier.getInstance().notifyChanged(null);
                        movies.remove(currentPos);
                        notifyDataSetChanged();
                        notifyItemRemoved(currentPos);
                        // When the last movie goes, the fragment is told through
                        // onFavouritesEmpty.
                        if (movies!=null && movies.size() == 0) {
                            if (fragment != null) {
                                fragment.onFavouritesEmpty();
                            }
                        }
                    } else {
                        // When nothing is deleted, the heart is set back to visible.
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.heartView.setVisibility(View.VISIBLE);
                    }
                }

                // Success is a positive return from addFavourite. This only touches the heart and
                // the notifier and leaves the list unchanged.
                private void addToFavourites(String streamName, String streamType, int streamId, String streamIcon, String containerExtension) {
                    if (favouriteDb.addFavourite(streamName, streamType, streamId, streamIcon, containerExtension) > 0) {
                        FavoritesNotifier.getInstance().notifyChanged(null);
                        holder.heartView.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.heartView.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Every handled item dismisses the popup except download, which only shows a
                    // toast.
                    switch (item.getItemId()) {
                        case R.id.add_to_playlist:
                            AppUtils.showPlaylistPopup(context, streamId, streamName, streamType, streamIcon, containerExtension, "", "", "", "", "", "", "", "", "");
                            popup.dismiss();
                            break;
                        case R.id.favoirte:
                            addToFavourites(streamName, streamType, streamId, streamIcon, containerExtension);
                            popup.dismiss();
                            break;
                        case R.id.unfavorite:
                            // The position is taken at click time, so it matches the movie's
                            // current index in the list.
                            removeFromFavourites(streamId, holder.getAdapterPosition());
                            popup.dismiss();
                            break;
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            break;
                        case R.id.play_with_vlc:
                            // The string selects the player and TYPE_MOVIE tells AppUtils the
                            // stream is a movie.
                            AppUtils.launchVlcOrMx(context, streamId, containerExtension, "vlc", AppState.TYPE_MOVIE);
                            popup.dismiss();
                            break;
                        case R.id.play_with_mx:
                            AppUtils.launchVlcOrMx(context, streamId, containerExtension, "mx", AppState.TYPE_MOVIE);
                            popup.dismiss();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            popup.show();
        }
    }


    /**
     * Poster card holder. It implements AnimateViewHolder, so the SlideInUpAnimator set by
     * FavCategoryAdapter runs the add and remove code below.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        private ImageView posterView;
        private TextView titleView;
        private CardView cardView;
        private ImageView heartView;
        private LinearLayout outerLayout;

        MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            cardView = itemView.findViewById(R.id.card_movie_sub_cat);
            heartView = itemView.findViewById(R.id.iv_heart);
            outerLayout = itemView.findViewById(R.id.ll_outer);
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
            // Start state for an add: raised by 30% of its height and transparent. For example, a
            // 160 px card starts at -48 px.
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener animatorListener) {
            // Slides back to 0 and fades in over 300 ms, then reports to the animator through the
            // listener.
            ViewCompat.animate(itemView).translationY(0).alpha(1).setDuration(300).setListener(animatorListener).start();
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder) {

        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener animatorListener) {
            // Mirror of the add: the card rises by 30% of its height and fades out over 300 ms.
            ViewCompat.animate(itemView).translationY(-itemView.getHeight() * 0.3f).alpha(0)
                    .setDuration(300).setListener(animatorListener).start();
        }
    }

}
