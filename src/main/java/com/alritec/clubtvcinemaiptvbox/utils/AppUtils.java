/*
 * Static helpers shared across screens cover integer parsing, grid column counts, loading dialogs,
 * theme and locale setup, logout, a network check, routing playback to an external or built-in
 * player, and adding an item to a playlist. The playlist flow keeps state in static fields.
 * showPlaylistPopup stores the chosen item's details and opens a dialog that lists the playlists.
 * addToPlaylist later reads the item from those fields rather than from its arguments, so the
 * popup must have been opened for the same item first. The loading helpers share one static dialog
 * slot, so each show call replaces the reference that the dismiss calls act on.
 */
package com.alritec.clubtvcinemaiptvbox.utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.adapters.PlaylistAdapter;
import com.alritec.clubtvcinemaiptvbox.activities.ImportActivity;
import com.alritec.clubtvcinemaiptvbox.activities.LoginActivity;
import com.alritec.clubtvcinemaiptvbox.activities.PlayListSubCatActivity;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.BackdropDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.PlaylistMoviesSeriesDatabase;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.repository.Playlist;
import com.alritec.clubtvcinemaiptvbox.ijkplayer.activities.NSTIJKPlayerSeriesActivity;
import com.alritec.clubtvcinemaiptvbox.ijkplayer.activities.NSTIJKPlayerVODActivity;
import com.alritec.clubtvcinemaiptvbox.utils.cache.BackdropCache;
import com.alritec.clubtvcinemaiptvbox.utils.cache.CacheManager;
import com.alritec.clubtvcinemaiptvbox.utils.cache.FavoritesNotifier;
import com.alritec.clubtvcinemaiptvbox.utils.cache.ResetStore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

public class AppUtils {
    /**
     * Created lazily by showPlaylistPopup or addToPlaylist, then reused for the life of the
     * process; refreshPlaylistList reads it without a null check, so it relies on one of those two
     * having run.
     */
    private static PlaylistMoviesSeriesDatabase playlistDb;
    /**
     * The fields from here to rating hold the item last passed to showPlaylistPopup (0 and ""
     * until then), and addToPlaylist builds its database row from them.
     */
    private static int streamId = 0;
    private static String name = "";
    private static String containerExtension = "";
    private static String backdropPath = "";
    private static String youtubeTrailer = "";
    private static String releaseDate = "";
    private static String cast = "";
    private static String plot = "";
    private static String streamIcon = "";
    private static String streamType = "";
    private static String director = "";
    private static String genre = "";
    private static String rating = "";
    /**
     * Views of the most recent playlist popup; each showPlaylistPopup call replaces all three.
     */
    private static RecyclerView playlistRv;
    private static ArrayList<Playlist> playlistArrayList;
    private static Dialog playlistDialog;
    /**
     * The new-playlist name dialog, rebuilt each time the "new playlist" label is tapped.
     */
    private static Dialog customAlertDialog;



    /**
     * A fixed value of 7, the same on every call.
     */
    public static int getDefaultLimit() {
        return 7;
    }

