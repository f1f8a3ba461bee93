/*
 * Caches movie categories and movie stream entries in a local SQLite database and reads them back
 * as Category and MovieItem lists. The save methods append rows inside one transaction, and
 * clearMovieTables drops and recreates both tables, so replacing the cache means clearing and then
 * saving. The movie queries take the sort preference from AppPreferences through the stored
 * context, choose one of several fixed SQL strings and map the columns by position. The list
 * readers return null when something fails and an empty list when no row matched.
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

import java.util.ArrayList;
import java.util.List;

public class MovieDatabaseHelper extends SQLiteOpenHelper
{

    /**
     * Used only to look up the movie sort preference in AppPreferences for the query methods.
     */
    Context context;

    // Create table SQL query movie category
    private String createMovieCategoryTableSql = "CREATE TABLE IF NOT EXISTS Nonuu_tv_movie_category"+
            "(categoryId TEXT,"+
            "name TEXT)";


    /**
     * All eight columns are TEXT and there is no key, so duplicate rows are accepted and numbers
     * come back as strings. The readers fetch columns by index 0 to 7 in exactly this order.
     */
    private String createMovieStreamsTableSql = "CREATE TABLE IF NOT EXISTS Nonnu_tv_Movie_streams"+
            "(num_ TEXT,"+
            "name TEXT,"+
            "streamType TEXT,"+
            "streamId TEXT,"+
            "streamIcon TEXT,"+
            "added TEXT,"+
            "categoryId TEXT,"+
            "containerExtension TEXT" + ")";


    public MovieDatabaseHelper(Context context)
    {
        // At version 2, opening a database created at version 1 runs onUpgrade, which drops and
        // recreates both tables.
        super(context, "moviesdb.db", null, 2);
        this.context=context;
    }

    /**
     * Inserts the movies in a single transaction and returns the row ID of the last insert, or -1
     * when the list is empty. Rows are always appended and never replaced.
     */
    public Long saveMovieStreams(ArrayList<MovieItem> movies )
    {

        Long row = -1L;

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        try{
            // One ContentValues object is reused for every row. Each pass puts all eight keys,
            // including categoryId on both branches, so no value from the previous movie carries
            // into the next insert.
            ContentValues cValues = new ContentValues();
            int cSize = movies.size();
            if (cSize != 0) {
                for (int c = 0; c < cSize; c++) {
                    cValues.put("num_", movies.get(c).getNum());
                    cValues.put("name", movies.get(c).getName());
                    cValues.put("streamType", movies.get(c).getStreamType());
                    cValues.put("streamId", movies.get(c).getStreamId());
                    cValues.put("streamIcon", movies.get(c).getStreamIcon());
                    cValues.put("added", movies.get(c).getAdded());
                    // A movie without a category is stored under "-2". It still appears in the
                    // unfiltered "-1" queries but only matches a category query for "-2".
                    if (movies.get(c).getCategoryId() != null) {
                        cValues.put("categoryId", movies.get(c).getCategoryId());
                    } else {
                        cValues.put("categoryId", "-2");
                    }
                    cValues.put("containerExtension", movies.get(c).getContainerExtension());
                    // A failed insert returns -1 instead of throwing, so row reflects only the
                    // last movie in the list.
                    row = db.insert("Nonnu_tv_Movie_streams", null, cValues);

                }
            }
            // Marking the transaction successful before endTransaction commits all inserts
            // together. The catch blocks call endTransaction without this, which rolls the whole
            // batch back.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        }catch (SQLiteException e){

            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
            Log.w("msg", "exception");
        }
        catch (Exception ex)
        {
            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
        }



        return row;

    }

    /**
     * Returns at most 100 movies from one category, or from every category when catId is "-1".
     * Order follows the sort preference: "1" is the highest added value first, "2" is name A–Z,
     * "3" is name Z–A, and anything else is table order. Returns null on failure, including when
     * num_ or streamId is not an integer.
     */
    public ArrayList<MovieItem> getMoviesByCategory(String catId){

        ArrayList<MovieItem> movies = new ArrayList<MovieItem>();

        String sort = AppPreferences.getMovieSort(context);

        SQLiteDatabase db = getReadableDatabase();
        // The read is wrapped in a transaction. It is committed after the cursor is drained and
        // ended without success on error.
        db.beginTransaction();
        String selectQuery ;
        String[] selectionArgs = null;

        if(catId != null && catId.equalsIgnoreCase("-1")){

            if (sort.equalsIgnoreCase("1")) {
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams  ORDER BY  added DESC LIMIT 100";
            }else if (sort.equalsIgnoreCase("2")){
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams  ORDER BY  name ASC LIMIT 100";
            }else if (sort.equalsIgnoreCase("3")){
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams ORDER BY  name DESC LIMIT 100";
            }else{
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams LIMIT 100";
            }
        }else {
            // String.valueOf on a null String gives the text "null", so a null catId matches only
            // rows whose categoryId is literally "null".
            selectionArgs = new String[]{String.valueOf(catId)};
            if (sort.equalsIgnoreCase("1")) {
                // added is a TEXT column, so DESC compares text: "9" sorts ahead of "10". Numbers
                // order numerically only when they all have the same width.
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  added DESC LIMIT 100";
            }else if (sort.equalsIgnoreCase("2")){
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  name ASC LIMIT 100";
            }else if (sort.equalsIgnoreCase("3")){
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  name DESC LIMIT 100";
            }else{
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? LIMIT 100";
            }

        }
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, selectionArgs);

            // moveToFirst is false for an empty result, which leaves an empty list rather than
            // null.
            if(cursor.moveToFirst())
            {
                do{
                    MovieItem tempPlayList = new MovieItem(); //each data list save data

                    // parseInt throws NumberFormatException for non-numeric or null text. The
                    // generic catch takes it and the method returns null.
                    tempPlayList.setNum(Integer.parseInt(cursor.getString(0)));
                    tempPlayList.setName(cursor.getString(1));
                    tempPlayList.setStreamType(cursor.getString(2));
                    tempPlayList.setStreamId(Integer.parseInt(cursor.getString(3)));
                    tempPlayList.setStreamIcon(cursor.getString(4));
                    tempPlayList.setAdded(cursor.getString(5));
                    tempPlayList.setCategoryId(cursor.getString(6));
                    tempPlayList.setContainerExtension(cursor.getString(7));

                    movies.add(tempPlayList);


                }while (cursor.moveToNext());

            }
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();


        }catch (SQLiteException ex){

            if(db != null)
            {
                db.endTransaction();
                db.close();
            }

            // Callers receive null for a database error but an empty list when nothing matched.
            movies = null;

        }catch (Exception ex){

            if(cursor != null)
                cursor.close();
            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
            movies = null;
        }


        return movies;
    }

    /**
     * Drops both movie tables and recreates them empty. Because the save methods only append, this
     * is how cached content gets replaced. SQLite errors are logged and otherwise ignored.
     */
    public void clearMovieTables()
    {

        try{
            SQLiteDatabase db = getWritableDatabase();

            //Dropping tables if exists
            String dropMovieStreamsTableSql = "DROP TABLE IF EXISTS Nonnu_tv_Movie_streams";
            db.execSQL(dropMovieStreamsTableSql);

            String dropMovieCatIdTableSql = "DROP TABLE IF EXISTS Nonuu_tv_movie_category";
            db.execSQL(dropMovieCatIdTableSql);
            // onCreate uses CREATE TABLE IF NOT EXISTS, so after the drops it produces fresh empty
            // tables, and running it again changes nothing.
            onCreate(db);

            onCreate(db);
            db.close();

        }catch (SQLiteException ex){
            Log.w("msg", "exception");
        }


    }

    /**
     * Appends every category in one transaction. The table has no key, so saving the same list
     * twice stores each category twice. On failure the batch is rolled back and the error is
     * swallowed.
     */
    public void saveMovieCategories(List<Category> categories)
    {

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        try{
            ContentValues cValues = new ContentValues();
            int cSize = categories.size();
            if (cSize != 0) {

                for (int c = 0; c < cSize; c++) {
                    cValues.put("categoryId", categories.get(c).getCategoryId());
                    cValues.put("name", categories.get(c).getCategoryName());

                    db.insert("Nonuu_tv_movie_category", null, cValues);

                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        }catch (SQLiteDatabaseLockedException e){

            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
            Log.w("msg", "exception");

        } catch (SQLiteException e) {

            if(db != null)
            {
                db.endTransaction();
                db.close();
                Log.w("msg", "exception");
            }

        }
        catch (Exception ex)
        {

            if(db != null)
            {
                db.endTransaction();
                db.close();
            }

        }


    }

    /**
     * Returns every stored category with its id and name. The query has no ORDER BY, so the order
     * is whatever SQLite yields. Returns null on failure and an empty list when the table is
     * empty.
     */
    public ArrayList<Category> getMovieCategories () {

        ArrayList<Category> category = new ArrayList<Category>();
        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();

        try {

            String selectQuery = "SELECT * FROM Nonuu_tv_movie_category";
            Cursor cursor = db.rawQuery(selectQuery, null);

            if(cursor.moveToFirst())
            {
                do{
                    Category tempPlayList = new Category(); //each data list save data

                    tempPlayList.setCategoryId(cursor.getString(0));
                    tempPlayList.setCategoryName(cursor.getString(1));

                    category.add(tempPlayList);


                }while (cursor.moveToNext());

            }
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();


        }catch (SQLiteException ex){

            if(db != null)
            {
                db.endTransaction();
                db.close();
            }

            category = null;

        }catch (Exception ex){

            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
            category = null;
        }


        return category;
    }

    /**
     * Uses the same "-1" rule, sort choices and column mapping as getMoviesByCategory but sets no
     * row limit, so "-1" reads the whole stream table into memory.
     */
    public ArrayList<MovieItem> getAllMoviesByCategory(String categoryId)
    {

        ArrayList<MovieItem> movies = new ArrayList<MovieItem>();

        String sort = AppPreferences.getMovieSort(context);

        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();

        String selectQuery ;
        String[] selectionArgs = null;

        if(categoryId != null && categoryId.equalsIgnoreCase("-1")){
            if (sort.equalsIgnoreCase("1")) {
            selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams  ORDER BY  added DESC ";
            }else if (sort.equalsIgnoreCase("2")){
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams  ORDER BY  name ASC ";
            }else if (sort.equalsIgnoreCase("3")){
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams ORDER BY  name DESC ";
            }else{
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams ";
            }

        }else {
            selectionArgs = new String[]{String.valueOf(categoryId)};
            if (sort.equalsIgnoreCase("1")) {
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  added DESC ";
            }else if (sort.equalsIgnoreCase("2")){
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  name ASC ";
            }else if (sort.equalsIgnoreCase("3")){
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  name DESC ";
            }else{
                selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=?";
            }

        }
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, selectionArgs);

            if(cursor.moveToFirst())
            {
                do{
                    MovieItem tempPlayList = new MovieItem(); //each data list save data

                    tempPlayList.setNum(Integer.parseInt(cursor.getString(0)));
                    tempPlayList.setName(cursor.getString(1));
                    tempPlayList.setStreamType(cursor.getString(2));
                    tempPlayList.setStreamId(Integer.parseInt(cursor.getString(3)));
                    tempPlayList.setStreamIcon(cursor.getString(4));
                    tempPlayList.setAdded(cursor.getString(5));
                    tempPlayList.setCategoryId(cursor.getString(6));
                    tempPlayList.setContainerExtension(cursor.getString(7));

                    movies.add(tempPlayList);


                }while (cursor.moveToNext());

            }
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();


        }catch (SQLiteException ex){

            if(db != null)
            {
                db.endTransaction();
                db.close();
            }

            movies = null;

        }catch (Exception ex){

            if(cursor != null)
                cursor.close();
            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
            movies = null;
        }


        return movies;
    }

    /**
     * Returns how many rows are stored under exactly this categoryId, or 0 on any error. COUNT(*)
     * always yields one row, so moveToFirst always lands on a result. Unlike the list readers, it
     * opens no transaction.
     */
    public int countMoviesByCategory(String categoryID){

        int movieCount = 0;
        String selectQuery = "SELECT  COUNT(*) FROM Nonnu_tv_Movie_streams WHERE categoryId=?";

        try{

            SQLiteDatabase db = this.getReadableDatabase();
            // "-1" is not treated specially here, so it counts only rows stored with "-1". A null
            // id is bound as the text "null".
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(categoryID)});

            cursor.moveToFirst();
            movieCount = cursor.getInt(0);
            cursor.close();

        }catch (SQLiteException ex){

            movieCount = 0;

        }catch (Exception ex){

            movieCount = 0;
        }


        return movieCount;
    }

    /**
     * Returns up to 10 movies from all categories, highest added text first, regardless of the
     * sort preference. Returns null on failure.
     */
    public ArrayList<MovieItem> getRecentMovies(){

        ArrayList<MovieItem> movies = new ArrayList<MovieItem>();

        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams ORDER BY  added DESC LIMIT 10";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, null);

            if(cursor.moveToFirst())
            {
                do{
                    MovieItem tempPlayList = new MovieItem(); //each data list save data

                    tempPlayList.setNum(Integer.parseInt(cursor.getString(0)));
                    tempPlayList.setName(cursor.getString(1));
                    tempPlayList.setStreamType(cursor.getString(2));
                    tempPlayList.setStreamId(Integer.parseInt(cursor.getString(3)));
                    tempPlayList.setStreamIcon(cursor.getString(4));
                    tempPlayList.setAdded(cursor.getString(5));
                    tempPlayList.setCategoryId(cursor.getString(6));
                    tempPlayList.setContainerExtension(cursor.getString(7));

                    movies.add(tempPlayList);


                }while (cursor.moveToNext());

            }
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();


        }catch (SQLiteException ex){

            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
            movies = null;

        }catch (Exception ex){

            if(cursor != null)
                cursor.close();
            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
            movies = null;
        }


        return movies;
    }

    /**
     * Returns up to 17 movies of one category in the preferred order. There is no "-1" branch, so
     * "-1" matches only rows stored under that id. Returns null on failure.
     */
    public ArrayList<MovieItem> getTopMoviesByCategory(String catId)
    {

        ArrayList<MovieItem> movies = new ArrayList<MovieItem>();
        String sort = AppPreferences.getMovieSort(context);

        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        String selectQuery;

        if (sort.equalsIgnoreCase("1")) {
        selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  added DESC LIMIT 17";
        }else if (sort.equalsIgnoreCase("2")){
            selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  name ASC LIMIT 17";
        }else if (sort.equalsIgnoreCase("3")){
            selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? ORDER BY  name DESC LIMIT 17";
        }else{
            selectQuery = "SELECT * FROM Nonnu_tv_Movie_streams WHERE categoryId=? LIMIT 17";
        }

        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(catId)});

            if(cursor.moveToFirst())
            {
                do{
                    MovieItem tempPlayList = new MovieItem(); //each data list save data

                    tempPlayList.setNum(Integer.parseInt(cursor.getString(0)));
                    tempPlayList.setName(cursor.getString(1));
                    tempPlayList.setStreamType(cursor.getString(2));
                    tempPlayList.setStreamId(Integer.parseInt(cursor.getString(3)));
                    tempPlayList.setStreamIcon(cursor.getString(4));
                    tempPlayList.setAdded(cursor.getString(5));
                    tempPlayList.setCategoryId(cursor.getString(6));
                    tempPlayList.setContainerExtension(cursor.getString(7));

                    movies.add(tempPlayList);

                }while (cursor.moveToNext());

            }
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();


        }catch (SQLiteException ex){

            if(db != null)
            {
                db.endTransaction();
                db.close();
            }

            movies = null;

        }catch (Exception ex){

            if(cursor != null)
                cursor.close();
            if(db != null)
            {
                db.endTransaction();
                db.close();
            }
            movies = null;
        }

        return movies;
    }




    /**
     * Creates both tables if they are absent. clearMovieTables and onUpgrade also call it after
     * dropping the tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(createMovieCategoryTableSql);
        db.execSQL(createMovieStreamsTableSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The helper is at version 2, so this condition holds on every upgrade. Cached movie data
        // is discarded rather than migrated.
        if (newVersion > 1)
        {
            //Dropping tables if exists
            String dropMovieStreamsTableSql = "DROP TABLE IF EXISTS Nonnu_tv_Movie_streams";
            db.execSQL(dropMovieStreamsTableSql);
            String dropMovieCatIdTableSql = "DROP TABLE IF EXISTS Nonuu_tv_movie_category";
            db.execSQL(dropMovieCatIdTableSql);
            onCreate(db);

        }
    }

}
