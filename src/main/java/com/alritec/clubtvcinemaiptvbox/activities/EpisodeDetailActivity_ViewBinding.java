/*
 * Wires the activity's layout views into its fields and hooks the back and play views to its
 * onclick, then undoes both in unbind. Each lookup goes through source and throws when an id is
 * missing or has another type, so binding must run after the activity's content view is set.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritec.clubtvcinemaiptvbox.R;

/**
 * ButterKnife binding for EpisodeDetailActivity. Every view is required; iv_back and ll_play also
 * get the click handler.
 */
public class EpisodeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a second unbind is detected.
   */
  private EpisodeDetailActivity target;

  /**
   * Kept so unbind can detach the listener even after the target's iv_back field has been nulled.
   */
  private View ivBackView;

  private View llPlayView;

  @UiThread
  public EpisodeDetailActivity_ViewBinding(final EpisodeDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the exception thrown when source has no such id, naming
    // both the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself, so
    // a quick double tap on back or play reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onclick tells back and play apart by the clicked view's id.
        target.onclick(clicked);
      }
    });
    target.iv_episode_image = Utils.findRequiredViewAsType(source, R.id.iv_episode_image, "field 'iv_episode_image'", ImageView.class);
    target.tv_series_name = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'tv_series_name'", TextView.class);
    target.tv_episode_name = Utils.findRequiredViewAsType(source, R.id.tv_episode_name, "field 'tv_episode_name'", TextView.class);
    target.tv_episode_info = Utils.findRequiredViewAsType(source, R.id.tv_episode_info, "field 'tv_episode_info'", TextView.class);
    target.tv_plot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tv_plot'", TextView.class);
    target.tv_no_episode_found = Utils.findRequiredViewAsType(source, R.id.tv_no_episode_found, "field 'tv_no_episode_found'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_episode_detail = Utils.findRequiredViewAsType(source, R.id.ll_episode_detail, "field 'll_episode_detail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'll_play' and method 'onclick'");
    target.ll_play = Utils.castView(view, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    llPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeDetailActivity target = this.target;
    // A second unbind throws here instead of failing on the already nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_episode_image = null;
    target.tv_series_name = null;
    target.tv_episode_name = null;
    target.tv_episode_info = null;
    target.tv_plot = null;
    target.tv_no_episode_found = null;
    target.recyclerView = null;
    target.ll_episode_detail = null;
    target.ll_play = null;
    target.ll_progress = null;

    // The saved view copies are used because the target's fields were nulled just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPlayView.setOnClickListener(null);
    llPlayView = null;
  }
}
