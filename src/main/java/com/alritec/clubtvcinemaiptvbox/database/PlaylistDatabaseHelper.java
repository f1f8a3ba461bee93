/*
 * Holds playlist categories and playlist items for each user in a local SQLite database, and reads
 * back the current user's categories. getPlaylistCategories takes the user ID and the sort
 * preference from AppPreferences through the stored context and writes the ID directly into the
 * query. Every schema upgrade discards both tables and recreates them.
 */
package com.alritec.clubtvcinemaiptvbox.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class PlaylistDatabaseHelper extends SQLiteOpenHelper{

    Context context;
    /**
     * playlist_catid is an INTEGER PRIMARY KEY, so SQLite assigns it when a row is inserted
     * without one. The default sort relies on it to list categories by descending id.
     */
    private String createPlaylistCategoryTableSql = "CREATE TABLE IF NOT EXISTS PlayListCategory"+
            "(playlist_catid INTEGER PRIMARY KEY,"+
            "playlistname TEXT,"+
            "userID TEXT "+ ")";

    /**
     * Items link to their category through playlist_catid, stored here as TEXT and not declared as
     * a foreign key.
     */
    private String createPlaylistDataTableSql = "CREATE TABLE IF NOT EXISTS playlistdata"+
            "(id INTEGER PRIMARY KEY,"+
            "name TEXT,"+
            "streamType TEXT,"+
            "streamId TEXT,"+
            "streamIcon TEXT,"+
            "containerExtension TEXT,"+
            "playlistname TEXT,"+
            "playlist_catid TEXT,"+
            "userID TEXT "+ ")";

    public PlaylistDatabaseHelper(Context context)
    {
        super(context, "playlistdb.db", null, 3);
        this.context=context;
    }

    /**
     * Returns the current user's categories, with playlist_catid as the id and playlistname as the
     * name. Sort "2" is name A–Z, "3" is name Z–A, and anything else is highest id first. Returns
     * null on a SQLite error and an empty list when the user has no categories.
     */
    public ArrayList<com.alritec.clubtvcinemaiptvbox.repository.Category> getPlaylistCategories()
    {

        ArrayList<com.alritec.clubtvcinemaiptvbox.repository.Category> category = new ArrayList<com.alritec.clubtvcinemaiptvbox.repository.Category>();
        String sort = AppPreferences.getPlaylistSort(context);
        int userId = AppPreferences.getUserId(context);
        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        String selectQuery;

        if (sort.equalsIgnoreCase("2")) {
             // userId is an int written into the SQL. SQLite applies the TEXT column's affinity to
             // the numeric literal, so a stored "5" matches 5.
             selectQuery = "SELECT * FROM PlayListCategory WHERE userID="+userId+" ORDER BY playlistname ASC ";
        }else if (sort.equalsIgnoreCase("3")){
            selectQuery = "SELECT * FROM PlayListCategory WHERE userID="+userId+" ORDER BY playlistname DESC ";
        }else{
            selectQuery = "SELECT * FROM PlayListCategory WHERE userID="+userId+" ORDER BY playlist_catid DESC ";
        }

        try {

            Cursor cursor = db.rawQuery(selectQuery, null);

            if(cursor.moveToFirst())
            {
                do{
                    com.alritec.clubtvcinemaiptvbox.repository.Category tempPlayList = new com.alritec.clubtvcinemaiptvbox.repository.Category(); //each data list save data

                    tempPlayList.setCategoryId(cursor.getString(0));
                    tempPlayList.setCategoryName(cursor.getString(1));

                    category.add(tempPlayList);

                }while (cursor.moveToNext());

            }
            cursor.close();

            // Commits the read transaction. On the error paths endTransaction runs without this
            // call.
            db.setTransactionSuccessful();
            db.endTransaction();


        }catch (SQLiteDatabaseLockedException ex){

            category = null;
            db.endTransaction();

        }catch (SQLiteException ex){

            category = null;
            db.endTransaction();
        }

        return category;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(createPlaylistCategoryTableSql);
        db.execSQL(createPlaylistDataTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The schema is at version 3, so every upgrade drops both tables and rebuilds them, and
        // stored playlists are lost.
        if (newVersion > 1)
        {

            //Dropping tables if exists
            String dropPlaylistDataTableSql = "DROP TABLE IF EXISTS playlistdata";
            db.execSQL(dropPlaylistDataTableSql);
            String dropPlaylistCatTableSql = "DROP TABLE IF EXISTS PlayListCategory";
            db.execSQL(dropPlaylistCatTableSql);



            //Creating Tables Again
            onCreate(db);
        }


    }
}
