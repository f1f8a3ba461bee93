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

    /** Action that opens the movie / series lists in search mode. */
    public static final String searchAction = "search";

    /*REGION Stream types ("movie" / "series", as the server's stream_type)*/

    public static final String TYPE_MOVIE = "movie";
    public static final String TYPE_SERIES = "series";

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
