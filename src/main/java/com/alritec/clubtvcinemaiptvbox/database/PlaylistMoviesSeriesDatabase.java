/*
 * Stores each user's movie and series playlists in a local SQLite file. The file has two tables:
 * PlayListCategory holds the playlists, and playlistdata holds their items. Every insert tags its
 * row with the user id read from AppPreferences, and every read, update and delete filters on that
 * id. Each item row keeps a copy of both its playlist's id and its playlist's name. Because of
 * those copies, renameCategory and deleteCategory pass their change on to the item rows through
 * private helpers. Most methods catch SQLite errors and report them as -1, 0, null or true instead
 * of throwing.
 */
package com.alritec.clubtvcinemaiptvbox.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.repository.Playlist;
import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;

import java.util.ArrayList;

public class PlaylistMoviesSeriesDatabase extends SQLiteOpenHelper {

    /**
     * Used only to read the current user id and the sort preferences from AppPreferences.
     */
    Context context;
    /**
     * Shared handle that isInPlaylist and playlistExists reassign on every call; other methods use
     * local handles instead.
     */
    SQLiteDatabase database;



    public PlaylistMoviesSeriesDatabase(Context context) {
        // Raising the schema version past the installed one runs onUpgrade, which drops both
        // tables and every saved playlist with them.
        super(context, "playlistMoviesSeriesdb.db", null, 3);
        this.context = context;
    }

  /**
   * playlist_catid is an INTEGER PRIMARY KEY, so SQLite assigns it on insert, and insert returns
   * it as the new row id.
   */
  private String createCategoryTable = "CREATE TABLE IF NOT EXISTS PlayListCategory(playlist_catid INTEGER PRIMARY KEY," +
            "playlistname TEXT," +
            "userID TEXT" +
            " )";



