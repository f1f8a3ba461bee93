/*
 * Shows movies as cards, each with a poster, a title and a heart that marks stored favourites. A
 * tap opens MovieDetailActivity with the movie's fields as extras. A long press opens a popup menu
 * for adding to a playlist, toggling the favourite, playing in VLC or MX, and download. The
 * favourites helper built in the constructor is shared by binding, which reads the heart state,
 * and by the menu, which adds or deletes rows and then notifies FavoritesNotifier. When the
 * adapter's category is the favourites category, an unfavourite also drops the movie from the
 * backing list.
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
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.squareup.picasso.Picasso;
import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import java.util.ArrayList;

public class MovieSubCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so removals made from the favourites view change the caller's list in
     * place.
     */
    private ArrayList<MovieItem> movies;
    private Context context;
    /**
     * Created once per adapter from the context; every bind and every popup queries it by stream
     * id.
     */
    FavouritesDatabaseHelper favorites;
    /**
     * The constructor always overwrites this default; it is compared case-insensitively against
     * AppState.FAVOURITES_CATEGORY during removal, so it must be non-null by then.
     */
    String category = AppState.DEFAULT_CATEGORY;

    public MovieSubCategoryAdapter(ArrayList<MovieItem> movies, Context context, String category) {
        this.movies = movies;
        this.context = context;
        favorites = new FavouritesDatabaseHelper(context);
        this.category = category;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's XML layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MovieViewHolder) holder, position);
    }

    /**
     * Fills the title and poster from the item at position, then installs listeners that look the
     * item up again through getAdapterPosition, so they act on the row's current position after
     * inserts or removals rather than on the position captured at bind time.
     */
    public void bindViewHolder(@NonNull final MovieViewHolder holder, int position) {
        // A null name sets an empty title so a recycled holder does not keep the previous movie's
        // text.
        if (movies.get(position).getName() != null) {
            holder.title.setText(movies.get(position).getName());
        } else {
            holder.title.setText("");

        }
        // Null and empty icon URLs both fall back to the placeholder; only a non-empty URL goes
        // through Picasso, which resizes to 120x160 and uses the same placeholder while loading
        // and on error.
        if (movies.get(position).getStreamIcon() != null) {
            if (!movies.get(position).getStreamIcon().equalsIgnoreCase("")) {
                try {
                    Picasso.with(context).load(movies.get(position).getStreamIcon()).resize(120, 160).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(holder.image);
                } catch (Exception e) {
                    // Exceptions raised while building the request are shown as a short toast
                    // containing the exception text.
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
            } else {
                holder.image.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        holder.outer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MovieDetailActivity.class);
                // The receiving activity must read exactly these key strings, which mix styles
                // (streamId, stream_type, catid).
                intent.putExtra("streamId", movies.get(holder.getAdapterPosition()).getStreamId());
                intent.putExtra("MovieName", movies.get(holder.getAdapterPosition()).getName());
                intent.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                intent.putExtra("ContainerExtension", movies.get(holder.getAdapterPosition()).getContainerExtension());
                intent.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                intent.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                context.startActivity(intent);
            }
        });

        Boolean favexist = false;
        // Visibility is set in both directions on every bind because a recycled holder may still
        // show the previous movie's heart.
        favexist = favorites.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId());
        if (favexist) {
            holder.heart.setVisibility(View.VISIBLE);
        } else {
            holder.heart.setVisibility(View.GONE);
        }

        holder.outer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // All six values are read at long-press time and passed on as finals, so the menu
                // actions use the item as it was when the menu opened.
                showPopupMenu(holder, movies.get(holder.getAdapterPosition()).getStreamId(), movies.get(holder.getAdapterPosition()).getCategoryId(), movies.get(holder.getAdapterPosition()).getName(),
                        movies.get(holder.getAdapterPosition()).getStreamType(), movies.get(holder.getAdapterPosition()).getStreamIcon(), movies.get(holder.getAdapterPosition()).getContainerExtension());
                // Returning true consumes the long press, so the click listener does not also open
                // the detail screen.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Also implements the animator library's AnimateViewHolder, so added and removed items slide
     * and fade.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        private ImageView image, heart;
        private TextView title;
        private CardView card;
        private LinearLayout outer;

        MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            card = itemView.findViewById(R.id.card_movie_sub_cat);
            heart = itemView.findViewById(R.id.iv_heart);
            outer = itemView.findViewById(R.id.ll_outer);
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
            // An added item starts 30% of its height above its slot and fully transparent; for
            // example, a 200px item starts at translationY -60.
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener listener) {
            // The passed listener must be attached so the animator learns when the 300 ms add
            // animation ends.
            ViewCompat.animate(itemView).translationY(0).alpha(1)
                    .setDuration(300).setListener(listener).start();

        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener listener) {
            // Mirrors the add animation: it slides up by 30% of the height and fades out over 300
            // ms.
            ViewCompat.animate(itemView).translationY(-itemView.getHeight() * 0.3f).alpha(0)
                    .setDuration(300).setListener(listener).start();

        }

        /**
         * Nothing is set up before removal; the item animates from its current position and alpha.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder) {

        }
    }

    /**
     * Anchors the menu to the title view. The holder is kept so the menu actions can update its
     * heart and read its current position for removal.
     */
    private void showPopupMenu(final MovieViewHolder holder, final int item_id, final String category_id, final String title, final String type, final String imgurl, final String ext) {
        if (context != null) {
            final PopupMenu popupMenu = new PopupMenu(context, holder.title);
            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            Boolean favexist = false;
            // Favourite state is read again from the database here rather than from the heart, so
            // the menu matches what is stored.
            favexist = favorites.isFavourite(item_id);
            // Show either the unfavourite or the favourite entry
            if (favexist) {
                // Entries are picked by index within the inflated menu, so reordering the menu
                // resource changes which entry these calls reveal.
                popupMenu.getMenu().getItem(3).setVisible(true);
            } else {
                popupMenu.getMenu().getItem(4).setVisible(true);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Every handled action except download dismisses the menu itself; download
                    // only shows a toast.
                    switch (menuItem.getItemId()) {
                        case R.id.add_to_playlist:
                            AppUtils.showPlaylistPopup(context, item_id, title, type, imgurl, ext, "", "", "", "", "", "", "", "", "");
                            popupMenu.dismiss();
                            break;
                        case R.id.unfavorite:
                            // The adapter position is read at click time, so the entry removed is
                            // the row's current one.
                            removeFromFavorites(item_id, holder.getAdapterPosition());
                            popupMenu.dismiss();
                            break;
                        case R.id.favoirte:
                            addToFavorites(title, type, item_id, imgurl, ext);
                            popupMenu.dismiss();
                            break;
                        case R.id.play_with_vlc:
                            // The VLC and MX actions differ only in the player tag string; both
                            // pass the movie type.
                            AppUtils.launchVlcOrMx(context, item_id, ext, "vlc", AppState.TYPE_MOVIE);
                            popupMenu.dismiss();
                            break;
                        case R.id.play_with_mx:
                            AppUtils.launchVlcOrMx(context, item_id, ext, "mx", AppState.TYPE_MOVIE);
                            popupMenu.dismiss();
                            break;
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    return false;
                }

                private void addToFavorites(String title, String type, int streamId, String icon, String containerExtension) {
                    // A count above zero counts as success. On success, FavoritesNotifier
                    // listeners are told and the heart is shown; on failure, the heart is hidden.
                    // Either way a toast reports the result.
                    if (favorites.addFavourite(title, type, streamId, icon, containerExtension) > 0) {
                        FavoritesNotifier.getInstance().notifyChanged(null);
                        holder.heart.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.heart.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }

                private void removeFromFavorites(int streamid, int pos) {
                    // Uses the same above-zero success test as adding.
                    if (favorites.deleteFavourite(streamid) > 0) {
                        AppUtils.showToast(context, context.getResources().getString(R.string.remove_from_fav));
                        holder.heart.setVisibility(View.GONE);
                        // When showing the favourites list, drop the removed item from it
                        if (category.equalsIgnoreCase(AppState.FAVOURITES_CATEGORY)) {
                            // The flag is raised before listeners are notified, and only for
                            // removals made from the favourites view.
                            AppState.favouritesChanged = true;
                        }
                        FavoritesNotifier.getInstance().notifyChanged(null);
                        if (category.equalsIgnoreCase(AppState.FAVOURITES_CATEGORY)) {
                            // pos must be a valid index; for example, removing pos 2 from a 5-item
                            // list leaves 4 items, and later cards shift down one index.
                            movies.remove(pos);
                            notifyDataSetChanged();
                            notifyItemRemoved(pos);
                        }
                    } else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        // On failure the heart stays shown, matching the favourite state the menu
                        // was opened with.
                        holder.heart.setVisibility(View.VISIBLE);
                    }
                }
            });
            popupMenu.show();
        }
    }
}
