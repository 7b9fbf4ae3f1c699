/*
 * Stores and reads book records in the nativebook table of the app's native_book.db SQLite file,
 * turning LocalFileInfo imports and loose field values into rows and rows back into BookDetail2
 * objects. Each method that touches the table opens its own read-write connection from the path
 * fixed in the constructor, runs one statement or one transaction, closes cursor and connection,
 * and returns, so no connection outlives a call. Rows are matched mostly by novelId, which for
 * imported files is the file path, while a few methods match on novelName or className instead.
 * List queries sort ascending by a chosen timestamp column and then reverse the list, so callers
 * get newest first.
 */
package com.gallelor.reader.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.reader.ui.bean.BookDetail2;
import com.gallelor.reader.ui.bean.BookUpdate;
import com.gallelor.reader.ui.bean.LocalFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//进行一些数据库操作

public class NativeBookDao {


    /**
     * dbPath is set once in the constructor and read by every database method; className is only
     * written and returned by queryClassName, so its value is whatever the most recent lookup
     * found.
     */
    private String className, dbPath;

    /**
     * Resolves the absolute path of native_book.db in the app's database directory without opening
     * it. Later calls open it with OPEN_READWRITE and no create flag, so the file and its
     * nativebook table must already exist or each open throws.
     */
    public NativeBookDao(Context context) {
        dbPath = context.getDatabasePath("native_book.db").toString();
    }



    /**
     * Imports scanned local files as shelf entries inside one transaction, so all rows are
     * committed together once setTransactionSuccessful is reached. Returns the row id from the
     * last insert (-1 if that insert failed), or 0 for an empty list; earlier ids are overwritten.
     */
    public long insertBatch(List<LocalFileInfo> bookDetails){
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        db.beginTransaction();
        long result =0;
        for (LocalFileInfo localFileinfo : bookDetails) {
            // The file path doubles as novelId below, which is how later lookups by id find
            // imported files.
            String filePath = localFileinfo.filePath;//路径 名字
            String fileName = localFileinfo.fileName;

            // Seconds, not milliseconds: 12345678 ms becomes "12345". The same value fills
            // renewDate, dateTime and colldate for this row, so a fresh import has identical keys
            // under every sort type.
            String time = String.valueOf(System.currentTimeMillis() / 1000);//当前时间（秒）

            ContentValues values = new ContentValues();//存储结构
            values.put("novelId", filePath);//文件路径作为小说id
            values.put("novelName", fileName);
            // Fields with no source in a local file are written as empty strings and the author
            // gets a fixed placeholder name, so rows from this method read back empty text rather
            // than null.
            values.put("authorId", "");
            values.put("authorName", "佚名");
            values.put("novelClass", "");
            values.put("novelTags", "");
            values.put("novelCover", "");
            values.put("novelStep", "");
            values.put("novelIntro", "");
            values.put("novelIntroShort", "");
            values.put("isVip", "");
            values.put("isPackage", "");
            values.put("novelSize", "");
            // A local file is treated as a single chapter, with renewChapterId pointing at chapter
            // 1, and reading starts at chapter "0", position "0".
            values.put("novelChapterCount", "1");//将章节数设为1
            values.put("renewDate", time);
            values.put("renewChapterId", "1");
            values.put("renewChapterName", "");
            values.put("novelScore", "");
            values.put("islock", "");
            values.put("novelStyle", "");
            values.put("series", "");
            // Imported books are marked favourite and downloaded (isDownload "1" below), so they
            // still appear in query and queryAll when cloudsync restricts the list to downloaded
            // rows.
            values.put("isFav", "yes");
            values.put("className", "本地导入");//进行分类
            values.put("readProcess", "0");//记录读取的章节
            values.put("dateTime", time);
            values.put("readPosition", "0");//章节位置
            values.put("updateCounts", "0");//新增章节数
            values.put("colldate", time);
            values.put("isHandUpdate", "0");//是否手动更新
            values.put("isDownload", "1");
            // insert returns -1 instead of throwing on a constraint failure, and the loop keeps
            // going, so one bad row does not roll back the others.
            result = db.insert("nativebook", "_id", values);
        }
        // Marking success before endTransaction is what makes endTransaction commit; without it
        // the whole batch would be rolled back.
        db.setTransactionSuccessful();
        db.endTransaction();//结束事务
        db.close();
        return result;
    }



