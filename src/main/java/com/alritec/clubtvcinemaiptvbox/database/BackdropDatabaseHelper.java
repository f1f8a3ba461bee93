/*
 * Stores backdrop and detail data for movies and series in a local SQLite table. insertAll writes
 * a batch of stream items in one transaction, getAll reads every row back into stream items by
 * column position, and clearTable drops and recreates the table to empty it. The schema is defined
 * once in createTableSql and reused by onCreate, clearTable and onUpgrade.
 */
package com.alritec.clubtvcinemaiptvbox.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alritec.clubtvcinemaiptvbox.repository.StreamItem;

import java.util.ArrayList;

public class BackdropDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Column order here fixes the indexes getAll reads, from id 0 and name 1 up to youtube_trailer
     * 13, so adding or moving a column means changing those indexes too.
     */
    private String createTableSql = "CREATE TABLE IF NOT EXISTS BackdropTable(id INTEGER PRIMARY KEY," +
            "name TEXT," +
            "movieseriesId TEXT," +
            "streamIcon TEXT," +
            "containerExtension TEXT," +
            "streamType  TEXT ," +
            "plot TEXT," +
            "casts TEXT," +
            "director  TEXT," +
            "genre TEXT," +
            "releaseDate TEXT ," +
            "rating TEXT ," +
            "backdrop_path TEXT ," +
            "youtube_trailer TEXT )";
    Context context;

    public BackdropDatabaseHelper(Context context) {
        // Version 3; opening an older file runs onUpgrade, which drops the table.
        super(context, "BackdropMoviesSeriesdb.db", null, 3);
        this.context = context;
    }

    /**
     * Drop-and-recreate leaves an empty table with the current schema; failures are only logged.
     */
    public void clearTable() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS BackdropTable");
            onCreate(db);
            db.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }


    }

    /**
     * The id column is never set, so SQLite assigns a new one for each row; all inserts commit
     * together once the loop ends.
     */
    public void insertAll(ArrayList<StreamItem> backdropsList) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try {

            for (int objId = 0; objId < backdropsList.size(); objId++) {
                ContentValues values = new ContentValues();
                values.put("movieseriesId", backdropsList.get(objId).getMovieSeriesId());
                values.put("name", backdropsList.get(objId).getName());
                values.put("streamIcon", backdropsList.get(objId).getStreamIcon());
                values.put("streamType", backdropsList.get(objId).getStreamType());
                values.put("plot", backdropsList.get(objId).getPlot());
                values.put("casts", backdropsList.get(objId).getCast());
                values.put("director", backdropsList.get(objId).getDirector());
                values.put("genre", backdropsList.get(objId).getGenre());
                values.put("releaseDate", backdropsList.get(objId).getReleaseDate());
                values.put("rating", backdropsList.get(objId).getRating());
                values.put("backdrop_path", backdropsList.get(objId).getBackdropPath());
                values.put("containerExtension", backdropsList.get(objId).getContainerExtension());
                values.put("youtube_trailer", backdropsList.get(objId).getYoutubeTrailer());
                // Each insert returns the new row id, or -1 for a row that failed; it is not used.
                db.insert("BackdropTable", null, values);
            }
            // Marking success before endTransaction is what commits the batch; without it every
            // row would be rolled back.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }

    }

    /**
     * Returns the rows in table order; an empty table gives an empty list and an SQLiteException
     * gives null, so callers must check for null.
     */
    public ArrayList<StreamItem> getAll() {


        ArrayList<StreamItem> backdropList = new ArrayList<StreamItem>();
        String searchQuery = "SELECT * FROM BackdropTable ";

        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransaction();

        try {
            Cursor cursor = db.rawQuery(searchQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    StreamItem backdrop = new StreamItem();

                    backdrop.setName(cursor.getString(1));
                    // The id is stored as TEXT but read with getInt, which converts the stored
                    // text to a number.
                    backdrop.setMovieSeriesId(cursor.getInt(2));
                    backdrop.setStreamIcon(cursor.getString(3));
                    backdrop.setContainerExtension(cursor.getString(4));
                    backdrop.setStreamType(cursor.getString(5));
                    backdrop.setPlot(cursor.getString(6));
                    backdrop.setCast(cursor.getString(7));
                    backdrop.setDirector(cursor.getString(8));
                    backdrop.setGenre(cursor.getString(9));
                    backdrop.setReleaseDate(cursor.getString(10));
                    backdrop.setRating(cursor.getString(11));
                    backdrop.setBackdropPath(cursor.getString(12));
                    backdrop.setYoutubeTrailer(cursor.getString(13));
                    backdropList.add(backdrop);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (SQLiteException e) {
            backdropList = null;
        }

        return backdropList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version from 2 up drops the table and its rows, so stored backdrops do not survive
        // an upgrade.
        if (newVersion > 1) {
            db.execSQL("DROP TABLE IF EXISTS BackdropTable");
            // Recreating the table
            onCreate(db);
        }

    }
}
