/*
 * Looks up the series subcategory screen's views in a given root view, stores them into the
 * activity's fields and attaches a debounced click listener to each clickable view, each
 * forwarding to the activity's one onclick method. The constructor does every lookup in one pass;
 * a required id that is missing or of the wrong type makes a ButterKnife Utils call throw, so
 * construction fails rather than leaving a null field behind. unbind is the only other entry
 * point: it nulls the activity's fields, then detaches every listener, and uses the cleared target
 * reference to refuse a second call.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritec.clubtvcinemaiptvbox.R;

/**
 * Binds SeriesSubcategoryActivity's views and routes clicks on the app bar, search bar and bottom
 * bar to onclick. unbind reverses both and may be called only once.
 */
public class SeriesSubcategoryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null here is what marks the
   * binding as already released.
   */
  private SeriesSubcategoryActivity target;

  /**
   * Each view* field keeps a clickable view whose listener this binding installed. They exist so
   * unbind can call setOnClickListener(null) on them, and they stay non-null from construction
   * until unbind.
   */
  private View viewLlHome;

  private View viewLlFavourites;

  private View viewLlPlaylist;

  private View viewLlMovie;

  private View viewLlSeries;

  private View viewIvSearch;

  private View viewIvOption;

  private View viewLlOption;

  private View viewIvBack;

  private View viewLlBack;

  private View viewIvCancel;

  private View viewIvSearchicon;

  private View viewLlSearchicon;

  private View viewLlSearch;

  /**
   * Must run on the main thread, as it attaches listeners to live views. The target's fields are
   * written directly, so they must be visible from this package. Each field name, view id and
   * class here must match the activity and its layout, or the lookup throws.
   */
  @UiThread
  public SeriesSubcategoryActivity_ViewBinding(final SeriesSubcategoryActivity target, View source) {
    this.target = target;

    View view;
    // Field-only lookups: findRequiredViewAsType finds and casts in one call and attaches nothing,
    // so these images and labels never call onclick themselves.
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
    target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
    target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
    target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
    // A view that is both a field and a click target is looked up once; its listener is kept
    // in a private field so unbind can detach it after the target fields are nulled.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    viewLlHome = view;
    // The anonymous listener captures the final target parameter, not this.target, so it keeps the
    // activity reachable from the view until unbind detaches it. DebouncingOnClickListener drops a
    // click that arrives before clicks are re-enabled on the next main-thread pass, so a fast
    // double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the clicked view is passed on. Because all fourteen click sources share this one
        // onclick, that view is the only thing that tells them apart.
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
    target.ll_movie = Utils.castView(view, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
    viewLlMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
    target.ll_series = Utils.castView(view, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    viewLlSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
    target.ll_favourites = Utils.castView(view, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
    viewLlFavourites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
    target.ll_playlist = Utils.castView(view, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
    viewLlPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
    target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
    target.tv_playlist = Utils.findRequiredViewAsType(source, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    // Both ll_back and iv_back get their own listener, so onclick can receive either of them.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onclick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // tv_no_movie_found, recyclerView and ll_no_data_found are stored without listeners. The field
    // recyclerView is bound from the id recycler_view, so renaming either one means changing both
    // the field and the id here.
    target.tv_no_movie_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_found, "field 'tv_no_movie_found'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'");
    target.iv_option = Utils.castView(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
    viewIvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_option, "field 'll_option' and method 'onclick'");
    target.ll_option = Utils.castView(view, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    viewLlOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
    target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
    // Search bar: iv_search, iv_cancel, iv_searchicon and ll_search are all forwarded to onclick.
    // et_searchText is stored with no listener, so this binding never sees typed text.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onclick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_searchicon, "field 'iv_searchicon' and method 'onclick'");
    target.iv_searchicon = Utils.castView(view, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
    viewIvSearchicon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onclick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Click-only views: no field on the activity, the private reference is the only handle.
    view = Utils.findRequiredView(source, R.id.ll_searchicon, "method 'onclick'");
    viewLlSearchicon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesSubcategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, so activity code that runs after unbind sees null
    // rather than a stale view.
    target.iv_home = null;
    target.iv_movie = null;
    target.iv_series = null;
    target.iv_playlist = null;
    target.iv_favourite = null;
    target.ll_home = null;
    target.ll_movie = null;
    target.ll_series = null;
    target.ll_favourites = null;
    target.ll_playlist = null;
    target.tv_movie = null;
    target.tv_series = null;
    target.tv_home = null;
    target.tv_favourites = null;
    target.tv_playlist = null;
    target.tv_title = null;
    target.iv_menu = null;
    target.ll_back = null;
    target.iv_back = null;
    target.tv_no_movie_found = null;
    target.recyclerView = null;
    target.ll_no_data_found = null;
    target.iv_option = null;
    target.ll_option = null;
    target.ll_search_appbar = null;
    target.rl_appbar = null;
    target.iv_search = null;
    target.et_searchText = null;
    target.iv_cancel = null;
    target.iv_searchicon = null;
    target.ll_search = null;

    // Detaching a listener drops the link from the view to the anonymous listener, and through it
    // to the activity; nulling the field then releases the view. These fields are non-null at this
    // point, because the constructor either set all fourteen or threw.
    viewLlHome.setOnClickListener(null);
    viewLlHome = null;
    viewLlFavourites.setOnClickListener(null);
    viewLlFavourites = null;
    viewLlPlaylist.setOnClickListener(null);
    viewLlPlaylist = null;
    viewLlMovie.setOnClickListener(null);
    viewLlMovie = null;
    viewLlSeries.setOnClickListener(null);
    viewLlSeries = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvOption.setOnClickListener(null);
    viewIvOption = null;
    viewLlOption.setOnClickListener(null);
    viewLlOption = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewIvSearchicon.setOnClickListener(null);
    viewIvSearchicon = null;
    // ll_searchicon has no activity field, so this private reference is the only way its listener
    // can still be removed.
    viewLlSearchicon.setOnClickListener(null);
    viewLlSearchicon = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
  }
}
