/*
 * Shows a list of Episode objects as RecyclerView rows with a title and a poster, and passes a
 * tapped episode's details to the EpisodeDetailActivity given at construction by calling its
 * onEpisodeSelected. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * the typed helpers createEpisodeViewHolder and bindViewHolder. The episode list is held by
 * reference and read on every bind, count and click.
 */
package com.alritec.clubtvcinemaiptvbox.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.EpisodeDetailActivity;
import com.alritec.clubtvcinemaiptvbox.repository.Episode;

import java.util.ArrayList;

public class EpisodeListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Read directly on each getItemCount, bind and click, so the owner must call a notify method
     * after changing it for the rows to match.
     */
    private ArrayList<Episode> episodes;
    /**
     * Receives the selection callback. Rows never start an activity themselves.
     */
    private EpisodeDetailActivity activity;
    private String seriesId;


    public EpisodeListAdapter(Context context, ArrayList<Episode> episodes, EpisodeDetailActivity activity, String seriesId) {

        this.context = context;

        this.episodes = episodes;

        this.activity = activity;
        this.seriesId = seriesId;
    }


    /**
     * Caches the row's child views once, so binding does not search the view tree again for a
     * recycled row.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;
        private TextView title;
        private LinearLayout card;
        private ImageView favIcon;

        public EpisodeViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.iv_image);
            title = view.findViewById(R.id.tv_title);
            card = view.findViewById(R.id.card_movie_sub_cat);
            favIcon = view.findViewById(R.id.iv_heart);
        }
    }

    @NonNull
    public EpisodeViewHolder createEpisodeViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params but
        // leaves attaching the view to RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_movie_sub_category, parent, false);
        return new EpisodeViewHolder(v);
    }

    public void bindViewHolder(@NonNull final EpisodeViewHolder holder, final int position) {

        // A null title shows the fixed text "Movie" instead.
        if (episodes.get(position).getTitle() != null) {
            holder.title.setText(episodes.get(position).getTitle());
        } else {
            holder.title.setText("Movie");
        }

        // There are three cases. A non-empty URL is loaded by Picasso at 120x160, with the
        // placeholder shown while loading and on error. An empty string or null cancels any
        // pending request for this ImageView first, so an earlier load for a recycled row cannot
        // later replace the placeholder.
        if (episodes.get(position).getMovieImage() != null) {
            if (!(episodes.get(position).getMovieImage().equalsIgnoreCase(""))) {
                try {
                    Picasso.with(context).load(episodes.get(position).getMovieImage())
                            .resize(120, 160)
                            .placeholder(R.drawable.movie_placeholder)
                            .error(R.drawable.movie_placeholder)
                            .into(holder.poster);
                } catch (Exception e) {
                    // Only exceptions thrown while building the request land here. Failures during
                    // the later load are handled by the error placeholder.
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

        // The click reads the list at the index captured when the row was bound, not the holder's
        // current adapter position.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String episode_id = episodes.get(position).getId();
                String episode_name = episodes.get(position).getTitle();
                String stream_type = episodes.get(position).getStreamType();
                String container_extension = episodes.get(position).getContainerExtension();
                String img = episodes.get(position).getMovieImage();
                String episode_num = episodes.get(position).getEpisodeNumber();
                String duration = episodes.get(position).getDuration();
                String plot = episodes.get(position).getPlot();
                String sub_title = episodes.get(position).getSubTitle();



                // The nine values are passed in this fixed order, which has to match the parameter
                // order of onEpisodeSelected.
                activity.onEpisodeSelected(episode_id, episode_name, stream_type, container_extension, img, episode_num, duration, plot, sub_title);
            }
        });
    }


    @Override
    public int getItemCount() {
        return episodes.size();
    }

    /**
     * The adapter extends raw RecyclerView.Adapter, so this cast is what types the holder. It
     * holds because onCreateViewHolder only ever creates EpisodeViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((EpisodeViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createEpisodeViewHolder(parent, viewType);
    }
}
