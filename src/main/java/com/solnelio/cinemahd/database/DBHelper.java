/*
 * Creates and opens the on-device SQLite database that stores favourites. The helper names the
 * database and its schema version, and onCreate builds the single favourites table from the
 * column-name constants, which DatabaseFunctions reads by name and by column position.
 */
package com.solnelio.cinemahd.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String tag = "DBHelper";
    /**
     * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade with the stored
     * version as oldVersion.
     */
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "CinemaHD";
    public static final String FAVORITE_TABLE = "FavouriteTable";
    public static final String FAVORITE_ID = "id";
    public static final String FAVORITE_FAVID = "favid";
    public static final String FAVORITE_TITLE = "title";
    public static final String FAVORITE_IMAGE = "image";
    public static final String FAVORITE_TYPE = "type";
    public static final String FAVORITE_DATE = "date";
    public static final String FAVORITE_URL = "url";
    Context mContext;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.version1Create(db);
    }

    private void version1Create(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes that DatabaseFunctions.getFavorites reads: 0
        // id, 1 favid, 2 title, 3 image, 4 type, 5 url, 6 date. Inserting or reordering columns
        // shifts those indexes. IF NOT EXISTS lets this run again on an existing table without
        // error.
        String CREATE_FAVOURITE_TABLE = "CREATE TABLE IF NOT EXISTS " + FAVORITE_TABLE + "("
                + FAVORITE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + FAVORITE_FAVID + " INTEGER,"
                + FAVORITE_TITLE + " VARCHAR,"
                + FAVORITE_IMAGE + " VARCHAR,"
                + FAVORITE_TYPE + " INTEGER,"
                + FAVORITE_URL + " VARCHAR,"
                + FAVORITE_DATE + " DATETIME);";

        db.execSQL(CREATE_FAVOURITE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only a target version of 1 reruns the create; any other newVersion leaves the schema
        // unchanged.
        if (newVersion == 1) {
            this.version1Create(db);
        }
    }

    public void dropTable(String tableName, SQLiteDatabase db) {
        String sql = "Drop Table If Exists " + tableName;
        db.execSQL(sql);
    }
}
