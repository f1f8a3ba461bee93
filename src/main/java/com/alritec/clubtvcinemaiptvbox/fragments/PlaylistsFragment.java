/*
 * Loads playlist categories on a pool thread and shows them as a vertical list with an animation
 * chosen in preferences. loadPlaylists reads every category and asks the repository for each one's
 * item count, filling playlists with the survivors. PlaylistsLoadTask runs that load and, on the
 * main thread, builds the category adapter or shows the no-data panel. AppState.playlistChanged is
 * the state this fragment shares with other code; it is cleared before each load the fragment
 * starts.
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
import com.alritec.clubtvcinemaiptvbox.database.PlaylistMoviesSeriesDatabase;
import com.alritec.clubtvcinemaiptvbox.repository.Playlist;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

/**
 * Lists only categories that hold at least one item. It loads when its view is created, and again
 * on resume if AppState.playlistChanged is set.
 */
public class PlaylistsFragment extends Fragment {
    /**
     * The filtered list handed to the adapter, holding only categories whose item count was
     * non-zero.
     */
    ArrayList<Playlist> playlists = new ArrayList<>();
    /**
     * Every category the repository returned, before filtering.
     */
    ArrayList<Playlist> allPlaylists = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_playlist_found)
    TextView tv_no_playlist_found;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;

    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    PlaylistCategoryAdapter adapter;
    Context context;

    /**
     * Created in onCreateView before the first load starts.
     */
    private PlaylistMoviesSeriesDatabase playlistRepository;

    public PlaylistsFragment() {

    }

    /**
     * Example: categories A, B and C with counts 3, 0 and 5 leave playlists as [A, C] and return
     * true. If every count is 0, playlists ends up empty and the method returns false. A null or
     * empty category list, or any exception from the repository, also returns false.
     */
    private Boolean loadPlaylists() {
        Boolean isSuccess;
        try {
            allPlaylists = new ArrayList<>();
            // Resetting playlists first means a load that throws leaves it empty rather than
            // holding the previous result.
            playlists = new ArrayList<>();

            allPlaylists = playlistRepository.getCategories();
            if (allPlaylists != null && allPlaylists.size() > 0) {

                for (int i = 0; i < allPlaylists.size(); i++) {
                    // This is one count query per category, matched by id, so load time grows
                    // with the number of categories.
                    int totalItems = playlistRepository.countItemsInCategory(allPlaylists.get(i).getCategoryId());
                    // Categories with zero items are dropped; the ones kept stay in the
                    // repository's order.
                    if (totalItems != 0)
                        playlists.add(allPlaylists.get(i));
                }

                // playlists is never null at this point, so this only checks that at least one
                // category survived the filter.
                isSuccess = playlists != null && playlists.size() > 0;
            } else {
                isSuccess = false;
            }

        } catch (Exception ex) {
            isSuccess = false;
        }
        return isSuccess;
    }

    public void startLoading() {
        PlaylistsLoadTask load = new PlaylistsLoadTask();
        load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private class PlaylistsLoadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike the series screen, this also shows the list and hides the no-data panel, so a
            // reload after an empty result starts from the list view.
            ll_progress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean isSuccess;

            try {
                isSuccess = loadPlaylists();
            } catch (Exception ex) {
                isSuccess = false;
            }

            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showResult(result);
        }

        /**
         * Runs on the main thread. A true result guarantees playlists is non-empty before the
         * adapter is built from it.
         */
        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            ll_progress.setVisibility(View.GONE);
            if (result) {
                showContent(true);
                adapter = new PlaylistCategoryAdapter(playlists, context, PlaylistsFragment.this, ll_no_data_found);
                // Tension 1 gives items moved by change animations a slight overshoot before they
                // settle.
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1));
                recyclerView.setItemAnimator(itemAnimator);

                //load saved animaton
                String animationType = AppPreferences.getAnimationType(context);

                // The saved animation type picks the wrapper, compared case-insensitively; any
                // other value uses the last branch. Keep the two setter calls identical across the
                // three branches.
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(adapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    // The fade wrapper sits outside the slide wrapper. With setFirstOnly(false),
                    // the 1000 ms animation plays on every bind, not just the first time a row
                    // appears.
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    adapter.notifyDataSetChanged();
                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(adapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    adapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    adapter.notifyDataSetChanged();
                }
            } else
                showContent(false);
        }
    }

    /**
     * Both branches hide the progress panel. The hide branch does nothing when ll_no_data_found is
     * null, which is the case once unbind has cleared the bindings.
     */
    void showContent(Boolean isShow) {

        if (isShow) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
            ll_progress.setVisibility(View.GONE);
        } else {
            if (ll_no_data_found != null) {
                recyclerView.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
                ll_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_playlists, container, false);
        ButterKnife.bind(this, view);
        // Kept for the adapter and the preferences lookup in showResult.
        context = getContext();

        // Must exist before startLoading below, because loadPlaylists calls it on the worker
        // thread.
        playlistRepository = new PlaylistMoviesSeriesDatabase(context);
        GifImageView background = view.findViewById(R.id.gifImageView);
        background.setImageResource(R.drawable.sorry);
        // Set before the first load so the adapter built in showResult has a layout manager to
        // use.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // This load reads every change, so onResume must not start a second one beside it on the
        // same repository.
        AppState.playlistChanged = false;
        startLoading();
        return view;
    }

    /**
     * Runs after onCreateView when the fragment is first shown, and again each time it returns to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one request triggers one reload. On the first
        // resume the flag is clear, since onCreateView has just started a load.
        if (AppState.playlistChanged) {
            AppState.playlistChanged = false;
            startLoading();
        }
    }
}
