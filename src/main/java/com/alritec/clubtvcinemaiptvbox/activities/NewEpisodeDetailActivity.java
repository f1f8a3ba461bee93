package com.alritec.clubtvcinemaiptvbox.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;
import com.squareup.picasso.Picasso;

/**
 * Detail screen of one episode, opened from the episode list of NewSeriesDetailActivity. Everything
 * it shows comes with the intent, so nothing is loaded here.
 * <p>
 * Extras (all Strings): episode_id, name, episode_name, plot, episode_image, duration,
 * container_extension, rating and release_date.
 */
public class NewEpisodeDetailActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_episode_image)
    ImageView iv_episode_image;
    @BindView(R.id.tv_series_name)
    TextView tv_series_name;
    @BindView(R.id.tv_episode_name)
    TextView tv_episode_name;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_plot)
    TextView tv_plot;
    @BindView(R.id.ll_duration)
    LinearLayout ll_duration;
    @BindView(R.id.ll_rating)
    LinearLayout ll_rating;
    @BindView(R.id.ll_release_date)
    LinearLayout ll_release_date;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;

    private Context context;
    String episodeId = "";
    String name = "";
    String episodeName = "";
    String containerExtension = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full screen is requested on the window before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(NewEpisodeDetailActivity.this);
        setContentView(R.layout.activity_new_episode_detail);
        ButterKnife.bind(this);
        context = this;

        Intent intent = getIntent();
        episodeId = intent.getStringExtra("episode_id");
        name = intent.getStringExtra("name");
        episodeName = intent.getStringExtra("episode_name");
        containerExtension = intent.getStringExtra("container_extension");
        String plot = intent.getStringExtra("plot");
        String image = intent.getStringExtra("episode_image");
        String rating = intent.getStringExtra("rating");

        // The episode title is the heading; the name line above it is shown only when it adds
        // something the title doesn't already say.
        if (isSet(episodeName)) {
            tv_episode_name.setText(episodeName);
        } else {
            tv_episode_name.setText(isSet(name) ? name : "");
        }
        if (isSet(name) && isSet(episodeName) && !name.equalsIgnoreCase(episodeName)) {
            tv_series_name.setVisibility(View.VISIBLE);
            tv_series_name.setText(name);
        } else {
            tv_series_name.setVisibility(View.GONE);
        }

        if (isSet(image)) {
            Picasso.with(context).load(image)
                    .placeholder(R.drawable.movie_placeholder)
                    .error(R.drawable.movie_placeholder)
                    .into(iv_episode_image);
        } else {
            iv_episode_image.setImageResource(R.drawable.movie_placeholder);
        }

        setRow(ll_duration, tv_duration, intent.getStringExtra("duration"));
        // The rating is shown out of ten, so "8.1" reads "8.1/10".
        setRow(ll_rating, tv_rating, isSet(rating) ? rating + "/10" : null);
        setRow(ll_release_date, tv_release_date, intent.getStringExtra("release_date"));
        // "N/A" counts as no plot, as in the episode list.
        if (isSet(plot) && !plot.equalsIgnoreCase("N/A")) {
            tv_plot.setText(plot);
        } else {
            tv_plot.setText(getResources().getString(R.string.n_a));
        }

        ll_play.requestFocus();
    }

    private static boolean isSet(String value) {
        return value != null && !value.trim().isEmpty() && !value.equalsIgnoreCase("null");
    }

    /**
     * A row is shown only when it has a value.
     */
    private void setRow(LinearLayout row, TextView valueView, String value) {
        if (isSet(value)) {
            row.setVisibility(View.VISIBLE);
            valueView.setText(value);
        } else {
            row.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_play})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_play:
                // Same call as the episode list's play button.
                AppUtils.playSeriesEpisode(context, episodeId, containerExtension, episodeName, "", AppState.TYPE_SERIES);
                break;
        }
    }
}
