/*
 * Keeps per-novel reading history in the readHistory table of book_1.db: name, author, cover,
 * intro, progress, chapter count, position and time. Every method except deleteHisTable opens the
 * file by path with SQLiteDatabase.openDatabase in read-write mode and runs a single statement. It
 * copies any results into BookDetail2 objects or strings and closes the connection before
 * returning. deleteHisTable goes through the BookDbHelper instead. Progress is written with
 * updateHistoryReadProcess and read back by novel id through the single-row queries, or as lists
 * through queryAll and queryReadHistoryAll.
 */
package com.gallelor.reader.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.reader.ui.bean.BookDetail2;
import com.gallelor.reader.ui.bean.ReadHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadHistoryDao {

    private BookDbHelper dbHelper;
    /**
     * Absolute path of book_1.db in the app's database directory. openDatabase is called without
     * CREATE_IF_NECESSARY, so it fails if this file does not already exist.
     */
    private String dbPath;

    public ReadHistoryDao(Context context) {
        // Only deleteHisTable uses this helper; the other methods bypass it and open the file
        // directly by path.
        dbHelper = new BookDbHelper(context);
        dbPath = context.getDatabasePath("book_1.db").toString();
    }

    /**
     * 插入数据
     */
    public long insert(String novelId, String novelName, String authorName, String cover, String novelIntro, String readHistory,
                       String chapterCounts, String dateTime, String readPosition) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("novelId", novelId);
        values.put("novelName", novelName);
        values.put("authorName", authorName);
        values.put("cover", cover);
        values.put("novelIntro", novelIntro);
        values.put("readHistory", readHistory);
        values.put("readPosition", readPosition);
        values.put("chapterCounts", chapterCounts);
        values.put("dateTime", dateTime);
        // With CONFLICT_REPLACE, a row that breaks a unique or primary-key constraint of the table
        // causes the older conflicting row to be deleted before this one is inserted. The call
        // returns the new row id, or -1 on failure; verticalProcess is not written here.
        long insert = database.insertWithOnConflict("readHistory", "_id", values, SQLiteDatabase.CONFLICT_REPLACE);
        database.close();
        return insert;
    }

    /**
     * 按书名删除列表中的记录
     */
    public int deleteAll(List<ReadHistory> books) {
        int delete = 2;
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        for (ReadHistory hisBook : books) {
            // Rows are matched by novel name, not id, so every history row with that title is
            // removed.
            delete = database.delete("readHistory", "novelName=?", new String[]{hisBook.getNovelName()});
        }
        database.close();
        return delete;
    }

    /**
     * 删除单条数据
     */
    public int delete(String novelId) {
        int delete = 0;
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Returns the number of rows whose novelId matches, or 0 when none does.
        delete = database.delete("readHistory", "novelId=?", new String[]{novelId});

        database.close();
        return delete;
    }

    /**
     * 查询所有数据
     */
    public List<BookDetail2> queryAll() {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // The query sorts ascending by dateTime and the list is reversed below, so the latest
        // dateTime comes first; for example, rows with dateTime 1, 3, 2 are read as 1, 2, 3 and
        // returned as 3, 2, 1.
        Cursor cursor = database.query("readHistory", null, null, null, null, null, "dateTime");
        List<BookDetail2> allBooks = new ArrayList<BookDetail2>();
        while (cursor.moveToNext()) {
            BookDetail2 book = new BookDetail2();

            String novelId = cursor.getString(cursor.getColumnIndex("novelId"));
            String novelName = cursor.getString(cursor.getColumnIndex("novelName"));
            String authorName = cursor.getString(cursor.getColumnIndex("authorName"));
            // Rows without an author are dropped before their remaining columns are read.
            if (authorName == null) {
                continue;
            }
            String cover = cursor.getString(cursor.getColumnIndex("cover"));
            String novelIntro = cursor.getString(cursor.getColumnIndex("novelIntro"));
            if (novelIntro == null) {
                // A missing introduction is replaced with a fixed placeholder message, so listed
                // books never carry a null intro.
                book.setNovelIntro("未获取到小说详情内容");      //小说详情内容
            } else {
                book.setNovelIntro(novelIntro);
            }
            String readHistory = cursor.getString(cursor.getColumnIndex("readHistory"));
            String dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
            String chapterCounts = cursor.getString(cursor.getColumnIndex("chapterCounts"));

            String readPosition = cursor.getString(cursor.getColumnIndex("readPosition"));
            String verticalProcess = cursor.getString(cursor.getColumnIndex("verticalProcess"));
            // Rows missing an id or a chapter count are skipped after they are read, and the
            // partly filled book is discarded.
            if(novelId==null ||chapterCounts==null){
                continue;
            }

            book.setNovelId(novelId);
            book.setNovelName(novelName);
            book.setAuthorName(authorName);
            book.setCover(cover);
            book.setReadProcess(readHistory);
            book.setDateTime(dateTime);
            book.setNovelChapterCount(chapterCounts);
            book.setReadPosition(readPosition);
            book.setVerticalProcess(verticalProcess);
            allBooks.add(book);
        }

        // The reversal runs after filtering, so skipped rows do not affect the order of the rest.
        Collections.reverse(allBooks);

        cursor.close();
        database.close();
        return allBooks;
    }

    /**
     * 查询所有阅读历史
     */
    public List<BookDetail2> queryReadHistoryAll() {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Unlike queryAll, this applies no ordering, skips no incomplete rows and adds no intro
        // placeholder. Nulls are copied as they are, and dateTime is not set.
        Cursor cursor = database.query("readHistory", null, null, null, null, null, null);
        List<BookDetail2> allBooks = new ArrayList<BookDetail2>();
        while (cursor.moveToNext()) {
            BookDetail2 book = new BookDetail2();
            String novelId = cursor.getString(cursor.getColumnIndex("novelId"));
            String novelName = cursor.getString(cursor.getColumnIndex("novelName"));
            String authorName = cursor.getString(cursor.getColumnIndex("authorName"));
            String cover = cursor.getString(cursor.getColumnIndex("cover"));
            String novelIntro = cursor.getString(cursor.getColumnIndex("novelIntro"));
            String readHistory = cursor.getString(cursor.getColumnIndex("readHistory"));
            String chapterCounts = cursor.getString(cursor.getColumnIndex("chapterCounts"));
            String readPosition = cursor.getString(cursor.getColumnIndex("readPosition"));
            String verticalProcess = cursor.getString(cursor.getColumnIndex("verticalProcess"));
            book.setNovelId(novelId);
            book.setNovelName(novelName);
            book.setAuthorName(authorName);
            book.setCover(cover);
            book.setReadProcess(readHistory);
            book.setNovelChapterCount(chapterCounts);
            book.setReadPosition(readPosition);
            book.setVerticalProcess(verticalProcess);
            book.setNovelIntro(novelIntro);
            allBooks.add(book);
        }
        cursor.close();
        database.close();
        return allBooks;
    }


    /**
     * 根据小说id查询
     */
    public String queryByNovelId(String novelId) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Returns the name from the first matching row, or null when no row has this id.
        Cursor query = database.query("readHistory", null, "novelId=?", new String[]{novelId}, null, null, null);
        String novelName = null;
        if (query.moveToNext()) {
            novelName = query.getString(query.getColumnIndex("novelName"));
        }
        query.close();
        database.close();
        return novelName;
    }

    /**
     * 根据小说id查询阅读历史信息
     */
    public String queryHistoryByNovelId(String novelId) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // The result is null both when no row matches and when the row's readHistory is null, so
        // callers cannot tell these two cases apart.
        Cursor query = database.query("readHistory", null, "novelId=?", new String[]{novelId}, null, null, null);
        String readHistory = null;
        if (query.moveToNext()) {
            readHistory = query.getString(query.getColumnIndex("readHistory"));
        }

        query.close();
        database.close();

        return readHistory;
    }

    /**
     * 更新历史信息
     */
    public int updateHistoryReadProcess(String readHistory, String novelId,String dateTime,String readPosition,String verticalProcess,String chapterCounts) {
        int update;
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("readHistory", readHistory);
        values.put("readPosition", readPosition);
        values.put("dateTime", dateTime);
        values.put("verticalProcess", verticalProcess);
        values.put("chapterCounts", chapterCounts);
        // Only existing rows change: when no row has this novelId, it returns 0 and inserts
        // nothing. Name, author, cover and intro are left untouched.
        update = database.update("readHistory", values, "novelId=?", new String[]{novelId});
        database.close();
        return update;
    }

    /**
     * 根据小说id，查询阅读位置信息
     */
    public BookDetail2 queryReadPosition(String novelId) {
        BookDetail2 bookDetail2 = null;
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Only these four columns are fetched, so getColumnIndex below can find just these.
        Cursor query = database.query("readHistory", new String[]{"readPosition","verticalProcess","readHistory","chapterCounts"},
                "novelId=?", new String[]{novelId}, null, null, null);
        if (query.moveToNext()) {
            bookDetail2 = new BookDetail2();
            String readPosition = query.getString(query.getColumnIndex("readPosition"));
            String verticalProcess = query.getString(query.getColumnIndex("verticalProcess"));
            String readHistory = query.getString(query.getColumnIndex("readHistory"));
            String chapterCounts = query.getString(query.getColumnIndex("chapterCounts"));
            // Null columns are skipped and keep the BookDetail2 defaults; the method returns null
            // only when no row matches.
            if(readPosition!=null){
                bookDetail2.setReadPosition(readPosition);
            }
            if(verticalProcess!=null){
                bookDetail2.setVerticalProcess(verticalProcess);
            }

            if(readHistory!=null){
                bookDetail2.setReadProcess(readHistory);
            }
            if(chapterCounts!=null){
                bookDetail2.setNovelChapterCount(chapterCounts);
            }

        }
        query.close();
        database.close();
        return bookDetail2;
    }

    /**
     * 根据小说id，查询阅读位置信息
     */
    public BookDetail2 queryHistory(String novelId) {
        BookDetail2 bookDetail2 = null;
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor query = database.query("readHistory", new String[]{"readPosition", "readHistory"},
                "novelId=?", new String[]{novelId}, null, null, null);
        if (query.moveToNext()) {
            bookDetail2 = new BookDetail2();
            // Unlike queryReadPosition, null column values are passed straight to the setters.
            bookDetail2.setReadPosition(query.getString(query.getColumnIndex("readPosition")));
            bookDetail2.setReadProcess(query.getString(query.getColumnIndex("readHistory")));
        }
        query.close();
        database.close();
        return bookDetail2;
    }

    /**
     * 删除阅读历史表
     */
    public void deleteHisTable() {
        // Deletes every row but keeps the table; getReadableDatabase normally returns a writable
        // connection, which the delete requires.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        readableDatabase.delete("readHistory", null, null);
        readableDatabase.close();
    }

}
