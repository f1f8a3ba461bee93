/*
 * Attaches FavMovieSeriesCatFragment's list, empty-state and progress views from an inflated
 * layout and clears them in unbind, with the target field tracking whether the binding is still
 * live.
 */
package com.alritec.clubtvcinemaiptvbox.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritec.clubtvcinemaiptvbox.R;

/**
 * Binds the favourites tab's views. Each one is required, so a layout without one of these IDs
 * throws at bind time.
 */
public class FavMovieSeriesCatFragment_ViewBinding implements Unbinder {
  private FavMovieSeriesCatFragment target;

  @UiThread
  public FavMovieSeriesCatFragment_ViewBinding(final FavMovieSeriesCatFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_fav_found = Utils.findRequiredViewAsType(source, R.id.tv_no_fav_found, "field 'tv_no_fav_found'", TextView.class);
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavMovieSeriesCatFragment target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once recyclerView is null, the fragment's load task sees it in onPostExecute and skips
    // showing its results, so a load finishing after unbind touches no cleared view.
    target.recyclerView = null;
    target.tv_no_fav_found = null;
    target.ll_no_data_found = null;
    target.ll_progress = null;
  }
}
