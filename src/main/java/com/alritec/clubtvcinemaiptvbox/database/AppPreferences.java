package com.alritec.clubtvcinemaiptvbox.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings and import state, stored in SharedPreferences. Setters take the value and a
 * Context, getters a Context. Getters never return null; each has a default. Where the screens
 * use several names for one setting, all of them read and write the same key.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "AppPreferences";

    /**
     * Default login server. Runs and tests point it at a local stand-in with setDefaultServerUrl.
     */
    public static final String DEFAULT_SERVER_URL = "http://203.0.113.10:25461/";

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_LOGIN_STATUS = "loginStatus";
    private static final String KEY_DEFAULT_SERVER_URL = "defaultServerUrl";
    private static final String KEY_SORT_ORDER = "sortOrder";
    private static final String KEY_MOVIE_SORT = "movieSort";
    private static final String KEY_SERIES_SORT = "seriesSort";
    private static final String KEY_FAVOURITE_SORT = "favouriteSort";
    private static final String KEY_PLAYLIST_SORT = "playlistSort";
    private static final String KEY_ANIMATION = "listAnimation";
    private static final String KEY_THEME = "appTheme";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_PLAYER = "player";
    private static final String KEY_DRAWER_STYLE = "drawerStyle";
    private static final String KEY_REFRESH_DAYS = "refreshDays";
    private static final String KEY_LAST_REFRESH_DATE = "lastRefreshDate";
    private static final String KEY_VOD_CATEGORIES_IMPORTED = "vodCategoriesImported";
    private static final String KEY_VOD_STREAMS_IMPORTED = "vodStreamsImported";
    private static final String KEY_SERIES_CATEGORIES_IMPORTED = "seriesCategoriesImported";
    private static final String KEY_SERIES_IMPORTED = "seriesImported";
    private static final String KEY_MOVIE_DETAILS_IMPORTED = "movieDetailsImported";
    private static final String KEY_LIVE_IMPORT_STATUS = "liveImportStatus";
    private static final String KEY_EPG_IMPORT_STATUS = "epgImportStatus";
    private static final String KEY_CATCHUP_IMPORT_STATUS = "catchupImportStatus";
    private static final String KEY_LIVE_CATEGORY_COUNT = "liveCategoryCount";
    private static final String KEY_MOVIE_CATEGORY_COUNT = "movieCategoryCount";
    private static final String KEY_SERIES_CATEGORY_COUNT = "seriesCategoryCount";
    private static final String KEY_EPISODE_COUNT = "episodeCount";
    private static final String KEY_LAST_IMPORTED_ID = "lastImportedId";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).commit();
    }

    private static String getString(String key, String defaultValue, Context context) {
        String value = prefs(context).getString(key, defaultValue);
        return value == null ? defaultValue : value;
    }

    private static void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).commit();
    }

    private static int getInt(String key, int defaultValue, Context context) {
        return prefs(context).getInt(key, defaultValue);
    }

    /*
     * User id (auto_id of the logged-in user in MultiUserInfo.db).
     */

    public static void setUserId(int value, Context context) {
        putInt(KEY_USER_ID, value, context);
    }

    public static int getUserId(Context context) {
        return getInt(KEY_USER_ID, -1, context);
    }

    /*
     * Login status, "yes" after a successful login, "no" after logout. setActiveFlag and
     * setLoginStatus write the same key.
     */

    public static void setActiveFlag(String value, Context context) {
        putString(KEY_LOGIN_STATUS, value, context);
    }

    public static void setLoginStatus(String value, Context context) {
        putString(KEY_LOGIN_STATUS, value, context);
    }

    public static String getLoginStatus(Context context) {
        return getString(KEY_LOGIN_STATUS, "no", context);
    }

    /*
     * Server URL the login screen uses.
     */

    public static void setDefaultServerUrl(String value, Context context) {
        putString(KEY_DEFAULT_SERVER_URL, value, context);
    }

    public static String getDefaultServerUrl(Context context) {
        return getString(KEY_DEFAULT_SERVER_URL, DEFAULT_SERVER_URL, context);
    }

    /*
     * Sort order of the sub screens, categories and favourites ("0" default, "1" top added,
     * "2" A to Z, "3" Z to A). saveSortOrder writes it too, see below.
     */

    public static void setSortOrder(String value, Context context) {
        putString(KEY_SORT_ORDER, value, context);
    }

    public static String getSortOrder(Context context) {
        return getString(KEY_SORT_ORDER, "0", context);
    }

    /*
     * Movie sort order, set from the dashboard; the movie tables are read in this order.
     */

    public static void setMovieSort(String value, Context context) {
        putString(KEY_MOVIE_SORT, value, context);
    }

    public static String getMovieSort(Context context) {
        return getString(KEY_MOVIE_SORT, "0", context);
    }

    /*
     * Series sort order (dashboard and series categories).
     */

    public static void setSeriesSort(String value, Context context) {
        putString(KEY_SERIES_SORT, value, context);
    }

    public static String getSeriesSort(Context context) {
        return getString(KEY_SERIES_SORT, "0", context);
    }

    /*
     * Favourites sort order of the dashboard.
     */

    public static void setFavouriteSort(String value, Context context) {
        putString(KEY_FAVOURITE_SORT, value, context);
    }

    public static String getFavouriteSort(Context context) {
        return getString(KEY_FAVOURITE_SORT, "0", context);
    }

    /*
     * Playlist sort order; the playlist tables are read in this order.
     */

    public static void setPlaylistSort(String value, Context context) {
        putString(KEY_PLAYLIST_SORT, value, context);
    }

    public static String getPlaylistSort(Context context) {
        return getString(KEY_PLAYLIST_SORT, "0", context);
    }

    /*
     * List animation adapter name: "SlideInBottomAnimationAdapter", "SlideInLeftAnimatorAdapter" or
     * "SlideInRightAnimatorAdapter".
     */

    public static void setAnimationType(String value, Context context) {
        putString(KEY_ANIMATION, value, context);
    }

    public static String getAnimationType(Context context) {
        return getString(KEY_ANIMATION, "SlideInBottomAnimationAdapter", context);
    }

    /*
     * App theme: blue, orange, purple, red or black. Empty keeps the theme from the manifest.
     */

    public static void setAppTheme(String value, Context context) {
        putString(KEY_THEME, value, context);
    }

    public static String getAppTheme(Context context) {
        return getString(KEY_THEME, "", context);
    }

    /*
     * Language code, "en" or "hi".
     */

    public static void setLanguage(String value, Context context) {
        putString(KEY_LANGUAGE, value, context);
    }

    public static String getLanguage(Context context) {
        return getString(KEY_LANGUAGE, "en", context);
    }

    /*
     * Player: "default", "vlc" or "mx".
     */

    public static void setPlayer(String value, Context context) {
        putString(KEY_PLAYER, value, context);
    }

    public static String getPlayer(Context context) {
        return getString(KEY_PLAYER, "default", context);
    }

    /*
     * Navigation drawer shape: arcConcave, arcConvex, full_round, bottom_round, roundedRect, wave
     * or waves_indefinite.
     */

    public static void setDrawerStyle(String value, Context context) {
        putString(KEY_DRAWER_STYLE, value, context);
    }

    public static String getDrawerStyle(Context context) {
        return getString(KEY_DRAWER_STYLE, "arcConcave", context);
    }

    /*
     * Automatic data refresh interval in days, 0 = off.
     */

    public static void setDataUpdateTime(int value, Context context) {
        putInt(KEY_REFRESH_DAYS, value, context);
    }

    public static int getDataUpdateTime(Context context) {
        return getInt(KEY_REFRESH_DAYS, 0, context);
    }

    /*
     * Date of the last automatic data refresh, "yyyy-MM-dd HH:mm:ss", or "" if none.
     */

    public static void setLastRefreshDate(String value, Context context) {
        putString(KEY_LAST_REFRESH_DATE, value, context);
    }

    public static String getLastRefreshDate(Context context) {
        return getString(KEY_LAST_REFRESH_DATE, "", context);
    }

    /*
     * Import step flags, "1" when done and "0" when the step must run again.
     *
     * Movie categories.
     */

    public static void setVodCategoriesImported(String value, Context context) {
        putString(KEY_VOD_CATEGORIES_IMPORTED, value, context);
    }

    public static String getVodCategoriesImported(Context context) {
        return getString(KEY_VOD_CATEGORIES_IMPORTED, "0", context);
    }

    /*
     * Movie streams.
     */

    public static void setVodStreamsImported(String value, Context context) {
        putString(KEY_VOD_STREAMS_IMPORTED, value, context);
    }

    public static String getVodStreamsImported(Context context) {
        return getString(KEY_VOD_STREAMS_IMPORTED, "0", context);
    }

    /*
     * Series categories.
     */

    public static void setSeriesCategoriesImported(String value, Context context) {
        putString(KEY_SERIES_CATEGORIES_IMPORTED, value, context);
    }

    public static String getSeriesCategoriesImported(Context context) {
        return getString(KEY_SERIES_CATEGORIES_IMPORTED, "0", context);
    }

    /*
     * Series.
     */

    public static void setSeriesImported(String value, Context context) {
        putString(KEY_SERIES_IMPORTED, value, context);
    }

    public static String getSeriesImported(Context context) {
        return getString(KEY_SERIES_IMPORTED, "0", context);
    }

    /*
     * Movie details and the backdrops built from them.
     */

    public static void setMovieDetailsImported(String value, Context context) {
        putString(KEY_MOVIE_DETAILS_IMPORTED, value, context);
    }

    public static String getMovieDetailsImported(Context context) {
        return getString(KEY_MOVIE_DETAILS_IMPORTED, "0", context);
    }

    /*
     * Live TV import status (no live import in this app).
     */

    public static void setLiveImportStatus(String value, Context context) {
        putString(KEY_LIVE_IMPORT_STATUS, value, context);
    }

    /*
     * EPG import status (no EPG import in this app).
     */

    public static void setEpgImportStatus(String value, Context context) {
        putString(KEY_EPG_IMPORT_STATUS, value, context);
    }

    /*
     * Catch-up import status (no catch-up import in this app).
     */

    public static void setCatchupImportStatus(String value, Context context) {
        putString(KEY_CATCHUP_IMPORT_STATUS, value, context);
    }

    /*
     * Live category count.
     */

    public static void setLiveCategoryCount(String value, Context context) {
        putString(KEY_LIVE_CATEGORY_COUNT, value, context);
    }

    /*
     * Movie category count.
     */

    public static void setMovieCategoryCount(String value, Context context) {
        putString(KEY_MOVIE_CATEGORY_COUNT, value, context);
    }

    /*
     * Series category count.
     */

    public static void setSeriesCategoryCount(String value, Context context) {
        putString(KEY_SERIES_CATEGORY_COUNT, value, context);
    }

    /*
     * Episode count.
     */

    public static void setEpisodeCount(String value, Context context) {
        putString(KEY_EPISODE_COUNT, value, context);
    }

    /*
     * Id of the last imported item.
     */

    public static void setLastImportedId(String value, Context context) {
        putString(KEY_LAST_IMPORTED_ID, value, context);
    }

    /*
     * Sort order saved by the movie list of one category. It is written to the general key, which
     * that screen's dialog reads back, and to the movie key, which the movie tables sort by.
     */

    public static void saveSortOrder(String value, Context context) {
        putString(KEY_SORT_ORDER, value, context);
        putString(KEY_MOVIE_SORT, value, context);
    }

    /*
     * Resets written by the periodic refresh in SplashActivity, which empties the movie, series and
     * backdrop tables. Each writes every step flag of its section, so ImportActivity runs those
     * steps again.
     */

    public static void setMovieImportStatus(String value, Context context) {
        putString(KEY_VOD_CATEGORIES_IMPORTED, value, context);
        putString(KEY_VOD_STREAMS_IMPORTED, value, context);
        putString(KEY_MOVIE_DETAILS_IMPORTED, value, context);
    }

    public static void setSeriesImportStatus(String value, Context context) {
        putString(KEY_SERIES_CATEGORIES_IMPORTED, value, context);
        putString(KEY_SERIES_IMPORTED, value, context);
    }
}
