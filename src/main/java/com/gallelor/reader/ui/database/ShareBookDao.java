/*
 * Stores shared-book records (novel id, share link, share time) and a per-novel auto-buy flag in
 * the sharebooks table of book_1.db. Each method opens the file by path with openDatabase in
 * read-write mode, runs one statement, and closes the connection before returning.
 * queryShareBookInfo reads the share fields for one novel. queryAll returns every novel id with
 * its auto-buy flag as NovelAutoBuy objects.
 */
package com.gallelor.reader.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.reader.ui.bean.NovelAutoBuy;
import com.gallelor.reader.ui.bean.SharedNovel;

import java.util.ArrayList;
import java.util.List;

public class ShareBookDao {

    private BookDbHelper dbHelper;
    private String dbPath;


    public ShareBookDao(Context context) {
        dbHelper = new BookDbHelper(context);
        // openDatabase is later called without a create flag, so this file must already exist.
        dbPath = context.getDatabasePath("book_1.db").toString();

    }

    /**
     * 插入
     */
    public long insert(String novelId, String shareUrl, String shareTime) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        values.put("novelId", novelId);
        values.put("shareUrl", shareUrl);
        values.put("shareTime", shareTime);
        //有则更新，没有则插入
        long readerInfo = database.insertWithOnConflict("sharebooks", "_id", values, SQLiteDatabase.CONFLICT_REPLACE);

        database.close();
        return readerInfo;
    }

    /**
     * 更新自动购买状态
     */
    public int updateIsAutoBuy( String isAutoBuy,String novelId) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        values.put("isAutoBuy", isAutoBuy);
        // Changes only rows already present for this novelId; when none exists it returns 0
        // without inserting.
        int sharebooks = database.update("sharebooks", values, "novelId=?", new String[]{novelId});

        database.close();
        return sharebooks;
    }

    /**
     * 查看分享书籍信息
     */
    public SharedNovel queryShareBookInfo(String novelId) {
        SharedNovel sharedNovel = null;
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        Cursor cursor = database.query("sharebooks", null, "novelId=?", new String[]{novelId}, null, null, null);
        // Only the first matching row is read; the method returns null when the novel has no share
        // record.
        if (cursor.moveToNext()) {
            sharedNovel = new SharedNovel();
            sharedNovel.setSharedUrl(cursor.getString(cursor.getColumnIndex("shareUrl")));
            sharedNovel.setSharedTime( cursor.getString(cursor.getColumnIndex("shareTime")));

        }
        cursor.close();
        database.close();

        return sharedNovel;
    }

    /**
     * 查询所有数据
     */
    public List<NovelAutoBuy> queryAll() {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = database.query("sharebooks", null, null, null, null, null, null);
        List<NovelAutoBuy> allBooks = new ArrayList<NovelAutoBuy>();

        while (cursor.moveToNext()) {
            NovelAutoBuy book = new NovelAutoBuy();

            String novelId = cursor.getString(cursor.getColumnIndex("novelId"));    //小说id
            // isAutoBuy is read as text and passed on as stored, null when it was never set.
            String isAutoBuy = cursor.getString(cursor.getColumnIndex("isAutoBuy"));    //自动购买状态

            book.setNovelId(novelId);
            book.setIsAutoBuy(isAutoBuy);
            allBooks.add(book);
        }
        cursor.close();
        database.close();
        return allBooks;
    }

}
