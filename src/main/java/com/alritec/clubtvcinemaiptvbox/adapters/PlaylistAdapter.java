/*
 * Lists playlists by name. Tapping either a row's title or its surrounding layout runs the same
 * AppUtils.addToPlaylist call, with that playlist's name and id and the Dialog given to the
 * constructor.
 */
package com.alritec.clubtvcinemaiptvbox.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.database.PlaylistDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.Playlist;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter {

    Context context;
    private ArrayList<Playlist> playlists;
    /**
     * Not used for display; it is handed to AppUtils.addToPlaylist on each tap.
     */
    private Dialog dialog;
    private PlaylistDatabaseHelper database;


    public PlaylistAdapter(Context context, ArrayList<Playlist> playlists, Dialog dialog) {
        this.context = context;
        this.playlists = playlists;
        this.dialog = dialog;
        database = new PlaylistDatabaseHelper(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the row root's XML layout params are not applied, and RecyclerView
        // supplies its own.
        View view = LayoutInflater.from(context).inflate(R.layout.playlist_custom_view, null);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PlaylistViewHolder) holder, position);
    }

    /**
     * Sets the name and attaches two listeners that do the same thing. Each reads the row's
     * adapter position at tap time, so the chosen playlist follows the row after list changes.
     */
    public void bindViewHolder(@NonNull final PlaylistViewHolder holder, int position) {
        holder.title.setText(playlists.get(position).getCategoryName());

        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.addToPlaylist(context, playlists.get(holder.getAdapterPosition()).getCategoryName(), playlists.get(holder.getAdapterPosition()).getCategoryId(), dialog);
            }
        });

        // Repeats the title's action so that taps outside the text also add to the playlist.
        holder.outer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.addToPlaylist(context, playlists.get(holder.getAdapterPosition()).getCategoryName(), playlists.get(holder.getAdapterPosition()).getCategoryId(), dialog);
            }
        });
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        private LinearLayout outer;

        public PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            outer = itemView.findViewById(R.id.ll_outer);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list, which the adapter holds by reference without copying.
        return playlists.size();
    }
}
