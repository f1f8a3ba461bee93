/*
 * Stores username and URL pairs in a local SQLite table and maps a pair back to the numeric
 * auto_id that SQLite assigned it. saveUser writes a row and getUserIdByCredentials looks one up,
 * both through one shared database handle.
 */
package com.alritec.clubtvcinemaiptvbox.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDatabaseHelper extends SQLiteOpenHelper {


    /**
     * Reassigned by every method call. saveUser closes it after inserting, while
     * getUserIdByCredentials leaves it open.
     */
    SQLiteDatabase database;
    Context context;

    String createUserTableSql = "CREATE TABLE IF NOT EXISTS multi_user"+
            "(auto_id INTEGER PRIMARY KEY,"+
            "name TEXT,"+
            "username TEXT,"+
            "url TEXT)";

    public UserDatabaseHelper(Context context)
    {
        super(context, "MultiUserInfo.db", null, 1);
        this.context = context;
    }

    /**
     * Appends a row even if the same pair is already stored. name is left null, and auto_id is
     * assigned by SQLite.
     */
    public void saveUser(String username, String url)
    {

        database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("username",username);
        cv.put("url", url);
        database.insert("multi_user",null,cv);
        database.close();

    }

    /**
     * Returns the auto_id of the last matching row in cursor order, so with duplicate saves the
     * final row wins. Returns -1 when nothing matches or a SQLException occurs.
     */
    public int getUserIdByCredentials(String username, String url) {

        String selectQuery = "SELECT  * FROM multi_user WHERE  username =? AND url =?";
        int userId = -1;

        try{
            database = getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(username), String.valueOf(url)});

            if(cursor.moveToFirst())
            {
                do{
                    userId = cursor.getInt(0);

                }while (cursor.moveToNext());

            }
            cursor.close();
            cursor.close();

        }catch (SQLException e){
            userId = -1;
        }

    return userId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(createUserTableSql);
    }

    /**
     * Left empty because the schema is at version 1 and there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
