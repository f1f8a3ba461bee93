/*
 * Shows MovieItem entries as animated rows with a poster, a title and a heart that marks stored
 * favourites. A tap opens MovieDetailActivity with the movie's fields as extras. A long press
 * opens a popup menu that can play the stream in VLC or MX, add it to a playlist, or add or remove
 * it as a favourite. Favourite state lives in FavouritesDatabaseHelper and is read on every bind
 * and every menu opening. Successful changes update the heart, show a toast and broadcast through
 * the FavoritesNotifier singleton so other screens can refresh.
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

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;
import com.squareup.picasso.Picasso;
import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.MovieDetailActivity;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;

import java.util.ArrayList;

public class MovieListAdapter2 extends RecyclerView.Adapter {
    private ArrayList<MovieItem> movies;
    private Context context;


    /**
     * Created once in the constructor from the same context, and used for every favourite lookup,
     * insert and delete this adapter makes.
     */
    FavouritesDatabaseHelper favorites;



    public MovieListAdapter2(ArrayList<MovieItem> movies, Context context) {
        this.movies = movies;
        this.context = context;
        favorites  = new FavouritesDatabaseHelper(context);

    }

    /**
     * By implementing AnimateViewHolder, an item animator from that library that supports it calls
     * these per-holder hooks for adds and removes.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {

        private ImageView poster;
        private TextView title;
        private LinearLayout outer;
        private ImageView favIcon;
        private CardView card;

        MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            card = itemView.findViewById(R.id.card_movie_sub_cat);
            favIcon = itemView.findViewById(R.id.iv_heart);
            outer  = itemView.findViewById(R.id.ll_outer);
        }





        // Start state before the item animates in
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            // The row starts 30% of its height above its final spot and fully transparent. For
            // example, a 200px row starts at -60px. If the view has not been laid out yet, its
            // height is 0, so it only fades.
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);

        }


        // Slide and fade the item in
        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener viewPropertyAnimatorListener) {
            // The animator's listener is passed through so the item animator is told when the 300
            // ms slide-and-fade ends.
            ViewCompat.animate(itemView).translationY(0).alpha(1)
                    .setDuration(300).setListener(viewPropertyAnimatorListener).start();
        }

        /**
         * Left empty, so a removal starts from the row's current position and alpha.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

        }



        // Slide and fade the item out
        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener viewPropertyAnimatorListener) {
            // Mirrors the add animation. The row moves up 30% of its height and fades to 0 over
            // 300 ms.
            ViewCompat.animate(itemView).translationY(-itemView.getHeight() * 0.3f).alpha(0)
                    .setDuration(300).setListener(viewPropertyAnimatorListener).start();
        }


    }






    @NonNull
    public MovieViewHolder createMovieViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the layout variant that contains ll_outer, which is the view that gets the click
        // and long-press listeners.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category_fragment, parent, false);
        return new MovieViewHolder(v);
    }

    public void bindViewHolder(@NonNull final MovieViewHolder holder, int position) {

        if (movies.get(position).getName() != null){
            holder.title.setText(movies.get(position).getName());
        } else {
            // Setting empty text for a null name clears any title left over from a recycled row.
            holder.title.setText("");
        }

        if (movies.get(position).getStreamIcon() != null){
            if (!(movies.get(position).getStreamIcon().equalsIgnoreCase(""))){
                try {
                    // Loaded at 120x160, with the same placeholder shown during loading and on
                    // error. An exception while building the request only shows a toast with its
                    // text.
                    Picasso.with(context).load(movies.get(position).getStreamIcon())
                            .resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)
                            .into(holder.poster);
                } catch (Exception e) {
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
            } else {
                holder.poster.setImageResource(R.drawable.movie_placeholder);
            }
        } else {
            holder.poster.setImageDrawable(context.getResources().getDrawable(R.drawable.movie_placeholder));

        }



        // The click handler looks up the item through getAdapterPosition at tap time. The action
        // string and the extra keys are what MovieDetailActivity receives.
        holder.outer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MovieDetailActivity.class);
                i.setAction("backdrop");

                i.putExtra("streamId", movies.get(holder.getAdapterPosition()).getStreamId());
                i.putExtra("MovieName", movies.get(holder.getAdapterPosition()).getName());
                i.putExtra("stream_type", movies.get(holder.getAdapterPosition()).getStreamType());
                i.putExtra("ContainerExtension", movies.get(holder.getAdapterPosition()).getContainerExtension());
                i.putExtra("ImageUrl", movies.get(holder.getAdapterPosition()).getStreamIcon());
                i.putExtra("catid", movies.get(holder.getAdapterPosition()).getCategoryId());
                context.startActivity(i);

            }
        });


        // Querying the database on each bind keeps a recycled row's heart in step with what is
        // stored for this stream id.
        if (favorites.isFavourite(movies.get(holder.getAdapterPosition()).getStreamId())) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }




        holder.outer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Takes a snapshot of six fields of the item at the moment of the long press. The
                // menu then works on these values, not on the list.
                showOptionsMenu(holder,
                        movies.get(holder.getAdapterPosition()).getStreamId(),
                        movies.get(holder.getAdapterPosition()).getCategoryId(),
                        movies.get(holder.getAdapterPosition()).getName(),
                        movies.get(holder.getAdapterPosition()).getStreamType(),
                        movies.get(holder.getAdapterPosition()).getStreamIcon(),
                        movies.get(holder.getAdapterPosition()).getContainerExtension()
                );
                // Returning true consumes the long press, so the click listener does not also open
                // the detail screen.
                return true;
            }
        });

    }


    /**
     * The menu is anchored to the title view. When the context is null, no menu is shown.
     */
    private void showOptionsMenu(MovieViewHolder holder, int streamId, String catId, String streamName, String streamType, String img, String container_extension) {

        if (context != null){
            PopupMenu popupMenu = new PopupMenu(context, holder.title);
            popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav);

            // Only one of the two favourite entries is shown, depending on the current state
            if (favorites.isFavourite(streamId)){
                // Indexes 3 and 4 are positions in menu_option_vls_mx_dwnld_fav, so reordering
                // that menu resource changes which entry gets revealed.
                popupMenu.getMenu().getItem(3).setVisible(true);
            } else {
                popupMenu.getMenu().getItem(4).setVisible(true);
            }



            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()){
                        case R.id.play_with_vlc:
                            // The "vlc" or "mx" string picks the external player, and TYPE_MOVIE
                            // tells AppUtils to treat the stream id as a movie.
                            AppUtils.launchVlcOrMx(context, streamId, container_extension, "vlc", AppState.TYPE_MOVIE);
                            popupMenu.dismiss();
                            break;
                        case R.id.play_with_mx:

                            AppUtils.launchVlcOrMx(context, streamId, container_extension, "mx", AppState.TYPE_MOVIE);

                            popupMenu.dismiss();
                            break;

                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            break;

                        case R.id.favoirte:
                            addFavourite(streamName, streamType, streamId, img, container_extension);


                            popupMenu.dismiss();

                            break;


                        case R.id.add_to_playlist:

                            // Passes the movie fields first. The nine remaining slots, which
                            // AppUtils also uses for other content types, are filled with empty
                            // strings.
                            AppUtils.showPlaylistPopup(context, streamId, streamName, streamType, img, container_extension, "" , "", "", "", "", "", "", "", "");

                            popupMenu.dismiss();
                            break;

                        case R.id.unfavorite:
                            // Takes the holder's adapter position at the moment of the tap, so
                            // removal refers to where the row currently is.
                            removeFavourite(streamId, holder.getAdapterPosition());
                            popupMenu.dismiss();
                            break;
                    }

                    // Returns false for every entry, so the event is reported as not handled. The
                    // menu is closed by the explicit dismiss calls in the branches.
                    return false;
                }

                // deleteFavourite's result counts as success only when it is above zero. Success
                // hides the heart, broadcasts a change and refreshes the list. Otherwise the heart
                // stays visible and an error toast is shown.
                private void removeFavourite(int streamId, int adapterPosition) {
                    int res = favorites.deleteFavourite(streamId);
                    if (res > 0) {
                        AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                        holder.favIcon.setVisibility(View.GONE);
                        // Sends a null payload, so listeners only learn that favourites changed
                        // and must reload to see what.
                        FavoritesNotifier.getInstance().notifyChanged(null);
                        try {
                            // Any exception from the full refresh is swallowed, so the per-item
                            // removal notice below still runs.
                            notifyDataSetChanged();
                        } catch (Exception e){

                        }

                        notifyItemRemoved(adapterPosition);

                    } else {
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holder.favIcon.setVisibility(View.VISIBLE);
                    }
                }




                private void addFavourite(String streamName, String streamType, int streamId, String img, String container_extension) {



                    // Success is a result above zero. The heart and the toast then reflect the
                    // outcome, and only success is broadcast.
                    long res = favorites.addFavourite(streamName, streamType, streamId, img, container_extension);
                    if (res > 0) {
                        FavoritesNotifier.getInstance().notifyChanged(null);
                        holder.favIcon.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holder.favIcon.setVisibility(View.GONE);
                        AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }
            });


            popupMenu.show();
        }


    }


    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Delegates to the typed bind. The cast holds because onCreateViewHolder only ever creates
     * MovieViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MovieViewHolder) holder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMovieViewHolder(parent, viewType);
    }







}
