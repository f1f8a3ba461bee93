/*
 * Loads the playlist categories from PlaylistDatabaseHelper on a background thread and shows them
 * in a list with an animation chosen in AppPreferences. onCreateView creates the store and then
 * calls fetchPlaylists, which starts LoadPlaylistTask. The task's background step replaces the
 * playlists field, and its UI-thread step sets up the animated adapter chain or shows the "no
 * data" layout through updateView. ll_progress is shown while the task runs.
 */
package com.alritec.clubtvcinemaiptvbox.fragments;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.adapters.PlaylistCategoryAdapter;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.PlaylistDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

public class PlaylistMovieFragment extends Fragment {
    Context context;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_playlist_found)
    TextView tv_no_playlist_found;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    PlaylistCategoryAdapter playlistAdapter;
    ArrayList<Category> playlists ;
    PlaylistDatabaseHelper playlistStore;

    /**
     * Starts with an empty list so the field is not null before the first load replaces it.
     */
    public PlaylistMovieFragment() {
        playlists = new ArrayList<>();
    }

    /**
     * Returns true only for a non-empty list. A null or empty result, or any exception from the
     * store, gives false. On success the field holds the new list.
     */
    private Boolean loadPlaylists() {
        try {
            playlists = playlistStore.getPlaylistCategories();
            if (playlists != null && playlists.size() > 0)
                return true;
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Public, so it can be called again to reload. Each call starts a new task on the thread pool.
     */
    public void fetchPlaylists() {
        new LoadPlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * true shows the list and hides the other two layouts. false shows the "no data" layout
     * instead, but does nothing when ll_no_data_found is null, as it is once the bindings are
     * cleared.
     */
    void updateView(Boolean isDataFound) {
        if (isDataFound)
        {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
            ll_progress.setVisibility(View.GONE);
        }
        else if (ll_no_data_found != null)
        {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        GifImageView gifImageView = view.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        // initializing database instances
        playlistStore = new PlaylistDatabaseHelper(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        fetchPlaylists();

        return view;
    }


    @SuppressLint("StaticFieldLeak")
    private class LoadPlaylistTask extends AsyncTask<Void, Void, Boolean> {
        protected Boolean doInBackground(Void... voids) {
            try {
                return loadPlaylists();
            } catch (Exception ignored) {
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            ll_progress.setVisibility(View.GONE);
            if (result) {
                updateView(true);
                // The interpolator is given a tension of 1, a milder overshoot than
                // OvershootInterpolator's default of 2.
                SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1));
                recyclerView.setItemAnimator(animator);
                // The same name matching as the movie category list: left slide, right slide, or a
                // scale for any other value. Each is wrapped in a fade, runs for 1000 ms and
                // replays whenever a row is bound again.
                String adapterAnimation = AppPreferences.getAnimationType(context);
                if (adapterAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(playlistAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    playlistAdapter.notifyDataSetChanged();
                } else if (adapterAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(playlistAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    playlistAdapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(playlistAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    playlistAdapter.notifyDataSetChanged();

                }
            } else
                updateView(false);
        }

        /**
         * Shows the progress layout before the background load starts. onPostExecute hides it
         * again on both outcomes.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progress.setVisibility(View.VISIBLE);
        }
    }
}
