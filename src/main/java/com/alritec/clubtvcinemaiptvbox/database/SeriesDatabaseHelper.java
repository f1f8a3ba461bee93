/*
 * Caches series categories and series entries in a local SQLite file and returns them as
 * SeriesCategory and SeriesItem lists. A full refresh runs recreateTables, then insertCategories
 * and insertStreams, because neither insert removes old rows. The readers query series_streams by
 * category and sort preference, some with a row limit, and map each row by column index. A third
 * table holds favourite series per user and is kept when the cache tables are rebuilt. Errors are
 * caught: most readers then return null, the count returns 0, and the inserts return -1 or null.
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
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper calls onCreate when seriesdatabase.db is first created and onUpgrade when the
 * stored version is lower than the one passed to super, so table setup only happens through those
 * two hooks and recreateTables.
 */
public class SeriesDatabaseHelper extends SQLiteOpenHelper {

    /**
     * No primary key or unique constraint, so inserting the same category list twice stores each
     * category twice; recreateTables is how the code clears it.
     */
    private String createCategoryTable = "CREATE TABLE IF NOT EXISTS series_category(category_id TEXT,name TEXT)";
    /**
     * This column order fixes the cursor indexes that every SELECT * reader uses: num 0, name 1,
     * series_id 2, cover 3, plot 4, casts 5, director 6, genre 7, releaseDate 8, last_modified 9,
     * rating 10, backdrop_path 11, youtube_trailer 12, category_id 13. Inserting or reordering a
     * column shifts every one of those reads. All columns are TEXT, so numbers are stored as text
     * and ORDER BY compares strings.
     */
    private String createStreamsTable = "CREATE TABLE IF NOT EXISTS series_streams(num TEXT,name TEXT,series_id TEXT,cover TEXT,plot TEXT,casts TEXT,director  TEXT,genre TEXT,releaseDate TEXT,last_modified TEXT,rating TEXT,backdrop_path TEXT,youtube_trailer TEXT,category_id TEXT )";
    /**
     * Holds series id and user id pairs with no key, so the same pair can be stored more than
     * once; recreateTables and the upgrade path from version 2 or later leave it in place.
     */
    private String createFavoriteTable = "CREATE TABLE IF NOT EXISTS seriesfavoritetable(series_id TEXT,userid TEXT)";
    /**
     * Kept for AppPreferences lookups: the user id in addFavorite and the sort order in the
     * category readers.
     */
    Context context;

    public SeriesDatabaseHelper(Context context) {
        // Version 5 (the favourites table). Raising it runs onUpgrade, which only rebuilds the
        // cache tables when the old version is below 2.
        super(context, "seriesdatabase.db", null, 5);
        this.context = context;
    }


