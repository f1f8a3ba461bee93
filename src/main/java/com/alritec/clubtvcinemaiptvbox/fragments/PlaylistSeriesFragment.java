/*
 * Shows the saved series categories as a vertical list and loads them on a pool thread as soon as
 * the view exists. onCreateView binds the views, creates the repository and layout manager, and
 * then calls startLoading. SeriesLoadTask shows the progress panel and runs loadSeries in the
 * background. Back on the main thread it either builds the adapter from the series field or shows
 * the no-data panel. The series field is written by the worker and read only in onPostExecute, so
 * the adapter never sees a list that is still being filled.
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
import com.alritec.clubtvcinemaiptvbox.adapters.PlaylistSeriesAdapter;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.PlaylistSeriesDatabase;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesCategory;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

public class PlaylistSeriesFragment extends Fragment {
    /**
     * The worker thread replaces this list wholesale in loadSeries. It is handed to the adapter
     * only after that load has finished.
     */
    ArrayList<SeriesCategory> series = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_playlist_found)
    TextView tv_no_playlist_found;

    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;

    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    /**
     * Rebuilt on every successful load and wrapped in two animation adapters before it is set on
     * the list.
     */
    PlaylistSeriesAdapter seriesAdapter;
    Context context;

    /**
     * Created in onCreateView, so loadSeries can run only after the view has been created.
     */
    private PlaylistSeriesDatabase seriesRepository;

    public PlaylistSeriesFragment() {
    }

    /**
     * Runs on the worker thread. Returns true only when the repository gives a non-null list with
     * at least one entry. A null list, an empty list or a thrown exception all give false, which
     * the task turns into the no-data panel; a null result is still stored in series.
     */
    private Boolean loadSeries() {
        Boolean isSuccess;
        try {
            series = seriesRepository.getSeriesCategories();
            isSuccess = series != null && series.size() > 0;
        } catch (Exception ex) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Each call creates a new task on the shared pool executor, so repeated calls run their loads
     * in parallel rather than one after another.
     */
    public void startLoading() {
        SeriesLoadTask load = new SeriesLoadTask();
        load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The task is an inner class, so it reaches the fragment's views and fields directly; the
     * annotation silences the lint warning about holding that reference.
     */
    @SuppressLint("StaticFieldLeak")
    private class SeriesLoadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress panel stays up while the worker runs, and showResult hides it whatever
            // the outcome.
            ll_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean isSuccess;

            try {
                isSuccess = loadSeries();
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
         * Runs on the main thread, called from onPostExecute. A true result guarantees series is
         * non-empty, so the adapter is built from it; a false result switches to the no-data panel
         * instead.
         */
        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            ll_progress.setVisibility(View.GONE);
            if (result) {
                showContent(true);
                seriesAdapter = new PlaylistSeriesAdapter(series, context, PlaylistSeriesFragment.this);
                // OvershootInterpolator with tension 1 makes items moved by change animations
                // slide up slightly past their place and settle back.
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1));
                recyclerView.setItemAnimator(itemAnimator);

                //load saved animaton
                String animationType = AppPreferences.getAnimationType(context);

                // The saved animation type picks the wrapper, compared case-insensitively. Any
                // unrecognised value falls through to the last branch. All three branches make the
                // same setDuration/setFirstOnly calls, so change them together.
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(seriesAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    // The slide wrapper sits inside a fade wrapper, so rows slide and fade in
                    // together. With setFirstOnly(false), the 1000 ms animation plays on every
                    // bind, including rows scrolled back into view.
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    seriesAdapter.notifyDataSetChanged();
                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(seriesAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    seriesAdapter.notifyDataSetChanged();
                } else {
                    ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(seriesAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new AlphaInAnimationAdapter(animationAdapter));
                    seriesAdapter.notifyDataSetChanged();
                }
            } else
                showContent(false);
        }
    }

    /**
     * Toggles between the list and the no-data panel. Both branches hide the progress panel, so
     * either call ends the loading state.
     */
    void showContent(Boolean isShow) {
        if (isShow) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
            ll_progress.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        // Must come before any use of recyclerView or the panels, because those fields stay null
        // until binding fills them.
        ButterKnife.bind(this, view);

        // Kept for the adapter and the preferences lookup in showResult, which runs later on the
        // main thread.
        context = getContext();
        GifImageView background = view.findViewById(R.id.gifImageView);
        background.setImageResource(R.drawable.sorry);
        seriesRepository = new PlaylistSeriesDatabase(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Called last, after the layout manager and repository are set, because the task needs
        // both.
        startLoading();
        return view;
    }
}
