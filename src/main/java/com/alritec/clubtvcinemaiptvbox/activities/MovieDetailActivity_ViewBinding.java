/*
 * Looks up every view of the movie detail screen in the inflated layout and assigns it to the
 * matching field on the activity. Five of those views also get a click listener, and each listener
 * forwards the click to the activity's single onclick method. The constructor fills the activity's
 * fields and the listener holders. unbind then empties the activity's fields, detaches each
 * listener and releases the views. The two steps must happen in that order, and unbind can run
 * only once per binding.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritec.clubtvcinemaiptvbox.R;

/**
 * ButterKnife binding for MovieDetailActivity. Every view is required, so a layout without one of
 * these IDs throws at bind time with the field name in the message.
 */
public class MovieDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind uses it as its one-shot guard.
   */
  private MovieDetailActivity target;

  /**
   * The five View fields keep the clickable views in this binding. unbind needs them because it
   * has already nulled the activity's fields by the time it removes the listeners.
   */
  private View ivBackView;

  private View llPlayView;

  private View llWatchTaillerView;

  private View llHeartFavouriteView;

  private View llAddPlaylistView;

  /**
   * The constructor must run on the main thread because it reads and changes views.
   */
  @UiThread
  public MovieDetailActivity_ViewBinding(final MovieDetailActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in order and throw on the first missing id or wrong type. Fields assigned before
    // the failure stay set on the activity.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The message names both the field and onclick, so a missing id reports that two bindings
    // depend on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    // castView checks the type of the same object found above. The field and the listener
    // therefore share one view.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // ButterKnife's DebouncingOnClickListener keeps one enabled flag for all its instances and
    // turns it back on with a post to the main thread. A second tap on any bound view before that
    // post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener captures the constructor's final target, not this.target. It keeps reaching
        // onclick after unbind clears this.target, and it stops only when the listener itself is
        // removed.
        target.onclick(clicked);
      }
    });
    // iv_favourite_heart and tv_favourite are fields only. On this screen, ll_heart_favourite is
    // the only favourite view that gets a click binding.
    target.iv_movie_image = Utils.findRequiredViewAsType(source, R.id.iv_movie_image, "field 'iv_movie_image'", ImageView.class);
    target.iv_favourite_heart = Utils.findRequiredViewAsType(source, R.id.iv_favourite_heart, "field 'iv_favourite_heart'", ImageView.class);
    target.tv_movie_name = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tv_movie_name'", TextView.class);
    target.tv_genre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tv_genre'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
    target.tv_director = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tv_director'", TextView.class);
    target.tv_cast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tv_cast'", TextView.class);
    target.tv_plot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tv_plot'", TextView.class);
    target.tv_favourite = Utils.findRequiredViewAsType(source, R.id.tv_favourite, "field 'tv_favourite'", TextView.class);
    // The six ll_* detail rows are bound as plain containers with no listener.
    target.ll_genre = Utils.findRequiredViewAsType(source, R.id.ll_genre, "field 'll_genre'", LinearLayout.class);
    target.ll_duration = Utils.findRequiredViewAsType(source, R.id.ll_duration, "field 'll_duration'", LinearLayout.class);
    target.ll_rating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'll_rating'", LinearLayout.class);
    target.ll_release_date = Utils.findRequiredViewAsType(source, R.id.ll_release_date, "field 'll_release_date'", LinearLayout.class);
    target.ll_director = Utils.findRequiredViewAsType(source, R.id.ll_director, "field 'll_director'", LinearLayout.class);
    target.ll_cast = Utils.findRequiredViewAsType(source, R.id.ll_cast, "field 'll_cast'", LinearLayout.class);
    // All five listeners call the same onclick with the clicked view. onclick has to tell ll_play
    // apart from the others by that view.
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'll_play' and method 'onclick'");
    target.ll_play = Utils.castView(view, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    llPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_watch_tailler, "field 'll_watch_tailler' and method 'onclick'");
    target.ll_watch_tailler = Utils.castView(view, R.id.ll_watch_tailler, "field 'll_watch_tailler'", LinearLayout.class);
    llWatchTaillerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heart_favourite, "field 'll_heart_favourite' and method 'onclick'");
    target.ll_heart_favourite = Utils.castView(view, R.id.ll_heart_favourite, "field 'll_heart_favourite'", LinearLayout.class);
    llHeartFavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'll_add_playlist' and method 'onclick'");
    target.ll_add_playlist = Utils.castView(view, R.id.ll_add_playlist, "field 'll_add_playlist'", LinearLayout.class);
    llAddPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    // ll_progress is bound last. If it is missing, all five listeners above are already attached
    // when the constructor throws.
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailActivity target = this.target;
    // A second call throws before anything is touched, so fields are never nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard is cleared first, so the binding counts as spent even if a later step throws.
    this.target = null;

    // After these assignments the activity holds none of its bound views.
    target.viewPager = null;
    target.iv_back = null;
    target.iv_movie_image = null;
    target.iv_favourite_heart = null;
    target.tv_movie_name = null;
    target.tv_genre = null;
    target.tv_duration = null;
    target.tv_rating = null;
    target.tv_release_date = null;
    target.tv_director = null;
    target.tv_cast = null;
    target.tv_plot = null;
    target.tv_favourite = null;
    target.ll_genre = null;
    target.ll_duration = null;
    target.ll_rating = null;
    target.ll_release_date = null;
    target.ll_director = null;
    target.ll_cast = null;
    target.ll_play = null;
    target.ll_watch_tailler = null;
    target.ll_heart_favourite = null;
    target.ll_add_playlist = null;
    target.ll_progress = null;

    // Removing each listener drops the reference it holds to the activity. Nulling the holder then
    // releases the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPlayView.setOnClickListener(null);
    llPlayView = null;
    llWatchTaillerView.setOnClickListener(null);
    llWatchTaillerView = null;
    llHeartFavouriteView.setOnClickListener(null);
    llHeartFavouriteView = null;
    llAddPlaylistView.setOnClickListener(null);
    llAddPlaylistView = null;
  }
}
