/*
 * Shows a list of episodes in a RecyclerView, one row per Episode in the list passed to the
 * constructor. The framework callbacks onCreateViewHolder and onBindViewHolder simply delegate to
 * createEpisodeViewHolder and bindViewHolder. Binding fills or hides the title, duration and plot,
 * loads the thumbnail with Picasso and attaches listeners. A tap on the row areas plays the
 * episode through AppUtils, a long press opens a menu for an external player, and the download
 * area opens NewEpisodeDetailActivity with the episode's fields as extras. The play and download
 * areas get a FocusScaleListener for the focus highlight.
 */
package com.alritec.clubtvcinemaiptvbox.adapters;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.activities.NewEpisodeDetailActivity;
import com.alritec.clubtvcinemaiptvbox.repository.Episode;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EpisodeAdapter extends RecyclerView.Adapter{

    /**
     * The list is stored as given, so changes the caller makes to it appear here once the adapter
     * is notified. getItemCount reads its size directly.
     */
    ArrayList<Episode> episodes;
    /**
     * Used for inflation, Picasso, starting activities and, in FocusScaleListener, loading
     * drawables.
     */
    private Context context;
    public EpisodeAdapter(ArrayList<Episode> episodes,Context context) {
        this.context=context;
        this.episodes=episodes;
    }

    @NonNull
    public EpisodeViewHolder createEpisodeViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching to it. This lets RecyclerView add the row
        // itself while the row still gets layout parameters based on the parent.
        View v=LayoutInflater.from(context).inflate(R.layout.custom_episode_view_adapter, parent,false);
        return new EpisodeViewHolder(v);
    }

    /**
     * Every branch sets visibility explicitly in both directions. Rows are reused, so a view
     * hidden for one episode would otherwise stay hidden for the next.
     */
    public void bindViewHolder(@NonNull final EpisodeViewHolder holder, final int position) {
        String episodeName=episodes.get(position).getTitle();
        // A null or empty title removes the title view from the layout with GONE.
        if(episodeName!=null && !episodeName.equalsIgnoreCase("") && !episodeName.isEmpty()){
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(episodeName);
        }else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        String duration=episodes.get(position).getDuration();
        if(duration!=null && !duration.equalsIgnoreCase("")){
            holder.tvDuration.setVisibility(View.VISIBLE);
            holder.tvDuration.setText(duration);
        }else {
            holder.tvDuration.setVisibility(View.GONE);
        }
        String imageUrl=episodes.get(position).getMovieImage();
        // The placeholder covers both loading and load failure. With no URL a pending load is
        // cancelled and the placeholder set directly, so a reused row never keeps the previous
        // episode's image.
        if(imageUrl!=null && !imageUrl.equalsIgnoreCase("")){
            Picasso.with(context).load(imageUrl).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(holder.img);
        }else {
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.movie_placeholder);
        }
        // The outer row, the inner layout and the play area all start playback the same way. Each
        // passes the episode id, container extension, title, an empty string and
        // AppState.TYPE_SERIES.
        holder.rlOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playSeriesEpisode(context,episodes.get(position).getId(), episodes.get(position).getContainerExtension(),episodes.get(position).getTitle(),"", AppState.TYPE_SERIES);
            }
        });
        holder.llOneOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playSeriesEpisode(context,episodes.get(position).getId(), episodes.get(position).getContainerExtension(),episodes.get(position).getTitle(),"",AppState.TYPE_SERIES);
            }
        });
        holder.rlPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playSeriesEpisode(context,episodes.get(position).getId(), episodes.get(position).getContainerExtension(),episodes.get(position).getTitle(),"",AppState.TYPE_SERIES);
            }
        });
        // Long presses on the same three areas open the player menu. Returning true consumes the
        // press, so no tap follows it.
        holder.rlPlay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPlayerMenu(holder,episodes.get(position).getId(),episodes.get(position).getContainerExtension(),episodes.get(position).getTitle());
                return true;
            }
        });
        holder.llOneOuter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPlayerMenu(holder,episodes.get(position).getId(),episodes.get(position).getContainerExtension(),episodes.get(position).getTitle());
                return true;
            }
        });
        holder.rlOuter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPlayerMenu(holder,episodes.get(position).getId(),episodes.get(position).getContainerExtension(),episodes.get(position).getTitle());
                return true;
            }
        });
        String plot=episodes.get(position).getPlot();
        // The plot block is shown only for non-empty text other than "N/A" in any letter case. The
        // text view and its container are always toggled together.
        if(plot!=null && !plot.isEmpty() && !plot.equalsIgnoreCase("N/A")){
            holder.llPlot.setVisibility(View.VISIBLE);
            holder.tvPlot.setVisibility(View.VISIBLE);
            holder.tvPlot.setText(plot);
        }else{
            holder.tvPlot.setVisibility(View.GONE);
            holder.llPlot.setVisibility(View.GONE);
        }
        // Passes every displayed field, plus name, rating and release date, as extras with string
        // keys. The detail screen has to read the same keys.
        holder.llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context, NewEpisodeDetailActivity.class);
                intent.putExtra("episode_id",episodes.get(position).getId());
                intent.putExtra("name",episodes.get(position).getName());
                intent.putExtra("episode_name",episodes.get(position).getTitle());
                intent.putExtra("plot",episodes.get(position).getPlot());
                intent.putExtra("episode_image",episodes.get(position).getMovieImage());
                intent.putExtra("duration",episodes.get(position).getDuration());
                intent.putExtra("container_extension",episodes.get(position).getContainerExtension());
                intent.putExtra("rating",episodes.get(position).getRating());
                intent.putExtra("release_date",episodes.get(position).getReleaseDate());
                context.startActivity(intent);
            }
        });
        // Only the play and download areas get focus handling. Each bind sets a new listener,
        // which replaces the previous one on the reused view.
        holder.rlPlay.setOnFocusChangeListener(new FocusScaleListener(holder.rlPlay));
        holder.llDownload.setOnFocusChangeListener(new FocusScaleListener(holder.llDownload));
    }
    /**
     * Does nothing when there is no context. The menu is anchored to the row's inner layout
     * whichever area was long-pressed. Its two items hand the id and extension to AppUtils with
     * "mx" or "vlc" as the player choice, and any other item is ignored.
     */
    public void showPlayerMenu(final EpisodeViewHolder holder, final String vod_id, final String extension, final String title){
        if(context!=null){
            PopupMenu menu=new PopupMenu(context,holder.llOneOuter);
            menu.inflate(R.menu.menu_only_vls_mx);
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()){
                        case R.id.play_with_mx:
                            AppUtils.launchVlcOrMxString(context, vod_id,extension,"mx", AppState.TYPE_SERIES);
                            menu.dismiss();
                            break;
                        case R.id.play_with_vlc:
                            AppUtils.launchVlcOrMxString(context, vod_id,extension,"vlc", AppState.TYPE_SERIES);
                            menu.dismiss();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            menu.show();
        }
    }
    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EpisodeViewHolder instances.
        bindViewHolder((EpisodeViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createEpisodeViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's child views once per inflated row, so each bind only has to set their
     * contents.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle,tvDuration,tvPlot;
        ImageView img;
        RelativeLayout rlOuter;
        LinearLayout llDownload;
        LinearLayout llPlot,llOneOuter;
        RelativeLayout rlPlay;
        public EpisodeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDuration = itemView.findViewById(R.id.tv_episode_duration);
            img = itemView.findViewById(R.id.img);
            rlOuter = itemView.findViewById(R.id.rl_outer);
            llDownload = itemView.findViewById(R.id.ll_download);
            tvPlot = itemView.findViewById(R.id.tv_plot);
            llPlot = itemView.findViewById(R.id.ll_plot);
            llOneOuter = itemView.findViewById(R.id.ll_one_outer);
            rlPlay = itemView.findViewById(R.id.rl_play);
        }
    }
    /**
     * An inner class rather than a static one, so it can use the adapter's context for the
     * background drawables. On gaining focus both scales rise to 1.01 over 150 ms and the
     * background switches to the focused shape. On losing focus the scales return to 1.00 and the
     * background to the blank shape. Backgrounds are left unchanged when context is null.
     */
    private class FocusScaleListener implements View.OnFocusChangeListener {
        private final View focusedView;
        public FocusScaleListener(View focusedView) {
            this.focusedView = focusedView;
        }
        private void animateScaleX(float scaleX) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(focusedView, "scaleX", scaleX);
            animator.setDuration(150); // duration of the animation in milliseconds
            animator.start();
        }
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(focusedView, "alpha", alpha);
                animator.setDuration(150); // duration of the animation in milliseconds
                animator.start();
            }
        }
        private void animateScaleY(float scaleY) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(focusedView, "scaleY", scaleY);
            animator.setDuration(150); // duration of the animation in milliseconds
            animator.start();
        }

        @SuppressLint("ResourceType")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                animateScaleX(1.01f);
                animateScaleY(1.01f);
                Log.e("id is",""+focusedView.getTag());
                if(context!=null){
                    focusedView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_categories_focused));
                }
            } else {
                animateScaleX(1.00f);
                animateScaleY(1.00f);
                animateAlpha(hasFocus);
                if(context!=null){
                    focusedView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_card_view_blank_focus));
                }
            }
        }
    }
}