    /**
     * Counts cached series whose category_id equals the argument exactly; "-1" gets no all-series
     * meaning here, so it counts only rows stored with "-1". Any caught exception leaves rowCount
     * at its initial 0.
     */
    public int countByCategory(String categoryId) {
        int rowCount = 0;
        String selectQuery = "SELECT  COUNT(*) FROM series_streams" + " WHERE category_id=? ";
        SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(categoryId)});
            // COUNT(*) always yields exactly one row, even on an empty table, so moveToFirst
            // succeeds and getInt(0) reads the count, for example 0.
            cursor.moveToFirst();
            rowCount = cursor.getInt(0);
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            if (database != null) {
                database.close();
            }
        }
        return rowCount;
    }

    /**
     * Stores the pair of series id and current user id. Returns the new rowid, -1 when insert
     * reports failure or an SQLiteException is caught, and null when any other exception is
     * caught.
     */
    public Long addFavorite(int seriesId) {
        Long rowId = -1L;
        int userId = AppPreferences.getUserId(context);
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            // The int goes into a TEXT column, so 42 is stored as "42".
            values.put("series_id", seriesId);
            values.put("userid", userId);
            rowId = database.insert("seriesfavoritetable", null, values);
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        } catch (Exception e) {
            rowId = null;
        }
        return rowId;
    }


    /**
     * Drops both cache tables and runs onCreate to rebuild them. Because onCreate uses CREATE
     * TABLE IF NOT EXISTS, the favourites table and its rows are untouched.
     */
    public void recreateTables() {

        try {
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL("DROP TABLE IF EXISTS series_category");
            database.execSQL("DROP TABLE IF EXISTS series_streams");
            onCreate(database);
            database.close();
        } catch (SQLiteException e) {

            Log.w("msg", "exception");
        }
    }

    /**
     * Appends every category inside one transaction: if an exception escapes the loop,
     * endTransaction runs without setTransactionSuccessful and all rows from this call are rolled
     * back. An empty list commits an empty transaction.
     */
    public void insertCategories(ArrayList<SeriesCategory> categories) {
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();

            // One ContentValues is reused for every row; both keys are overwritten on each pass,
            // so nothing from the previous category carries into the next insert.
            ContentValues values = new ContentValues();

            int size = categories.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {

                    values.put("category_id", categories.get(i).getCategoryId());
                    values.put("name", categories.get(i).getCategoryName());

                    // insert returns -1 for a failed row instead of throwing, so a bad row is
                    // skipped and the loop goes on.
                    database.insert("series_category", null, values);

                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();

        } catch (SQLiteException e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            Log.e("msg", "exception" + e);
        } catch (Exception e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
        }

    }

    /**
     * Appends every series inside one transaction and returns the rowid of the last insert. It
     * returns -1 when the list is empty or when that last insert failed.
     */
    public Long insertStreams(ArrayList<SeriesItem> seriesItems) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        Long rowId = -1L;
        try {

            // All 14 columns are put on every pass, so the reused ContentValues never carries a
            // stale value from the previous series.
            ContentValues values = new ContentValues();
            int size = seriesItems.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {

                    values.put("num", seriesItems.get(i).getNum());
                    values.put("series_id", seriesItems.get(i).getSeriesId());

                    // Null text fields are written as "", so rows stored here give readers empty
                    // strings rather than SQL NULL.
                    if (seriesItems.get(i).getName() != null) {
                        values.put("name", seriesItems.get(i).getName());
                    } else {
                        values.put("name", "");
                    }
                    if (seriesItems.get(i).getCover() != null) {
                        values.put("cover", seriesItems.get(i).getCover());
                    } else {
                        values.put("cover", "");
                    }
                    if (seriesItems.get(i).getPlot() != null) {
                        values.put("plot", seriesItems.get(i).getPlot());
                    } else {
                        values.put("plot", "");
                    }
                    if (seriesItems.get(i).getCast() != null) {
                        values.put("casts", seriesItems.get(i).getCast());
                    } else {
                        values.put("casts", "");
                    }
                    if (seriesItems.get(i).getDirector() != null) {
                        values.put("director", seriesItems.get(i).getDirector());
                    } else {
                        values.put("director", "");
                    }
                    if (seriesItems.get(i).getGenre() != null) {
                        values.put("genre", seriesItems.get(i).getGenre());
                    } else {
                        values.put("genre", "");
                    }
                    if (seriesItems.get(i).getReleaseDate() != null) {
                        values.put("releaseDate", seriesItems.get(i).getReleaseDate());
                    } else {
                        values.put("releaseDate", "");
                    }
                    if (seriesItems.get(i).getLastModified() != null) {
                        values.put("last_modified", seriesItems.get(i).getLastModified());
                    } else {
                        values.put("last_modified", "");
                    }
                    if (seriesItems.get(i).getRating() != null) {
                        values.put("rating", seriesItems.get(i).getRating());
                    } else {
                        values.put("rating", "");
                    }
                    if (seriesItems.get(i).getBackdropPath() != null) {
                        values.put("backdrop_path", seriesItems.get(i).getBackdropPath());
                    } else {
                        values.put("backdrop_path", "");
                    }
                    if (seriesItems.get(i).getYoutubeTrailer() != null) {
                        values.put("youtube_trailer", seriesItems.get(i).getYoutubeTrailer());
                    } else {
                        values.put("youtube_trailer", "");
                    }
                    // A null or empty category id is stored as "-2". For example, an item with
                    // categoryId "" is returned by the "-1" all-series queries and by an explicit
                    // "-2" query, but not under any real category.
                    if (seriesItems.get(i).getCategoryId() != null && !seriesItems.get(i).getCategoryId().isEmpty()) {
                        values.put("category_id", seriesItems.get(i).getCategoryId());
                    } else {
                        values.put("category_id", "-2");
                    }


                    rowId = database.insert("series_streams", null, values);
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            Log.e("msg", "exception" + e);
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            if (database != null) {
                database.close();
            }
        }
        return rowId;
    }

    /**
     * Returns every category row in the order SQLite yields it, because the query has no ORDER BY.
     * An empty table gives an empty list, and a caught exception gives null.
     */
    public ArrayList<SeriesCategory> getAllSeriesCategories() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<SeriesCategory> categories = new ArrayList<>();
        String selectQuery = "SELECT *FROM series_category";
        database.beginTransaction();
        try {
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    SeriesCategory category = new SeriesCategory();
                    // Index 0 is category_id and 1 is name, following the column order in
                    // createCategoryTable.
                    category.setCategoryId(cursor.getString(0));
                    category.setCategoryName(cursor.getString(1));
                    categories.add(category);
                } while (cursor.moveToNext());
            }
            cursor.close();

            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            categories = null;

        } catch (Exception e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            categories = null;

        }
        return categories;

    }

    /**
     * Picks one of eight query strings from the category id and the sort preference, maps every
     * matching row to a SeriesItem, and returns null when an exception is caught.
     */
    public ArrayList<SeriesItem> getSeriesByCategory(String categoryId) {
        ArrayList<SeriesItem> streams = new ArrayList<>();
        String Query;
        String[] selectionArgs = null;
        SQLiteDatabase database = null;
        // Sort order: 1 = last modified, 2 = name ascending, 3 = name descending
        String sort = AppPreferences.getSortOrder(context);

        // A category id of "-1" selects all series
        if (categoryId != null && categoryId.equalsIgnoreCase("-1")) {
            if (sort.equalsIgnoreCase("1")) {
                Query = "SELECT *FROM series_streams " + " ORDER BY  last_modified DESC ";
            } else if (sort.equalsIgnoreCase("2")) {
                Query = "SELECT *FROM series_streams " + " ORDER BY  name ASC ";
            } else if (sort.equalsIgnoreCase("3")) {
                Query = "SELECT *FROM series_streams " + " ORDER BY  name DESC ";
            } else {
                // Any sort value other than "1", "2" or "3" adds no ORDER BY, so rows come back in
                // whatever order SQLite returns them.
                Query = "SELECT *FROM series_streams ";
            }
        } else {
            // A null categoryId reaches this branch, and String.valueOf turns it into the text
            // "null", which is then bound as the id.
            selectionArgs = new String[]{String.valueOf(categoryId)};
            if (sort.equalsIgnoreCase("1")) {
                // last_modified is TEXT, so DESC compares strings: "9" ranks above "10", while
                // numeric strings of equal length order as numbers.
                Query = "SELECT *FROM series_streams" + " WHERE category_id=? " + "ORDER BY  last_modified DESC ";
            } else if (sort.equalsIgnoreCase("2")) {
                Query = "SELECT *FROM series_streams" + " WHERE category_id=? " + "ORDER BY  name ASC ";
            } else if (sort.equalsIgnoreCase("3")) {
                Query = "SELECT *FROM series_streams" + " WHERE category_id=? " + "ORDER BY  name DESC ";
            } else {
                Query = "SELECT *FROM series_streams" + " WHERE category_id=?";
            }

        }
        try {
            database = getReadableDatabase();
            database.beginTransaction();
            Cursor cursor = database.rawQuery(Query, selectionArgs);
            if (cursor.moveToFirst()) {

                do {
                    SeriesItem seriesItem = new SeriesItem();
                    // num and series_id are TEXT columns read with getInt, which converts numeric
                    // text, so "42" becomes 42.
                    seriesItem.setNum(cursor.getInt(0));

                    seriesItem.setName(cursor.getString(1));
                    seriesItem.setSeriesId(cursor.getInt(2));

                    seriesItem.setCover((cursor.getString(3)));
                    seriesItem.setPlot((cursor.getString(4)));
                    seriesItem.setCast((cursor.getString(5)));
                    seriesItem.setDirector((cursor.getString(6)));
                    seriesItem.setGenre((cursor.getString(7)));
                    seriesItem.setReleaseDate((cursor.getString(8)));
                    seriesItem.setLastModified((cursor.getString(9)));
                    seriesItem.setRating((cursor.getString(10)));
                    seriesItem.setBackdropPath((cursor.getString(11)));
                    seriesItem.setYoutubeTrailer((cursor.getString(12)));
                    seriesItem.setCategoryId((cursor.getString(13)));
                    streams.add(seriesItem);

                }
                while (cursor.moveToNext());
            }
            cursor.close();

            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            streams = null;

        } catch (Exception e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            streams = null;
        }
        return streams;
    }

    /**
     * Returns up to 10 series from all categories with the highest last_modified strings, ignoring
     * the sort preference.
     */
    public ArrayList<SeriesItem> getRecentStreams() {
        ArrayList<SeriesItem> seriesItems = null;
        SQLiteDatabase database = null;
        try {
            database = getReadableDatabase();
            // The list is only allocated inside the try, so any caught failure, including one
            // while opening the database, returns null.
            seriesItems = new ArrayList<>();
            database.beginTransaction();
            String selectQuery = "SELECT * FROM series_streams ORDER BY  last_modified DESC LIMIT 10 ";
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    SeriesItem seriesItem = new SeriesItem();
                    seriesItem.setNum(cursor.getInt(0));

                    seriesItem.setName(cursor.getString(1));
                    seriesItem.setSeriesId(cursor.getInt(2));

                    seriesItem.setCover((cursor.getString(3)));
                    seriesItem.setPlot((cursor.getString(4)));
                    seriesItem.setCast((cursor.getString(5)));
                    seriesItem.setDirector((cursor.getString(6)));
                    seriesItem.setGenre((cursor.getString(7)));
                    seriesItem.setReleaseDate((cursor.getString(8)));
                    seriesItem.setLastModified((cursor.getString(9)));
                    seriesItem.setRating((cursor.getString(10)));
                    seriesItem.setBackdropPath((cursor.getString(11)));
                    seriesItem.setYoutubeTrailer((cursor.getString(12)));
                    seriesItem.setCategoryId((cursor.getString(13)));
                    seriesItems.add(seriesItem);
                }
                while (cursor.moveToNext());
            }
            cursor.close();

            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            seriesItems = null;
        } catch (Exception e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            seriesItems = null;
        }
        return seriesItems;
    }

    /**
     * Caps the result at 200 rows for the "-1" all-series id and 100 rows for a single category.
     * Otherwise it works like getSeriesByCategory.
     */
    public ArrayList<SeriesItem> getLimitedStreams(String categoryId) {
        SQLiteDatabase database;
        ArrayList<SeriesItem> streams = new ArrayList<>();
        String Query;
        String[] selectionArgs = null;
        String sort = AppPreferences.getSortOrder(context);

        // The "-1" id selects all series, capped at 200 rows; any other id, null included, is
        // bound into the WHERE clause with a cap of 100.
        if (categoryId != null && categoryId.equalsIgnoreCase("-1")) {
            if (sort.equalsIgnoreCase("1")) {
                Query = "SELECT *FROM series_streams " + " ORDER BY  last_modified DESC LIMIT 200";
            } else if (sort.equalsIgnoreCase("2")) {
                Query = "SELECT *FROM series_streams " + " ORDER BY  name ASC LIMIT 200 ";
            } else if (sort.equalsIgnoreCase("3")) {
                Query = "SELECT *FROM series_streams " + " ORDER BY  name DESC LIMIT 200 ";
            } else {
                Query = "SELECT *FROM series_streams LIMIT 200 ";
            }
        } else {
            selectionArgs = new String[]{String.valueOf(categoryId)};
            if (sort.equalsIgnoreCase("1")) {
                Query = "SELECT *FROM series_streams" + " WHERE category_id=? " + "ORDER BY  last_modified DESC LIMIT 100 ";
            } else if (sort.equalsIgnoreCase("2")) {
                Query = "SELECT *FROM series_streams" + " WHERE category_id=? " + "ORDER BY  name ASC LIMIT 100 ";
            } else if (sort.equalsIgnoreCase("3")) {
                Query = "SELECT *FROM series_streams" + " WHERE category_id=? " + "ORDER BY  name DESC LIMIT 100 ";
            } else {
                // LIMIT without ORDER BY takes whichever 100 rows SQLite produces first, so the
                // chosen subset is not tied to any column.
                Query = "SELECT *FROM series_streams" + " WHERE category_id=?" + " LIMIT 100 ";
            }

        }
        // Opening the database and beginTransaction sit outside the try, so a failure there
        // reaches the caller instead of turning into a null result.
        database = this.getReadableDatabase();
        database.beginTransaction();
        try {
            Cursor cursor = database.rawQuery(Query, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    SeriesItem seriesItem = new SeriesItem();
                    seriesItem.setNum(cursor.getInt(0));

                    seriesItem.setName(cursor.getString(1));
                    seriesItem.setSeriesId(cursor.getInt(2));

                    seriesItem.setCover((cursor.getString(3)));
                    seriesItem.setPlot((cursor.getString(4)));
                    seriesItem.setCast((cursor.getString(5)));
                    seriesItem.setDirector((cursor.getString(6)));
                    seriesItem.setGenre((cursor.getString(7)));
                    seriesItem.setReleaseDate((cursor.getString(8)));
                    seriesItem.setLastModified((cursor.getString(9)));
                    seriesItem.setRating((cursor.getString(10)));
                    seriesItem.setBackdropPath((cursor.getString(11)));
                    seriesItem.setYoutubeTrailer((cursor.getString(12)));
                    seriesItem.setCategoryId((cursor.getString(13)));
                    streams.add(seriesItem);

                }
                while (cursor.moveToNext());
            }
            cursor.close();

            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {

            if (database != null) {
                database.endTransaction();
                database.close();
            }
            streams = null;

        } catch (Exception e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            streams = null;

        }
        return streams;
    }

    /**
     * Returns at most 14 rows of one category in the sort preference order. There is no all-series
     * branch: the id is always bound into the WHERE clause, so "-1" matches only rows stored with
     * that id.
     */
    public ArrayList<SeriesItem> getStreamsPreview(String categoryId) {
        ArrayList<SeriesItem> streams = new ArrayList<>();
        String sort = AppPreferences.getSortOrder(context);
        // The database is opened and the transaction begun before the query is built and outside
        // the try, so a failure to open reaches the caller.
        SQLiteDatabase database = this.getReadableDatabase();
        database.beginTransaction();
        String Query;
        // String.valueOf turns a null id into the text "null", so it matches only rows stored with
        // that value.
        String[] selectionArgs = new String[]{String.valueOf(categoryId)};
        if (sort.equalsIgnoreCase("1")) {
            Query = "SELECT * FROM series_streams WHERE category_id=? " + "ORDER BY  last_modified DESC  LIMIT 14";
        } else if (sort.equalsIgnoreCase("2")) {
            Query = "SELECT * FROM series_streams WHERE category_id=? " + "ORDER BY  name ASC LIMIT 14 ";
        } else if (sort.equalsIgnoreCase("3")) {
            Query = "SELECT * FROM series_streams WHERE category_id=? " + "ORDER BY  name DESC LIMIT 14 ";
        } else {
            Query = "SELECT * FROM series_streams WHERE category_id=?" + " LIMIT 14 ";
        }

        try {
            Cursor cursor = database.rawQuery(Query, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    SeriesItem seriesItem = new SeriesItem();
                    seriesItem.setNum(cursor.getInt(0));

                    seriesItem.setName(cursor.getString(1));
                    seriesItem.setSeriesId(cursor.getInt(2));

                    seriesItem.setCover((cursor.getString(3)));
                    seriesItem.setPlot((cursor.getString(4)));
                    seriesItem.setCast((cursor.getString(5)));
                    seriesItem.setDirector((cursor.getString(6)));
                    seriesItem.setGenre((cursor.getString(7)));
                    seriesItem.setReleaseDate((cursor.getString(8)));
                    seriesItem.setLastModified((cursor.getString(9)));
                    seriesItem.setRating((cursor.getString(10)));
                    seriesItem.setBackdropPath((cursor.getString(11)));
                    seriesItem.setYoutubeTrailer((cursor.getString(12)));
                    seriesItem.setCategoryId((cursor.getString(13)));
                    streams.add(seriesItem);
                }
                while (cursor.moveToNext());
            }
            cursor.close();

            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            // A caught exception here returns null.
            streams = null;

        } catch (Exception e) {
            streams = null;

        }
        return streams;
    }


    /**
     * Creates all three tables. IF NOT EXISTS lets recreateTables and onUpgrade call this on a
     * database where some tables still exist, and only the missing ones are created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


        db.execSQL(createCategoryTable);
        db.execSQL(createStreamsTable);
        db.execSQL(createFavoriteTable);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only upgrades from version 0 or 1 rebuild the tables. Moving from version 2, 3 or 4 to
        // 5 keeps the existing tables and their rows as they are and adds the favourites table.
        if (oldVersion < 2) {
            // Upgrades from below version 2 drop both cache tables and lose their rows; they are
            // refilled only by later insert calls.
            db.execSQL("DROP TABLE IF EXISTS series_category");
            db.execSQL("DROP TABLE IF EXISTS series_streams");

            onCreate(db);
        }
        // Runs on every upgrade. IF NOT EXISTS makes it do nothing when onCreate has just created
        // the table through the branch above.
        db.execSQL(createFavoriteTable);

    }
}