    /**
     * Writes one fully specified book row, replacing any row it conflicts with on a unique or
     * primary key constraint of the table. Parameter names differ from some columns: score goes to
     * novelIntroShort, bagCounts to novelScore, istrial to islock, chars to novelSize and
     * bookLatestChapterTime to dateTime; queryByNovelId reads those columns back under the same
     * local names.
     */
    public long insertSingle(String novelId,
                                   String name,
                                   String authorId,
                                   String authorName,
                                   String novelClass,
                                   String novelTags,
                                   String cover,
                                   String novelStep,//连载状态
                                   String description,
                                   String score,
                                   String isVip,
                                   String isPackage,
                                   String chars,
                                   String novelChapterCount,
                                   String renewDate,
                                   String newestChapterId,
                                   String newestChapterTitle,
                                   String bagCounts,
                                   String istrial,
                                   String novelStyle,
                                   String series,
                                   String isFav,
                                   String className,
                                   String readProcess, String bookLatestChapterTime,
                                   String readPosition, String updateCounts, String clollDate, String isDownload) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();//存储结构
        values.put("novelId", novelId);
        values.put("novelName", name);
        values.put("authorId", authorId);
        values.put("authorName", authorName);
        values.put("novelClass", novelClass);
        values.put("novelTags", novelTags);

        values.put("novelCover", cover);
        values.put("novelStep", novelStep);
        values.put("novelIntro", description);
        values.put("novelIntroShort", score);
        values.put("isVip", isVip);

        values.put("isPackage", isPackage);
        values.put("novelSize", chars);
        values.put("novelChapterCount", novelChapterCount);
        values.put("renewDate", renewDate);
        values.put("renewChapterId", newestChapterId);
        values.put("renewChapterName", newestChapterTitle);

        values.put("novelScore", bagCounts);
        values.put("islock", istrial);
        values.put("novelStyle", novelStyle);
        values.put("series", series);
        values.put("isFav", isFav);
        values.put("className", className);//进行分类
        values.put("readProcess", readProcess);//记录读取的章节
        values.put("dateTime", bookLatestChapterTime);
        values.put("readPosition", readPosition);//章节位置
        values.put("updateCounts", updateCounts);
        values.put("colldate", clollDate);
        // The manual-update flag is set to "0" regardless of the caller's data, so when this call
        // replaces an existing row, any value written earlier by updateIsUserHandUpdate is lost.
        values.put("isHandUpdate", "0");//是否手动更新
        values.put("isDownload", isDownload);

        // CONFLICT_REPLACE deletes the conflicting row and inserts this one, so the returned id is
        // the new row's id (or -1 on failure), not the old row's.
        long rowId = db.insertWithOnConflict("nativebook", "_id",
                values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();

        return rowId;
    }


    /**
     * Deletes every row whose novelName equals the argument exactly, so two books sharing a title
     * are both removed; returns the count, 0 when none match.
     */
    public int delete(String NovelName) {
        //根据小说名删除数据
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        int result = db.delete("nativebook", "novelName=?", new String[]{NovelName});
        db.close();
        return result;
    }

    /**
     * Returns the number of rows removed for this novelId; 0 means the book was not in the table.
     */
    public int deleteByNovelId(String NovelId) {
        //根据小说id删除数据
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        int result = db.delete("nativebook", "novelId=?", new String[]{NovelId});
        db.close();
        return result;
    }

    /**
     * Runs one delete per id inside a single transaction so all of them commit at once; an empty
     * list opens and commits an empty transaction. No count is returned, so callers cannot tell
     * which ids matched.
     */
    public void deleteByBatch(ArrayList<String> NovelIds) {
        //批量删除
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        db.beginTransaction();
        for (int i = 0; i < NovelIds.size(); i++) {
            db.delete("nativebook", "novelId=?", new String[]{NovelIds.get(i)});
        }
        db.setTransactionSuccessful();//设置是否成功提交事务。默认情况下，事务是没有被成功的标记。当调用这个函数时，事务就被标记为成功的。
        db.endTransaction();
        db.close();
    }


