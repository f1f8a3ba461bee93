package com.alritec.clubtvcinemaiptvbox.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.adapters.BackdropPagerAdapter;
import com.alritec.clubtvcinemaiptvbox.api.listener.MovieInfoListener;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.MovieInfo;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.VodDataLoader;
import com.alritec.clubtvcinemaiptvbox.utils.animations.Transformations.DepthPageTransformer;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Movie detail screen, the movie counterpart of NewSeriesDetailActivity. It shows what the opening
 * list knows at once, then fetches the rest (plot, cast, backdrops, trailer) with get_vod_info.
 * The movie can be played, its trailer watched, marked as a favourite and added to a playlist.
 * <p>
 * Extras: streamId (int), MovieName, stream_type, ContainerExtension, ImageUrl and catid (Strings,
 * catid is absent for some senders). The action tells where it was opened from: "favlist",
 * "playlist", "backdrop" or none. For "backdrop" the ImageUrl extra holds the comma-separated
 * backdrop list instead of a cover.
 */
public class MovieDetailActivity extends AppCompatActivity implements MovieInfoListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_movie_image)
    ImageView iv_movie_image;
    @BindView(R.id.iv_favourite_heart)
    ImageView iv_favourite_heart;
    @BindView(R.id.tv_movie_name)
    TextView tv_movie_name;
    @BindView(R.id.tv_genre)
    TextView tv_genre;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.tv_plot)
    TextView tv_plot;
    @BindView(R.id.tv_favourite)
    TextView tv_favourite;
    @BindView(R.id.ll_genre)
    LinearLayout ll_genre;
    @BindView(R.id.ll_duration)
    LinearLayout ll_duration;
    @BindView(R.id.ll_rating)
    LinearLayout ll_rating;
    @BindView(R.id.ll_release_date)
    LinearLayout ll_release_date;
    @BindView(R.id.ll_director)
    LinearLayout ll_director;
    @BindView(R.id.ll_cast)
    LinearLayout ll_cast;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.ll_watch_tailler)
    LinearLayout ll_watch_tailler;
    @BindView(R.id.ll_heart_favourite)
    LinearLayout ll_heart_favourite;
    @BindView(R.id.ll_add_playlist)
    LinearLayout ll_add_playlist;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    private Context context;
    private FavouritesDatabaseHelper favouriteDb;
    private final Handler slideHandler = new Handler();
    final long autoScrollDelay = 4 * 1000;
    private ArrayList<String> backdropUrls = new ArrayList<>();
    Boolean isFavourite = false;

    private String intentAction = "";
    int streamId = -1;
    String movieName = "";
    String streamType = "";
    String containerExtension = "";
    String categoryId = "";
    String cover = "";
    String backdrop = "";
    String plot = "";
    String genre = "";
    String cast = "";
    String director = "";
    String rating = "";
    String releaseDate = "";
    String duration = "";
    String trailerUrl = "";

    /**
     * Moves the backdrop pager one page on, wrapping from the last page to the first.
     */
    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && backdropUrls.size() > 1) {
                int next = (viewPager.getCurrentItem() + 1) % backdropUrls.size();
                viewPager.setCurrentItem(next, next != 0);
                slideHandler.postDelayed(this, autoScrollDelay);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full screen is requested on the window before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(MovieDetailActivity.this);
        setContentView(R.layout.activity_movie_detail);
        ButterKnife.bind(this);
        context = this;
        favouriteDb = new FavouritesDatabaseHelper(context);

        Intent intent = getIntent();
        intentAction = intent.getAction();
        streamId = intent.getIntExtra("streamId", -1);
        movieName = nonNull(intent.getStringExtra("MovieName"));
        streamType = nonNull(intent.getStringExtra("stream_type"));
        containerExtension = intent.getStringExtra("ContainerExtension");
        categoryId = nonNull(intent.getStringExtra("catid"));
        // One sender puts an int here, so the value is checked rather than read as a String.
        Object image = intent.getExtras() != null ? intent.getExtras().get("ImageUrl") : null;
        String imageUrl = (image instanceof String) ? (String) image : "";
        if ("backdrop".equalsIgnoreCase(intentAction)) {
            backdrop = imageUrl;
            cover = firstOf(imageUrl);
        } else {
            cover = imageUrl;
            backdrop = imageUrl;
        }
        if (streamType.isEmpty()) {
            streamType = AppState.TYPE_MOVIE;
        }

        tv_movie_name.setText(movieName);
        showCover();
        showBackdrops();
        populateDetails();
        ll_play.requestFocus();
        loadMovieInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The favourite may have changed on another screen meanwhile.
        updateFavouriteViews(favouriteDb.isFavourite(streamId));
        slideHandler.removeCallbacks(slideRunnable);
        slideHandler.postDelayed(slideRunnable, autoScrollDelay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        slideHandler.removeCallbacks(slideRunnable);
    }

    private void loadMovieInfo() {
        ll_progress.setVisibility(View.VISIBLE);
        VodDataLoader loader = new VodDataLoader(context, this);
        loader.loadVodInfo(streamId, null);
    }

    @Override
    public void onMovieInfoLoaded(ArrayList<MovieInfo> movieInfoList) {
        ll_progress.setVisibility(View.GONE);
        if (movieInfoList == null || movieInfoList.isEmpty() || movieInfoList.get(0) == null) {
            return;
        }
        MovieInfo info = movieInfoList.get(0);
        // The server fills either of each pair, depending on its version.
        plot = firstNonEmpty(info.getPlot(), info.getDescription());
        cast = firstNonEmpty(info.getCast(), info.getActors());
        director = nonNull(info.getDirector());
        genre = nonNull(info.getGenre());
        rating = nonNull(info.getRating());
        releaseDate = nonNull(info.getReleaseDate());
        trailerUrl = nonNull(info.getYoutubeTrailer());
        duration = nonNull(info.getDuration());
        // A cover from the list is kept; the info's image fills in only when the list had none.
        if (cover.isEmpty() || "backdrop".equalsIgnoreCase(intentAction)) {
            String infoCover = firstNonEmpty(info.getMovieImage(), info.getCoverBig());
            if (!infoCover.isEmpty()) {
                cover = infoCover;
                showCover();
            }
        }
        String infoBackdrop = nonNull(info.getBackdropPath());
        if (!infoBackdrop.isEmpty()) {
            backdrop = infoBackdrop;
            showBackdrops();
        }
        populateDetails();
    }

    @Override
    public void onMovieInfoFailed(String message) {
        // The screen stays usable without the details: the movie can still be played.
        ll_progress.setVisibility(View.GONE);
        populateDetails();
    }

    private void showCover() {
        if (!cover.isEmpty()) {
            Picasso.with(context).load(cover)
                    .placeholder(R.drawable.movie_placeholder)
                    .error(R.drawable.movie_placeholder)
                    .into(iv_movie_image);
        } else {
            iv_movie_image.setImageResource(R.drawable.movie_placeholder);
        }
    }

    /**
     * The backdrop string holds comma-separated image addresses, one page each; "a.jpg,b.jpg"
     * gives two pages. Without any, the pager stays empty behind the scrim.
     */
    private void showBackdrops() {
        backdropUrls = new ArrayList<>();
        for (String url : Arrays.asList(backdrop.split(","))) {
            if (!url.trim().isEmpty()) {
                backdropUrls.add(url.trim());
            }
        }
        viewPager.setAdapter(new BackdropPagerAdapter(context, backdropUrls));
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // Backdrops are decoration here; the pager must not take the D-pad focus from the buttons.
        viewPager.setFocusable(false);
    }

    private void populateDetails() {
        setRow(ll_genre, tv_genre, genre);
        setRow(ll_director, tv_director, director);
        setRow(ll_cast, tv_cast, cast);
        setRow(ll_release_date, tv_release_date, releaseDate);
        // The rating is shown out of ten, so "8.1" reads "8.1/10".
        setRow(ll_rating, tv_rating, rating.isEmpty() ? "" : rating + "/10");
        setRow(ll_duration, tv_duration, duration);
        tv_plot.setText(plot.isEmpty() ? getResources().getString(R.string.n_a) : plot);
    }

    /**
     * A row is shown only when it has a value.
     */
    private void setRow(LinearLayout row, TextView valueView, String value) {
        if (value != null && !value.isEmpty() && !value.equalsIgnoreCase("null")) {
            row.setVisibility(View.VISIBLE);
            valueView.setText(value);
        } else {
            valueView.setText("");
            row.setVisibility(View.GONE);
        }
    }

    private void updateFavouriteViews(boolean favourite) {
        isFavourite = favourite;
        if (favourite) {
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
            tv_favourite.setText(getResources().getString(R.string.unfavorite));
        } else {
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
            tv_favourite.setText(getResources().getString(R.string.favorite));
        }
    }

    /**
     * The favourite flag follows the database result, not the tap. The favourites cache is
     * dropped after a change, so the favourites screens read the table again.
     */
    private void toggleFavourite() {
        if (!isFavourite) {
            Long added = favouriteDb.addFavourite(movieName, streamType, streamId, cover, containerExtension);
            if (added != null && added > 0) {
                FavoritesNotifier.getInstance().notifyChanged(null);
                updateFavouriteViews(true);
                AppUtils.showToast(context, getResources().getString(R.string.add_to_fav));
            } else {
                updateFavouriteViews(false);
                AppUtils.showToast(context, getResources().getString(R.string.error_on_adding_fav));
            }
        } else {
            if (favouriteDb.deleteFavourite(streamId) > 0) {
                FavoritesNotifier.getInstance().notifyChanged(null);
                updateFavouriteViews(false);
                AppUtils.showToast(context, getResources().getString(R.string.remove_from_fav));
            } else {
                updateFavouriteViews(true);
                AppUtils.showToast(context, getResources().getString(R.string.error_on_remove_tofav));
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_play, R.id.ll_watch_tailler, R.id.ll_heart_favourite, R.id.ll_add_playlist})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_play:
                AppUtils.playMovie(context, streamId, containerExtension, categoryId, cover, movieName, "", AppState.TYPE_MOVIE);
                break;
            case R.id.ll_watch_tailler:
                // The trailer screen is opened only when the info named a trailer.
                if (trailerUrl != null && !trailerUrl.isEmpty()) {
                    Intent i = new Intent(this, YouTubePlayerActivity.class);
                    i.putExtra("you_tube_trailer", trailerUrl);
                    startActivity(i);
                } else {
                    AppUtils.showToast(context, "No Trailler Available");
                }
                break;
            case R.id.ll_heart_favourite:
                toggleFavourite();
                break;
            case R.id.ll_add_playlist:
                AppUtils.showPlaylistPopup(context, streamId, movieName, streamType, cover, containerExtension, plot, genre, cast, director,
                        rating, "", releaseDate, backdrop, trailerUrl);
                break;
        }
    }

    private static String nonNull(String value) {
        return value != null ? value : "";
    }

    private static String firstNonEmpty(String first, String second) {
        return (first != null && !first.trim().isEmpty()) ? first : nonNull(second);
    }

    private static String firstOf(String commaSeparated) {
        if (commaSeparated == null) {
            return "";
        }
        for (String part : commaSeparated.split(",")) {
            if (!part.trim().isEmpty()) {
                return part.trim();
            }
        }
        return "";
    }
}