    /**
     * getStreams and getItemsInCategory read this table by column position: 0 id, 1 name, 2
     * movieseriesId, up to 15 playlist_catid and 16 userID. Adding a column anywhere but the end,
     * or reordering them, shifts those reads. playlist_catid is TEXT here, so item rows match a
     * playlist by the string form of its id.
     */
    private String createDataTable = "CREATE TABLE IF NOT EXISTS playlistdata(id INTEGER PRIMARY KEY," +
            "name TEXT,"+
            "movieseriesId TEXT,"+
            "streamIcon TEXT,"+
            "containerExtension TEXT,"+
            "streamType  TEXT ," +
            "plot TEXT," +
            "casts TEXT," +
            "director  TEXT,"+
            "genre TEXT," +
            "releaseDate TEXT ," +
            "rating TEXT ,"+
            "backdrop_path TEXT ,"+
            "youtube_trailer TEXT ,"+
            "playlistname TEXT,"+
            "playlist_catid TEXT,"+
            "userID TEXT" +
            " )";


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Every installed copy starts at version 1 or later, so any upgrade to version 2 or 3
        // takes this branch and recreates both tables empty.
        if (newVersion > 1) {
            db.execSQL("DROP TABLE IF EXISTS playlistdata");
            db.execSQL("DROP TABLE IF EXISTS PlayListCategory");
            onCreate(db);
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createCategoryTable);
        db.execSQL(createDataTable);

    }

    /**
     * Inserts a fully described item, with containerExtension left unset, and returns the new row
     * id. It returns -1 if the insert fails or throws SQLiteException. It does not check for
     * duplicates; isInPlaylist is the lookup for that.
     */
    public Long addSeriesToPlaylist(String playlistname,
                                String playlist_catid,
                                int movieseriesId,
                                String name,
                                String streamIcon,
                                String plot,
                                String casts,
                                String director,
                                String genre,
                                String releaseDate,
                                String  rating,
                                String backdrop_path,
                                String youtube_trailer,
                                String type){

        long id = -1 ;
        // Read before the database is opened, so the row is tagged with whoever is the current
        // user at the time of the call.
        int userId = AppPreferences.getUserId(context);
        try {
            SQLiteDatabase db = this.getWritableDatabase(); // Write Data

            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("playlist_catid", playlist_catid);
            values.put("playlistname", playlistname);
            values.put("movieseriesId",movieseriesId );
            values.put("name", name);
            values.put("streamIcon",streamIcon );
            values.put("streamType", type);
            values.put("plot",plot);
            values.put("casts",casts);
            values.put("director", director);
            values.put("genre",genre);
            values.put("releaseDate", releaseDate);
            values.put("rating",rating);
            values.put("backdrop_path",backdrop_path);
            values.put("youtube_trailer",youtube_trailer);
            values.put("userID",userId);
            // insert returns -1 on its own failure, so id stays -1 in that case too.
            id = db.insert("playlistdata", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }

        return id;
    }

    /**
     * Adds an empty playlist for the current user and returns its new playlist_catid, or -1 on
     * failure. The SQLiteException is swallowed without logging, and duplicate names are not
     * rejected here; playlistExists checks for them.
     */
    public  Long createPlaylist(String playlistname){


        long id = -1;
        int userId = AppPreferences.getUserId(context);
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("playlistname", playlistname);
            values.put("userID", userId);
            id = db.insert("PlayListCategory", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        }catch (SQLiteException e) {

        }

        return id;

    }

    // Rename Category

    public  int renameCategory(String categoryName, String categoryId) {

        // Renames only a playlist owned by the current user. Since playlist_catid is the primary
        // key, d is 0 or 1, and the item rows are updated only when the category row actually
        // changed. Any exception yields 0.
        int userId = AppPreferences.getUserId(context);

        int d = 0;
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("playlistname", categoryName);
            // The category id is bound as an argument, while the integer user id is concatenated
            // into the clause.
            d = db.update("PlayListCategory", cv, "userID="+userId+" AND playlist_catid" + "=?", new String[]{categoryId});
            // Now update Stream table
            if(d>0)
                updateItemsCategoryName(categoryName,categoryId);
            // Only the count from the category table is returned; the number of item rows renamed
            // is discarded.
            return  d;

        }catch (Exception e) {
            return 0;
        }

    }

    /**
     * Keeps each item's copied playlistname equal to its playlist's name. isInPlaylist looks
     * items up by that name.
     */
    private int updateItemsCategoryName(String categoryName,String categoryId) {

        int d = 0;
        int userId = AppPreferences.getUserId(context);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("playlistname", categoryName);
            // Matches item rows by the text copy of the playlist id, so an item saved with
            // categoryId "5" is renamed only when categoryId here is also "5".
            d = db.update("playlistdata", cv, "userID="+userId+" AND playlist_catid" + "=?", new String[]{categoryId});
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            return d;

        } catch (Exception e) {
            return 0;
        }


    }


    /**
     * Inserts an item with only its basic fields; plot, cast and the other metadata columns stay
     * null. playlistName and categoryId must name the same playlist, because isInPlaylist finds
     * items by name while getStreams and getItemsInCategory find them by id.
     */
    public Long addMovieToPlaylist(String name,
                                String contentType,
                                int movieSeriesId,
                                String streamIcon,
                                String containerExtension,
                                String playlistName,
                                String categoryId) {
        long id = -1;
        int userId = AppPreferences.getUserId(context);
        try {
            SQLiteDatabase db = this.getWritableDatabase(); // Write Data
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("streamType", contentType);
            values.put("movieseriesId", movieSeriesId);
            values.put("streamIcon", streamIcon);
            values.put("containerExtension", containerExtension);
            values.put("playlistname", playlistName);
            values.put("playlist_catid", categoryId);
            values.put("userID", userId);
            id = db.insert("playlistdata", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (SQLiteDatabaseLockedException e) {
            Log.w("msg", "exception");
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }

        return id;

    }

    /**
     * Checks by playlist name, not by id, whether this movie or series id is already saved for the
     * current user. LIMIT 1 means the list ends up with at most one entry. A SQLiteException
     * returns true, so a failed check looks like "already present".
     */
    public boolean isInPlaylist(String playlistName, int movieSeriesId) {

        ArrayList<MovieItem> itemsList = new ArrayList<>();
        boolean has = true;
        MovieItem item = null;

        int userId = AppPreferences.getUserId(context);

        // movieSeriesId is an int and is concatenated directly into the query; the playlist name
        // is bound as an argument.
        String query = "SELECT  * FROM playlistdata" + " WHERE userID=" + userId + " AND  playlistname=?"
                + " AND movieseriesId=" + movieSeriesId
                + " LIMIT 1";
        try {
            database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(playlistName)});
            if (cursor.moveToFirst()) {
                do {
                    item = new MovieItem();
                    item.setRating(cursor.getString(6));
                    itemsList.add(item);
                } while (cursor.moveToNext());
            }

            cursor.close();


            // itemsList is created in this method and is never null, so the result is simply
            // whether the query found a row.
            if (itemsList != null && itemsList.size() == 0) {
                has = false;
            } else {
                has = true;
            }
        } catch (SQLiteException e) {
            has = true;
        }
        return has;
    }

    /**
     * Lists the current user's playlists, ordered by the playlist sort preference. A value of "2"
     * sorts by name A to Z, "3" sorts by name Z to A, and any other value puts the highest id
     * first. Returns null on a database error.
     */
    public ArrayList<Playlist> getCategories() {

        ArrayList<Playlist> list = new ArrayList<>();
        String sort = AppPreferences.getPlaylistSort(context);
        int userId = AppPreferences.getUserId(context);

        SQLiteDatabase db = this.getReadableDatabase();
        // The read runs inside a transaction that is committed on success and ended without commit
        // on error.
        db.beginTransaction();
        String query = "";
        if (sort.equalsIgnoreCase("2"))
            query = "SELECT * FROM PlayListCategory WHERE userID=" + userId + " ORDER BY playlistname ASC ";
        else if (sort.equalsIgnoreCase("3"))
            query = "SELECT * FROM PlayListCategory WHERE userID=" + userId + " ORDER BY playlistname DESC ";
        else
            query = "SELECT * FROM PlayListCategory WHERE userID=" + userId + " ORDER BY playlist_catid DESC ";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {

                do {
                    Playlist category = new Playlist();
                    // Column 0 is playlist_catid and column 1 is playlistname, following
                    // createCategoryTable.
                    category.setCategoryId(cursor.getString(0));
                    category.setCategoryName(cursor.getString(1));
                    list.add(category);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        }catch (SQLiteDatabaseLockedException e) {
            // Callers must handle a null list here, which is different from an empty list for a
            // user with no playlists.
            list =null;
            if (cursor != null)
                cursor.close();
            db.endTransaction();
        } catch (SQLiteException e) {
            list =null;
            if (cursor != null)
                cursor.close();
            db.endTransaction();
        }

        return list;

    }

    /**
     * Items of one stream type, normally from one playlist. Returns null on a database error.
     */
    public ArrayList<StreamItem> getStreams(String categoryId, String streamType) {
        // Uses the item sort preference from getSortOrder, not the playlist sort. A value of "1"
        // puts the newest id first, "2" sorts by name A to Z, and "3" sorts by name Z to A.
        int userId = AppPreferences.getUserId(context);
        ArrayList<StreamItem> items = new ArrayList<>();
        String sort = AppPreferences.getSortOrder(context);

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String query = "";

        String[] args;

        if (sort.equalsIgnoreCase("1")) {
            query = "SELECT * FROM playlistdata WHERE  userID=" + userId + " AND  playlist_catid=?  AND  streamType=?"
                    + " ORDER BY  id DESC ";
            args = new String[]{categoryId, streamType};
        } else if (sort.equalsIgnoreCase("2")) {
            query = "SELECT * FROM playlistdata WHERE userID=" + userId + " AND  playlist_catid=? AND  streamType=?"
                    + " ORDER BY  name ASC ";
            args = new String[]{categoryId, streamType};
        } else if (sort.equalsIgnoreCase("3")) {
            query = "SELECT * FROM playlistdata  WHERE userID=" + userId + " AND playlist_catid=? AND  streamType=?"
                    + " ORDER BY  name DESC ";
            args = new String[]{categoryId, streamType};
        } else {
            // Any sort value other than 1–3 drops the playlist filter, so categoryId is ignored and
            // items of this type from every playlist are returned.
            query = "SELECT * FROM playlistdata WHERE userID=" + userId + " AND  streamType=?"
                    + " ORDER BY id DESC ";
            args = new String[]{streamType};
        }

        Cursor cursor = null;
        try {
            // The row id (column 0) and userID (column 16) are not copied into the StreamItem.
            cursor = db.rawQuery(query, args);
            if (cursor.moveToFirst()) {
                do {
                    StreamItem item = new StreamItem();
                    item.setName(cursor.getString(1));
                    item.setMovieSeriesId(cursor.getInt(2));
                    item.setStreamIcon(cursor.getString(3));
                    item.setContainerExtension(cursor.getString(4));
                    item.setStreamType(cursor.getString(5));
                    item.setPlot(cursor.getString(6));
                    item.setCast(cursor.getString(7));
                    item.setDirector(cursor.getString(8));
                    item.setGenre(cursor.getString(9));
                    item.setReleaseDate(cursor.getString(10));
                    item.setRating(cursor.getString(11));
                    item.setBackdropPath(cursor.getString(12));
                    item.setYoutubeTrailer(cursor.getString(13));
                    item.setPlaylistName(cursor.getString(14));
                    item.setPlaylistCategoryId(cursor.getString(15));
                    items.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        } catch (SQLiteException e) {
            items = null;
            if (cursor != null)
                cursor.close();
            db.endTransaction();
        }
        return items;
    }

    /**
     * True when the current user already has a playlist with this name, even an empty one. A
     * query failure reports true.
     */
    public boolean playlistExists(String playlistName) {

        ArrayList<Category> items = new ArrayList<>();

        boolean has = true;
        Category category = null;

        int userId = AppPreferences.getUserId(context);

        // Unlike the other queries, the user id is bound as a string argument here.
        String query = "SELECT  *FROM PlayListCategory" + " WHERE userID=? AND  playlistname=?"
                + " LIMIT 1";
        try {

            database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(userId), String.valueOf(playlistName)});
            if (cursor.moveToFirst()) {
                do {
                    category = new Category();
                    category.setCategoryName(cursor.getString(1));
                    items.add(category);
                } while (cursor.moveToNext());
            }

            cursor.close();
            // Closes the handle stored in the shared database field; the next call to isInPlaylist
            // or playlistExists reopens it.
            database.close();

            if (items != null && items.size() == 0) {
                has = false;
            } else {
                has = true;
            }
        } catch (SQLiteException e) {

            has = true;

        }
        return has;
    }

    /**
     * Like getStreams, but returns items of every stream type. The default sort branch still
     * filters by playlist, so catId is always applied. Unlike getStreams, this does not close the
     * database. Returns null on error.
     */
    public ArrayList<StreamItem> getItemsInCategory(String catId) {

        int userId = AppPreferences.getUserId(context);
        ArrayList<StreamItem> items = new ArrayList<>();
        String sort = AppPreferences.getSortOrder(context);

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String query = "";

        if (sort.equalsIgnoreCase("1"))
            query = "SELECT * FROM playlistdata WHERE  userID=" + userId + " AND  playlist_catid=?"
                    + " ORDER BY  id DESC ";
        else if (sort.equalsIgnoreCase("2"))
            query = "SELECT * FROM playlistdata WHERE userID=" + userId + " AND  playlist_catid=?"
                    + " ORDER BY  name ASC ";
        else if (sort.equalsIgnoreCase("3"))
            query = "SELECT * FROM playlistdata  WHERE userID=" + userId + " AND playlist_catid=?"
                    + " ORDER BY  name DESC ";
        else
            query = "SELECT * FROM playlistdata WHERE userID=" + userId + " AND playlist_catid=?"
                    + " ORDER BY  id DESC ";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{catId});
            if (cursor.moveToFirst()) {
                do {
                    StreamItem item = new StreamItem();
                    item.setName(cursor.getString(1));
                    item.setMovieSeriesId(cursor.getInt(2));
                    item.setStreamIcon(cursor.getString(3));
                    item.setContainerExtension(cursor.getString(4));
                    item.setStreamType(cursor.getString(5));
                    item.setPlot(cursor.getString(6));
                    item.setCast(cursor.getString(7));
                    item.setDirector(cursor.getString(8));
                    item.setGenre(cursor.getString(9));
                    item.setReleaseDate(cursor.getString(10));
                    item.setRating(cursor.getString(11));
                    item.setBackdropPath(cursor.getString(12));
                    item.setYoutubeTrailer(cursor.getString(13));
                    item.setPlaylistName(cursor.getString(14));
                    item.setPlaylistCategoryId(cursor.getString(15));
                    items.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();

        } catch (SQLiteException e) {
            items = null;
            if (cursor != null)
                cursor.close();
            db.endTransaction();
        }
        return items;
    }

    // Count How many items in category
    public int countItemsInCategory(String catid) {

        // COUNT(*) always yields exactly one row, so moveToFirst lands on it and an empty playlist
        // gives 0. A SQLiteException also gives 0, so the two cases cannot be told apart.
        int count = 0;
        int userId = AppPreferences.getUserId(context);
        String query = "SELECT  COUNT(*) FROM playlistdata WHERE userID="+userId+" AND playlist_catid=?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{catid});
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } catch (SQLiteException e) {
            count = 0;
        }
        return count;

    }

    // Delete Catgory
    public int deleteCategory(String catid) {
        // Deletes the playlist row first. The playlist's items are removed only when that delete
        // hit a row, so an id the user does not own leaves everything untouched and returns 0.
        SQLiteDatabase database = this.getWritableDatabase();
        int userId = AppPreferences.getUserId(context);
        int d = 0;
        try {
            d = database.delete("PlayListCategory", "userID="+userId+" AND playlist_catid" + "=?", new String[]{catid});
            if(d>0) {
                // Errors in the item delete are swallowed inside the helper, so the returned count
                // reflects only the category table.
                deleteItemsByCategory(catid);
                database.close();
                return d;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    // remove all items in category on category delete
    private void deleteItemsByCategory(String catid) {
        // Removes every item of the playlist for the current user in one transaction.
        int userId = AppPreferences.getUserId(context);
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            database.beginTransaction();
            database.delete("playlistdata", "userID="+userId+" AND playlist_catid" + "=?", new String[]{catid});
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();

        } catch (Exception e) {

        }
    }


    /**
     * Empties a playlist but keeps its PlayListCategory row. Returns the number of items deleted,
     * or 0 on any exception.
     */
    public int removeItemsInCategory(String catid) {
        int n = 0;
        int userId = AppPreferences.getUserId(context);
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            n = database.delete("playlistdata", "userID="+userId+" AND playlist_catid" + "=?", new String[]{catid});

        } catch (Exception e) {

        }
        return n;
    }


    /**
     * Removes this movie or series id from one playlist of the current user. Returns the number of
     * rows deleted.
     */
    public int removeFromPlaylist(int streamId, String catid) {
        int d =0;

        int userId = AppPreferences.getUserId(context);
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            // All three values are bound as strings: userId 7 and streamId 42 become "7" and "42",
            // and they match the rows stored by the add methods.
            d =  database.delete("playlistdata", "userID=? AND movieseriesId=? AND playlist_catid=?", new String[]{String.valueOf(userId), String.valueOf(streamId), catid});
            database.close();
        } catch (Exception e) {
            d = 0;
        }

        return d;
    }






}
