/*
 * Connects NewSeriesDetailActivity to its layout. The constructor resolves each view id in source
 * and stores the view in the activity's matching field, and for sixteen of those views it installs
 * a listener that forwards the click to the activity's single onclick method. Each of these
 * sixteen views is also kept in a private field here. unbind later nulls the activity's fields and
 * then uses those private copies to remove the listeners, so it does not depend on the activity
 * fields it has just cleared.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritec.clubtvcinemaiptvbox.R;

/**
 * Binds the series detail screen's views and routes clicks on the play, season, favourite,
 * playlist, trailer, back and bottom-bar views to onclick. unbind reverses both and may be called
 * only once.
 */
public class NewSeriesDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, which is null once unbind has run; that is how a repeated unbind is
   * detected.
   */
  private NewSeriesDetailActivity target;

  /**
   * This and the fifteen View fields after it each hold one view that was given a click listener,
   * and they exist only so unbind can reach those views.
   */
  private View viewLlAddPlaylist;

  private View viewLlHeartFavourite;

  private View viewLlWatchTailler;

  private View viewIvPlay;

  private View viewViewPager;

  private View viewRlVideolayout;

  private View viewIvBack;

  private View viewLlMovie;

  private View viewLlSeries;

  private View viewLlHome;

  private View viewLlPlaylist;

  private View viewLlFavourites;

  private View viewLlSeasonTitle;

  private View viewTvSeasonTitle;

  private View viewIvDown;

  private View viewLlSeasonFocus;

  /**
   * Must run on the main thread after the layout holding every id below is in source. The first id
   * that is missing, or whose view is of another class, throws IllegalStateException, and any
   * fields assigned before it stay set.
   */
  @UiThread
  public NewSeriesDetailActivity_ViewBinding(final NewSeriesDetailActivity target, View source) {
    this.target = target;

    View view;
    // These are plain fields, found and cast in one step, with no listener.
    target.ll_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_movie_detail, "field 'll_movie_detail'", LinearLayout.class);
    target.ll_inner_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_inner_movie_detail, "field 'll_inner_movie_detail'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once; its listener is kept
    // in a private field so unbind can detach it after the target fields are nulled.
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onclick'");
    // castView throws IllegalStateException, naming the field in its message, if the view found
    // under R.id.viewPager is not a ViewPager.
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    viewViewPager = view;
    // The enable flag of DebouncingOnClickListener is static, so a click on any bound view that
    // arrives before the posted re-enable runs is dropped, even when it lands on a different view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view itself, so here onclick receives the viewPager and switches on its
        // id.
        target.onclick(v);
      }
    });
    target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
    target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
    target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
    target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    // iv_down gets its own listener, separate from the ones on tv_season_title, ll_season_title
    // and ll_season_focus further down. All four reach the same onclick, which has to tell them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onclick'");
    target.iv_down = Utils.castView(view, R.id.iv_down, "field 'iv_down'", ImageView.class);
    viewIvDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.rl_new_series_outer = Utils.findRequiredViewAsType(source, R.id.rl_new_series_outer, "field 'rl_new_series_outer'", RelativeLayout.class);
    // rl_videolayout is a RelativeLayout that is both stored and given a listener;
    // setOnClickListener also makes a view clickable, so this layout takes clicks even if its XML
    // does not mark it clickable.
    view = Utils.findRequiredView(source, R.id.rl_videolayout, "field 'rl_videolayout' and method 'onclick'");
    target.rl_videolayout = Utils.castView(view, R.id.rl_videolayout, "field 'rl_videolayout'", RelativeLayout.class);
    viewRlVideolayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The bottom-bar image and text views such as tv_home get no listener. In this binding only
    // the ll_home, ll_movie, ll_series, ll_favourites and ll_playlist rows forward clicks.
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
    target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
    target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
    target.tv_playlist = Utils.findRequiredViewAsType(source, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
    // recyclerView is only stored, and this class puts no listener on it or on its items.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // iv_play forwards to onclick like every other click view here; what a click does is decided
    // there.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onclick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.iv_favourite_heart = Utils.findRequiredViewAsType(source, R.id.iv_favourite_heart, "field 'iv_favourite_heart'", ImageView.class);
    // The text fields from tv_series_name to tv_release_date are only stored, and filling them is
    // left to the activity.
    target.tv_series_name = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'tv_series_name'", TextView.class);
    target.tv_plot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tv_plot'", TextView.class);
    target.tv_cast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tv_cast'", TextView.class);
    target.tv_director = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tv_director'", TextView.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.tv_genre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tv_genre'", TextView.class);
    target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
    // tv_season_title is a TextView, yet it is looked up with findRequiredView and castView
    // because its raw View is also kept in viewTvSeasonTitle for unbind.
    view = Utils.findRequiredView(source, R.id.tv_season_title, "field 'tv_season_title' and method 'onclick'");
    target.tv_season_title = Utils.castView(view, R.id.tv_season_title, "field 'tv_season_title'", TextView.class);
    viewTvSeasonTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tv_favourite = Utils.findRequiredViewAsType(source, R.id.tv_favourite, "field 'tv_favourite'", TextView.class);
    // ll_heart_favourite is the view that takes the click, while iv_favourite_heart and
    // tv_favourite, bound just above and below it, are only stored.
    view = Utils.findRequiredView(source, R.id.ll_heart_favourite, "field 'll_heart_favourite' and method 'onclick'");
    target.ll_heart_favourite = Utils.castView(view, R.id.ll_heart_favourite, "field 'll_heart_favourite'", LinearLayout.class);
    viewLlHeartFavourite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // ll_progress is stored without a listener, and the activity reaches it only through this
    // field.
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_season_title, "field 'll_season_title' and method 'onclick'");
    target.ll_season_title = Utils.castView(view, R.id.ll_season_title, "field 'll_season_title'", LinearLayout.class);
    viewLlSeasonTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'll_add_playlist' and method 'onclick'");
    target.ll_add_playlist = Utils.castView(view, R.id.ll_add_playlist, "field 'll_add_playlist'", LinearLayout.class);
    viewLlAddPlaylist = view;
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
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    viewLlHome = view;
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
    view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
    target.ll_movie = Utils.castView(view, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
    viewLlMovie = view;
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
    // This line names both target.ll_watch_tailler and R.id.ll_watch_tailler, so renaming either
    // the activity field or the layout id means changing this line too, or the build fails.
    view = Utils.findRequiredView(source, R.id.ll_watch_tailler, "field 'll_watch_tailler' and method 'onclick'");
    target.ll_watch_tailler = Utils.castView(view, R.id.ll_watch_tailler, "field 'll_watch_tailler'", LinearLayout.class);
    viewLlWatchTailler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The rows from ll_director through ll_other_data are only stored, and this class gives them
    // no listener.
    target.ll_director = Utils.findRequiredViewAsType(source, R.id.ll_director, "field 'll_director'", LinearLayout.class);
    target.ll_rating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'll_rating'", LinearLayout.class);
    target.ll_cast = Utils.findRequiredViewAsType(source, R.id.ll_cast, "field 'll_cast'", LinearLayout.class);
    target.ll_release_date = Utils.findRequiredViewAsType(source, R.id.ll_release_date, "field 'll_release_date'", LinearLayout.class);
    target.ll_genre = Utils.findRequiredViewAsType(source, R.id.ll_genre, "field 'll_genre'", LinearLayout.class);
    target.ll_plot = Utils.findRequiredViewAsType(source, R.id.ll_plot, "field 'll_plot'", LinearLayout.class);
    target.ll_other_data = Utils.findRequiredViewAsType(source, R.id.ll_other_data, "field 'll_other_data'", LinearLayout.class);
    // ll_season_focus is the last click view bound here, and unbind also detaches its listener
    // last.
    view = Utils.findRequiredView(source, R.id.ll_season_focus, "field 'll_season_focus' and method 'onclick'");
    target.ll_season_focus = Utils.castView(view, R.id.ll_season_focus, "field 'll_season_focus'", LinearLayout.class);
    viewLlSeasonFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The last two lookups have no listener. Once the constructor returns without throwing, every
    // field assigned above is non-null.
    target.ll_option_fav_pl_wt = Utils.findRequiredViewAsType(source, R.id.ll_option_fav_pl_wt, "field 'll_option_fav_pl_wt'", LinearLayout.class);
    target.nested_other_data = Utils.findRequiredViewAsType(source, R.id.nested_other_data, "field 'nested_other_data'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSeriesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a second call fails the check above.
    this.target = null;

    // Every field the constructor set is nulled here in the same order. Code that reads these
    // fields after unbind gets a NullPointerException.
    target.ll_movie_detail = null;
    target.ll_inner_movie_detail = null;
    target.viewPager = null;
    target.iv_movie = null;
    target.iv_series = null;
    target.iv_favourite = null;
    target.iv_playlist = null;
    target.iv_home = null;
    target.iv_down = null;
    target.rl_new_series_outer = null;
    target.rl_videolayout = null;
    target.tv_home = null;
    target.tv_movie = null;
    target.tv_series = null;
    target.tv_favourites = null;
    target.tv_playlist = null;
    target.recyclerView = null;
    target.iv_back = null;
    target.iv_play = null;
    target.iv_favourite_heart = null;
    target.tv_series_name = null;
    target.tv_plot = null;
    target.tv_cast = null;
    target.tv_director = null;
    target.tv_rating = null;
    target.tv_genre = null;
    target.tv_release_date = null;
    target.tv_season_title = null;
    target.tv_favourite = null;
    target.ll_heart_favourite = null;
    target.ll_progress = null;
    target.ll_season_title = null;
    target.ll_add_playlist = null;
    target.ll_favourites = null;
    target.ll_home = null;
    target.ll_series = null;
    target.ll_movie = null;
    target.ll_playlist = null;
    target.ll_watch_tailler = null;
    target.ll_director = null;
    target.ll_rating = null;
    target.ll_cast = null;
    target.ll_release_date = null;
    target.ll_genre = null;
    target.ll_plot = null;
    target.ll_other_data = null;
    target.ll_season_focus = null;
    target.ll_option_fav_pl_wt = null;
    target.nested_other_data = null;

    // The listeners are removed through the private copies because the activity's fields were
    // nulled just above. The order among these sixteen pairs does not matter.
    viewLlAddPlaylist.setOnClickListener(null);
    viewLlAddPlaylist = null;
    viewLlHeartFavourite.setOnClickListener(null);
    viewLlHeartFavourite = null;
    viewLlWatchTailler.setOnClickListener(null);
    viewLlWatchTailler = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    // Removing viewPager's listener drops the anonymous listener's reference to the activity, and
    // each pair here does the same for its view.
    viewViewPager.setOnClickListener(null);
    viewViewPager = null;
    viewRlVideolayout.setOnClickListener(null);
    viewRlVideolayout = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlMovie.setOnClickListener(null);
    viewLlMovie = null;
    viewLlSeries.setOnClickListener(null);
    viewLlSeries = null;
    viewLlHome.setOnClickListener(null);
    viewLlHome = null;
    viewLlPlaylist.setOnClickListener(null);
    viewLlPlaylist = null;
    viewLlFavourites.setOnClickListener(null);
    viewLlFavourites = null;
    viewLlSeasonTitle.setOnClickListener(null);
    viewLlSeasonTitle = null;
    viewTvSeasonTitle.setOnClickListener(null);
    viewTvSeasonTitle = null;
    viewIvDown.setOnClickListener(null);
    viewIvDown = null;
    // After this last pair, this object holds no view and no activity reference.
    viewLlSeasonFocus.setOnClickListener(null);
    viewLlSeasonFocus = null;
  }
}