    /**
     * Same as deleteByBatch but takes the ids from BookDetail2 objects; items are matched only by
     * getNovelId and their other fields play no part.
     */
    public void deleteByBatchByObj(List<BookDetail2> bookDetails) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        db.beginTransaction();
        for (int i = 0; i < bookDetails.size(); i++) {
            //删除列表中的小说
            db.delete("nativebook", "novelId=?", new String[]{bookDetails.get(i).getNovelId()});
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Lists the books in one category, optionally only downloaded ones, as lightweight BookDetail2
     * objects. sortType picks the ordering column: 0 dateTime, 1 colldate, 2 renewDate, and any
     * other value falls back to dateTime.
     */
    public List<BookDetail2> query(String className, int sortType, boolean cloudsync) {
        //根据分类名查询数据
        String sort;
        if (sortType == 0) {
            sort = "dateTime";
        } else if (sortType == 1) {
            sort = "colldate";
        } else if (sortType == 2) {
            sort = "renewDate";
        } else sort = "dateTime";


        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        String where = "className=?";
        String whereClause[] = {className};
        // When cloudsync is true the filter and its argument array change together; the two
        // placeholders must stay in the same order as {className, "1"}.
        if (cloudsync){//是否只显示下载的小说
            where = "className=? and isDownload=?";
            whereClause = new String[]{className,"1"};
        }

        // The sort string goes into ORDER BY with no direction, so SQLite sorts ascending; it can
        // only be one of the three fixed column names chosen above.
        Cursor cursor = db.query("nativebook", null,  where, whereClause, null, null, sort);
        List<BookDetail2> novelList = new ArrayList<BookDetail2>();
        while (cursor.moveToNext()) {
            BookDetail2 bookDetail;
            String novelName = cursor.getString(cursor.getColumnIndex("novelName"));
            String authorName = cursor.getString(cursor.getColumnIndex("authorName"));
            // novelIntroShort is the column that insertSingle fills from its score parameter; here
            // it ends up in the novelintroShort field of the result.
            String novelIntro = cursor.getString(cursor.getColumnIndex("novelIntroShort"));
            String className1 = cursor.getString(cursor.getColumnIndex("className"));
            String cover = cursor.getString(cursor.getColumnIndex("novelCover"));
            String novelId = cursor.getString(cursor.getColumnIndex("novelId"));
            String readProcess = cursor.getString(cursor.getColumnIndex("readProcess"));
            String totalChapter = cursor.getString(cursor.getColumnIndex("novelChapterCount"));
            String readPosition = cursor.getString(cursor.getColumnIndex("readPosition"));
            String chapterDifference = cursor.getString(cursor.getColumnIndex("updateCounts"));
            String novelSize = cursor.getString(cursor.getColumnIndex("novelSize"));
            String novelstep = cursor.getString(cursor.getColumnIndex("novelStep"));
            String novelClass = cursor.getString(cursor.getColumnIndex("novelClass"));
            String isHandUpdate = cursor.getString(cursor.getColumnIndex("isHandUpdate"));


            bookDetail = new BookDetail2();
            bookDetail.setNovelName(novelName);
            bookDetail.setAuthorName(authorName);
            bookDetail.setNovelintroShort(novelIntro);
            bookDetail.setCover(cover);
            bookDetail.setNovelId(novelId);
            bookDetail.setReadProcess(readProcess);
            bookDetail.setNovelChapterCount(totalChapter);
            bookDetail.setReadPosition(readPosition);
            bookDetail.setUpdateCounts(chapterDifference);
            bookDetail.setClassName(className1);
            bookDetail.setNovelClass(novelClass);
            bookDetail.setNovelStep(novelstep);
            bookDetail.setNovelSize(novelSize);
            bookDetail.setIsHandUpdate(isHandUpdate);
            novelList.add(bookDetail);
        }
        cursor.close();
        db.close();
        // Reversing the ascending result gives newest first: books with dateTime 10, 20, 30 come
        // back in the order 30, 20, 10.
        Collections.reverse(novelList);
        return novelList;
    }

    /**
     * Substring search on title: the term is wrapped as %term%, so "sky" matches "Blue Sky Tale";
     * % or _ typed by the user act as wildcards, and SQLite's LIKE ignores case for ASCII letters.
     * Results come in table order, with no sort and no reversal.
     */
    public List<BookDetail2> queryByNovelName(String serach) {
        //根据名称去查询数据
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        Cursor cursor1 = db.query("nativebook", null, "novelName  LIKE ? ",
                new String[]{ "%"+serach+"%"}, null, null, null);
        List<BookDetail2> novelList = new ArrayList<>();
        while (cursor1.moveToNext()) {
            BookDetail2 bookDetail = new BookDetail2();
            String novelName = cursor1.getString(cursor1.getColumnIndex("novelName"));
            String className = cursor1.getString(cursor1.getColumnIndex("className"));
            String authorName = cursor1.getString(cursor1.getColumnIndex("authorName"));
            String novelIntro = cursor1.getString(cursor1.getColumnIndex("novelIntroShort"));
            String cover = cursor1.getString(cursor1.getColumnIndex("novelCover"));
            String novelId = cursor1.getString(cursor1.getColumnIndex("novelId"));
            String step = cursor1.getString(cursor1.getColumnIndex("novelStep"));
            String chapterCount = cursor1.getString(cursor1.getColumnIndex("novelChapterCount"));
            String process = cursor1.getString(cursor1.getColumnIndex("readProcess"));
            String updateCount = cursor1.getString(cursor1.getColumnIndex("updateCounts"));
            // setNovelId is skipped for a null id, so the object keeps its own initial value for
            // that field.
            if (novelId != null) bookDetail.setNovelId(novelId);
            // The novelIntroShort column lands in the novelIntro field here, whereas query puts
            // the same column into novelintroShort.
            bookDetail.setNovelIntro(novelIntro);
            bookDetail.setClassName(className);
            bookDetail.setAuthorName(authorName);
            bookDetail.setNovelName(novelName);
            bookDetail.setCover(cover);
            bookDetail.setNovelStep(step);
            bookDetail.setReadProcess(process);
            bookDetail.setNovelChapterCount(chapterCount);
            bookDetail.setUpdateCounts(updateCount);
            novelList.add(bookDetail);
        }
        cursor1.close();
        db.close();

        return novelList;


    }


    /**
     * Same substring search as queryByNovelName but on authorName; rows created by insertBatch all
     * carry the same placeholder author, so searching for it matches every such row not since
     * overwritten. readProcess and updateCounts are not read here.
     */
    public List<BookDetail2> queryByAuthorName(String serach) {
        //根据作者名去查询数据
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        Cursor cursor1 = db.query("nativebook", null, "authorName  LIKE ? ",
                new String[]{ "%"+serach+"%"}, null, null, null);
        List<BookDetail2> novelList = new ArrayList<>();
        while (cursor1.moveToNext()) {
            BookDetail2 bookDetail = new BookDetail2();
            String novelName = cursor1.getString(cursor1.getColumnIndex("novelName"));
            String className = cursor1.getString(cursor1.getColumnIndex("className"));
            String authorName = cursor1.getString(cursor1.getColumnIndex("authorName"));
            String novelIntro = cursor1.getString(cursor1.getColumnIndex("novelIntroShort"));
            String cover = cursor1.getString(cursor1.getColumnIndex("novelCover"));
            String novelId = cursor1.getString(cursor1.getColumnIndex("novelId"));
            String step = cursor1.getString(cursor1.getColumnIndex("novelStep"));
            String chapterCount = cursor1.getString(cursor1.getColumnIndex("novelChapterCount"));
            if (novelId != null) bookDetail.setNovelId(novelId);
            bookDetail.setNovelIntro(novelIntro);
            bookDetail.setClassName(className);
            bookDetail.setAuthorName(authorName);
            bookDetail.setNovelName(novelName);
            bookDetail.setCover(cover);
            bookDetail.setNovelStep(step);
            bookDetail.setNovelChapterCount(chapterCount);
            novelList.add(bookDetail);
        }
        cursor1.close();
        db.close();

        return novelList;


    }

    /**
     * Loads every column of one book into a full BookDetail2. Returns null when no row has this
     * id; if several rows share it, each pass overwrites bookDetail, so the last row the cursor
     * yields wins.
     */
    public BookDetail2 queryByNovelId(String id) {
        //根据小说id去查询数据
        BookDetail2 bookDetail = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        Cursor cursor1 = db.query("nativebook", null, "novelId=?",
                new String[]{id}, null, null, null);
        while (cursor1.moveToNext()) {
            bookDetail = new BookDetail2();
            String novelName = cursor1.getString(cursor1.getColumnIndex("novelName"));
            String authorId = cursor1.getString(cursor1.getColumnIndex("authorId"));
            String authorName = cursor1.getString(cursor1.getColumnIndex("authorName"));
            String novelClass = cursor1.getString(cursor1.getColumnIndex("novelClass"));
            String novelTags = cursor1.getString(cursor1.getColumnIndex("novelTags"));
            String cover = cursor1.getString(cursor1.getColumnIndex("novelCover"));
            String step = cursor1.getString(cursor1.getColumnIndex("novelStep"));
            String description = cursor1.getString(cursor1.getColumnIndex("novelIntro"));
            String score = cursor1.getString(cursor1.getColumnIndex("novelIntroShort"));
            String isVip = cursor1.getString(cursor1.getColumnIndex("isVip"));
            String isPackage = cursor1.getString(cursor1.getColumnIndex("isPackage"));
            String chars = cursor1.getString(cursor1.getColumnIndex("novelSize"));
            String chapterCount = cursor1.getString(cursor1.getColumnIndex("novelChapterCount"));
            String renewDate = cursor1.getString(cursor1.getColumnIndex("renewDate"));
            String newestChapterId = cursor1.getString(cursor1.getColumnIndex("renewChapterId"));
            String newestChapterTitle = cursor1.getString(cursor1.getColumnIndex("renewChapterName"));
            String bagCounts = cursor1.getString(cursor1.getColumnIndex("novelScore"));
            String istrial = cursor1.getString(cursor1.getColumnIndex("islock"));
            String novelStyle = cursor1.getString(cursor1.getColumnIndex("novelStyle"));
            String series = cursor1.getString(cursor1.getColumnIndex("series"));
            String isFav = cursor1.getString(cursor1.getColumnIndex("isFav"));
            String className = cursor1.getString(cursor1.getColumnIndex("className"));
            String readProcess = cursor1.getString(cursor1.getColumnIndex("readProcess"));
            String readPosition = cursor1.getString(cursor1.getColumnIndex("readPosition"));
            String chapterCountChanged = cursor1.getString(cursor1.getColumnIndex("updateCounts"));

            // novelId comes from the argument rather than the cursor, which gives the same text
            // because the WHERE clause matched it exactly.
            bookDetail.setNovelId(id);
            bookDetail.setNovelName(novelName);
            bookDetail.setAuthorId(authorId);
            bookDetail.setAuthorName(authorName);
            bookDetail.setNovelClass(novelClass);
            bookDetail.setNovelTags(novelTags);
            bookDetail.setCover(cover);
            bookDetail.setNovelStep(step);
            bookDetail.setNovelIntro(description);
            bookDetail.setNovelintroShort(score);
            bookDetail.setIsVip(isVip);
            bookDetail.setIsPackage(isPackage);
            bookDetail.setNovelChapterCount(chapterCount);
            bookDetail.setNovelSize(chars);
            bookDetail.setRenewDate(renewDate);
            bookDetail.setRenewChapterId(newestChapterId);
            bookDetail.setRenewChapterName(newestChapterTitle);
            bookDetail.setNovelScore(bagCounts);
            bookDetail.setIslock(istrial);
            bookDetail.setNovelStyle(novelStyle);
            bookDetail.setSeries(series);
            bookDetail.setIsFav(isFav);
            bookDetail.setClassName(className);
            bookDetail.setReadProcess(readProcess);
            bookDetail.setReadPosition(readPosition);
            bookDetail.setUpdateCounts(chapterCountChanged);
        }
        cursor1.close();
        db.close();

        return bookDetail;

    }

    /**
     * Matches on exact novelName and takes the first row. When nothing matches, null is returned.
     */
    public String queryClassName(String NovelName) {
        //根据名称去查询数据
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        // Cleared before each lookup so a miss returns null instead of the previous call's
        // category.
        className = null;
        Cursor cursor1 = db.query("nativebook", new String[]{"className"}, "novelName=?", new String[]{NovelName}, null, null, null);
        // moveToNext on a fresh cursor moves to the first row, so with duplicate titles only the
        // first row's category is returned.
        if (cursor1.moveToNext()) {
            className = cursor1.getString(cursor1.getColumnIndex("className"));
        }
        cursor1.close();
        db.close();

        return className;
    }

    /**
     * Returns the stored chapter count as text ("1" for imported files), or null when the id is
     * absent; callers parse it themselves.
     */
    public String queryChapterCounts(String novelId) {
        //根据小说id去查询数据
        String result = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        Cursor cursor1 = db.query("nativebook", new String[]{"novelChapterCount"}, "novelId=?", new String[]{novelId}, null, null, null);
        if (cursor1.moveToNext()) {
            result = cursor1.getString(cursor1.getColumnIndex("novelChapterCount"));
        }
        cursor1.close();
        db.close();

        return result;
    }

    /**
     * Returns the saved position within the current chapter as stored text, "0" for a fresh
     * import, or null when the id is absent; updateHistoryReadPosition writes it.
     */
    public String queryReadPosition(String novelId) {
        //根据小说id去查询数据
        String result = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        Cursor cursor1 = db.query("nativebook", new String[]{"readPosition"}, "novelId=?", new String[]{novelId}, null, null, null);
        if (cursor1.moveToNext()) {
            result = cursor1.getString(cursor1.getColumnIndex("readPosition"));
        }
        cursor1.close();
        db.close();

        return result;
    }

    /**
     * Returns the isFav text, "yes" for imported files, or null when the book is not in the table.
     */
    public String queryFavStatus(String novelId) {
        //根据小说id去查询数据
        String result = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        Cursor cursor1 = db.query("nativebook", new String[]{"isFav"}, "novelId=?", new String[]{novelId}, null, null, null);
        if (cursor1.moveToNext()) {
            result = cursor1.getString(cursor1.getColumnIndex("isFav"));
        }
        db.close();
        cursor1.close();
        return result;
    }

    /**
     * Returns the chapter last reached, as written by updateReadProcess or
     * updateHistoryReadProcess, or null for an unknown id.
     */
    public String queryReadProcessByNovelId(String novelId) {
        //根据小说id去查询数据
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        String result = null;
        Cursor cursor1 = db.query("nativebook", new String[]{"readProcess"}, "novelId=?", new String[]{novelId}, null, null, null);
        if (cursor1.moveToNext()) {
            result = cursor1.getString(cursor1.getColumnIndex("readProcess"));
        }
        db.close();
        cursor1.close();
        return result;
    }


    /**
     * Same as query without the category filter: all rows, or only rows with isDownload "1" when
     * cloudsync is set, sorted by the column sortType selects and then reversed to newest first.
     */
    public List<BookDetail2> queryAll(int sortType, boolean cloudsync) {
        //查询所有数据
        String sort;
        if (sortType == 0) {
            sort = "dateTime";
        } else if (sortType == 1) {
            sort = "colldate";
        } else if (sortType == 2) {
            sort = "renewDate";
        } else sort = "dateTime";


        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        String[] selection = null;
        // A null where and null selection make SQLite return every row; they are set together so
        // the argument count always matches the placeholders.
        String where = null;
        if (cloudsync){//是否只显示下载的小说
            where = "isDownload=?";
            selection = new String[]{"1"};
        }

        Cursor cursor1 = db.query("nativebook", null,  where, selection, null, null, sort);
        List<BookDetail2> novelList = new ArrayList<BookDetail2>();
        while (cursor1.moveToNext()) {
            BookDetail2 bookDetail;
            String novelName = cursor1.getString(cursor1.getColumnIndex("novelName"));
            String className = cursor1.getString(cursor1.getColumnIndex("className"));
            String authorName = cursor1.getString(cursor1.getColumnIndex("authorName"));
            cursor1.getString(cursor1.getColumnIndex("novelIntro"));
            String novelIntroShort = cursor1.getString(cursor1.getColumnIndex("novelIntroShort"));
            String cover = cursor1.getString(cursor1.getColumnIndex("novelCover"));
            String novelId = cursor1.getString(cursor1.getColumnIndex("novelId"));
            String novelChapterCount = cursor1.getString(cursor1.getColumnIndex("novelChapterCount"));
            String readProcess = cursor1.getString(cursor1.getColumnIndex("readProcess"));
            String readPosition = cursor1.getString(cursor1.getColumnIndex("readPosition"));
            String updateCounts = cursor1.getString(cursor1.getColumnIndex("updateCounts"));
            String isHandUpdate = cursor1.getString(cursor1.getColumnIndex("isHandUpdate"));
            String novelSize = cursor1.getString(cursor1.getColumnIndex("novelSize"));
            String novelStep = cursor1.getString(cursor1.getColumnIndex("novelStep"));
            String novelClass = cursor1.getString(cursor1.getColumnIndex("novelClass"));

            bookDetail = new BookDetail2();
            if (novelId != null) bookDetail.setNovelId(novelId);
            // Both the intro and the short-intro fields of the result receive the novelIntroShort
            // column.
            bookDetail.setNovelIntro(novelIntroShort);
            bookDetail.setClassName(className);
            bookDetail.setAuthorName(authorName);
            bookDetail.setNovelName(novelName);
            bookDetail.setCover(cover);
            bookDetail.setNovelStep(novelStep);
            bookDetail.setNovelChapterCount(novelChapterCount);
            bookDetail.setReadProcess(readProcess);
            bookDetail.setReadPosition(readPosition);
            bookDetail.setUpdateCounts(updateCounts);
            bookDetail.setIsHandUpdate(isHandUpdate);
            bookDetail.setNovelSize(novelSize);
            bookDetail.setNovelClass(novelClass);
            bookDetail.setNovelintroShort(novelIntroShort);
            novelList.add(bookDetail);
        }
        cursor1.close();
        db.close();
        Collections.reverse(novelList);
        return novelList;
    }

    /**
     * Returns only novelIds, in the same newest-first order queryAll gives for the same arguments,
     * so positions in the two lists line up as long as no row has a null novelId and the table is
     * unchanged between calls.
     */
    public List<String> queryAllPath(int sortType, boolean cloudsync) {
        //查询所有小说id
        String sort;
        if (sortType == 0) {
            sort = "dateTime";
        } else if (sortType == 1) {
            sort = "colldate";
        } else if (sortType == 2) {
            sort = "renewDate";
        } else sort = "dateTime";

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        String[] selection =null;
        String where = null;
        if (cloudsync){//是否只显示下载的小说
            where = "isDownload=?";
            selection = new String[]{"1"};
        }
        Cursor cursor1 = db.query("nativebook", null,  where, selection, null, null, sort);
        List<String> novelList = new ArrayList<>();
        while (cursor1.moveToNext()) {
            String novelId = cursor1.getString(cursor1.getColumnIndex("novelId"));
            // Rows with a null id are dropped, so the list can be shorter than the number of rows
            // read.
            if (novelId != null) novelList.add(novelId);
        }
        cursor1.close();
        db.close();
        Collections.reverse(novelList);
        return novelList;
    }


    /**
     * Moves every book with this exact title into the given category; returns how many rows
     * changed, 0 when the title is not found.
     */
    public int update(String className, String NovelName) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();//存储结构
        values.put("className", className);
        int result = db.update("nativebook", values, "novelName=?", new String[]{NovelName});
        db.close();
        return result;
    }

