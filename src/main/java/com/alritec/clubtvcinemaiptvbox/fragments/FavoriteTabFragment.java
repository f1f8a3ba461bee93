/*
 * Hosts the favourites screen, swapping a movies or a series child fragment into linear_container
 * when the user taps one of two buttons. onCreateView binds the views, shows movies first, and
 * wires ll_movies and ll_series to the matching show methods.
 */
package com.alritec.clubtvcinemaiptvbox.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class FavoriteTabFragment extends Fragment {

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_movies) LinearLayout ll_movies;
    @BindView(R.id.ll_series) LinearLayout ll_series;

    /**
     * Uses the child fragment manager so the swapped fragments follow this fragment's lifecycle.
     * commit schedules the replacement rather than performing it immediately.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        assert fragmentManager != null;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.linear_container, fragment);
        fragmentTransaction.commit();
    }

    public void showMoviesTab() {
        // Creates a fresh instance on every tap, so switching back to a section reloads its
        // favourites from scratch.
        replaceFragment(new FavoriteMovieFragment());
    }

    public void showSeriesTab() {
        replaceFragment(new FavoriteSeriesFragment());
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootview = inflater.inflate(R.layout.fragment_favorite_tab, container, false);
        ButterKnife.bind(this, rootview);

        // Movies are the section shown when the screen first opens.
        showMoviesTab();

        ll_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSeriesTab();
            }
        });

        ll_movies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoviesTab();
            }
        });
        return rootview;
    }
}
