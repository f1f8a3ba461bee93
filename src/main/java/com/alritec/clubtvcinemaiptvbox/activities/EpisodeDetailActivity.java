package com.alritec.clubtvcinemaiptvbox.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.adapters.EpisodeListAdapter;
import com.alritec.clubtvcinemaiptvbox.api.listener.SeriesDetailView;
import com.alritec.clubtvcinemaiptvbox.repository.Episode;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.alritec.clubtvcinemaiptvbox.utils.VodDataLoader;
import com.alritec.clubtvcinemaiptvbox.utils.cache.SeriesCache;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Episode list of one series with the selected episode shown above it. A tap on an episode in the
 * strip (EpisodeListAdapter) calls onEpisodeSelected, which shows that episode in place; play
 * starts the selected one.
 * <p>
 * Extras: series_id (int, or its String form) and seriesname. The episodes are the cached ones
 * when this series was the last one loaded, otherwise they are fetched with get_series_info.
 */
public class EpisodeDetailActivity extends AppCompatActivity implements SeriesDetailView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_episode_image)
    ImageView iv_episode_image;
    @BindView(R.id.tv_series_name)
    TextView tv_series_name;
    @BindView(R.id.tv_episode_name)
    TextView tv_episode_name;
    @BindView(R.id.tv_episode_info)
    TextView tv_episode_info;
    @BindView(R.id.tv_plot)
    TextView tv_plot;
    @BindView(R.id.tv_no_episode_found)
    TextView tv_no_episode_found;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_episode_detail)
    LinearLayout ll_episode_detail;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    private Context context;
    int seriesId = 0;
    String seriesName = "";
    String selectedEpisodeId = "";
    String selectedEpisodeName = "";
    String selectedExtension = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full screen is requested on the window before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(EpisodeDetailActivity.this);
        setContentView(R.layout.activity_episode_detail);
        ButterKnife.bind(this);
        context = this;

        Intent intent = getIntent();
        // Series ids travel as ints elsewhere; a String form is accepted too.
        Object id = intent.getExtras() != null ? intent.getExtras().get("series_id") : null;
        seriesId = (id instanceof Integer) ? (Integer) id : AppUtils.parseIntOrZero(id != null ? id.toString() : null);
        seriesName = intent.getStringExtra("seriesname");
        tv_series_name.setText(seriesName != null ? seriesName : "");
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Reuse the cached episodes when this series was the last one loaded
        if (AppState.currentSeriesId == seriesId && AppState.seasonsLoaded && SeriesCache.getInstance().getEpisodes() != null) {
            showEpisodes(SeriesCache.getInstance().getEpisodes());
        } else {
            ll_progress.setVisibility(View.VISIBLE);
            VodDataLoader loader = new VodDataLoader(context, this);
            loader.loadSeriesInfo(seriesId, null);
        }
    }

    private void showEpisodes(ArrayList<Episode> episodes) {
        ll_progress.setVisibility(View.GONE);
        if (episodes == null || episodes.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            ll_episode_detail.setVisibility(View.GONE);
            tv_no_episode_found.setVisibility(View.VISIBLE);
            return;
        }
        tv_no_episode_found.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        ll_episode_detail.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(new EpisodeListAdapter(context, episodes, this, String.valueOf(seriesId)));
        // The first episode is shown until another one is picked.
        Episode first = episodes.get(0);
        onEpisodeSelected(first.getId(), first.getTitle(), first.getStreamType(), first.getContainerExtension(), first.getMovieImage(),
                first.getEpisodeNumber(), first.getDuration(), first.getPlot(), first.getSubTitle());
    }

    /**
     * Shows the picked episode above the list and makes it the one play starts. The parameters come
     * positionally from EpisodeListAdapter, so their order must stay as it is.
     */
    public void onEpisodeSelected(String episodeId, String episodeName, String streamType, String containerExtension, String image,
                                  String episodeNumber, String duration, String plot, String subTitle) {
        selectedEpisodeId = episodeId;
        selectedEpisodeName = episodeName;
        selectedExtension = containerExtension;

        tv_episode_name.setText(isSet(episodeName) ? episodeName : "");
        // One info line from whatever is known, e.g. "Episode 3  |  00:42:10".
        StringBuilder info = new StringBuilder();
        if (isSet(episodeNumber)) {
            info.append("Episode ").append(episodeNumber);
        }
        if (isSet(duration)) {
            if (info.length() > 0) info.append("  |  ");
            info.append(duration);
        }
        if (isSet(subTitle)) {
            if (info.length() > 0) info.append("  |  ");
            info.append(subTitle);
        }
        tv_episode_info.setText(info.toString());
        tv_episode_info.setVisibility(info.length() > 0 ? View.VISIBLE : View.GONE);
        tv_plot.setText(isSet(plot) && !plot.equalsIgnoreCase("N/A") ? plot : getResources().getString(R.string.n_a));

        if (isSet(image)) {
            Picasso.with(context).load(image)
                    .placeholder(R.drawable.movie_placeholder)
                    .error(R.drawable.movie_placeholder)
                    .into(iv_episode_image);
        } else {
            iv_episode_image.setImageResource(R.drawable.movie_placeholder);
        }
        ll_play.requestFocus();
    }

    private static boolean isSet(String value) {
        return value != null && !value.trim().isEmpty() && !value.equalsIgnoreCase("null");
    }

    @Override
    public void onDataLoaded(ArrayList<Episode> itemlist) {
        // Same flags as NewSeriesDetailActivity, so either screen can reuse the other's load.
        AppState.seasonsLoaded = true;
        AppState.currentSeriesId = seriesId;
        showEpisodes(itemlist);
    }

    @Override
    public void onLoadError(String message) {
        AppState.seasonsLoaded = false;
        AppUtils.showToast(context, message);
        showEpisodes(null);
    }

    @Override
    public void onDetailError(String message) {
        AppState.seasonsLoaded = false;
        AppUtils.showToast(context, message);
        // A failed load closes this screen instead of leaving an empty page.
        finish();
    }

    @OnClick({R.id.iv_back, R.id.ll_play})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_play:
                if (isSet(selectedEpisodeId)) {
                    AppUtils.playSeriesEpisode(context, selectedEpisodeId, selectedExtension, selectedEpisodeName, "", AppState.TYPE_SERIES);
                }
                break;
        }
    }
}
