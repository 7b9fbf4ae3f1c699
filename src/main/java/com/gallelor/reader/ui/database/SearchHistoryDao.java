/*
 * Persists search keywords in the hy_search_history table of hy.db through an inner
 * SQLiteOpenHelper. Inserts and deletes open a connection with OpenDp, act, and close it.
 * querySearchHistory returns a live Cursor over distinct keywords, newest ids first, and leaves
 * the connection open for the caller.
 */
package com.gallelor.reader.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryDao {
    /**
     * These constants are static, unlike those in the other DAOs, so the names can be read without
     * an instance.
     */
    public static final String dbName = "hy.db";/*数据库名称*/
    public static final String tableName = "hy_search_history";   /*表名*/
    public static final int dbVersion = 1;

    private Context cxt;
    SQLiteDatabase database;
    public SearchHistoryDbHelper dbHelper;


    public SearchHistoryDao(Context cxt) {
        this.cxt = cxt;
        dbHelper = new SearchHistoryDbHelper();
    }

    /**
     * @return 返回数据库连接
     * @方法名称: OpenDp
     * @功能描述: 打开数据库链接，返回SQLiteDatabase
     */
    public SQLiteDatabase OpenDp() {

        return dbHelper.getWritableDatabase();
    }

    /****插入searchdata数据****/
    public void insertSearchData(String keywords, String state) {
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("keywords", keywords);
        values.put("state", state);
        database.insert(tableName, "keywords", values);
        close(database);
    }

    /***
     *
     * 根据id删除数据
     *
     * */
    public void deleteHistory(String id) {
        database = OpenDp();
        String selection = "_id=?";
        // Matches the autoincrement _id column; String.valueOf passes the given id through as
        // text.
        String[] args = {String.valueOf(id)};
        database.delete(tableName, selection, args);
        close(database);
    }

    /***
     *
     * 删除表中所有数据
     *
     * */
    public void clean() {
        database = OpenDp();
        database.delete(tableName, null, null);
        database.close();
    }


    /**
     * **查询数据***
     */
    public Cursor querySearchHistory() {
        database = OpenDp();

        // Grouping by keywords collapses repeated searches into one row per keyword, and _id desc
        // puts higher, later-inserted ids first. The caller must close the Cursor; the connection
        // stays in the database field until close is called.
        return database.query(true, tableName, new String[]{"_id", "keywords"}, null, null, "keywords", null, "_id desc", null);
    }


    public void close(SQLiteDatabase dp) {
        if (dp != null) {
            dp.close();
        }
    }

    public class SearchHistoryDbHelper extends SQLiteOpenHelper {
        public SearchHistoryDbHelper() {
            super(cxt, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // keywords has no unique constraint, so duplicate searches are stored and are only
            // collapsed when queried.
            String sql = "create table " + tableName + "(_id Integer primary key autoincrement,keywords text,state text)";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
