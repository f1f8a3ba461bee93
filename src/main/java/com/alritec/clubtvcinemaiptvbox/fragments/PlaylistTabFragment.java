/*
 * Holds a movies/series switch that swaps a list fragment into the playlist container.
 * onCreateView binds the views, shows movies first and wires the two panels to showMovies and
 * showSeries. Each tap creates a fresh fragment and replaces whatever the container holds, so the
 * chosen list reloads on every switch.
 */
package com.alritec.clubtvcinemaiptvbox.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritec.clubtvcinemaiptvbox.R;

public class PlaylistTabFragment extends Fragment {


    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.ll_movies)
    LinearLayout ll_movies;

    @BindView(R.id.ll_series)
    LinearLayout ll_series;


    public PlaylistTabFragment() {

    }


    /**
     * replace removes any fragment already in the container before adding the new one. commit only
     * schedules the transaction, so the swap happens after this method returns.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The child manager keeps the list with this fragment, whose view holds the container.
        assert fragmentManager != null;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.linear_playlist_container, fragment);
        fragmentTransaction.commit();
    }

    public void showMovies() {
        showFragment(new PlaylistMovieFragment());
    }
    public void showSeries() {
        showFragment(new PlaylistSeriesFragment());
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_playlist_tab, container, false);
        ButterKnife.bind(this, view);
        // Runs before the listeners are attached, which makes movies the list shown when the tab
        // opens.
        showMovies();
        ll_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSeries();
            }
        });
        ll_movies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMovies();
            }
        });
        return view;
    }
}
