/*
 * Records reading progress per book (last item id, position, progress, category) in the
 * read_record table, through its own inner SQLiteOpenHelper. It uses the same database file name
 * and version as LocationDao. Each call opens a writable connection via OpenDp, runs one insert,
 * query or delete, and closes the connection. queryAll returns only bid and progress for each row,
 * as BookDetail objects.
 */
package com.gallelor.reader.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallelor.reader.ui.bean.BookDetail;

import java.util.ArrayList;
import java.util.List;

public class ReadRecordDao {

    public final String dbName = "hyreader_loaction.db";/*数据库名称*/
    public final String tableName = "read_record";   /*表名*/
    public final int dbVersion = 1;

    private Context cxt;
    SQLiteDatabase database;
    public ReadRecordDbHelper dbHelper;


    public ReadRecordDao(Context cxt) {
        this.cxt = cxt;
        dbHelper = new ReadRecordDbHelper();
    }

    /**
     * @return 返回数据库连接
     * @方法名称: OpenDp
     * @功能描述: 打开数据库链接，返回SQLiteDatabase
     */
    public SQLiteDatabase OpenDp() {

        return dbHelper.getWritableDatabase();
    }

    /****插入阅读记录数据****/
    public void insertReadRecord(String bookid, String readLastid,String readPositon,String readProcess,String cateid) {
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("bid", bookid);
        values.put("read_last_id", readLastid);
        values.put("readposition", readPositon);
        values.put("readprocess", readProcess);
        values.put("cate_id", cateid);
        // Always appends a new row, and nothing replaces an earlier record for the same bid, so
        // several records per book can build up.
        database.insert(tableName, "bid", values);
        close(database);
    }



    /**** 查询全部数据 ****/
    public List<BookDetail> queryAll() {
        database = OpenDp();
        Cursor query = database.query(tableName, null, null, null, null, null, null);

        List<BookDetail> chapterLists = new ArrayList<>();
        while (query.moveToNext()) {
            BookDetail bookInfo = new BookDetail();
            // Only bid and readprocess are copied; read_last_id, readposition and cate_id stay
            // unset on the BookDetail.
            String bid = query.getString(query.getColumnIndex("bid"));
            String readProcess = query.getString(query.getColumnIndex("readprocess"));
            bookInfo.setBid(bid);//书ID
            bookInfo.setReadProcess(readProcess);

            chapterLists.add(bookInfo);
        }

        // The cursor is closed before the connection; an empty table gives an empty list.
        query.close();
        close(database);

        return chapterLists;
    }


    public void close(SQLiteDatabase dp) {
        if (dp != null) {
            dp.close();
        }
    }

    /**
     * Empties whichever table is named, because the parameter shadows the field; the null where
     * clause deletes all rows.
     */
    public void deleteTableName(String tableName) {
        String whereClauses = null;
        String[] whereArgs = null;
        database = OpenDp();
        database.delete(tableName, whereClauses, whereArgs);
        close(database);
    }

    public class ReadRecordDbHelper extends SQLiteOpenHelper {
        public ReadRecordDbHelper() {
            super(cxt, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // This runs only when the database file does not exist yet. Its column names must
            // match the keys used by insertReadRecord and queryAll.
            String sql = "create table " + tableName + "(_id Integer primary key autoincrement,bid text,read_last_id text,readposition text,cate_id text,readprocess text)";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
