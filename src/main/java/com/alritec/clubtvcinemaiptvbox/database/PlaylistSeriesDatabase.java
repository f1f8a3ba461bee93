/*
 * Keeps series playlists in their own SQLite file. SeriesPlayListCategory holds the playlists and
 * Seriesplaylistdata holds their items, and both tables tag each row with a lowercase userid
 * column. Deleting or renaming a playlist first changes the category row, and only if a row
 * changed does it pass the change on to the item rows through a private helper. Category listing
 * follows the same playlist sort preference as the movie playlists. Errors are caught and reported
 * as 0 or null, and none of these methods close the database.
 */
package com.alritec.clubtvcinemaiptvbox.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alritec.clubtvcinemaiptvbox.repository.SeriesCategory;

import java.util.ArrayList;

public class PlaylistSeriesDatabase extends SQLiteOpenHelper {

    /**
     * Used only for AppPreferences lookups of the user id and the playlist sort order.
     */
    Context context;

    public PlaylistSeriesDatabase(Context context) {
        // Schema version 3 (the casts column). Any version change drops both series tables.
        super(context, "PlaylistSeriesdb.db", null, 3);
        this.context = context;
    }


    /**
     * The user column here is spelled userid, so every clause in this class must use that name
     * rather than userID.
     */
    private String createSeriesCategoryTable = "CREATE TABLE IF NOT EXISTS SeriesPlayListCategory(playlist_catid INTEGER PRIMARY KEY," +
            "playlistname TEXT,"+
            "userid TEXT"+
            " )";

    /**
     * Column order differs from playlistdata: playlist_catid is column 1, playlistname column 2
     * and name column 3. Any read by position must follow this order.
     */
    private String createSeriesDataTable = "CREATE TABLE IF NOT EXISTS Seriesplaylistdata(id INTEGER PRIMARY KEY ,"+
            "playlist_catid TEXT ," +
            "playlistname TEXT,"+
            "name TEXT,"+
            "series_id TEXT,"+
            "cover TEXT,"+
            "plot TEXT," +
            "casts TEXT,"+
            "director  TEXT,"+
            "genre TEXT," +
            "releaseDate TEXT ," +
            "last_modified TEXT ,"+
            "rating TEXT ,"+
            "backdrop_path TEXT ,"+
            "youtube_trailer TEXT ,"+
            "userid TEXT"+
            " )";
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSeriesCategoryTable);
        db.execSQL(createSeriesDataTable);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no version check, so any upgrade discards every saved series playlist and item
        // before the tables are recreated empty.
        db.execSQL("DROP TABLE IF EXISTS Seriesplaylistdata");
        db.execSQL("DROP TABLE IF EXISTS SeriesPlayListCategory");
        // Create tables again
        onCreate(db);

    }


    /**
     * Returns the number of category rows deleted. That is 0 when the id does not belong to the
     * current user and also 0 on any exception. Items are deleted only after a category row is
     * removed.
     */
    public int deleteSeriesCategory(String catid) {

        SQLiteDatabase database = this.getWritableDatabase();
        int userId = AppPreferences.getUserId(context);
        int d = 0;
        try {
            d = database.delete("SeriesPlayListCategory", "userid=" + userId +" AND playlist_catid" + "=?", new String[]{catid});
            if (d > 0) {
                deleteSeriesItemsByCategory(catid);
                return d;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private void deleteSeriesItemsByCategory(String catid){
        int userId = AppPreferences.getUserId(context);

        SQLiteDatabase database = this.getWritableDatabase();
        try {
            // A failure here is only logged, and the category row has already been deleted by the
            // time this runs.
            database.delete("Seriesplaylistdata", "userid=" + userId +" AND playlist_catid" + "=?", new String[]{catid});


        } catch (Exception e) {
            Log.w("msg","exception");
        }
    }


    // Rename seres category
    public int renameSeriesCategory(String categoryName, String categoryId) {


        // Follows the same order as deleteSeriesCategory: the category row is updated first, and
        // the item name copies are updated only when that update changed a row. The return value
        // counts only category rows, and any exception gives 0.
        int userId = AppPreferences.getUserId(context);

        int d = 0;
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("playlistname", categoryName);
            d = db.update("SeriesPlayListCategory", cv, "userid="+userId+" AND playlist_catid" + "=?", new String[]{categoryId});
            // Now update Stream table
            if(d>0)
                updateSeriesItemsCategoryName(categoryName,categoryId);
            return d;

        } catch (Exception e) {
            return 0;
        }

    }


    /**
     * Runs without a transaction. d is still 0 when the update throws, so the catch returns 0.
     */
    private int updateSeriesItemsCategoryName(String categoryName, String categoryId ) {
        int d = 0;
        int userId = AppPreferences.getUserId(context);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("playlistname", categoryName);
            d = db.update("Seriesplaylistdata", cv, "userid="+userId+" AND playlist_catid" + "=?", new String[]{categoryId});
            return d;
        } catch (Exception e) {
            return d;
        }


    }

    /**
     * A sort value of "2" orders playlists by name A to Z, "3" by name Z to A, and any other value
     * puts the highest playlist_catid first. Returns null on a SQLiteException, so callers must
     * tell that apart from an empty list.
     */
    public ArrayList<SeriesCategory> getSeriesCategories() {

        ArrayList<SeriesCategory> list = new ArrayList<>();
        String sort = AppPreferences.getPlaylistSort(context);
        int userId = AppPreferences.getUserId(context);

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String query = "";
        if (sort.equalsIgnoreCase("2"))
            query = "SELECT * FROM SeriesPlayListCategory WHERE userid=" +userId+" ORDER BY playlistname ASC ";
        else if (sort.equalsIgnoreCase("3"))
            query = "SELECT * FROM SeriesPlayListCategory WHERE userid=" +userId+" ORDER BY playlistname DESC ";
        else
            query = "SELECT * FROM SeriesPlayListCategory WHERE userid=" +userId+" ORDER BY playlist_catid DESC ";

        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {

                do {
                    SeriesCategory category = new SeriesCategory();
                    // Column 0 is playlist_catid and column 1 is playlistname, following
                    // createSeriesCategoryTable.
                    category.setCategoryId(cursor.getString(0));
                    category.setCategoryName(cursor.getString(1));
                    list.add(category);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();


        } catch (SQLiteException e) {
            list = null;
            db.endTransaction();
        }

        return list;

    }


}
