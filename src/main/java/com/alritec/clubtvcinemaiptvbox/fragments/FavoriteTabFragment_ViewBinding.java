package com.alritec.clubtvcinemaiptvbox.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.alritec.clubtvcinemaiptvbox.R;

public class FavoriteTabFragment_ViewBinding implements Unbinder {
  private FavoriteTabFragment target;

  @UiThread
  public FavoriteTabFragment_ViewBinding(FavoriteTabFragment target, View source) {
    this.target = target;

    // Each id must exist in fragment_favorite_tab with a matching view type.
    target.tabLayout = b_2.a(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = b_2.a(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll_movies = b_2.a(source, R.id.ll_movies, "field 'll_movies'", LinearLayout.class);
    target.ll_series = b_2.a(source, R.id.ll_series, "field 'll_series'", LinearLayout.class);
  }
}
