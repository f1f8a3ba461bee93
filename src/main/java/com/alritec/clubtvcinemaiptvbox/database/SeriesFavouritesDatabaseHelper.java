/*
 * Keeps per-user favourite series, with their full detail fields, in a local SQLite table; each
 * row is tagged with the user id read from AppPreferences when the method runs. addFavourite
 * inserts one row, deleteFavourite removes the rows for a series and user, and isFavourite checks
 * for a match with LIMIT 1. getAllFavourites returns every detail field for the current user in
 * the order set by the stored sort value. It uses its own database file and version, separate from
 * the movie favourites table.
 */
package com.alritec.clubtvcinemaiptvbox.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;

import java.util.ArrayList;

public class SeriesFavouritesDatabaseHelper extends SQLiteOpenHelper {

    /**
     * getAllFavourites reads columns by position, so this order fixes its indexes: name 1 and
     * series_id 2, through youtube_trailer 12 and userid 13.
     */
    private String createTableSql = "CREATE TABLE IF NOT EXISTS seriesfavoritetable(id INTEGER PRIMARY KEY ,"+  "name TEXT," +
                                        "series_id TEXT," + "cover TEXT," + "plot TEXT,"+ "casts TEXT,"+ "director  TEXT,"+ "genre TEXT,"+
                                        "releaseDate TEXT," + "last_modified TEXT," + "rating TEXT ,"+ "backdrop_path TEXT ," +
                                        "youtube_trailer TEXT," +"userid TEXT )";
    Context context;
    SQLiteDatabase database;

    public SeriesFavouritesDatabaseHelper(Context context) {
        // Version 2; onUpgrade drops the table on any upgrade.
        super(context,"Favseriesdatabase.db" , null, 2);
        this.context=context;
        
    }
    /**
     * Removes every row for this series under the current user and returns how many were deleted;
     * an SQLiteException returns 0.
     */
    public int deleteFavourite(int seriesId)
    {
        int userid= AppPreferences.getUserId(context);
        String sId=String.valueOf(seriesId);
        int deletedRows=0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String where="series_id"+"="+sId+" AND userid"+"="+userid;
            deletedRows = db.delete("seriesfavoritetable", where, null);
            db.close();

        }
        catch(SQLiteException e)
        {
            deletedRows=0;
        }

        return deletedRows;
    }
    /**
     * Fields are stored as given, with series_id and userid written as ints into TEXT columns.
     * Returns the new row id or -1 on failure, and a repeated call adds a second row.
     */
    public Long addFavourite(int series_id, String name,String cover, String plot, String casts,String director,String genre,String releaseDate,String last_modified,String rating,String backdrop_path, String youtube_trailer)
    {
        Long rowId=-1L;
        int userid= AppPreferences.getUserId(context);
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("series_id",series_id);
            values.put("name",name);
            values.put("cover",cover);
            values.put("plot", plot);
            values.put("casts",casts);
            values.put("director", director);
            values.put("genre", genre);
            values.put("releaseDate", releaseDate);
            values.put("last_modified", last_modified);
            values.put("rating", rating);
            values.put("backdrop_path", backdrop_path);
            values.put("youtube_trailer", youtube_trailer);
            values.put("userid",userid);
            rowId=db.insert("seriesfavoritetable", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        catch (SQLiteException e)
        {
            Log.w("msg","exception");
        }
        return rowId;
    }
    public ArrayList<SeriesItem> getAllFavourites()
    {
        int userid= AppPreferences.getUserId(context);
        ArrayList<SeriesItem> listdata = new ArrayList<SeriesItem>();
        String sort=AppPreferences.getSortOrder(context);
        SQLiteDatabase db=this.getReadableDatabase();
        db.beginTransaction();
        String searchQuery = "";
        // Sort "2" and "3" order by name ignoring case, ascending and descending; any other value
        // keeps ascending id order, oldest first, unlike the newest-first default for movie
        // favourites.
        if(sort.equalsIgnoreCase("2"))
        {
            searchQuery="SELECT * FROM seriesfavoritetable WHERE userid="+userid+"  ORDER BY name COLLATE NOCASE ASC ";
        }
        else if(sort.equalsIgnoreCase("3"))
        {
            searchQuery="SELECT * FROM seriesfavoritetable WHERE userid="+userid+"  ORDER BY name COLLATE NOCASE DESC ";
        }
        else
        {
            searchQuery="SELECT * FROM seriesfavoritetable WHERE userid="+userid+"  ORDER BY id COLLATE NOCASE  ";
        }
        try
        {
            Cursor cursor=db.rawQuery(searchQuery,null);

            if(cursor.moveToFirst())
            {
                do
                {
                    SeriesItem favourite=new SeriesItem();

                    favourite.setName(cursor.getString(1));
                    // series_id is TEXT, but getInt converts it back to the int that addFavourite
                    // wrote.
                    favourite.setSeriesId(cursor.getInt(2));
                    favourite.setCover(cursor.getString(3));
                    favourite.setPlot(cursor.getString(4));
                    favourite.setCast(cursor.getString(5));
                    favourite.setDirector(cursor.getString(6));
                    favourite.setGenre(cursor.getString(7));
                    favourite.setReleaseDate(cursor.getString(8));
                    favourite.setLastModified(cursor.getString(9));
                    favourite.setRating(cursor.getString(10));
                    favourite.setBackdropPath(cursor.getString(11));
                    favourite.setYoutubeTrailer(cursor.getString(12));
                    // userid comes back as a string, the form in which the TEXT column holds it.
                    favourite.setUserId(cursor.getString(13));
                    listdata. add(favourite);

                }while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        catch (SQLiteException e)
        {
            // An SQLiteException makes the result null, not an empty list.
            listdata=null;
            db.endTransaction();
        }
        return listdata;
    }

    /**
     * True when a row exists for this series and the current user; an SQLiteException gives false.
     */
    public Boolean isFavourite(int seriesId)
    {
        ArrayList<SeriesItem> listdata = new ArrayList<SeriesItem>();
        Boolean isFav=false;
        String searchQuery="SELECT  * FROM seriesfavoritetable WHERE series_id="+seriesId+" AND userid="+ AppPreferences.getUserId(context)+" LIMIT 1";
        try {
            database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(searchQuery, null);
            if(cursor.moveToFirst())
            {
                do {
                    SeriesItem favourite = new SeriesItem();
                    favourite.setName(cursor.getString(1));
                    listdata.add(favourite);
                }while(cursor.moveToNext());
            }
            cursor.close();
            if(listdata!=null && listdata.size()>0)
            {
                isFav=true;
            }
            else{
                isFav=false;
            }
        }
        catch(SQLiteException e)
        {
            isFav=false;
        }
        return isFav;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs on every upgrade without checking versions, so all saved series favourites are
        // dropped.
        db.execSQL("DROP TABLE IF EXISTS seriesfavoritetable");
        onCreate(db);

    }

}
