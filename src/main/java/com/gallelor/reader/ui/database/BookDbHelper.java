/*
 * Opens book_1.db at schema version 4; when an upgrade runs, it records in the isShowRedPacket
 * preference whether the old version was lower, then calls onCreate, which executes no statements.
 */
package com.gallelor.reader.ui.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallelor.reader.MyApp;

public class BookDbHelper extends SQLiteOpenHelper {

    public BookDbHelper(Context context) {
        super(context, "book_1.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < newVersion) {
            MyApp.putPreference("isShowRedPacket", true);
        } else {
            MyApp.putPreference("isShowRedPacket", false);
        }
        onCreate(db);
    }
}
