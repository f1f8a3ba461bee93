/*
 * Shows a splash screen with an animated logo and a custom-font title, then after a one-second
 * delay sends the user to login when the stored login status is "no", and to the import screen
 * otherwise. Before the import screen starts, a configured refresh interval can reset the import
 * status flags and wipe the local movie, series and backdrop tables; daysBetween supplies the days
 * since the last refresh for that check. The routing is posted on a handler and removed in
 * onDestroy, so leaving early cancels it.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.BackdropDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SplashActivity extends AppCompatActivity {


    @BindView(R.id.text)
    TextView appname;
    @BindView(R.id.img)
    ImageView logo;
    VideoView videoView;

    /**
     * Milliseconds the splash stays up before the routing runnable runs.
     */
    private int splashDelay = 1000;
    /**
     * Created with the activity, so it is bound to the main thread's looper and the routing
     * runnable runs on the UI thread.
     */
    private final Handler splashHandler = new Handler();
    /**
     * Returns the whole days between now and savedDate, read as "yyyy-MM-dd HH:mm:ss", whichever
     * of the two is later; an unparseable saved date yields 0 instead of an error.
     */
    public Long daysBetween(String savedDate) {

        Calendar c = Calendar.getInstance();
        long days=-1;

        try {
            // Formatting now and parsing it back drops the milliseconds, so both times have the
            // same precision.
            String currentDateTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());

            SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = dates.parse(currentDateTime);
            Date sdate = dates.parse(savedDate);

            // Integer division floors the result: a saved time 36 hours earlier gives 129,600,000
            // / 86,400,000 = 1 day.
            days = (Math.abs(now.getTime() - sdate.getTime()) / (24 * 60 * 60 * 1000));
            Log.e("HERE", "HERE: "+days );
        }
        catch(Exception e)
        {
            days=0;
        }
        return days;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        videoView=findViewById(R.id.videoView);

        // Set The Animated Text
        Typeface type = Typeface.createFromAsset(getAssets(),"Fonts/CanelaBarkBoldPersonal.ttf");
        appname.setTypeface(type);

        // Set animation to the Logo
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.logo_animation);
        logo.startAnimation(myAnim);


        //Set timer and transition to next activity;
        splashHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                if (AppPreferences.getLoginStatus(getApplicationContext()).equalsIgnoreCase("no")) {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                } else {

                    // The stored value is the refresh interval in days; 0 or less skips the
                    // refresh check entirely.
                    int days=AppPreferences.getDataUpdateTime(SplashActivity.this);
                    if(days>0)
                    {
                        String savedDate=AppPreferences.getLastRefreshDate(SplashActivity.this);
                        long daysSinceRefresh= daysBetween(savedDate);
                        // With an interval of 3 and a last refresh 4 days ago, 3 <= 4 and the
                        // cached data is reset; 2 days ago keeps it.
                        if(days<=daysSinceRefresh)
                        {
                            // Without a network nothing is reset and the existing data stays in
                            // place.
                            if(AppUtils.isNetworkAvailable(SplashActivity.this)) {
                                // All five import statuses go back to "0" together with the
                                // clearing of the movie, series and backdrop tables below.
                                AppPreferences.setLiveImportStatus("0", SplashActivity.this);
                                AppPreferences.setMovieImportStatus("0", SplashActivity.this);
                                AppPreferences.setSeriesImportStatus("0", SplashActivity.this);
                                AppPreferences.setEpgImportStatus("0", SplashActivity.this);
                                AppPreferences.setCatchupImportStatus("0", SplashActivity.this);
                                MovieDatabaseHelper movieDatabaseHelper = new MovieDatabaseHelper(SplashActivity.this);
                                movieDatabaseHelper.clearMovieTables();

                                SeriesDatabaseHelper seriesDatabaseHelper = new SeriesDatabaseHelper(SplashActivity.this);
                                seriesDatabaseHelper.recreateTables();
                                BackdropDatabaseHelper databaseHelper=new BackdropDatabaseHelper(SplashActivity.this);
                                databaseHelper.clearTable();
                            }
                        }
                    }


                    // Reached by every logged-in user, whether or not the data was reset.
                    Intent mainIntent = new Intent(SplashActivity.this, ImportActivity.class);
                    mainIntent.setAction(AppState.ACTION_IMPORT);
                    startActivity(mainIntent);
                    finish();
                }
            }
        }, splashDelay);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any stored language other than "en", compared without case, is passed to
        // AppUtils.applyLocale on every resume.
        String current_lang = AppPreferences.getLanguage(SplashActivity.this);
        if (!current_lang.equalsIgnoreCase("en")) {
            AppUtils.applyLocale(SplashActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash screen before the delay ends cancels the move to the next screen.
        splashHandler.removeCallbacksAndMessages(null);
    }
}
