/*
 * Keeps per-user favourite streams in a local SQLite table, each row tagged with the user id read
 * from AppPreferences at call time. addFavourite inserts one row, deleteFavourite removes matching
 * rows, isFavourite checks for a match with LIMIT 1, and getFavourites lists the current user's
 * rows in the order set by the stored sort value. Every query filters by that user id, so
 * switching users shows a different set from the same table.
 */
package com.alritec.clubtvcinemaiptvbox.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;

import java.util.ArrayList;

public class FavouritesDatabaseHelper extends SQLiteOpenHelper {

    /**
     * getFavourites reads columns by position in this order: name 1, streamtype 2, streamid 3,
     * streamicon 4, containerextension 5.
     */
    private String createTableSql = "CREATE TABLE IF NOT EXISTS favouritesdb(id INTEGER PRIMARY KEY,name TEXT,streamtype TEXT,streamid TEXT,streamicon TEXT,containerextension TEXT,userid TEXT )";
    Context context;
    SQLiteDatabase database;

    public FavouritesDatabaseHelper(Context context) {
        super(context, "favdatabase.db", null, 3);
        this.context = context;

    }


    /**
     * Deletes every row for this stream under the current user and returns the count; 0 means none
     * matched or an SQLiteException occurred.
     */
    public int deleteFavourite(int streamId) {
        int userid = AppPreferences.getUserId(context);
        String sId = String.valueOf(streamId);
        int deletedRows = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String where = "streamid" + "=" + sId + " AND userid" + "=" + userid;
            deletedRows = db.delete("favouritesdb", where, null);
            db.close();

        } catch (SQLiteException e) {
            deletedRows = 0;
        }

        return deletedRows;
    }

    /**
     * Returns the new row id, or -1 when the insert fails or an SQLiteException is thrown. Adding
     * the same stream twice makes two rows, since nothing checks for an existing one.
     */
    public Long addFavourite(String name, String streamtype, int streamId, String streamicon, String containerextension) {

        Long rowId = -1L;
        int userid = AppPreferences.getUserId(context);
        try {


            SQLiteDatabase db = this.getWritableDatabase();

            db.beginTransaction();

            ContentValues values = new ContentValues();

            values.put("name", name);
            values.put("streamtype", streamtype);
            values.put("streamid", streamId);
            values.put("streamicon", streamicon);
            values.put("containerextension", containerextension);
            values.put("userid", userid);

            rowId = db.insert("favouritesdb", null, values);

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();


        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }

        return rowId;
    }

    public ArrayList<MovieItem> getFavourites() {
        int userid = AppPreferences.getUserId(context);
        ArrayList<MovieItem> listdata = new ArrayList<MovieItem>();
        String sort = AppPreferences.getSortOrder(context);
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String searchQuery = "";
        // Sort "1" and any unknown value put the newest first by id; "2" and "3" order by name,
        // ascending and descending.
        if (sort.equalsIgnoreCase("1")) {
            searchQuery = "SELECT * FROM favouritesdb WHERE userid=" + userid + " ORDER BY  " + "id" + "  DESC ";

        } else if (sort.equalsIgnoreCase("2")) {
            searchQuery = "SELECT * FROM favouritesdb WHERE userid=" + userid + " ORDER BY  " + "name" + "  ASC ";
        } else if (sort.equalsIgnoreCase("3")) {
            searchQuery = "SELECT * FROM favouritesdb WHERE userid=" + userid + " ORDER BY  " + "name" + "  DESC ";
        } else {
            searchQuery = "SELECT * FROM favouritesdb WHERE userid=" + userid + " ORDER BY  " + "id" + "  DESC ";
        }
        try {
            Cursor cursor = db.rawQuery(searchQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    MovieItem favourite = new MovieItem();

                    favourite.setName(cursor.getString(1));
                    favourite.setStreamType(cursor.getString(2));
                    // streamid is kept as TEXT; values written by addFavourite come from an int,
                    // so they parse back to one.
                    favourite.setStreamId(Integer.parseInt(cursor.getString(3)));
                    favourite.setStreamIcon(cursor.getString(4));
                    favourite.setContainerExtension(cursor.getString(5));
                    listdata.add(favourite);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (SQLiteException e) {
            // On an SQLiteException the caller gets null instead of a list.
            listdata = null;
            db.endTransaction();
        }
        return listdata;
    }

    /**
     * True when at least one row matches the stream and the current user; any SQLiteException
     * reports false.
     */
    public Boolean isFavourite(int streamId) {
        ArrayList<MovieItem> listdata = new ArrayList<MovieItem>();
        Boolean isFav = false;
        String searchQuery = "SELECT  * FROM favouritesdb WHERE streamid=" + streamId + " AND userid=" + AppPreferences.getUserId(context) + " LIMIT 1";
        try {
            database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(searchQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    MovieItem favourite = new MovieItem();

                    favourite.setName(cursor.getString(1));
                    listdata.add(favourite);

                } while (cursor.moveToNext());
            }
            cursor.close();
            if (listdata != null && listdata.size() > 0) {
                isFav = true;
            } else {
                isFav = false;
            }
        } catch (SQLiteException e) {
            isFav = false;
        }
        return isFav;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With version 3, every upgrade drops the table, so saved favourites are lost.
        if (newVersion > 1) {
            db.execSQL("DROP TABLE IF EXISTS favouritesdb");
            onCreate(db);
        }

    }
}