    /**
     * Any NumberFormatException gives -1: null, "", "abc" or an out-of-range value such as
     * "2147483648". The input "-1" returns the same result, so callers can't tell it from a
     * failure.
     */
    public static int parseIntOrMinusOne(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
        }
        return -1;
    }

    /**
     * Same as parseIntOrMinusOne but falls back to 0, so "abc" and "0" both yield 0.
     */
    public static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }

    /**
     * Converts the screen width to dp and allows one 180 dp column each, truncating. For example,
     * 1920 px at density 2.0 gives 960 dp, and 960 / 180 = 5.33, so 5 columns. A screen under 180
     * dp wide yields 0.
     */
    public static int calculateColumnCount(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / displayMetrics.density / 180);
    }

    /**
     * The one dialog slot shared by showProgressBar, showSpinner and both dismiss methods.
     */
    private static Dialog loadingDialog;

    /**
     * Not cancelable, so back presses don't close it; only the dismiss methods do. The transparent
     * window background leaves just the layout's progress view visible.
     */
    public static void showProgressBar(Activity activity) {
        loadingDialog = new Dialog(activity);
        loadingDialog.setContentView(R.layout.smiple_progressbar);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Same as showProgressBar but with another layout, and cancelable, so the back button can
     * close it.
     */
    public static void showSpinner(Activity activity) {
        loadingDialog = new Dialog(activity);
        loadingDialog.setContentView(R.layout.spinkitanimation);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * Reads loadingDialog directly, so a show method must have run at least once before this is
     * called.
     */
    public static void forceDismissLoading() {
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Null-checked, so calling it before any show, or after the dialog is already gone, does
     * nothing.
     */
    public static void dismissLoadingDialog() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Clears the local tables and caches that match action, sets their synced flags to
     * "0", then hands the same action to ImportActivity and finishes this screen. When offline,
     * nothing is cleared. Any exception is swallowed, which can leave the reset half done.
     */
    public static void resetAndImport(Activity activity, String action) {
        try {
            // The connectivity check comes before any clearing, so offline calls leave all data
            // and flags as they were.
            if (isNetworkAvailable(activity)) {
                // Matched case-insensitively; any action other than the two refresh actions falls
                // to the full-reset branch.
                if (action.equalsIgnoreCase(AppState.ACTION_REFRESH_MOVIES)) {
                    MovieDatabaseHelper movieDb = new MovieDatabaseHelper(activity);
                    movieDb.clearMovieTables();
                    AppPreferences.setVodStreamsImported("0", activity);
                    AppPreferences.setVodCategoriesImported("0", activity);
                    CacheManager.getInstance().setData(null);
                } else if(action.equalsIgnoreCase(AppState.ACTION_REFRESH_SERIES))
                {
                    SeriesDatabaseHelper seriesDb = new SeriesDatabaseHelper(activity);
                    AppPreferences.setSeriesImported("0", activity);
                    AppPreferences.setSeriesCategoriesImported("0", activity);
                    // Series data is reset by recreating its tables, while movies use
                    // clearMovieTables.
                    seriesDb.recreateTables();
                    ResetStore.getInstance().setSeriesCategories(null);
                }else {
                    // The full reset also clears the backdrop table, resets the movie-details
                    // flag, and drops the favourites and backdrop in-memory state.
                    MovieDatabaseHelper movieDb = new MovieDatabaseHelper(activity);
                    SeriesDatabaseHelper seriesDb = new SeriesDatabaseHelper(activity);
                    movieDb.clearMovieTables();
                    AppPreferences.setVodStreamsImported("0", activity);
                    AppPreferences.setVodCategoriesImported("0", activity);
                    AppPreferences.setSeriesImported("0", activity);
                    AppPreferences.setSeriesCategoriesImported("0", activity);
                    BackdropDatabaseHelper backdropDatabaseHelper = new BackdropDatabaseHelper(activity);
                    backdropDatabaseHelper.clearTable();
                    AppPreferences.setMovieDetailsImported("0", activity);
                    seriesDb.recreateTables();
                    CacheManager.getInstance().setData(null);
                    FavoritesNotifier.getInstance().setFavourites(null);
                    BackdropCache.getInstance().setBackdropItems(null);
                }
                // Passing the same action on lets ImportActivity see which reset ran. Finishing
                // removes this screen from the back stack.
                Intent intent = new Intent(activity, ImportActivity.class);
                intent.setAction(action);
                activity.startActivity(intent);
                activity.finish();
            } else {
                AppUtils.showToast(activity, "Network error occurred! Please check your internet connection");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only literal space characters change, so "a b" becomes "a%20b"; other characters that are
     * reserved in URLs pass through as they are.
     */
    public static String encodeSpaces(String text) {
        return text.replaceAll(" ", "%20");
    }

    /**
     * Launches a new Intent for the same class, so extras and the action of the current intent are
     * not carried over.
     */
    public static void restartActivity(Activity activity) {
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    /**
     * Decodes with Base64.DEFAULT, which rejects bad input with IllegalArgumentException. Below
     * KitKat the UTF-8 conversion is skipped and "" is returned.
     */
    public static String decodeBase64Utf8(String text) {
        String result = "";
        byte[] decodedText = Base64.decode(text, Base64.DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = new String(decodedText, StandardCharsets.UTF_8);
        }
        return result;
    }

    /**
     * setTheme only affects views inflated afterwards, so this has to run before the activity sets
     * its content view. Any value not listed keeps the theme the activity already has.
     */
    public static void applyTheme(Activity activity) {
        String theme = AppPreferences.getAppTheme(activity);
        switch (theme) {
            case "blue":
                activity.setTheme(R.style.AppTheme_Blue);
                break;
            case "red":
                activity.setTheme(R.style.AppTheme_Red);
                break;
            case "purple":
                activity.setTheme(R.style.AppTheme_Purple);
                break;
            case "orange":
                activity.setTheme(R.style.AppTheme_Orange);
                break;
            case "black":
                activity.setTheme(R.style.AppTheme_Black);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the same in-memory stores that resetAndImport touches, plus the series categories,
     * and marks the login status "no".
     */
    public static void logout(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        AppState.loginState = 5;
        AppPreferences.setLoginStatus("no",context);
        CacheManager.getInstance().setData(null);
        FavoritesNotifier.getInstance().setFavourites(null);
        ResetStore.getInstance().setSeriesCategories(null);
        BackdropCache.getInstance().setBackdropItems(null);
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK wipes the existing
        // back stack so the user can't navigate back into the app. EXCLUDE_FROM_RECENTS keeps this
        // task out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Reports a network as available when an active network exists, without testing actual
     * reachability. If the lookup throws, it returns true, so callers go ahead as though online.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            assert connectivityManager != null;
            return connectivityManager.getActiveNetworkInfo() != null;
        } catch (Exception ignored) {
        }
        return true;
    }
    /**
     * The stream id goes out as a String extra, as launchVlcOrMxString and playSeriesEpisode send it.
     * A playerStatus other than vlc or mx launches nothing.
     */
    public static void launchVlcOrMx(Context context, int streamId, String container_extention, String playerStatus, String type) {
        // Case-insensitive, so "VLC" and "Mx" also match.
        if(playerStatus.equalsIgnoreCase("vlc"))
        {
            Intent intent = new Intent(context, VLCPlayerClass.class);
            intent.putExtra("OPENED_STREAM_ID",String.valueOf(streamId));
            intent.putExtra("container_extention",container_extention);
            intent.putExtra("type",type);
            context.startActivity(intent);
        }else if(playerStatus.equalsIgnoreCase("mx"))
        {
            Intent intent = new Intent(context, MxPlayerClass.class);
            intent.putExtra("OPENED_STREAM_ID",String.valueOf(streamId));
            intent.putExtra("container_extention",container_extention);
            intent.putExtra("type",type);
            context.startActivity(intent);
        }
    }

    /**
     * The player preference is read again in each branch. Comparing "mX" case-insensitively
     * matches "mx" as well. The external players get the id as a String plus media_type; the
     * built-in VOD player gets it as an int with the action, category, image and name, and any
     * preference other than vlc or mx goes there.
     */
    public static void playMovie(Context context,int streamId,String ContainerExtension,String CatId,String ImageUrl,String MovieName,String act,String media_type) {
        if (AppPreferences.getPlayer(context).equalsIgnoreCase("vlc")) {
            Intent intent = new Intent(context, VLCPlayerClass.class);
            intent.putExtra("OPENED_STREAM_ID", String.valueOf(streamId));
            intent.putExtra("container_extention", ContainerExtension);
            intent.putExtra("type", media_type);
            context.startActivity(intent);
        } else if (AppPreferences.getPlayer(context).equalsIgnoreCase("mX")) {
            Intent intent = new Intent(context, MxPlayerClass.class);
            intent.putExtra("OPENED_STREAM_ID", String.valueOf(streamId));
            intent.putExtra("container_extention", ContainerExtension);
            intent.putExtra("type", media_type);
            context.startActivity(intent);
        } else {
            Intent playerIntent = new Intent(context, NSTIJKPlayerVODActivity.class);
            playerIntent.setAction(act);
            playerIntent.putExtra("streamId", streamId);
            playerIntent.putExtra("MovieName", MovieName);
            playerIntent.putExtra("ContainerExtension", ContainerExtension);
            playerIntent.putExtra("catid", CatId);
            playerIntent.putExtra("ImageUrl", ImageUrl);
            context.startActivity(playerIntent);
        }
    }


    /**
     * The item's fields are stored before any dialog is built so that addToPlaylist, triggered
     * from the list, sees this item. The ignored argument is not stored anywhere.
     */
    public static void showPlaylistPopup(Context context, int stream_id, String stream_name, String stream_type, String stream_icon, String container_extension, String vod_plot, String vod_genre, String vod_cast, String vod_director, String vod_rating, String ignored, String release_date, String backdrop_path, String youtube_trailer) {
        streamId = stream_id;
        name = stream_name;
        streamType = stream_type;
        streamIcon = stream_icon;
        containerExtension = container_extension;
        plot = vod_plot;
        cast = vod_cast;
        director = vod_director;
        genre = vod_genre;
        rating = vod_rating;
        releaseDate = release_date;
        backdropPath = backdrop_path;
        youtubeTrailer = youtube_trailer;
        if (playlistDb == null) {
            playlistDb = new PlaylistMoviesSeriesDatabase(context);
        }
        playlistDialog = new Dialog(context, R.style.AlertDialogCustom);
        playlistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        playlistDialog.setCancelable(true);
        playlistDialog.setContentView(R.layout.playlist_popup);
        playlistRv = playlistDialog.findViewById(R.id.playlist_recyclerView);
        TextView newPlaylistTv = playlistDialog.findViewById(R.id.tv_new_playlist);
        // The popup is hidden rather than dismissed so that its list can be shown again once the
        // name dialog closes.
        newPlaylistTv.setOnClickListener(view -> {
            playlistDialog.hide();
            customAlertDialog = new Dialog(context);
            customAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customAlertDialog.setCancelable(true);
            customAlertDialog.setContentView(R.layout.create_new_playlist_alertbox);
            Button btnCreate = customAlertDialog.findViewById(R.id.btn_create);
            Button btnCancel = customAlertDialog.findViewById(R.id.btn_cancel);
            // The button serves as both target and label, so its own background and text colour
            // change with focus.
            btnCancel.setOnFocusChangeListener(new FocusHighlightListener(btnCancel, btnCancel,context));
            btnCreate.setOnFocusChangeListener(new FocusHighlightListener(btnCreate, btnCreate,context));
            EditText playlistTxt = customAlertDialog.findViewById(R.id.et_create_playlist);
            btnCancel.setOnClickListener(v -> customAlertDialog.cancel());
            // Cancelling the new playlist brings back the hidden popup.
            customAlertDialog.setOnCancelListener(dialog -> playlistDialog.show());
            btnCreate.setOnClickListener(v -> {
                String playlist_name = playlistTxt.getText().toString().trim();
                // The name is trimmed first, so whitespace-only input counts as empty; that shows
                // an error on the field and keeps the dialog open.
                if (playlist_name.isEmpty()) {
                    playlistTxt.setError("Please enter the new playlist name");
                } else if (!playlistDb.playlistExists(playlist_name)) {
                    // A result above 0 counts as success. The list is refreshed after the popup
                    // reappears so the new playlist shows in it.
                    if (playlistDb.createPlaylist(playlist_name) > 0) {
                        AppUtils.showToast(context, "Playlist Successfully Created");
                        customAlertDialog.dismiss();
                        if (playlistDialog != null) {
                            playlistDialog.show();
                        }
                        refreshPlaylistList(context);
                    } else {
                        AppUtils.showToast(context, "Error : On creating playlist,please try again");
                    }
                } else {
                    AppUtils.showToast(context, "Already exist,please try different name");
                }
            });
            // Any exception while setting the background is swallowed, which leaves the dialog's
            // default background and still shows it.
            try {
                customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
            }
            customAlertDialog.show();


        });
        // The list is filled before the popup is shown, so it opens already populated.
        refreshPlaylistList(context);
        playlistDialog.show();

        try {
            playlistDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * playlist_fav is passed straight to the database. The duplicate check uses the playlist name
     * and the stored streamId, not any argument.
     */
    public static void addToPlaylist(Context context, String playlist_name, String playlist_fav, Dialog customDialog) {
        if (playlistDb == null) {
            playlistDb = new PlaylistMoviesSeriesDatabase(context);
        }
        boolean id_exist = playlistDb.isInPlaylist(playlist_name, streamId);
        if (!id_exist) {
            int add_status = -1;
            // Only type "movie" (any case) is stored as a movie row with its container extension;
            // every other type becomes a series row with the stored metadata.
            if (streamType.equalsIgnoreCase("movie")) {
                if (playlistDb.addMovieToPlaylist(name, streamType, streamId, streamIcon, containerExtension, playlist_name, playlist_fav) > 0) {
                    add_status = 1;
                }
            } else {
                if (playlistDb.addSeriesToPlaylist(playlist_name, playlist_fav, streamId, name, streamIcon, plot, cast, director, genre, releaseDate, rating, backdropPath, youtubeTrailer, streamType) > 0) {
                    add_status = 1;
                }
            }
            if (add_status == 1) {
                // Once any popup has been shown, playlistDialog stays non-null, so from then on
                // this branch is taken and customDialog is left open.
                if (playlistDialog != null) {
                    playlistDialog.dismiss();
                } else if (customDialog != null) {
                    customDialog.dismiss();
                }
                AppUtils.showToast(context, "Added to " + playlist_name + " Playlist");
                // A move (PlaylistItemAdapter's move_to) takes the item out of the playlist shown.
                if (AppState.moveRequested && context instanceof PlayListSubCatActivity) {
                    playlistDb.removeFromPlaylist(streamId, ((PlayListSubCatActivity) context).categoryId);
                    ((PlayListSubCatActivity) context).loadPlaylist();
                }
            } else {
                AppUtils.showToast(context, "Error on Adding to Playlist");
            }
        } else {
            AppUtils.showToast(context, "Already added in this playlist");
        }
    }

    /**
     * Does nothing before the first popup sets playlistRv. An empty or null result leaves any
     * earlier adapter in place.
     */
    private static void refreshPlaylistList(Context context) {
        if (playlistRv != null) {
            playlistRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            playlistArrayList = playlistDb.getCategories();
            if (playlistArrayList != null && playlistArrayList.size() > 0) {
                PlaylistAdapter playlistAdapter = new PlaylistAdapter(context, playlistArrayList, playlistDialog);
                playlistRv.setAdapter(playlistAdapter);
                playlistAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Focus styling for the name dialog's buttons. Gaining focus sets the highlighted drawable
     * with white text. Losing focus sets the other drawable with the theme's accent colour. Both
     * paths animate scale back to 1.0.
     */
    private static class FocusHighlightListener implements View.OnFocusChangeListener {
        private final View target;
        TextView label;
        Context context;

        public FocusHighlightListener(View target, TextView label,Context context) {
            this.target = target;
            this.label = label;
            this.context = context;
        }

        /**
         * Animates to an absolute value over 150 ms, starting from whatever scale the view has
         * now.
         */
        private void animateScaleX(float value) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "scaleX", value);
            objectAnimator.setDuration(150);
            objectAnimator.start();
        }
        private void animateAlpha(boolean hasFocus) {
            if(hasFocus) {
                float value = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "alpha", value);
                objectAnimator.setDuration(150);
                objectAnimator.start();
            }
        }
        private void animateScaleY(float value) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "scaleY", value);
            objectAnimator.setDuration(150);
            objectAnimator.start();
        }

        @SuppressLint("ResourceType")
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus) {
                animateScaleX(1.0f);
                Log.e("id is",target.getTag()+"");
                if(label != null) {
                    label.setBackgroundResource(R.drawable.button1_drawable);
                    label.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }
            } else {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
                if(label != null) {
                    label.setBackgroundResource(R.drawable.button2_drawable);
                    // Reads colorAccentBackground from the context's theme; if the attribute is
                    // missing, the fallback 0 is fully transparent.
                    label.setTextColor(context.obtainStyledAttributes(new int[]{R.attr.colorAccentBackground}).getColor(0, 0));
                }
            }
        }
    }
    /**
     * The id arrives as a String, so external players get it unchanged and the built-in series
     * player gets it as a String "streamId" extra, unlike playMovie's int. Any preference other
     * than vlc or mx uses the built-in player.
     */
    public static void playSeriesEpisode(Context context,String streamId, String extention,String name,String act,String media_type) {
        if(AppPreferences.getPlayer(context).equalsIgnoreCase("vlc"))
        {
            Intent intent = new Intent(context, VLCPlayerClass.class);
            intent.putExtra("OPENED_STREAM_ID",streamId);
            intent.putExtra("container_extention",extention);
            intent.putExtra("type",media_type);
            context.startActivity(intent);
        }else if(AppPreferences.getPlayer(context).equalsIgnoreCase("mx"))
        {
            Intent intent = new Intent(context, MxPlayerClass.class);
            intent.putExtra("OPENED_STREAM_ID",streamId);
            intent.putExtra("container_extention",extention);
            intent.putExtra("type",media_type);
            context.startActivity(intent);
        } else {
            Intent playerIntent = new Intent(context, NSTIJKPlayerSeriesActivity.class);
            playerIntent.setAction(act);
            playerIntent.putExtra("streamId", streamId);
            playerIntent.putExtra("Name", name);
            playerIntent.putExtra("ContainerExtension", extention);
            context.startActivity(playerIntent);
        }
    }
    /**
     * The String-id version of launchVlcOrMx, for callers that already hold the id as text.
     */
    public static void launchVlcOrMxString(Context context, String streamId, String container_extention, String playerStatus, String type) {
        if(playerStatus.equalsIgnoreCase("vlc"))
        {
            Intent intent = new Intent(context, VLCPlayerClass.class);
            intent.putExtra("OPENED_STREAM_ID",streamId);
            intent.putExtra("container_extention",container_extention);
            intent.putExtra("type",type);
            context.startActivity(intent);
        }else if(playerStatus.equalsIgnoreCase("mx"))
        {
            Intent intent = new Intent(context, MxPlayerClass.class);
            intent.putExtra("OPENED_STREAM_ID",streamId);
            intent.putExtra("container_extention",container_extention);
            intent.putExtra("type",type);
            context.startActivity(intent);
        }
    }

    /**
     * Applies the saved language code, such as "fr" becoming new Locale("fr"), to the JVM default,
     * to this context's resources and to the application's resources. A null context skips
     * everything after the preference read.
     */
    public static void applyLocale(Context context) {
        String lang = AppPreferences.getLanguage(context);
        if(context != null) {
            Resources res = context.getResources();
            Resources appResources = context.getApplicationContext().getResources();
            // Change locale settings in the app.
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            res.updateConfiguration(configuration,res.getDisplayMetrics());
            appResources.updateConfiguration(configuration,res.getDisplayMetrics());

            // The locale is also set on the live configuration object of this context's resources,
            // in addition to the updateConfiguration calls above.
            android.content.res.Configuration newConfig = res.getConfiguration();
            newConfig.setLocale(locale);
            context.getApplicationContext().createConfigurationContext(newConfig);
            context.createConfigurationContext(newConfig);
        }
    }
}
