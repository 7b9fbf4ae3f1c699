/*
 * Keeps a shelf of novels in the SQLite table bookInfo inside the app database file book_1.db, one
 * row per book, with most lookups keyed by novelId and a few by novelName or className. Nearly
 * every method opens its own read-write connection from the stored path, runs one insert, query,
 * update or delete, and closes it again, so calls share no connection state and need no particular
 * order. Inserts turn BookDetail2 beans or loose strings into ContentValues, and the list queries
 * turn cursor rows back into BookDetail2 objects. The list queries filter by category, by a
 * download flag and by the finished-book preference, and order by one of three date columns. The
 * update methods each rewrite one to four columns of the row for a given id or name, and the batch
 * insert, batch delete and batch update-count methods wrap their loops in a single transaction.
 */
package com.gallelor.reader.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.bean.BookDetail2;
import com.gallelor.reader.ui.bean.BookUpdate;
import com.gallelor.reader.util.FileStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookInfoDao {

    /**
     * Only deleteInformation goes through this helper; every other method opens the file at dbPath
     * directly with SQLiteDatabase.openDatabase.
     */
    private BookDbHelper dbHelper;
    /**
     * Absolute path of book_1.db in the app's database directory, resolved once in the constructor
     * and reused by each direct open.
     */
    private String dbPath;
    private String tableName;
    /**
     * 构造方法
     */
    public BookInfoDao(Context context) {
        // The helper is built here but only used later by deleteInformation; constructing it does
        // not by itself open the database.
        dbHelper = new BookDbHelper(context);
        // openDatabase is always called with OPEN_READWRITE and without CREATE_IF_NECESSARY, so
        // the file at this path must already exist before any other method runs, or the open
        // throws.
        dbPath = context.getDatabasePath("book_1.db").toString();
    }

    /**
     * 插入一个列表
     */
    public long insertBatch(List<BookDetail2> listBookInfo) {
        // Overwritten by each insert, so the caller receives only the last row id, or -1 if that
        // last insert failed; an empty list returns 0.
        long rowId = 0;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        // Running all inserts in one transaction makes the list commit as a unit when
        // endTransaction runs after setTransactionSuccessful, and avoids a separate disk commit
        // per book.
        db.beginTransaction();

        for (BookDetail2 b : listBookInfo) {
            String className = "";
            // Only an exact empty string is replaced by the placeholder category "尚未分类" (not yet
            // categorized); a null class name fails the equals test and is stored as null.
            if ("".equals(b.getClassName())) {
                className = "尚未分类";
            } else {
                className = b.getClassName();
            }

            ContentValues values = new ContentValues();
            // Concatenating with an empty string stores the id as text whatever its Java type,
            // which matches the string arguments later passed to the novelId=? clauses.
            values.put("novelId", "" + b.getNovelId());
            values.put("novelName", b.getNovelName());
            values.put("authorId", "" + b.getAuthorId());
            values.put("authorName", b.getAuthorName());
            values.put("novelClass", b.getNovelClass());
            // Columns the bean does not supply are filled with empty strings rather than left
            // null.
            values.put("novelTags", "");
            values.put("novelCover", b.getCover());
            values.put("novelStep", b.getNovelStep());
            values.put("novelIntro", b.getNovelIntro());
            values.put("novelIntroShort", b.getNovelintroShort());
            values.put("isVip", "");
            values.put("isPackage", "");
            values.put("novelSize", b.getNovelSize());
            values.put("novelChapterCount", b.getNovelChapterCount());
            values.put("renewDate", b.getRenewDate());
            values.put("renewChapterId", b.getRenewChapterId());
            values.put("renewChapterName", b.getRenewChapterName());
            values.put("novelScore", "");
            values.put("islock", "");
            values.put("novelStyle", "");
            values.put("series", "");
            // Every book added through this path is marked as a favourite with isFav "yes", and
            // starts with reading progress and position "0".
            values.put("isFav", "yes");
            values.put("className", className);
            values.put("readProcess", "0");
            // dateTime is seeded with the renew date so that sortType 0 in query and queryAll has
            // a value to order by before updateUpdateCounts or updateUpdateCountsBatch ever sets
            // it.
            values.put("dateTime", b.getRenewDate());
            values.put("readPosition", "0");
            values.put("updateCounts", "0");
            values.put("colldate", b.getFavoriteDate());// 收藏时间
            values.put("isHandUpdate", "0");
            // The download flag comes from checking local storage for this novel's file at insert
            // time, so it reflects files already on disk.
            values.put("isDownload", FileStorage.getInstance().hasDownLoadFileExist(b.getNovelId()));// 是否下载
            // Plain insert uses no conflict strategy; a row that breaks a table constraint is not
            // written and this call returns -1 instead of replacing the existing row as
            // insertSingle does.
            rowId = db.insert("bookInfo", "_id", values);
        }
        // Without this mark, endTransaction would roll back every insert made in the loop.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return rowId;
    }
    /**
     * 单条插入，冲突时替换已有记录
     */
    public long insertSingle(String novelId, String novelName, String authorId,
                             String authorName, String novelClass, String novelTags, String novelCover,
                             String novelStep, String novelIntro, String novelIntroShort, String isVip,
                             String isPackage, String novelSize, String novelChapterCount,
                             String renewDate, String renewChapterId, String renewChapterName,
                             String novelScore, String islock, String novelStyle, String series,
                             String isFav, String className, String readProcess, String dateTime,
                             String readPosition, String updateCounts, String colldate, String isDownload) {

        // Each column comes straight from its parameter; there is no empty-class fallback here,
        // unlike insertBatch.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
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
        values.put("readPosition", readPosition); // 阅读位置
        values.put("updateCounts", updateCounts);
        values.put("colldate", colldate);// 收藏时间
        // isHandUpdate is always reset to "0" regardless of the caller's arguments.
        values.put("isHandUpdate", "0");
        values.put("isDownload", isDownload);// 是否下载
        // With CONFLICT_REPLACE, SQLite deletes any row that conflicts on a unique constraint and
        // inserts this one. Columns not listed above, such as hasUpdate or isAutoBuy, therefore
        // fall back to their table defaults on the replaced row. The return value is the new row
        // id, or -1 on failure.
        long rowId = db.insertWithOnConflict("bookInfo", "_id", values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return rowId;
    }

    /**
     * 删除以本书
     */
    public int delete(String novelName) {
        int result = 0;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        // Exact name match, so every row sharing this name is removed; the returned count is 0
        // when nothing matched.
        String whereClause = "novelName=?";
        String[] whereArgs = {novelName};
        result = db.delete("bookInfo", whereClause, whereArgs);
        db.close();
        return result;
    }

    /**
     * 根据NovelId删除以本书
     */
    public int deleteByNovelId(String novelId) {
        int result = 0;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        // Returns the number of rows removed for this id, 0 when the id is not on the shelf.
        String whereClause = "novelId=?";
        String[] whereArgs = {novelId};
        result = db.delete("bookInfo", whereClause, whereArgs);
        db.close();
        return result;
    }

    /**
     * 批量删除根据NOVELID
     */
    public void deleteByBatch(List<String> listNovelId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        // One transaction covers all the deletes; ids that match no row simply delete nothing and
        // do not abort the batch.
        db.beginTransaction();
        for (int i = 0; i < listNovelId.size(); i++) {
            // The id is bound as a selection argument per row, so each delete reuses the same
            // statement shape.
            db.delete("bookInfo", "novelId=?", new String[]{listNovelId.get(i)});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * 查询指定分类下的书
     *
     * @param className
     * @return
     */
    public List<BookDetail2> query(String className, int sortType, boolean isOnlyDownloadShow) {//sortType:0按dateTime、1按colldate、2按renewDate排序。
        List<BookDetail2> listBook = new ArrayList<BookDetail2>();
        // The finished-book preference is read on every call, so changing it takes effect on the
        // next query without rebuilding this object.
        boolean isShowFinishBook = MyApp.getBPreference("isShowFinishBook");
        // Any sortType other than 0, 1 or 2 keeps this default; for example sortType 5 orders by
        // dateTime exactly like 0.
        String orderBy_temp = "dateTime";
        if (sortType == 0) {
            orderBy_temp = "dateTime";
        } else if (sortType == 1) {
            orderBy_temp = "colldate";
        } else if (sortType == 2) {
            orderBy_temp = "renewDate";
        }
        final String orderBy = orderBy_temp;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        String selection = "className=?";
        String args[] = {className};
        // Four filter combinations are built. With isOnlyDownloadShow true and the preference
        // false, the selection is "className=? and isDownload=?" with arguments {className, "1"}.
        // When the preference is true, every branch also requires novelStep to equal "2",
        // narrowing the shelf rather than widening it.
        if (isOnlyDownloadShow) {
            if (isShowFinishBook) {
                selection = "className=? and isDownload=? and novelStep=?";
                args = new String[]{className, "1", "2"};
            } else {
                selection = "className=? and isDownload=?";
                args = new String[]{className, "1"};
            }
        } else {
            if (isShowFinishBook) {
                selection = "className=? and novelStep=?";
                args = new String[]{className, "2"};
            } else {
                args = new String[]{className};
            }
        }
        // An ORDER BY with no direction sorts ascending; the reverse before returning turns the
        // list into descending order by the chosen column.
        Cursor cursor = db.query("bookInfo", null, selection, args, null,
                null, orderBy);

        while (cursor.moveToNext()) {
            BookDetail2 b = new BookDetail2();
            String novelName = cursor.getString(cursor
                    .getColumnIndex("novelName"));
            String authorName = cursor.getString(cursor
                    .getColumnIndex("authorName"));
            // The intro shown in the list is read from the novelIntroShort column, not the full
            // novelIntro.
            String novelIntro = cursor.getString(cursor
                    .getColumnIndex("novelIntroShort"));
            String className1 = cursor.getString(cursor
                    .getColumnIndex("className"));
            String novelCover = cursor.getString(cursor
                    .getColumnIndex("novelCover"));

            String novelId = cursor.getString(cursor
                    .getColumnIndex("novelId"));

            String readProcess = cursor.getString(cursor
                    .getColumnIndex("readProcess"));

            String chapterCounts = cursor.getString(cursor
                    .getColumnIndex("novelChapterCount"));

            String readPosition = cursor.getString(cursor
                    .getColumnIndex("readPosition"));

            String updateCounts = cursor.getString(cursor
                    .getColumnIndex("updateCounts"));

            String novelSize = cursor.getString(cursor
                    .getColumnIndex("novelSize"));

            String novelStep = cursor.getString(cursor
                    .getColumnIndex("novelStep"));

            String novelClass = cursor.getString(cursor.getColumnIndex("novelClass"));

            String isHandUpdate = cursor.getString(cursor.getColumnIndex("isHandUpdate"));

            String isDownload = cursor.getString(cursor.getColumnIndex("isDownload"));

            // hasUpdate is not written by either insert method, so freshly inserted rows read null
            // here and are reported as "0" until updateUpdateCountsBatch sets "1" or the
            // five-argument updateHistoryReadProcess writes a value.
            String hasUpdate = cursor.getString(cursor.getColumnIndex("hasUpdate"));
            if (hasUpdate == null) {
                hasUpdate = "0";
            }
            b.setHasUpdate(hasUpdate);
            b.setNovelName(novelName);
            b.setAuthorName(authorName);
            b.setNovelIntro(novelIntro);
            b.setCover(novelCover);
            b.setNovelId(novelId);
            b.setReadProcess(readProcess);
            b.setNovelChapterCount(chapterCounts);
            b.setReadPosition(readPosition);
            b.setUpdateCounts(updateCounts);
            b.setClassName(className1);
            b.setNovelClass(novelClass);
            b.setNovelStep(novelStep);
            b.setNovelSize(novelSize);
            b.setIsHandUpdate(isHandUpdate);
            b.setIsDownload(isDownload);
            listBook.add(b);
        }
        cursor.close();
        db.close();
        // Reversing the ascending cursor order puts the largest sort value first, for example the
        // most recently read book when sortType is 0.
        Collections.reverse(listBook);
        return listBook;
    }

    /**
     * 根据novel名称查询所有的书
     *
     * @param novelName
     * @return
     */
    public List<BookDetail2> queryByNovelName(String novelName) {
        List<BookDetail2> listBook = new ArrayList<BookDetail2>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Substring match; a search for "abc" is bound as "%abc%". Any % or _ typed by the user
        // also act as LIKE wildcards, and SQLite's default LIKE ignores case only for ASCII
        // letters.
        String selection = "novelName  LIKE ? ";
        String args[] = {"%" + novelName + "%"};

        // No ORDER BY is given, so rows come back in whatever order SQLite returns them.
        Cursor cursor = db.query("bookInfo", null, selection, args, null,
                null, null);

        while (cursor.moveToNext()) {
            BookDetail2 b = new BookDetail2();
            String novelName1 = cursor.getString(cursor
                    .getColumnIndex("novelName"));
            String className1 = cursor.getString(cursor
                    .getColumnIndex("className"));
            String authorName = cursor.getString(cursor
                    .getColumnIndex("authorName"));
            String novelIntro = cursor.getString(cursor
                    .getColumnIndex("novelIntroShort"));
            String novelCover = cursor.getString(cursor
                    .getColumnIndex("novelCover"));
            String novelId = cursor.getString(cursor
                    .getColumnIndex("novelId"));

            String novelStep = cursor.getString(cursor
                    .getColumnIndex("novelStep"));

            String chapterCounts = cursor.getString(cursor
                    .getColumnIndex("novelChapterCount"));

            String readProcess = cursor.getString(cursor
                    .getColumnIndex("readProcess"));

            String updateCounts = cursor.getString(cursor
                    .getColumnIndex("updateCounts"));

            // The id is only copied when present, so the bean keeps its own default when the
            // column is null.
            if (novelId != null) {
                b.setNovelId(novelId);
            }

            // Only the fields needed for a search result are filled; reading position, download
            // and update flags are left unset.
            b.setNovelIntro(novelIntro);
            b.setClassName(className1);
            b.setAuthorName(authorName);
            b.setNovelName(novelName1);
            b.setCover(novelCover);
            b.setNovelStep(novelStep);
            b.setReadProcess(readProcess);
            b.setNovelChapterCount(chapterCounts);
            b.setUpdateCounts(updateCounts);
            listBook.add(b);
        }

        cursor.close();
        db.close();

        return listBook;
    }

    /**
     * 根据作者名称搜索书
     *
     * @param authorName
     */
    public List<BookDetail2> queryByAuthorName(String authorName) {
        List<BookDetail2> listBook = new ArrayList<BookDetail2>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Same substring LIKE matching as queryByNovelName, applied to the author column instead.
        String selection = "authorName  LIKE ? ";
        String args[] = {"%" + authorName + "%"};

        Cursor cursor = db.query("bookInfo", null, selection, args, null,
                null, null);

        while (cursor.moveToNext()) {
            BookDetail2 b = new BookDetail2();
            String novelName = cursor.getString(cursor
                    .getColumnIndex("novelName"));
            String className = cursor.getString(cursor.getColumnIndex("className"));
            String authorName1 = cursor.getString(cursor
                    .getColumnIndex("authorName"));
            String novelIntro = cursor.getString(cursor
                    .getColumnIndex("novelIntroShort"));
            String novelCover = cursor.getString(cursor
                    .getColumnIndex("novelCover"));
            String novelId = cursor.getString(cursor
                    .getColumnIndex("novelId"));

            String novelStep = cursor.getString(cursor
                    .getColumnIndex("novelStep"));

            String chapterCounts = cursor.getString(cursor
                    .getColumnIndex("novelChapterCount"));

            if (novelId != null) {
                b.setNovelId(novelId);
            }

            // Fewer fields than the name search are copied: reading progress and update counts are
            // not set here.
            b.setNovelIntro(novelIntro);
            b.setClassName(className);
            b.setAuthorName(authorName1);
            b.setNovelName(novelName);
            b.setCover(novelCover);
            b.setNovelStep(novelStep);
            b.setNovelChapterCount(chapterCounts);
            listBook.add(b);
        }

        cursor.close();
        db.close();

        return listBook;
    }

    /**
     * 根据NovelId查询book detail
     */
    public BookDetail2 queryByNovelId(String novelId) {
        // Stays null when no row has this id, so callers must check for null before use.
        BookDetail2 bookInfo = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        String selection = "novelId=?";
        String args[] = {novelId};
        Cursor cursor = db.query("bookInfo", null, selection, args, null,
                null, null);

        // Loops over every matching row, creating a fresh bean each time, so if the id appeared in
        // several rows the last one read is returned.
        while (cursor.moveToNext()) {
            bookInfo = new BookDetail2();
            String novelName = cursor.getString(cursor
                    .getColumnIndex("novelName"));
            String authorId = cursor.getString(cursor
                    .getColumnIndex("authorId"));
            String authorName = cursor.getString(cursor
                    .getColumnIndex("authorName"));
            String novelClass = cursor.getString(cursor
                    .getColumnIndex("novelClass"));
            String novelTags = cursor.getString(cursor
                    .getColumnIndex("novelTags"));
            String novelCover = cursor.getString(cursor
                    .getColumnIndex("novelCover"));
            String novelStep = cursor.getString(cursor
                    .getColumnIndex("novelStep"));
            // Unlike the list queries, this reads the full intro into novelIntro and the short
            // intro into its own field.
            String novelIntro = cursor.getString(cursor
                    .getColumnIndex("novelIntro"));
            String novelIntroShort = cursor.getString(cursor
                    .getColumnIndex("novelIntroShort"));
            String isVip = cursor.getString(cursor.getColumnIndex("isVip"));
            String isPackage = cursor.getString(cursor
                    .getColumnIndex("isPackage"));
            String novelSize = cursor.getString(cursor
                    .getColumnIndex("novelSize"));
            String novelChapterCount = cursor.getString(cursor
                    .getColumnIndex("novelChapterCount"));
            String renewDate = cursor.getString(cursor
                    .getColumnIndex("renewDate"));
            String renewChapterId = cursor.getString(cursor
                    .getColumnIndex("renewChapterId"));
            String renewChapterName = cursor.getString(cursor
                    .getColumnIndex("renewChapterName"));
            String novelScore = cursor.getString(cursor
                    .getColumnIndex("novelScore"));
            String islock = cursor.getString(cursor.getColumnIndex("islock"));
            String novelStyle = cursor.getString(cursor
                    .getColumnIndex("novelStyle"));
            String series = cursor.getString(cursor.getColumnIndex("series"));
            String isFav = cursor.getString(cursor.getColumnIndex("isFav"));
            String className = cursor.getString(cursor
                    .getColumnIndex("className"));
            String readProcess = cursor.getString(cursor
                    .getColumnIndex("readProcess"));
            String readPosition = cursor.getString(cursor
                    .getColumnIndex("readPosition"));
            String updateCounts = cursor.getString(cursor
                    .getColumnIndex("updateCounts"));

            // The id comes from the method argument rather than the cursor, since the selection
            // already guarantees they match.
            bookInfo.setNovelId(novelId);
            bookInfo.setNovelName(novelName);
            bookInfo.setAuthorId(authorId);
            bookInfo.setAuthorName(authorName);
            bookInfo.setNovelClass(novelClass);
            bookInfo.setNovelTags(novelTags);
            bookInfo.setCover(novelCover);
            bookInfo.setNovelStep(novelStep);
            bookInfo.setNovelIntro(novelIntro);
            bookInfo.setNovelintroShort(novelIntroShort);
            bookInfo.setIsVip(isVip);
            bookInfo.setIsPackage(isPackage);
            bookInfo.setNovelChapterCount(novelChapterCount);
            bookInfo.setNovelSize(novelSize);
            bookInfo.setRenewDate(renewDate);
            bookInfo.setRenewChapterId(renewChapterId);
            bookInfo.setRenewChapterName(renewChapterName);
            bookInfo.setNovelScore(novelScore);
            bookInfo.setIslock(islock);
            bookInfo.setNovelStyle(novelStyle);
            bookInfo.setSeries(series);
            // isDownload, isHandUpdate, hasUpdate, colldate and dateTime are not copied onto the
            // returned bean.
            bookInfo.setIsFav(isFav);
            bookInfo.setClassName(className);
            bookInfo.setReadProcess(readProcess);
            bookInfo.setReadPosition(readPosition);
            bookInfo.setUpdateCounts(updateCounts);
        }

        cursor.close();
        db.close();

        return bookInfo;
    }

    /**
     * 根据novel名称查询对应的分类名称
     *
     * @param novelName
     * @return className
     */
    public String queryClassName(String novelName) {
        // Null is returned when no row has this name; otherwise only the first matching row's
        // class is used.
        String className = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        // Projection is limited to the single column that is read, so the cursor carries nothing
        // else.
        Cursor cursor = db.query("bookInfo", new String[]{"className"},
                "novelName=?", new String[]{novelName}, null, null, null);

        if (cursor.moveToNext()) {
            className = cursor.getString(cursor.getColumnIndex("className"));
        }

        cursor.close();
        db.close();

        return className;
    }

    /**
     * 根据NovelId查询对应的分类名称
     *
     * @return className
     */
    public String queryClassNameByNovelId(String novelId) {
        // Same first-row rule as queryClassName, keyed by id; null when the id is absent.
        String className = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.query("bookInfo", new String[]{"className"},
                "novelId=?", new String[]{novelId}, null, null, null);

        if (cursor.moveToNext()) {
            className = cursor.getString(cursor.getColumnIndex("className"));
        }

        cursor.close();
        db.close();

        return className;
    }

    /**
     * 查询总章节数
     *
     * @return chapterCounts
     */
    public String queryChapterCounts(String novelId) {
        // Stored as text, so the caller receives the count as a string, or null when the id is not
        // found.
        String chapterCounts = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.query("bookInfo", new String[]{"novelChapterCount"}, "novelId=?", new String[]{novelId}, null, null, null);

        if (cursor.moveToNext()) {
            chapterCounts = cursor.getString(cursor.getColumnIndex("novelChapterCount"));
        }
        cursor.close();
        db.close();
        return chapterCounts;
    }

    /**
     * 根据NovelId查询阅读位置
     *
     * @param novelId
     * @return readPosition
     */
    public String queryReadPosition(String novelId) {
        // Returns the stored position string, which inserts through insertBatch start at "0", or
        // null for an unknown id.
        String readPosition = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.query("bookInfo", new String[]{"readPosition"}, "novelId=?", new String[]{novelId}, null, null, null);

        if (cursor.moveToNext()) {
            readPosition = cursor.getString(cursor.getColumnIndex("readPosition"));
        }
        cursor.close();
        db.close();
        return readPosition;
    }

    /**
     * 根据NovelId查询收藏状态
     *
     * @return is_fav
     */
    public String queryFavStatus(String novelId) {
        // Null for an unknown id; rows added through insertBatch hold "yes".
        String isFav = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.query("bookInfo", new String[]{"isFav"}, "novelId=?", new String[]{novelId}, null, null, null);

        if (cursor.moveToNext()) {
            isFav = cursor.getString(cursor.getColumnIndex("isFav"));
        }
        db.close();
        cursor.close();
        return isFav;
    }

    /**
     * 根据NovelId查询阅读进度
     *
     * @param novelId
     * @return readProcess
     */
    public String queryReadProcessByNovelId(String novelId) {
        // Null when no row matches; otherwise the first matching row's progress text.
        String readProcess = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.query("bookInfo", new String[]{"readProcess"},
                "novelId=?", new String[]{novelId}, null, null, null);
        if (cursor.moveToNext()) {
            readProcess = cursor.getString(cursor
                    .getColumnIndex("readProcess"));
        }
        db.close();
        cursor.close();
        return readProcess;
    }

    /**
     * 查询所有分类下的书
     *
     * @return
     */
    public List<BookDetail2> queryAll(int sortType, boolean isOnlyDownloadShow) {

        // Builds the same bean shape as query but across every category.
        List<BookDetail2> listBook = new ArrayList<BookDetail2>();
        boolean isShowFinishBook = MyApp.getBPreference("isShowFinishBook");

        String orderBy_temp = "dateTime";
        if (sortType == 0) {
            orderBy_temp = "dateTime";
        } else if (sortType == 1) {
            orderBy_temp = "colldate";
        } else if (sortType == 2) {
            orderBy_temp = "renewDate";
        }
        // Same fallback as query: unknown sortType values order by dateTime.
        final String orderBy = orderBy_temp;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        // A null selection and null arguments make the query run with no WHERE clause, which is
        // the case when both flags are false and every row is returned.
        String selection = null;
        String[] args = null;
        if (isOnlyDownloadShow) {
            if (isShowFinishBook) {
                selection = "isDownload=? and novelStep=?";
                args = new String[]{"1", "2"};
            } else {
                selection = "isDownload=?";
                args = new String[]{"1"};
            }
        } else {
            // Finished-only filtering keeps just rows whose novelStep is "2"; when
            // isOnlyDownloadShow is false and the preference is false, nothing is filtered.
            if (isShowFinishBook) {
                selection = "novelStep=?";
                args = new String[]{"2"};
            }
        }
        Cursor cursor = db.query("bookInfo", null, selection, args, null,
                null, orderBy);

        while (cursor.moveToNext()) {
            BookDetail2 b = new BookDetail2();
            String novelName = cursor.getString(cursor
                    .getColumnIndex("novelName"));
            String className = cursor.getString(cursor.getColumnIndex("className"));
            String authorName = cursor.getString(cursor
                    .getColumnIndex("authorName"));
            String novelIntro = cursor.getString(cursor
                    .getColumnIndex("novelIntroShort"));
            String novelCover = cursor.getString(cursor
                    .getColumnIndex("novelCover"));
            String novelId = cursor.getString(cursor
                    .getColumnIndex("novelId"));
            String chapterCounts = cursor.getString(cursor
                    .getColumnIndex("novelChapterCount"));

            String readProcess = cursor.getString(cursor
                    .getColumnIndex("readProcess"));

            String readPosition = cursor.getString(cursor
                    .getColumnIndex("readPosition"));

            String updateCounts = cursor.getString(cursor
                    .getColumnIndex("updateCounts"));

            String isHandUpdate = cursor.getString(cursor
                    .getColumnIndex("isHandUpdate"));

            String isDownload = cursor.getString(cursor.getColumnIndex("isDownload"));


            String novelSize = cursor.getString(cursor
                    .getColumnIndex("novelSize"));

            String novelStep = cursor.getString(cursor
                    .getColumnIndex("novelStep"));

            String novelClass = cursor.getString(cursor.getColumnIndex("novelClass"));

            // Same null-to-"0" mapping as query, so rows never touched by an update-count batch
            // show no update.
            String hasUpdate = cursor.getString(cursor.getColumnIndex("hasUpdate"));
            if (hasUpdate == null) {
                hasUpdate = "0";
            }
            b.setHasUpdate(hasUpdate);
            if (novelId != null) {
                b.setNovelId(novelId);
            }

            b.setNovelIntro(novelIntro);
            b.setClassName(className);
            b.setAuthorName(authorName);
            b.setNovelName(novelName);
            b.setCover(novelCover);
            b.setNovelStep(novelStep);
            b.setNovelChapterCount(chapterCounts);
            b.setReadProcess(readProcess);
            b.setReadPosition(readPosition);
            b.setUpdateCounts(updateCounts);
            b.setIsHandUpdate(isHandUpdate);
            b.setNovelSize(novelSize);
            b.setNovelClass(novelClass);
            // The short intro is set both as novelIntro and as novelintroShort, so either getter
            // yields the short text.
            b.setNovelintroShort(novelIntro);
            b.setIsDownload(isDownload);
            listBook.add(b);
        }

        cursor.close();
        db.close();

        // Turns the ascending cursor order into descending, matching query.
        Collections.reverse(listBook);
        return listBook;
    }

    /**
     * 更新Classname
     *
     * @param className
     * @return
     */
    public int update(String className, String novelName) {
        // Despite its name this holds the number of rows changed, 0 when no book has that name.
        int rowId = 0;

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        values.put("className", className);

        // Matching by name moves every row with this exact name into the new category.
        String whereClause = "novelName=?";
        String whereArgs[] = {novelName};

        rowId = db.update("bookInfo", values, whereClause, whereArgs);
        db.close();
        return rowId;
    }

    /**
     * 更新阅读进度
     */
    public int updateReadProcess(String readProcess, String novelId) {
        int rowId = 0;

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        values.put("readProcess", readProcess);

        String whereClause = "novelId=?";
        String whereArgs[] = {novelId};

        // Returns the count of rows whose progress was rewritten, 0 for an unknown id.
        rowId = db.update("bookInfo", values, whereClause, whereArgs);
        db.close();
        return rowId;
    }

    /**
     * 清除分类表和书表中的所有记录
     */
    public void deleteInformation() {
        // Clears bookCate as well as bookInfo, the only method here that touches the category
        // table, and it opens through the helper instead of dbPath.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete("bookCate", null, null);
        db.delete("bookInfo", null, null);
        db.close();
    }

    /**
     * 更新记录的阅读进度
     *
     * @param readProcess
     * @param novelId
     * @param renewDate
     */
    public int updateHistoryReadProcess(String readProcess, String novelId, String renewDate) {
        int rowId = 0;

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        // Besides progress, renewDate is rewritten, which changes where this book falls when lists
        // are sorted with sortType 2.
        values.put("readProcess", readProcess);
        values.put("renewDate", renewDate);

        String whereClause = "novelId=?";
        String whereArgs[] = {novelId};

        rowId = db.update("bookInfo", values, whereClause, whereArgs);
        db.close();
        return rowId;
    }

    /**
     * 更新记录的阅读进度
     *
     * @param readProcess
     * @param novelId
     * @param renewDate
     * @param lastChapterId
     * @return
     */
    public int updateHistoryReadProcess(String readProcess, String novelId, String renewDate, String lastChapterId, String hasUpdate) {
        int rowId = 0;

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        values.put("readProcess", readProcess);
        values.put("renewDate", renewDate);
        // A null argument leaves that column out of the update, so the stored value is kept; for
        // example passing null for hasUpdate preserves an earlier "1".
        if (hasUpdate != null) {
            values.put("hasUpdate", hasUpdate);
        }
        if (lastChapterId != null) {
            // The last chapter id is stored in the novelChapterCount column, replacing the
            // previous count.
            values.put("novelChapterCount", lastChapterId);
        }
        String whereClause = "novelId=?";
        String whereArgs[] = {novelId};

        rowId = db.update("bookInfo", values, whereClause, whereArgs);
        db.close();
        return rowId;
    }

    /**
     * 根据NovelId 更新阅读位置
     *
     * @param readPosition
     * @return
     */
    public int updateHistoryReadPosition(String readPosition, String novelId) {
        int rowId = 0;

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        // Only the position column changes; queryReadPosition and the list queries read it back.
        values.put("readPosition", readPosition);

        String whereClause = "novelId=?";
        String whereArgs[] = {novelId};

        rowId = db.update("bookInfo", values, whereClause, whereArgs);
        db.close();
        return rowId;
    }

    /**
     * 更新updateCounts
     *
     * @param updateCounts
     * @param novelId
     */
    public int updateUpdateCounts(String updateCounts, String dateTime, String novelId) {
        int rowId = 0;

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        // Writing dateTime here also moves the book in lists sorted with sortType 0.
        values.put("updateCounts", updateCounts);
        values.put("dateTime", dateTime);

        String whereClause = "novelId=?";
        String whereArgs[] = {novelId};

        rowId = db.update("bookInfo", values, whereClause, whereArgs);
        db.close();
        return rowId;
    }

    /**
     * 批量更新UPDATECOUNTS
     *
     * @param list
     */
    public int updateUpdateCountsBatch(List<BookUpdate> list) {
        // Holds only the last update's row count; an empty list returns 0.
        int rowId = 0;

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        // All updates commit together in one transaction, like the batch insert and delete.
        db.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("updateCounts", list.get(i).getChapterCountChanged());
            values.put("dateTime", list.get(i).getDateTime());
            // Marks each listed book as having new chapters, which query and queryAll pass through
            // as hasUpdate instead of the "0" fallback.
            values.put("hasUpdate", "1");

            String whereClause = "novelId=?";
            // The numeric book id is turned into text so it compares equal to the string ids
            // stored by the inserts.
            String whereArgs[] = {String.valueOf(list.get(i).getBookId())};

            rowId = db.update("bookInfo", values, whereClause, whereArgs);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return rowId;
    }

    /**
     * 根据novel_id 更新章节总数和更新章节数
     *
     * @param novelId
     * @return
     */
    public int updateChapterCounts(String chapterCounts, String novelId, String updateCounts) {
        int rowId = 0;

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        // Updates both the new-chapter count and the total chapter count for one book in a single
        // statement.
        values.put("updateCounts", updateCounts);
        values.put("novelChapterCount", chapterCounts);

        String whereClause = "novelId=?";
        String whereArgs[] = {novelId};

        rowId = db.update("bookInfo", values, whereClause, whereArgs);
        db.close();
        return rowId;
    }

    /**
     * 根据NovelId查询Book NovelName
     *
     * @param novelId
     * @return
     */
    public String queryNovelName(String novelId) {

        String novelName = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);

        // The null projection fetches every column even though only novelName is read; null is
        // returned for an unknown id.
        Cursor cursor = db.query("bookInfo", null, "novelId=?",
                new String[]{novelId}, null, null, null);

        if (cursor.moveToNext()) {
            novelName = cursor.getString(cursor.getColumnIndex("novelName"));
        }

        cursor.close();
        db.close();
        return novelName;
    }

    /**
     * 根据NovelId查询 更新章节数,总章节数
     *
     * @param novelId
     * @return
     */
    public BookDetail2 queryUpdateCounts(String novelId) {

        // Null when the id is absent; otherwise a bean holding only updateCounts and
        // novelChapterCount.
        BookDetail2 book = null;

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        Cursor cursor = db.query("bookInfo", null, "novelId=?",
                new String[]{novelId}, null, null, null);

        if (cursor.moveToNext()) {
            book = new BookDetail2();
            book.setUpdateCounts(cursor.getString(cursor
                    .getColumnIndex("updateCounts")));

            book.setNovelChapterCount(cursor.getString(cursor
                    .getColumnIndex("novelChapterCount")));
        }

        cursor.close();
        db.close();
        return book;
    }

    /**
     * 根据分类名称删除分类
     */
    public int deleteClassName(String className) {

        int result = 0;

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        // Removes every book row filed under this category in bookInfo; the bookCate table is not
        // touched.
        String whereClause = "className=?";
        String[] whereArgs = {className};

        result = db.delete("bookInfo", whereClause, whereArgs);
        db.close();

        return result;

    }

    /**
     * 更新isAutoBuy字段
     *
     * @param isAutoBuy
     * @param novelId
     */
    public int updateIsAutoBuy(String isAutoBuy, String novelId) {
        int rowId = 0;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        // Neither insert method writes isAutoBuy, and a CONFLICT_REPLACE insert resets it to the
        // table default, so this update is what sets it for a given id.
        values.put("isAutoBuy", isAutoBuy);
        String whereClause = "novelId=?";
        String whereArgs[] = {novelId};
        rowId = db.update("bookInfo", values, whereClause, whereArgs);
        db.close();
        return rowId;
    }

    /**
     * 更新isHandUpdate字段
     *
     * @param isHandUpdate
     * @param novelId
     * @return
     */
    public int updateIsUserHandUpdate(String isHandUpdate, String novelId) {
        int rowId = 0;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        // Inserts always store "0"; this is the only method that changes the flag, which query and
        // queryAll return as isHandUpdate.
        values.put("isHandUpdate", isHandUpdate);
        String whereClause = "novelId=?";
        String whereArgs[] = {novelId};
        rowId = db.update("bookInfo", values, whereClause, whereArgs);
        db.close();
        return rowId;
    }


    public int updateIsDownload(String isDownload, String novelId) {
        int rowId = 0;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        // query and queryAll with isOnlyDownloadShow true match only rows whose isDownload equals
        // "1", so the value written here decides whether the book appears in that view.
        values.put("isDownload", isDownload);
        String whereClause = "novelId=?";
        String whereArgs[] = {novelId};
        rowId = db.update("bookInfo", values, whereClause, whereArgs);
        db.close();
        return rowId;
    }

    public void clean() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        // Removes every book row but, unlike deleteInformation, leaves the bookCate table intact.
        db.delete("bookInfo", null, null);
        db.close();
    }

    /**
     * 按书名逐本删除列表中的书，返回最后一次删除的行数
     */
    public int deleteByClassName(List<BookDetail2> books, String cateName) {

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);

        // Starts at 2 and is replaced by each delete's count, so an empty list returns 2. For
        // books A with one row and B with none, the result is 0, taken from B alone.
        int result = 2;
        for (BookDetail2 book : books) {
            // Each delete commits on its own because no transaction wraps the loop, and every row
            // sharing a book's name is removed.
            result = db.delete("bookInfo", "novelName=?", new String[]{book.getNovelName()});
        }
        db.close();
        return result;

    }

    public int deleteAll() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        // The delete's own count is not captured, so the method returns 2 however many rows were
        // removed.
        int result = 2;
        db.delete("bookInfo", null, null);
        db.close();
        return result;
    }
}
