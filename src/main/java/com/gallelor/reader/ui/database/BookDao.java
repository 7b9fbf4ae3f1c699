/*
 * Keeps the bookshelf in one local SQLite table. Each data method opens the database through the
 * inner DbHelper, runs one insert, update, delete or query, and closes it before returning. Most
 * methods key rows by novelId; a few use novelName or className. Rows go out as BookDetail2
 * objects or single text values, and every column is text, so counts, dates and flags such as
 * readProcess, isDownload and novelStep all travel as strings. The list queries choose a sort
 * column from an int type, and some reverse the result so the largest value comes first. DbHelper
 * creates the table on first open and has no upgrade steps.
 */
package com.gallelor.reader.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.bean.BookDetail2;
import com.gallelor.reader.ui.bean.BookUpdate;
import com.gallelor.reader.util.FileStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 书籍（书架）数据库类
 */
public class BookDao {

    /**
     * Held only so the inner DbHelper can pass it to SQLiteOpenHelper, so it must be set before
     * dbHelper is built.
     */
    private Context context;
    /**
     * Owns the database file; it is created once per BookDao and reused by every OpenDp call.
     */
    public DbHelper dbHelper;
    /**
     * Holds the handle from the most recent OpenDp call. Each method overwrites it and closes it
     * before returning, so it only has meaning inside a single call, and all callers of one
     * BookDao share it.
     */
    private SQLiteDatabase database;
    /**
     * File name passed to SQLiteOpenHelper; a different name would open a separate, empty database
     * file.
     */
    public final String databaseName = "hyreader_book.db";//数据库的名字
    /**
     * The table that every method reads and writes, created under this name in DbHelper.onCreate.
     */
    public final String tableName = "book_table";//数据表的名字
    /**
     * Schema version handed to SQLiteOpenHelper; raising it leads to the empty onUpgrade below.
     */
    public final int databaseVersion = 1;

    public BookDao(Context context) {

        // Must run before the next line, because DbHelper's constructor reads context from this
        // enclosing instance when it calls super.
        this.context = context;
        // Creating the helper does not open the file; that happens on the first OpenDp or
        // getReadableDatabase call.
        dbHelper = new DbHelper();
    }

    //打开数据库
    public SQLiteDatabase OpenDp() {

        // On first use SQLiteOpenHelper creates the file and runs onCreate; after that it returns
        // its open connection. Methods here close that connection when they finish, and the next
        // call opens it again.
        return dbHelper.getWritableDatabase();
    }

