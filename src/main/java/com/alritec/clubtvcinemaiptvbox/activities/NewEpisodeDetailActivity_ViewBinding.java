/*
 * Binds NewEpisodeDetailActivity's views once its onCreate calls ButterKnife.bind(this), which it
 * does after setContentView so each id lookup here can find its view. The constructor fills the
 * activity's fields and hooks iv_back and ll_play to onclick, and unbind clears the same fields
 * and detaches both listeners. unbind must come after the constructor and may run only once.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritec.clubtvcinemaiptvbox.R;

/**
 * ButterKnife binding for NewEpisodeDetailActivity. Every view is required; iv_back and ll_play
 * also get the click handler.
 */
public class NewEpisodeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind call throws.
   */
  private NewEpisodeDetailActivity target;

  private View ivBackView;

  private View llPlayView;

  @UiThread
  public NewEpisodeDetailActivity_ViewBinding(final NewEpisodeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and the method when the id is
    // absent from the layout, so a layout that lacks iv_back fails in onCreate rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a repeat click that arrives before its posted re-enable runs,
    // so a double tap on back calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onclick can switch on its id, since both listeners
        // share that one method.
        target.onclick(clicked);
      }
    });
    target.iv_episode_image = Utils.findRequiredViewAsType(source, R.id.iv_episode_image, "field 'iv_episode_image'", ImageView.class);
    target.tv_series_name = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'tv_series_name'", TextView.class);
    target.tv_episode_name = Utils.findRequiredViewAsType(source, R.id.tv_episode_name, "field 'tv_episode_name'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
    target.tv_plot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tv_plot'", TextView.class);
    target.ll_duration = Utils.findRequiredViewAsType(source, R.id.ll_duration, "field 'll_duration'", LinearLayout.class);
    target.ll_rating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'll_rating'", LinearLayout.class);
    target.ll_release_date = Utils.findRequiredViewAsType(source, R.id.ll_release_date, "field 'll_release_date'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'll_play' and method 'onclick'");
    target.ll_play = Utils.castView(view, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    llPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewEpisodeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_episode_image = null;
    target.tv_series_name = null;
    target.tv_episode_name = null;
    target.tv_duration = null;
    target.tv_rating = null;
    target.tv_release_date = null;
    target.tv_plot = null;
    target.ll_duration = null;
    target.ll_rating = null;
    target.ll_release_date = null;
    target.ll_play = null;

    // The listeners are detached because each anonymous listener holds the final target, which
    // would otherwise stay reachable from these views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPlayView.setOnClickListener(null);
    llPlayView = null;
  }
}