    /**
     * Stores the current chapter for one book without touching renewDate, unlike
     * updateHistoryReadProcess.
     */
    public int updateReadProcess(String readProcess, String NovelId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();//存储结构
        values.put("readProcess", readProcess);
        int result = db.update("nativebook", values, "novelId=?", new String[]{NovelId});
        db.close();
        return result;
    }

    public void deleteInformation() {

    }


    /**
     * Writes chapter and renewDate in one UPDATE, so the book's place under sortType 2 (renewDate)
     * moves with each reading update.
     */
    public int updateHistoryReadProcess(String readProcess, String NovelId, String renewDate) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();//存储结构
        values.put("readProcess", readProcess);//读取的章节
        values.put("renewDate", renewDate);//更新时间
        int result = db.update("nativebook", values, "novelId=?", new String[]{NovelId});
        db.close();
        return result;
    }

    /**
     * Only the in-chapter position changes; the chapter itself is set separately through
     * updateReadProcess or updateHistoryReadProcess.
     */
    public int updateHistoryReadPosition(String readPosition, String NovelId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();//存储结构
        values.put("readPosition", readPosition);
        int result = db.update("nativebook", values, "novelId=?", new String[]{NovelId});
        db.close();
        return result;
    }

    /**
     * Setting dateTime here also reorders the book under sortType 0, which is also the fallback
     * sort of query, queryAll and queryAllPath.
     */
    public int updateUpdateCounts(String updateCounts, String dateTime, String NovelId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();//存储结构
        values.put("updateCounts", updateCounts);
        values.put("dateTime", dateTime);
        int result = db.update("nativebook", values, "novelId=?", new String[]{NovelId});
        db.close();
        return result;
    }


    /**
     * Applies each BookUpdate as its own UPDATE inside one transaction. The return value is the
     * row count of the last update only, or 0 for an empty list, so it is not a total for the
     * batch.
     */
    public int updateUpdateCountsBatch(List<BookUpdate> bookUpdateList) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        db.beginTransaction();
        int result = 0;
        for (int i = 0; i < bookUpdateList.size(); i++) {
            ContentValues values = new ContentValues();//存储结构
            values.put("updateCounts", bookUpdateList.get(i).getChapterCountChanged());
            values.put("dateTime", bookUpdateList.get(i).getDateTime());
            // String.valueOf turns the id into the text that the novelId=? placeholder compares
            // against.
            result = db.update("nativebook", values, "novelId=?", new String[]{String.valueOf(bookUpdateList.get(i).getBookId())});
        }
        db.setTransactionSuccessful();//设置是否成功提交事务。默认情况下，事务是没有被成功的标记。当调用这个函数时，事务就被标记为成功的。
        db.endTransaction();
        db.close();
        return result;
    }


    /**
     * The new chapter total and the count of added chapters are stored by the same UPDATE, so the
     * row is never left with only one of them changed.
     */
    public int updateChapterCounts(String novelChapterCount, String novelId, String updateCounts) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();//存储结构
        values.put("updateCounts", updateCounts);
        values.put("novelChapterCount", novelChapterCount);
        int result = db.update("nativebook", values, "novelId=?", new String[]{novelId});
        db.close();

        return result;
    }


    /**
     * Selects every column (null projection) but reads only novelName from the first matching row;
     * returns null if none match.
     */
    public String queryNovelName(String novelId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        String result = null;
        Cursor cursor1 = db.query("nativebook", null, "novelId=?", new String[]{novelId}, null, null, null);
        if (cursor1.moveToNext()) {
            result = cursor1.getString(cursor1.getColumnIndex("novelName"));
        }
        cursor1.close();
        db.close();
        return result;
    }


    /**
     * Returns the stored count of newly added chapters as text from the first matching row, or
     * null when the id is missing.
     */
    public String queryUpdateCounts(String novelId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        String result = null;
        Cursor cursor = db.query("nativebook", null, "novelId=?", new String[]{novelId}, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndex("updateCounts"));
        }
        cursor.close();
        db.close();
        return result;
    }


    /**
     * Removes every book row in the category, not just the category label; returns the number of
     * rows deleted.
     */
    public int deleteClassName(String ClassName) {//根据分类的名字删除该分类下的所有书籍
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        int result = db.delete("nativebook", "className=?", new String[]{ClassName});
        db.close();
        return result;
    }


    public int updateIsAutoBuy(String isAutoBuy, String NovelId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();//存储结构
        values.put("isAutoBuy", isAutoBuy);
        int result = db.update("nativebook", values, "novelId=?", new String[]{NovelId});
        db.close();
        return result;
    }

    /**
     * The flag is read back by query and queryAll through setIsHandUpdate, and insertSingle resets
     * it to "0" when it replaces a row.
     */
    public int updateIsUserHandUpdate(String isHandUpdate, String NovelId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();//存储结构
        values.put("isHandUpdate", isHandUpdate);
        int result = db.update("nativebook", values, "novelId=?", new String[]{NovelId});
        db.close();
        return result;
    }


    //是否是下载的的小说
    public int updateIsDownload(String isDownload, String NovelId) {
        // isDownload "1" is the only value the cloudsync filters in query, queryAll and
        // queryAllPath keep; any other value hides the book from those filtered lists.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();//存储结构
        values.put("isDownload", isDownload);
        int result = db.update("nativebook", values, "novelId=?", new String[]{NovelId});
        db.close();
        return result;
    }



    /**
     * A null where clause deletes every row; the table itself remains.
     */
    public void clean() {//清空表中所有数据
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        db.delete("nativebook", null, null);
        db.close();

    }

    /**
     * Deletes by each item's novelName, one statement per book and no transaction, so a failure
     * midway leaves earlier deletions in place. Returns the count from the last delete, or 2 when
     * the list is empty.
     */
    public int deleteByClassName(List<BookDetail2> bookDetails,String ClassName) {//按小说名删除列表中的书籍
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        int result = 2;
        for (BookDetail2 info : bookDetails) {
            result = db.delete("nativebook", "novelName=?", new String[]{info.getNovelName()});
        }
        db.close();
        return result;
    }

    /**
     * Empties the table the same way clean does; the value returned is the constant 2, not a row
     * count.
     */
    public int deleteAll() {//删除所有
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        int result = 2;
        db.delete("nativebook", null, null);
        db.close();
        return result;
    }


}
