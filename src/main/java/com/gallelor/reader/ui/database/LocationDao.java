/*
 * Stores book entries (id, cover picture, title, category id) in the read_location table of a
 * local SQLite file, through an inner SQLiteOpenHelper that creates the table the first time the
 * file is made. Each public operation opens a writable connection with OpenDp and stores it in the
 * shared database field. It then runs one insert, delete or query and closes the connection again.
 * query_Adv is the exception: it hands back a live Cursor and leaves the connection open for its
 * caller. Reads turn rows back into BookDetail objects.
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

public class LocationDao {

    /**
     * ReadRecordDao uses the same file name and keeps its own table in this file at the same
     * version.
     */
    public final String dbName = "hyreader_loaction.db";/*数据库名称*/
    public final String tableName = "read_location";   /*表名*/
    public final int dbVersion = 1;

    private Context mContext;
    /**
     * Every method overwrites this with a fresh OpenDp result before using it; query_Adv leaves it
     * open behind the Cursor it returns.
     */
    SQLiteDatabase database;
    public LocationDbHelper dbHelper;


    public LocationDao(Context context) {
        this.mContext = context;
        // The helper only records the name and version here; the file is opened, or created, on
        // the first getWritableDatabase call.
        dbHelper = new LocationDbHelper();
    }

    /**
     * @return 返回数据库连接
     * @方法名称: OpenDp
     * @功能描述: 打开数据库链接，返回SQLiteDatabase
     */
    public SQLiteDatabase OpenDp() {

        // getWritableDatabase creates the file and calls onCreate when the file is missing, and
        // throws if the database cannot be opened for writing.
        return dbHelper.getWritableDatabase();
    }

    /****插入书籍数据****/
    public void insertAdv(String bookid, String pic, String title, String cateid, int deletestate) {
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("bid", bookid);
        values.put("pic", pic);
        values.put("title", title);
        values.put("cate_id", cateid);
        // With bid as the null-column hack, insert returns -1 on failure instead of throwing, and
        // that result is dropped here.
        database.insert(tableName, "bid", values);
        close(database);
    }

    /**
     * 根据ID删除数据
     *
     * @param items 删除集合
     * @return 受影响行数
     */
    public int deleteAdv(List<BookDetail> items) {
        database = OpenDp();
        int update = 0;
        for (int i = 0; i < items.size(); i++) {
            String selection = "bid=?";
            // Each item's bid is bound as a parameter, so ids need no escaping; every delete in
            // the loop uses the one connection opened before it.
            String[] args = {String.valueOf(items.get(i).getBid())};
            update = database.delete(tableName, selection, args);
        }
        close(database);

        return update;
    }

    /*** 查询全部数据 ****/
    public Cursor query_Adv() {
        database = OpenDp();
        // The Cursor is backed by the open connection, so the caller must close it, and the
        // database stays open until close is called.
        return database.query(tableName, null, null, null, null, null, null);
    }

    /***查询表中的书籍数据 ****/
    public List<BookDetail> queryAdv(int deleteState) {
        database = OpenDp();
        Cursor query = null;
        // Only deleteState 1 reads the table. Any other value leaves query null, so the method
        // returns an empty list; for example, queryAdv(0) yields [] without reading any rows.
        if (deleteState == 1) {
            query = database.query(tableName, null, null, null, null, null, null);
        }

        List<BookDetail> startBookInfo = new ArrayList<BookDetail>();
        if (query == null) {
            close(database);
            return startBookInfo;
        }
        while (query.moveToNext()) {
            BookDetail bookInfo = new BookDetail();
            String bookId = query.getString(query.getColumnIndex("bid"));
            String bookname = query.getString(query.getColumnIndex("title"));
            String pic = query.getString(query.getColumnIndex("pic"));
            String cateId = query.getString(query.getColumnIndex("cate_id"));
            bookInfo.setBid(bookId);//书ID
            bookInfo.setBookname(bookname);
            bookInfo.setPic(pic);
            bookInfo.setCate_id(cateId);
            startBookInfo.add(bookInfo);
        }
        query.close();
        close(database);

        return startBookInfo;
    }

    public void close(SQLiteDatabase dp) {
        if (dp != null) {
            dp.close();
        }
    }

    /**
     * The parameter shadows the tableName field, so any table in this file can be emptied; a null
     * where clause and null args delete every row.
     */
    public void deleteTableName(String tableName) {
        String whereClauses = null;
        String[] whereArgs = null;
        database = OpenDp();
        database.delete(tableName, whereClauses, whereArgs);
        close(database);
    }

    public class LocationDbHelper extends SQLiteOpenHelper {
        public LocationDbHelper() {
            super(mContext, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id autoincrement keeps row ids unique, but bid has no unique constraint, so the
            // same book can be inserted more than once.
            String sql = "create table " + tableName + "(_id Integer primary key autoincrement,bid text,pic text,title text,cate_id text)";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
