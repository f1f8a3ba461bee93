package com.alritec.clubtvcinemaiptvbox.utils;

/**
 * Process-wide constants and in-memory state shared by the screens. Nothing here is persisted;
 * the values reset when the process dies.
 */
public class AppState {

    /*REGION Intent actions for ImportActivity*/

    /** Full import (splash, dashboard refresh). */
    public static final String ACTION_IMPORT = "import";
    /** Re-import of movies only. */
    public static final String ACTION_REFRESH_MOVIES = "refresh_movies";
    /** Re-import of series only. */
    public static final String ACTION_REFRESH_SERIES = "refresh_series";
    /** Import without the closing toast. */
    public static final String ACTION_SILENT_IMPORT = "silent_import";

    // Names the senders use for the same actions. AppUtils.resetAndImport compares its argument
    // with importMoviesAction / importSeriesAction and hands it on to ImportActivity, so each
    // group must be the same string.
    public static final String REFRESH_MOVIES = ACTION_REFRESH_MOVIES;
    public static final String importMoviesAction = ACTION_REFRESH_MOVIES;
    public static final String REFRESH_TYPE_SERIES = ACTION_REFRESH_SERIES;
    public static final String importSeriesAction = ACTION_REFRESH_SERIES;
    /** Action of the dashboard's "refresh all"; takes the full-reset branch of resetAndImport. */
    public static final String dataUrl = ACTION_IMPORT;

    /** Action that opens the movie / series lists in search mode. */
    public static final String searchAction = "search";

    /*REGION Stream types ("movie" / "series", as the server's stream_type)*/

    public static final String TYPE_MOVIE = "movie";
    public static final String MOVIE_TYPE = TYPE_MOVIE;
    public static final String STREAM_TYPE_MOVIE = TYPE_MOVIE;
    public static final String TYPE_SERIES = "series";
    public static final String SERIES_TYPE = TYPE_SERIES;
    public static final String seriesType = TYPE_SERIES;

    // "type" extra handed to the external players: movies from the movie lists, series for
    // episodes.
    public static final String externalPlayer = TYPE_MOVIE;
    public static final String externalPlayerExtra = TYPE_MOVIE;
    public static final String externalPlayerOption = TYPE_MOVIE;
    public static final String playerHeader = TYPE_MOVIE;
    public static final String playerMode = TYPE_MOVIE;
    public static final String streamType = TYPE_SERIES;
    public static final String videoFormat = TYPE_SERIES;

    /*REGION Movie sub-category lists*/

    public static final String DEFAULT_CATEGORY = "default";
    public static final String FAVOURITES_CATEGORY = "favourites";
    /** Category handed to MovieSubCategoryAdapter by CategoryAdapter. */
    public static String selectedCategory = DEFAULT_CATEGORY;
    public static String sortKey = "0";

    /*REGION Mutable state*/

    /**
     * Dashboard tab: 1 movies, 2 series, 3 favourites, 4 playlist, 5 home. Set by the bottom bars
     * of the dashboard and the sub screens; the dashboard opens on this tab.
     */
    public static int selectedTab = 5;

    /**
     * Raised when a setting that needs the dashboard rebuilt (theme, language, drawer style,
     * animation) changes; the dashboard clears it and restarts itself.
     */
    public static boolean settingsChanged = false;

    /** Raised when playlist content changes; the playlists list clears it and reloads. */
    public static boolean playlistChanged = false;

    public static boolean favouritesChanged = false;
    public static boolean moveRequested = false;
    public static int loginState = 0;

    /** Series whose seasons are currently loaded in the series detail screen. */
    public static int currentSeriesId = -1;
    public static boolean seasonsLoaded = false;
}
