/*
 * Static data-access layer over the favourites table. openDB must run first to build the helper
 * and a writable connection, both held in static fields shared by every method; favourites are
 * then inserted, listed newest date first, or deleted, and closeDB releases the connection and
 * helper. Failures are swallowed and show only as a false return, a printed stack trace, or a null
 * or partial list.
 */
package com.solnelio.cinemahd.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnelio.cinemahd.objects.FavoriteItem;

import java.util.ArrayList;

public class DatabaseFunctions {

    static SQLiteDatabase db;
    static DBHelper dbHelper;

    public static boolean deleteFavorite(int id) {

        try {
            // An id of 0 means clear the whole table; any other value removes every row whose
            // favid matches, so duplicates sharing that favid all go.
            if (id != 0) {
                String query = "DELETE FROM FavouriteTable WHERE " + "favid" + "=" + id;
                db.execSQL(query);
            } else {
                String query = "DELETE FROM FavouriteTable";
                db.execSQL(query);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static void addFavorite(FavoriteItem dbFavoriteItem) {

        try {
            ContentValues cv = new ContentValues();
            cv.put("title", dbFavoriteItem.getTitle());
            cv.put("image", dbFavoriteItem.getImage());
            cv.put("favid", dbFavoriteItem.getFavId());
            cv.put("url", dbFavoriteItem.getUrl());
            cv.put("type", dbFavoriteItem.getType());
            cv.put("date", dbFavoriteItem.getDate());
            // The autoincrement id is left out so SQLite assigns it; insert reports failure
            // through its return value, which is not checked here.
            db.insert("FavouriteTable", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static ArrayList<FavoriteItem> getFavorites() {
        // Stays null if rawQuery throws, so callers must handle a null result as well as an empty
        // list; an exception partway through the loop returns the rows read so far.
        ArrayList<FavoriteItem> favoriteItems = null;
        Cursor res = null;
        try {
            String selectQuery = "SELECT * FROM FavouriteTable ORDER BY date DESC ";
            res = db.rawQuery(selectQuery, null);
            if (res != null) {
                favoriteItems = new ArrayList<>();
                while (res.moveToNext()) {
                    FavoriteItem dbFavoriteItem = new FavoriteItem();
                    dbFavoriteItem.setId(res.getInt(0));
                    dbFavoriteItem.setFavId(res.getInt(1));
                    dbFavoriteItem.setTitle(res.getString(2));
                    dbFavoriteItem.setImage(res.getString(3));
                    dbFavoriteItem.setType(res.getInt(4));
                    dbFavoriteItem.setUrl(res.getString(5));
                    dbFavoriteItem.setDate(res.getString(6));
                    favoriteItems.add(dbFavoriteItem);
                }
            } else {
                return null;
            }
        } catch (Exception ignored) {
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return favoriteItems;
    }


    public static void openDB(Context context) {
        // A new helper is built on each call from the application context, so no activity is held.
        // The existing connection is reused only while it is still open.
        dbHelper = new DBHelper(context.getApplicationContext());
        if (null != db) {
            if (!db.isOpen())
                db = dbHelper.getWritableDatabase();
        } else {
            db = dbHelper.getWritableDatabase();
        }
    }

    public static void closeDB() {
        if (db.isOpen()) {
            db.close();
            dbHelper.close();
        }
    }
}