    /**
     * 批量插入书籍信息
     * @param list 数据列表
     * @return
     */
    public long insertBatch(List<BookDetail2> list) {
        database = OpenDp();
        // Stays 0 when the list is empty. Otherwise it ends up as the row id of the last insert
        // only, or -1 if that one insert failed.
        long index = 0;
        // All inserts share one transaction, so they reach the file together when endTransaction
        // runs after setTransactionSuccessful.
        database.beginTransaction();
        for(BookDetail2 book:list){
            ContentValues values = new ContentValues();
            // Ids are joined with an empty string so they are stored as text, the same form that
            // the novelId=? lookups pass in.
            values.put("novelId", book.getNovelId()+"");
            values.put("novelName", book.getNovelName());
            values.put("authorId", book.getAuthorId()+"");
            values.put("authorName", book.getAuthorName());
            values.put("novelClass", book.getNovelClass());
            // Columns that this method takes no value for from BookDetail2 are stored as empty
            // strings, not left null.
            values.put("novelTags", "");
            values.put("novelCover", book.getCover());
            values.put("novelStep", book.getNovelStep());
            values.put("novelIntro", book.getNovelIntro());
            values.put("novelIntroShort", book.getNovelintroShort());
            values.put("isVip", "");
            values.put("isPackage", "");
            values.put("novelSize", book.getNovelSize());
            values.put("novelChapterCount", book.getNovelChapterCount());
            values.put("renewDate", book.getRenewDate());
            values.put("renewChapterId", book.getRenewChapterId());
            values.put("renewChapterName", book.getRenewChapterName());
            values.put("novelScore", "");
            values.put("islock", "");
            values.put("novelStyle", "");
            values.put("series", "");
            // Every batch-inserted book is marked "yes" as favourited, with progress, position and
            // update count all starting at "0".
            values.put("isFav", "yes");
            values.put("className", "");
            values.put("readProcess", "0");
            // dateTime is the read-time sort key used by query and queryAllByType for type 0; here
            // it starts equal to the renew date.
            values.put("dateTime", book.getRenewDate());
            values.put("readPosition", "0");
            values.put("updateCounts", "0");
            values.put("colldate", book.getFavoriteDate());//收藏时间
            values.put("isHandUpdate", "0");//自动更新key
            // The value depends on whether FileStorage reports a downloaded file for this id;
            // query's download filter later keeps only rows whose value is the text "1".
            values.put("isDownload",FileStorage.getInstance().hasDownLoadFileExist(book.getNovelId()));//下载key
            values.put("firstId", book.getFirstChapterId());//第一章ID
            values.put("first_chapter_id", book.getFirstChapterId());//第一章ID
            values.put("cate_id", book.getCate_id());//分类ID
            values.put("cate_name", book.getCate_name());//分类名称
            values.put("hasUpdate", book.getHasUpdate());//有无更新
            values.put("readProgress", book.getReadProgress());
            // "_id" is the null-column hack. Android uses it only when values is empty, which
            // never happens here.
            index = database.insert(tableName, "_id", values);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        // Closing here closes the helper's shared connection, so any handle a caller got earlier
        // from OpenDp is closed as well.
        database.close();
        return index;
    }
    /**
     * 插入单条数据
     * @return
     */
    public long insertSingle(String novelId, String novelName, String authorId, String authorName,
                             String novelClass, String novelTags, String novelCover, String novelStep,
                             String novelIntro, String novelIntroShort, String isVip, String isPackage
            , String novelSize, String novelChapterCount, String renewDate, String renewChapterId,
                             String renewChapterName, String novelScore, String islock, String novelStyle, String series
            , String isFav, String className, String readProcess, String dateTime, String readPosition, String updateCounts
            , String colldate, String isDownload) {
        // Every column arrives as a String in a fixed position. A swapped pair of arguments
        // compiles without error and lands in the wrong columns.
        database = OpenDp();
        long index = 0;

        ContentValues values = new ContentValues();
        values.put("novelId", novelId);
        values.put("novelName", novelName);
        values.put("authorId", authorId);
        values.put("authorName", authorName);
        values.put("novelClass", novelClass);
        values.put("novelTags", novelTags);
        values.put("novelCover", novelCover);
        values.put("novelStep", novelStep);
        values.put("novelIntro", novelIntro);
        values.put("novelIntroShort", novelIntroShort);
        values.put("isVip", isVip);
        values.put("isPackage", isPackage);
        values.put("novelSize", novelSize);
        values.put("novelChapterCount", novelChapterCount);
        values.put("renewDate", renewDate);
        values.put("renewChapterId", renewChapterId);
        values.put("renewChapterName", renewChapterName);
        values.put("novelScore", novelScore);
        values.put("islock", islock);
        values.put("novelStyle", novelStyle);
        values.put("series", series);
        values.put("isFav", isFav);
        values.put("className", className);
        values.put("readProcess", readProcess);
        values.put("dateTime", dateTime);
        values.put("readPosition", readPosition);
        values.put("updateCounts", updateCounts);
        values.put("colldate", colldate);
        // Both insert methods store "0" in isHandUpdate; updateIsUserHandUpdate changes it
        // afterwards. first_chapter_id, firstId, cate_id, cate_name, hasUpdate, readProgress and
        // isAutoBuy are not set here and stay null.
        values.put("isHandUpdate", "0");//自动更新key
        values.put("isDownload", isDownload);//下载key

        // Returns the new row id, or -1 if the insert failed.
        index = database.insertWithOnConflict(tableName, "_id", values, SQLiteDatabase.CONFLICT_REPLACE);
        database.close();
        return index;
    }

    /**
     * 删除一条数据
     * @param novelName 书籍名字
     * @return
     */
    public int delete(String novelName) {
        // The 2 is always overwritten; delete returns how many rows matched, and 0 means no book
        // had that name.
        int index = 2;
        database = OpenDp();
        // The name must match exactly, and every row with that name goes, whatever its className.
        index = database.delete(tableName, "novelName=?", new String[]{novelName});
        database.close();
        return index;
    }

    /**
     * 通过bookId删除一条数据
     * @param bookId 书籍ID
     * @return
     */
    public int deleteByNovelId(String bookId) {
        int index = 2;
        database = OpenDp();
        // Removes every row with this id; the return counts them and is 0 when the id is not on
        // the shelf.
        index = database.delete(tableName, "novelId=?", new String[]{bookId});
        database.close();
        return index;
    }

    /**
     * 批量删除
     * @param batchNovelId
     */
    public void deleteByBatch(List<String> batchNovelId) {
        database = OpenDp();
        // One transaction covers the whole list, so the deletes are written together; an empty
        // list still opens and commits an empty transaction.
        database.beginTransaction();
        for(int i = 0;i < batchNovelId.size();i++) {
            // Ids that are not in the table match nothing and are passed over without error.
            database.delete(tableName, "novelId=?", new String[]{batchNovelId.get(i)});
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * 查询书架数据
     * @param className 书籍分类
     * @param type 排序类型
     *             0 - 阅读时间
     *             1 - 收藏时间
     *             2 - 更新
     * @param isDownload
     * @return
     */
    public List<BookDetail2> query(String className, int type, boolean isDownload) {
        // Read on every call, so a change to the isShowFinishBook preference applies to the next
        // query.
        boolean isFinish = MyApp.getBPreference("isShowFinishBook");
        // Any type other than 0, 1 or 2 keeps this default and sorts by read time.
        String keyType = "dateTime";
        switch (type) {
            case 0:
                keyType = "dateTime";//阅读时间
                break;
            case 1:
                keyType = "colldate";//收藏时间
                break;
            case 2:
                keyType = "renewDate";//更新时间
                break;
        }
        database = OpenDp();
        Cursor cursor = null;
        String value = "";
        String [] args = null;
        // The four branches build the WHERE clause. className always has to match exactly;
        // isDownload adds isDownload = "1"; a true isShowFinishBook adds novelStep = "2". For
        // example, className "A" with both true gives "className=? and isDownload=? and
        // novelStep=?" with args {"A","1","2"}.
        if (isDownload) {
            //是否显示已完结
            if (isFinish) {
                value = "className=? and isDownload=? and novelStep=?";
                args = new String[]{className, "1", "2"};
            } else {
                value = "className=? and isDownload=?";
                args = new String[]{className, "1"};
            }
        } else {
            //是否显示已完结
            if (isFinish) {
                value = "className=? and novelStep=?";
                args = new String[]{className, "2"};
            } else {
                value = "className=?";
                args = new String[]{className};
            }
        }
        // The sort column goes in as ORDER BY with no direction, so SQLite sorts ascending. Since
        // the columns hold text, values compare character by character, and "9" sorts after "10".
        cursor = database.query(tableName,//表名
                null,//查询的列名，null查询所有
                value,//查询的条件
                args,//具体的条件值（是一个数组，查询的条件放在一个string[]数组里面）
                null, null, keyType);//分组字段；对分组后的结果进行过滤；排序
        List<BookDetail2> bookList = new ArrayList<BookDetail2>();
        while (cursor.moveToNext()) {
            BookDetail2 book = new BookDetail2();
            // Columns are looked up by name on every row, so these names must match the ones
            // created in DbHelper.onCreate exactly.
            String novelName = cursor.getString(cursor.getColumnIndex("novelName"));
            String novelAuthor = cursor.getString(cursor.getColumnIndex("authorName"));
            // The intro shown in this list is taken from the short intro column, not from
            // novelIntro.
            String novelIntro = cursor.getString(cursor.getColumnIndex("novelIntroShort"));
            String novelClass = cursor.getString(cursor.getColumnIndex("className"));
            String novelCover = cursor.getString(cursor.getColumnIndex("novelCover"));
            String novelId = cursor.getString(cursor.getColumnIndex("novelId"));
            String readProcess = cursor.getString(cursor.getColumnIndex("readProcess"));
            String novelChapterCount = cursor.getString(cursor.getColumnIndex("novelChapterCount"));
            String readPosition = cursor.getString(cursor.getColumnIndex("readPosition"));
            String updateCounts = cursor.getString(cursor.getColumnIndex("updateCounts"));
            String novelSize = cursor.getString(cursor.getColumnIndex("novelSize"));
            String novelStep = cursor.getString(cursor.getColumnIndex("novelStep"));
            String novelType = cursor.getString(cursor.getColumnIndex("novelClass"));
            String isHandUpdate = cursor.getString(cursor.getColumnIndex("isHandUpdate"));
            String isDownload2 = cursor.getString(cursor.getColumnIndex("isDownload"));
            book.setNovelName(novelName);
            book.setAuthorName(novelAuthor);
            book.setNovelIntro(novelIntro);
            book.setCover(novelCover);
            book.setNovelId(novelId);
            book.setReadProcess(readProcess);
            book.setNovelChapterCount(novelChapterCount);
            book.setReadPosition(readPosition);
            book.setUpdateCounts(updateCounts);
            book.setClassName(novelClass);
            book.setNovelClass(novelType);
            book.setNovelStep(novelStep);
            book.setNovelSize(novelSize);
            book.setIsHandUpdate(isHandUpdate);
            book.setIsDownload(isDownload2);

            bookList.add(book);
        }
        cursor.close();
        database.close();
        // Reversing the ascending result puts the largest key first. For example, colldate values
        // "1", "2", "3" come back in the order 3, 2, 1.
        Collections.reverse(bookList);//颠倒整个list的显示
        return bookList;
    }

    /**
     * 通过小说名模糊检索出所有书籍
     * @param novelName 本地收藏的小说名
     * @return
     */
    public List<BookDetail2> queryByNovelName(String novelName) {
        database = OpenDp();
        // With % on both sides, LIKE finds the text anywhere in the name. SQLite's LIKE ignores
        // ASCII case, and any % or _ in the input act as wildcards. An empty string becomes "%%",
        // which matches every non-null name.
        String value = "novelName  LIKE ? ";
        String keyword = "%" + novelName + "%";
        // No ORDER BY is given, so results come in whatever order SQLite returns them.
        Cursor cursor = database.query(tableName, null, value, new String[]{keyword}, null, null, null);
        List<BookDetail2> bookList = new ArrayList<BookDetail2>();
        while (cursor.moveToNext()) {
            BookDetail2 book = new BookDetail2();
            String book_name = cursor.getString(cursor.getColumnIndex("novelName"));
            String className = cursor.getString(cursor.getColumnIndex("className"));
            String author = cursor.getString(cursor.getColumnIndex("authorName"));
            String intro = cursor.getString(cursor.getColumnIndex("novelIntroShort"));
            String img = cursor.getString(cursor.getColumnIndex("novelCover"));
            String bookid = cursor.getString(cursor.getColumnIndex("novelId"));
            String isfinish = cursor.getString(cursor.getColumnIndex("novelStep"));
            String chapterCount = cursor.getString(cursor.getColumnIndex("novelChapterCount"));
            String readProcess = cursor.getString(cursor.getColumnIndex("readProcess"));
            String updateCounts = cursor.getString(cursor.getColumnIndex("updateCounts"));
            // The id is set only when the column is non-null; otherwise the object keeps its own
            // value.
            if (bookid != null) {
                book.setNovelId(bookid);
            }
            book.setNovelIntro(intro);
            book.setClassName(className);
            book.setAuthorName(author);
            book.setNovelName(book_name);
            book.setCover(img);
            book.setNovelStep(isfinish);
            book.setReadProcess(readProcess);
            book.setNovelChapterCount(chapterCount);
            book.setUpdateCounts(updateCounts);
            bookList.add(book);
        }
        cursor.close();
        database.close();
        return bookList;
    }

    /**
     * 通过作者名模糊检索出所有书籍
     * @param authorName 作者名
     * @return
     */
    public List<BookDetail2> queryByAuthorName(String authorName) {
        database = OpenDp();
        // Matches the same way as queryByNovelName but on authorName; the books built here carry
        // no readProcess or updateCounts.
        String value = "authorName  LIKE ? ";
        String keyword = "%" + authorName + "%";
        Cursor cursor = database.query(tableName, null, value, new String[]{keyword}, null, null, null);
        List<BookDetail2> bookList = new ArrayList<BookDetail2>();
        while (cursor.moveToNext()) {
            BookDetail2 book = new BookDetail2();
            String book_name = cursor.getString(cursor.getColumnIndex("novelName"));
            String className = cursor.getString(cursor.getColumnIndex("className"));
            String author = cursor.getString(cursor.getColumnIndex("authorName"));
            String intro = cursor.getString(cursor.getColumnIndex("novelIntroShort"));
            String img = cursor.getString(cursor.getColumnIndex("novelCover"));
            String bookid = cursor.getString(cursor.getColumnIndex("novelId"));
            String isfinish = cursor.getString(cursor.getColumnIndex("novelStep"));
            String chapterCount = cursor.getString(cursor.getColumnIndex("novelChapterCount"));
            if (bookid != null) {
                book.setNovelId(bookid);
            }
            book.setNovelIntro(intro);
            book.setClassName(className);
            book.setAuthorName(author);
            book.setNovelName(book_name);
            book.setCover(img);
            book.setNovelStep(isfinish);
            book.setNovelChapterCount(chapterCount);
            bookList.add(book);
        }
        cursor.close();
        database.close();
        return bookList;
    }

    /**
     * 通过novelId查询书籍详细信息
     * @param bookId
     * @return
     */
    public BookDetail2 queryByNovelId(String bookId) {
        database = OpenDp();
        Cursor cursor = database.query(tableName,
                null,
                "novelId=?",
                new String[]{bookId},
                null, null, null);
        // Stays null when no row has this id, so callers must check before using it.
        BookDetail2 book = null;
        // Loops over all matching rows, so if several rows share the id, the last one read wins.
        while (cursor.moveToNext()) {
            book = new BookDetail2();
            // dateTime, colldate, isDownload, isHandUpdate, hasUpdate, readProgress and the cate
            // and first-chapter columns are not read here, so they stay unset on the returned
            // object.
            String novelName = cursor.getString(cursor.getColumnIndex("novelName"));
            String authorId = cursor.getString(cursor.getColumnIndex("authorId"));
            String novelAuthor = cursor.getString(cursor.getColumnIndex("authorName"));
            String novelClass = cursor.getString(cursor.getColumnIndex("novelClass"));
            String novelTag = cursor.getString(cursor.getColumnIndex("novelTags"));
            String novelCover = cursor.getString(cursor.getColumnIndex("novelCover"));
            String novelStep = cursor.getString(cursor.getColumnIndex("novelStep"));
            String novelIntro = cursor.getString(cursor.getColumnIndex("novelIntro"));
            String novelIntroShort = cursor.getString(cursor.getColumnIndex("novelIntroShort"));
            String isVip = cursor.getString(cursor.getColumnIndex("isVip"));
            String isPackage = cursor.getString(cursor.getColumnIndex("isPackage"));
            String novelSize = cursor.getString(cursor.getColumnIndex("novelSize"));
            String novelChapterCount = cursor.getString(cursor.getColumnIndex("novelChapterCount"));
            String renewDate = cursor.getString(cursor.getColumnIndex("renewDate"));
            String renewChapterId = cursor.getString(cursor.getColumnIndex("renewChapterId"));
            String renewChapterName = cursor.getString(cursor.getColumnIndex("renewChapterName"));
            String novelScore = cursor.getString(cursor.getColumnIndex("novelScore"));
            String islock = cursor.getString(cursor.getColumnIndex("islock"));
            String novelStyle = cursor.getString(cursor.getColumnIndex("novelStyle"));
            String series = cursor.getString(cursor.getColumnIndex("series"));
            String isFav = cursor.getString(cursor.getColumnIndex("isFav"));
            String className = cursor.getString(cursor.getColumnIndex("className"));
            String readProcess = cursor.getString(cursor.getColumnIndex("readProcess"));
            String readPosition = cursor.getString(cursor.getColumnIndex("readPosition"));
            String updateCounts = cursor.getString(cursor.getColumnIndex("updateCounts"));
            // The id comes from the argument rather than the cursor; the row was matched on
            // equality, so the two agree.
            book.setNovelId(bookId);
            book.setNovelName(novelName);
            book.setAuthorId(authorId);
            book.setAuthorName(novelAuthor);
            book.setNovelClass(novelClass);
            book.setNovelTags(novelTag);
            book.setCover(novelCover);
            book.setNovelStep(novelStep);
            book.setNovelIntro(novelIntro);
            book.setNovelintroShort(novelIntroShort);
            book.setIsVip(isVip);
            book.setIsPackage(isPackage);
            book.setNovelChapterCount(novelChapterCount);
            book.setNovelSize(novelSize);
            book.setRenewDate(renewDate);
            book.setRenewChapterId(renewChapterId);
            book.setRenewChapterName(renewChapterName);
            book.setNovelScore(novelScore);
            book.setIslock(islock);
            book.setNovelStyle(novelStyle);
            book.setSeries(series);
            book.setIsFav(isFav);
            book.setClassName(className);
            book.setReadProcess(readProcess);
            book.setReadPosition(readPosition);
            book.setUpdateCounts(updateCounts);
        }
        cursor.close();
        database.close();
        return book;
    }

    /**
     * 查询书籍分类
     * @param novelName
     * @return
     */
    public String queryClassName(String novelName) {
        database = OpenDp();
        Cursor cursor = database.query(tableName,
                new String[]{"className"},//查询的列名
                "novelName=?",//查询的条件
                new String[]{novelName},//具体的条件值（是一个数组，查询的条件放在一个string[]数组里面）
                null, null, null);//分组字段；对分组后的结果进行过滤；排序
        String className = null;
        // Only the first matching row is used; null means no row has that name or its className is
        // null.
        if (cursor.moveToNext()) {
            className = cursor.getString(cursor.getColumnIndex("className"));
        }
        cursor.close();
        database.close();
        return className;
    }

    /**
     * 查询书籍分类
     * @param bookId 书籍ID
     * @return
     */
    public String queryClassNameByNovelId(String bookId) {
        database = OpenDp();
        Cursor cursor = database.query(tableName,
                new String[]{"className"},//查询的列名
                "novelId=?",//查询的条件
                new String[]{bookId},//具体的条件值（是一个数组，查询的条件放在一个string[]数组里面）
                null, null, null);//分组字段；对分组后的结果进行过滤；排序
        String className = null;
        // First row only; null when the id is absent or its className is null.
        if (cursor.moveToNext()) {
            className = cursor.getString(cursor.getColumnIndex("className"));
        }
        cursor.close();
        database.close();
        return className;
    }

    /**
     * 查询书籍章节总数
     * @param novelId
     * @return
     */
    public String queryChapterCounts(String novelId) {
        database = OpenDp();
        String novelChapterCount = null;
        Cursor cursor = database.query(tableName, new String[]{"novelChapterCount"}, "novelId=?", new String[]{novelId}, null, null, null);
        // The stored text, such as "120", is returned without parsing, or null when the book is
        // not on the shelf.
        if (cursor.moveToNext()) {
            novelChapterCount = cursor.getString(cursor.getColumnIndex("novelChapterCount"));
        }
        cursor.close();
        database.close();
        return novelChapterCount;
    }

    /**
     * 查询阅读位置
     * @param novelId
     * @return
     */
    public String queryReadPosition(String novelId) {
        database = OpenDp();
        // Null means the id has no row; books added by insertBatch start at "0".
        String readPosition = null;
        Cursor cursor = database.query(tableName, new String[]{"readPosition"}, "novelId=?", new String[]{novelId}, null, null, null);
        if (cursor.moveToNext()) {
            readPosition = cursor.getString(cursor.getColumnIndex("readPosition"));
        }
        cursor.close();
        database.close();
        return readPosition;
    }

    /**
     * 查询收藏状态
     * @param novelId
     * @return
     */
    public String queryFavStatus(String novelId) {
        database = OpenDp();
        Cursor cursor = database.query(tableName,
                new String[]{"isFav"}, "novelId=?", new String[]{novelId}, null, null, null);
        String isFav = null;
        // insertBatch always stores "yes" here, while insertSingle stores whatever isFav its
        // caller passed.
        if (cursor.moveToNext()) {
            isFav = cursor.getString(cursor.getColumnIndex("isFav"));
        }
        database.close();
        cursor.close();
        return isFav;
    }

    /**
     * 查询阅读进度
     * @param novelId
     * @return
     */
    public String queryReadProcessByNovelId(String novelId) {
        database = OpenDp();
        // readProcess is a separate column from readProgress, which queryReadProgressByNovelId
        // returns and the history update overload writes.
        String readProcess = null;
        Cursor cursor = database.query(tableName,
                new String[]{"readProcess"},
                "novelId=?",
                new String[]{novelId},
                null, null, null);
        if (cursor.moveToNext()) {
            readProcess = cursor.getString(cursor.getColumnIndex("readProcess"));
        }
        database.close();
        cursor.close();
        return readProcess;
    }

    /**
     * 检索所有数据
     * @param type 排序key
     * @return
     */
    public List<BookDetail2> queryAllByType(int type) {
        // Uses the same type-to-column mapping as query; other values fall back to dateTime.
        String keyType = "dateTime";
        switch (type) {
            case 0:
                keyType = "dateTime";//阅读时间
                break;
            case 1:
                keyType = "colldate";//收藏时间
                break;
            case 2:
                keyType = "renewDate";//更新时间
                break;
        }
        database = OpenDp();
        Cursor cursor = null;
        // No WHERE clause, so every row of every class comes back, sorted ascending on the chosen
        // text column.
        cursor = database.query(tableName, null, null, null, null, null, keyType);
        List<BookDetail2> bookList = new ArrayList<BookDetail2>();
        while (cursor.moveToNext()) {
            BookDetail2 book = new BookDetail2();
            String novelName = cursor.getString(cursor.getColumnIndex("novelName"));
            String className = cursor.getString(cursor.getColumnIndex("className"));
            String novelAuthor = cursor.getString(cursor.getColumnIndex("authorName"));
            String novelIntro = cursor.getString(cursor.getColumnIndex("novelIntroShort"));
            String novelCover = cursor.getString(cursor.getColumnIndex("novelCover"));
            String novelId = cursor.getString(cursor.getColumnIndex("novelId"));
            String novelChapterCount = cursor.getString(cursor.getColumnIndex("novelChapterCount"));
            String readProcess = cursor.getString(cursor.getColumnIndex("readProcess"));
            String readPosition = cursor.getString(cursor.getColumnIndex("readPosition"));
            String updateCounts = cursor.getString(cursor.getColumnIndex("updateCounts"));
            String isHandUpdate = cursor.getString(cursor.getColumnIndex("isHandUpdate"));
            String isDownload = cursor.getString(cursor.getColumnIndex("isDownload"));
            String novelSize = cursor.getString(cursor.getColumnIndex("novelSize"));
            String novelStep = cursor.getString(cursor.getColumnIndex("novelStep"));
            String novelType = cursor.getString(cursor.getColumnIndex("novelClass"));
            // Among this class's list queries, this is the only one that reads hasUpdate and
            // readProgress into the returned books.
            String hasUpdate = cursor.getString(cursor.getColumnIndex("hasUpdate"));
            String readProgress = cursor.getString(cursor.getColumnIndex("readProgress"));
            String cate_id = cursor.getString(cursor.getColumnIndex("cate_id"));
            String cate_name = cursor.getString(cursor.getColumnIndex("cate_name"));
            String firstChapterId = cursor.getString(cursor.getColumnIndex("first_chapter_id"));
            book.setHasUpdate(hasUpdate);
            if (novelId != null) {
                book.setNovelId(novelId);
            }
            book.setNovelIntro(novelIntro);
            book.setClassName(className);
            book.setAuthorName(novelAuthor);
            book.setNovelName(novelName);
            book.setCover(novelCover);
            book.setNovelStep(novelStep);
            book.setNovelChapterCount(novelChapterCount);
            book.setReadProcess(readProcess);
            book.setReadPosition(readPosition);
            book.setUpdateCounts(updateCounts);
            book.setIsHandUpdate(isHandUpdate);
            book.setNovelSize(novelSize);
            book.setNovelClass(novelType);
            // Both intro fields receive the short intro text.
            book.setNovelintroShort(novelIntro);
            book.setIsDownload(isDownload);//下载key
            book.setCate_id(cate_id);//分类ID
            book.setCate_name(cate_name);//分类名称
            book.setFirstChapterId(firstChapterId);//第一章ID
            book.setReadProgress(readProgress);//阅读进度
            bookList.add(book);
        }
        cursor.close();
        database.close();
        // Only the update-time order is reversed. Type 2 lists the largest renewDate first, while
        // types 0 and 1 stay smallest first; query reverses every type.
        if (type == 2) {
        Collections.reverse(bookList);//颠倒整个list的显示
        }
        return bookList;
    }

    /**
     * 通过novelId查询阅读进度
     * @param novelId
     * @return
     */
    public String queryReadProgressByNovelId(String novelId) {
        database = OpenDp();
        String readProgress = null;
        // Fetches all columns but reads only readProgress. The result is null when the id is
        // absent or the column was never set, as for rows added by insertSingle.
        Cursor cursor = database.query(tableName,
                null,
                "novelId=?",
                new String[]{novelId},
                null, null, null);
        if (cursor.moveToNext()) {
            readProgress = cursor.getString(cursor.getColumnIndex("readProgress"));
        }
        cursor.close();
        database.close();
        return readProgress;
    }

    /**
     * 检索所有数据
     * @return
     */
    public List<BookDetail2> queryAllByCollDate() {
        database = OpenDp();
        Cursor cursor = null;
        // No ORDER BY is passed, so rows arrive in the order SQLite returns them rather than
        // sorted by colldate.
        cursor = database.query(tableName, null, null, null, null, null, null);
        List<BookDetail2> bookList = new ArrayList<BookDetail2>();
        while (cursor.moveToNext()) {
            BookDetail2 book = new BookDetail2();
            String novelName = cursor.getString(cursor.getColumnIndex("novelName"));
            String className = cursor.getString(cursor.getColumnIndex("className"));
            String novelAuthor = cursor.getString(cursor.getColumnIndex("authorName"));
            // Unlike the other list queries, this one fills the intro from the full novelIntro
            // column.
            String novelIntro = cursor.getString(cursor.getColumnIndex("novelIntro"));
            String novelCover = cursor.getString(cursor.getColumnIndex("novelCover"));
            String novelId = cursor.getString(cursor.getColumnIndex("novelId"));
            String novelStep = cursor.getString(cursor.getColumnIndex("novelStep"));
            String novelChapterCount = cursor.getString(cursor.getColumnIndex("novelChapterCount"));
            String readProcess = cursor.getString(cursor.getColumnIndex("readProcess"));
            String readPosition = cursor.getString(cursor.getColumnIndex("readPosition"));
            String updateCounts = cursor.getString(cursor.getColumnIndex("updateCounts"));
            String cate_id = cursor.getString(cursor.getColumnIndex("cate_id"));
            String cate_name = cursor.getString(cursor.getColumnIndex("cate_name"));
            String firstChapterId = cursor.getString(cursor.getColumnIndex("first_chapter_id"));
            if (novelId != null) {
                book.setNovelId(novelId);
            }
            book.setNovelIntro(novelIntro);
            book.setClassName(className);
            book.setAuthorName(novelAuthor);
            book.setNovelName(novelName);
            book.setCover(novelCover);
            book.setNovelStep(novelStep);
            book.setNovelChapterCount(novelChapterCount);
            book.setReadProcess(readProcess);
            book.setReadPosition(readPosition);
            book.setUpdateCounts(updateCounts);
            book.setCate_id(cate_id);//分类ID
            book.setCate_name(cate_name);//分类名称
            book.setFirstChapterId(firstChapterId);//第一章ID
            bookList.add(book);
        }
        cursor.close();
        database.close();
        return bookList;
    }

    /**
     * 修改分类名称
     * @param className
     * @param novelName
     * @return
     */
    public int update(String className, String novelName) {
        // Moves every row whose novelName matches into the new class; the return is the number of
        // rows changed, 0 for an unknown name.
        int index = 2;
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("className", className);
        index = database.update(tableName, values, "novelName=?", new String[]{novelName});
        database.close();
        return index;
    }

    /**
     * 保存阅读进度
     * @param readProcess 阅读进度
     * @param novelId 书籍id
     * @return
     */
    public int updateReadProcess(String readProcess, String novelId) {
        int index = 2;
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("readProcess", readProcess);
        // Only readProcess changes; renewDate keeps its value, unlike in updateHistoryReadProcess.
        index = database.update(tableName, values, "novelId=?", new String[]{novelId});
        database.close();
        return index;
    }

    /**
     * 清空书籍信息
     */
    public void deleteInformation() {
        // Uses a local handle, leaving the shared database field alone; getReadableDatabase
        // normally returns the same writable connection, so the deletes below can run.
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        try {
            database.delete("bookCate",null,null);
        } catch (SQLiteException e) {
            // bookCate is not created by this helper and may be absent.
        }
        // Empties the shelf table whether or not the bookCate delete succeeded.
        database.delete(tableName,null,null);
        database.close();
    }
    /**
     * 更新阅读进度
     * @param readProcess 阅读进度
     * @param novelId 书籍ID
     * @return
     */
    public int updateHistoryReadProcess(String readProcess, String novelId, String newTime) {
        int index = 2;
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("readProcess", readProcess);
        // renewDate is the update-time sort key (type 2) in query and queryAllByType, so saving
        // progress here also moves the book in that order.
        values.put("renewDate", newTime);
        index = database.update(tableName, values, "novelId=?", new String[]{novelId});
        database.close();
        return index;
    }

    /**
     * 重载
     * @param readProcess
     * @param novelId
     * @param newTime
     * @return
     */
    public int updateHistoryReadProcess(String readProcess, String novelId, String newTime, String novelChapterCount, String readProgress) {
        int index = 2;
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("readProcess", readProcess);
        values.put("renewDate", newTime);
        // readProgress is written even when null, which clears the column.
        values.put("readProgress", readProgress);
        // A null count leaves novelChapterCount as it was, so progress can be saved without a
        // fresh chapter total.
        if(novelChapterCount!=null) {
            values.put("novelChapterCount", novelChapterCount);
        }
        index = database.update(tableName, values, "novelId=?", new String[]{novelId});
        database.close();
        return index;
    }

    /**
     * 更新阅读位置
     * @param readPosition 阅读位置
     * @param novelId 书籍id
     * @return
     */
    public int updateHistoryReadPosition(String readPosition, String novelId) {
        int index = 2;
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("readPosition", readPosition);
        // The position is stored as given, and queryReadPosition returns it unchanged.
        index = database.update(tableName, values, "novelId=?", new String[]{novelId});
        database.close();
        return index;
    }

    /**
     * 更新书籍章节总数变化的值
     * @param numbers 章节总数变化的值
     * @return
     */
    public int updateUpdateCounts(String numbers, String novelDate, String novelId) {
        int index = 2;
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("updateCounts", numbers);
        // dateTime is the read-time sort key (type 0), so this call also moves the book in that
        // order.
        values.put("dateTime", novelDate);
        index = database.update(tableName, values, "novelId=?", new String[]{novelId});
        database.close();
        return index;
    }

    /**
     * 更新书籍、书架更新标志
     * @param updateCounts
     * @param hasUpdate
     * @param novelId
     * @return
     */
    public int updateBookUpdateFlag(String updateCounts, String hasUpdate, String novelId) {
        int index = 2;
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("updateCounts", updateCounts);
        // hasUpdate stores whatever text is passed; updateUpdateCountsBatch writes "1" to mark a
        // pending update.
        values.put("hasUpdate", hasUpdate);
        index = database.update(tableName, values, "novelId=?", new String[]{novelId});
        database.close();
        return index;
    }

    /**
     * 更新书籍章节总数(多本)
     * @param list
     * @return
     */
    public int updateUpdateCountsBatch(List<BookUpdate> list) {
        // Returns the row count from the last update only, or 0 for an empty list.
        int index = 0;
        database = OpenDp();
        // All updates share one transaction and are written together when it ends successfully.
        database.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("updateCounts", list.get(i).getChapterCountChanged());
            // Writing dateTime here also changes each book's place in the type 0 read-time order.
            values.put("dateTime", list.get(i).getDateTime());
            values.put("hasUpdate", "1");//有无更新，默认无；“0”无；“1”有
            // Adding "" turns the id into text to match the novelId column; an id not on the shelf
            // updates 0 rows.
            index = database.update(tableName, values, "novelId=?", new String[]{list.get(i).getBookId() + ""});
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
        return index;
    }

    /**
     * 更新书籍章节总数及更新的章节数量
     * @param novelChapterCount
     * @param novelId
     * @param version
     * @return
     */
    public int updateChapterCounts(String novelChapterCount, String novelId, String version) {
        int index = 2;
        database = OpenDp();
        ContentValues values = new ContentValues();
        // The argument named version is stored as updateCounts. For example, ("130", id, "10")
        // records 130 chapters in total with 10 new.
        values.put("updateCounts", version);//更新的章节数量
        values.put("novelChapterCount", novelChapterCount);//总章节数
        index = database.update(tableName, values, "novelId=?", new String[]{novelId});
        database.close();
        return index;
    }

    /**
     * 查询小说名
     * @param novelId
     * @return
     */
    public String queryNovelName(String novelId) {
        database = OpenDp();
        Cursor cursor = database.query(tableName,//表名
                null,//查询的列名，null查询所有
                "novelId=?",//查询的条件
                new String[]{novelId},//具体的条件值（是一个数组，查询的条件放在一个string[]数组里面）
                null, null, null);
        String novelName = null;
        // First row only; null when no row has this id.
        if (cursor.moveToNext()) {
            novelName = cursor.getString(cursor.getColumnIndex("novelName"));
        }
        cursor.close();
        database.close();
        return novelName;
    }

    /**
     * 查询书籍章节总数
     * @param novelId
     * @return
     */
    public BookDetail2 queryUpdateCounts(String novelId) {
        database = OpenDp();
        Cursor cursor = database.query(tableName,//表名
                null,//查询的列名，null查询所有
                "novelId=?",//查询的条件
                new String[]{novelId},//具体的条件值（是一个数组，查询的条件放在一个string[]数组里面）
                null, null, null);
        // Null when the id is absent. Otherwise the object holds only updateCounts and
        // novelChapterCount, and every other field keeps its default.
        BookDetail2 data = null;
        if (cursor.moveToNext()) {
            data = new BookDetail2();
            String updateCounts = cursor.getString(cursor.getColumnIndex("updateCounts"));
            String novelChapterCount = cursor.getString(cursor.getColumnIndex("novelChapterCount"));
            data.setUpdateCounts(updateCounts);
            data.setNovelChapterCount(novelChapterCount);
        }
        cursor.close();
        database.close();
        return data;
    }

    /**
     * 删除分类下的数据
     * @param className 分类名字
     * @return
     */
    public int deleteClassName(String className) {
        int index = 2;
        database = OpenDp();
        // Removes every book filed under that class; rows whose className is NULL never match =?,
        // so they stay.
        index = database.delete(tableName, "className=?", new String[]{className});
        database.close();
        return index;
    }

    /**
     * 自动购买
     * @param isAutoBuy
     * @param novelId
     * @return
     */
    public int updateIsAutoBuy(String isAutoBuy, String novelId) {
        int index = 2;
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("isAutoBuy", isAutoBuy);
        // isAutoBuy exists because onCreate adds it after creating the table; no query in this
        // class reads it back.
        index = database.update(tableName, values, "novelId=?", new String[]{novelId});
        database.close();
        return index;
    }

    /**
     * 自动更新
     * @param isHandUpdate
     * @param novelId
     * @return
     */
    public int updateIsUserHandUpdate(String isHandUpdate, String novelId) {
        int index = 2;
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("isHandUpdate", isHandUpdate);
        // Replaces the "0" stored by both insert methods; query and queryAllByType copy this value
        // into each returned book.
        index = database.update(tableName, values, "novelId=?", new String[]{novelId});
        database.close();
        return index;
    }

    /**
     * 标记是否下载
     * @param isDownload
     * @param novelId
     * @return
     */
    public int updateIsDownload(String isDownload, String novelId) {
        int index = 2;
        database = OpenDp();
        ContentValues values = new ContentValues();
        values.put("isDownload", isDownload);
        // query with isDownload true keeps only rows whose value equals "1", so this text decides
        // whether a book appears in that filter.
        index = database.update(tableName, values, "novelId=?", new String[]{novelId});
        database.close();
        return index;
    }

    /**
     * 清空数据库
     */
    public void clean() {
        database = OpenDp();
        // A null WHERE clause deletes every row; clean, deleteAll and deleteBookTable all empty
        // the table the same way.
        database.delete(tableName, null, null);
        database.close();
    }

    /**
     * 按书名删除列表中的书籍
     * @param class_Names
     * @return
     */
    public int deleteByClassName(List<BookDetail2> class_Names, String className) {
        // Each book is deleted by its novelName, which removes every row with that name. The
        // return is the count from the last delete only, or 2 when the list is empty.
        int index = 2;
        database = OpenDp();
        // No transaction wraps these deletes, so each one is written on its own.
        for (BookDetail2 book:class_Names) {
            index = database.delete(tableName, "novelName=?", new String[]{book.getNovelName()});
        }
        database.close();
        return index;
    }

    /**
     * 清空书籍表
     * @return
     */
    public int deleteAll() {
        int index = 2;
        database = OpenDp();
        // The delete count is discarded, and 2 is returned in every case.
        database.delete(tableName, null, null);
        database.close();
        return index;
    }

    /**
     * 通过novelId批量删除
     * @param list
     */
    public void deleteBatchByNovelId(ArrayList<String> list) {
        database = OpenDp();
        // With no transaction, each delete is written on its own; an empty list only opens and
        // closes the database.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String id = list.get(i);
                database.delete(tableName, "novelId=?", new String[]{id});
            }
        }
        database.close();
    }

    /**
     * 清空书籍表
     */
    public void deleteBookTable() {
        database = OpenDp();
        database.delete(tableName, null, null);
        database.close();
    }

    /**
     * 数据库创建类
     */
    public class DbHelper extends SQLiteOpenHelper {

        /**
         * As an inner class it reads context, databaseName and databaseVersion from the enclosing
         * BookDao, which is why that BookDao must set context before building it.
         */
        public DbHelper() {

            super(context, databaseName, null, databaseVersion);
        }

        /**
         * SQLiteOpenHelper calls this once, when the database file does not yet exist, and runs it
         * inside a transaction.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Every column except _id is declared varchar. SQLite stores these as text and does
            // not enforce the stated lengths, so counts, dates and flags are all compared as
            // strings. _id is the only key, and novelId has no unique constraint, so lookups by
            // novelId can find more than one row.
            db.execSQL("create table " +
                    tableName +
                    "(_id integer primary key autoincrement," +
                    "novelId varchar(30)," +
                    "novelName varchar(200)," +
                    "authorId varchar(30)," +
                    "authorName varchar(30)," +
                    "novelClass varchar(100)," +
                    "novelTags varchar(100)," +
                    "novelCover varchar(200)," +
                    "novelStep varchar(20)," +
                    "novelIntro varchar(1000)," +
                    "novelIntroShort varchar(100)," +
                    "isVip varchar(20)," +
                    "isPackage varchar(20)," +
                    "novelSize varchar(50)," +
                    "novelChapterCount varchar(100)," +
                    "renewDate varchar(30)," +
                    "renewChapterId varchar(30)," +
                    "renewChapterName varchar(50)," +
                    "novelScore varchar(50)," +
                    "islock varchar(20)," +
                    "novelStyle varchar(100)," +
                    "series varchar(100)," +
                    "isFav varchar(10)," +
                    "className varchar(100)," +
                    "readProcess varchar(100)," +
                    "dateTime varchar(30)," +
                    "updateCounts varchar(100)," +
                    "colldate varchar(100)," +
                    "isHandUpdate varchar(100)," +
                    "readProgress varchar(100)," +
                    "isDownload varchar(100)," +
                    "readPosition varchar(100)," +
                    "first_chapter_id varchar(100)," +
                    "hasUpdate varchar(100)," +
                    "cate_id varchar(30)," +//分类id
                    "cate_name varchar(100)," +//分类名称
                    "firstId varchar(100))"); // 第一章Id
            // The column that updateIsAutoBuy writes.
            db.execSQL("alter table " + tableName + " add column isAutoBuy varchar(100)");

        }

        /**
         * Empty, so raising databaseVersion alone leaves an existing table with the columns it
         * already has.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
