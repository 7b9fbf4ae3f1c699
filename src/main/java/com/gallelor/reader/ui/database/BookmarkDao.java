/*
 * Saves and reads bookmarks in the bookmarkInfo table of book_1.db. Each bookmark is identified by
 * a novel id, a chapter id and a position string, and carries a chapter name and content text.
 * Every method opens the file directly from dbPath, runs one insert, delete or query, and closes
 * the connection before returning. Queries map rows to ChapterContent objects or plain strings by
 * column name, so they do not depend on column order. Two bookmarks may share the same novel,
 * chapter and position; delete removes all of them, while query returns the last one read.
 */
package com.gallelor.reader.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.reader.ui.bean.ChapterContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签操作类
 */
public class BookmarkDao {
    private BookDbHelper dbHelper;
    private String dbPath;

    public BookmarkDao(Context context) {
        dbHelper = new BookDbHelper(context);
        // All connections in this class are opened from this path, not through dbHelper.
        dbPath = context.getDatabasePath("book_1.db").toString();
    }
    //插入书签
     public long insert(String novelId, String chapterId, String chapterName, String position,String content){
         SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);
         // The initial 1 is overwritten by insert's row id, which is -1 on failure.
         long result=1;
         ContentValues values = new ContentValues();
         values.put("novelId",novelId);
         values.put("chapterId",chapterId);
         values.put("chapterName",chapterName);
         values.put("position",position);
         values.put("content", content);
         result= sqLiteDatabase.insert("bookmarkInfo", "_id" , values);
         sqLiteDatabase.close();
         return result;
     }
    //删除书签
    public int delete(String novelId, String chapterId, String position) {
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);
        // All three keys must match exactly as text; the method returns the number of rows
        // removed, 0 when none match.
        String where ="novelId=? and chapterId=? and  position=?";
        String[] whereValue = { novelId,chapterId,position };
        int result=sqLiteDatabase.delete("bookmarkInfo", where, whereValue);
        sqLiteDatabase.close();
        return result;
    }
    //查询单条内容
    public String query(String novelId, String chapterId, String position) {
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);
        String result=null;
        String where ="novelId=? and chapterId=? and  position=?";
        String[] selectionArgs = {novelId,chapterId,position};
        Cursor cursor = sqLiteDatabase.query("bookmarkInfo", null, where, selectionArgs, null, null, null);
        // The loop runs over every match, so the returned content is that of the last row read; it
        // is null when no bookmark exists at this spot.
        while (cursor.moveToNext()) {
            result=cursor.getString(cursor.getColumnIndex("content"));
        }
        cursor.close();
        sqLiteDatabase.close();
        return result;
    }
    //查询所有
    public List<ChapterContent> queryAll() {
        // Reads every bookmark of every novel, in whatever order SQLite returns them, since no
        // ordering is given.
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = sqLiteDatabase.query("bookmarkInfo", null, null, null, null, null, null);
        List<ChapterContent> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            ChapterContent item = new ChapterContent();
            item.setContent(cursor.getString(cursor.getColumnIndex("content")));
            item.setNovelId(cursor.getString(cursor.getColumnIndex("novelId")));
            item.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")));
            item.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
            item.setPosition(cursor.getString(cursor.getColumnIndex("position")));
            result.add(item);
        }

        cursor.close();
        sqLiteDatabase.close();
        return result;
    }
    //查询某章节内所有书签位置
    public List<String> queryAllPositions(String novelId, String chapterId) {
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);
        List<String> positions = new ArrayList<>();
        String where = "novelId=? and chapterId=?";
        String[] selectArgs = new String[] { novelId, chapterId };
        Cursor cursor = sqLiteDatabase.query("bookmarkInfo", null, where, selectArgs, null, null, null);
        while (cursor.moveToNext()) {
            positions.add(cursor.getString(cursor.getColumnIndex("position")));
        }
        cursor.close();
        sqLiteDatabase.close();
        return positions;
    }
    //通过id查询所有
    public List<ChapterContent> queryByNovelId(String bid) {
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);
        String where = "novelId=?";
        String[] selectArgs = new String[] { bid };
        Cursor cursor = sqLiteDatabase.query("bookmarkInfo", null, where, selectArgs, null, null, null);
        List<ChapterContent> result = new ArrayList<>();
        while(cursor.moveToNext()) {
            ChapterContent item = new ChapterContent();
            item.setContent(cursor.getString(cursor.getColumnIndex("content")));
            item.setNovelId(cursor.getString(cursor.getColumnIndex("novelId")));
            item.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")));
            item.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
            item.setPosition(cursor.getString(cursor.getColumnIndex("position")));
            result.add(item);

        }
        cursor.close();
        sqLiteDatabase.close();
        return result;
    }
}
