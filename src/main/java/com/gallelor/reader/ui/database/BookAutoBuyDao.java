/*
 * Opens book_1.db from the app's database folder for each query, runs one parameterised lookup on
 * bookInfo, and closes the cursor and the database before returning.
 */
package com.gallelor.reader.ui.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads a shelved book's auto-buy flag, the isAutoBuy column of bookInfo in book_1.db. Like the
 * other DAOs here it opens the database file by path, so the file and table must exist.
 */
public class BookAutoBuyDao {
    private String dbPath;

    public BookAutoBuyDao(Context context) {
        dbPath = context.getDatabasePath("book_1.db").toString();
    }

    /**
     * The isAutoBuy value of the book, or null when the book is not on the shelf.
     */
    public String queryAutoBuy(String novelId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        String result = null;
        // novelId is bound as an argument. If several rows match, the first is used, and a null
        // column value also gives null.
        Cursor cursor = db.query("bookInfo", new String[]{"isAutoBuy"}, "novelId=?",
                new String[]{novelId}, null, null, null);
        if (cursor.moveToFirst()) {
            result = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return result;
    }
}
