/*
 * Reads and writes book shelf rows in the tempBookShelf table of the book_1.db SQLite file, and
 * maps them to and from BookDetail2 objects. Every database method except deleteInformation opens
 * its own read-write connection by file path, runs its inserts, updates, deletes or queries, and
 * closes the connection before returning, so no connection or cursor is kept between calls. The
 * batch methods wrap their loops in one transaction so that all their writes commit together. Rows
 * are looked up by novelId or novelName. The list queries can filter by class, download state and
 * a finished-book preference, and they return rows in descending order of the chosen sort column.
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

/**
 * bookShelf 相关的数据库操作类
 */
public class DbOpenHelper {

	/**
	 * Path of the book_1.db file. Every method that opens by path uses it. openDatabase is called
	 * without CREATE_IF_NECESSARY, so the file must already exist at this path before any of those
	 * methods run.
	 */
	private String dbPath;
	/**
	 * Only deleteInformation uses this helper. All the other methods open the file directly
	 * through dbPath.
	 */
	private BookDbHelper bookDbHelper;
	/**
	 * This field is shared across calls. A queryClassName call that finds no row returns null.
	 */
	private String className;

	/**
	 * Only builds the helper and resolves the file path. No database is opened or created here.
	 */
	public DbOpenHelper(Context context) {
		super();
		this.bookDbHelper = new BookDbHelper(context);
		dbPath = context.getDatabasePath("book_1.db").toString();
	}

	/**
	 * 批量添加书籍信息
	 * 
	 * @return 最后插入行的id
	 */
	public long insertBatch(List<BookDetail2> list) {
		// The return value is the row id from the last insert. It is 0 when the list is empty, and
		// it is -1 if that last insert failed, because SQLiteDatabase.insert reports failure that
		// way.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// One transaction around the whole loop, so a large list is written in one commit instead
		// of one commit per row.
		database.beginTransaction();
		long totalMillis = 0;
		for (BookDetail2 bookDetail : list) {
			String className2 = bookDetail.getClassName();
			// Only an empty class name is replaced with the default class. A null name fails this
			// equals check and is stored as null.
			if ("".equals(className2)) {
				className2 = "尚未分类";
			}
			ContentValues cv = new ContentValues();
			// The id is stored as its string form, because every lookup in this class binds
			// novelId as a String argument.
			cv.put("novelId", bookDetail.getNovelId() + "");
			cv.put("novelName", bookDetail.getNovelName());
			cv.put("authorId", bookDetail.getAuthorId() + "");
			cv.put("authorName", bookDetail.getAuthorName());
			cv.put("novelClass", bookDetail.getNovelClass());
			// Columns that BookDetail2 does not supply here are filled with empty strings, so the
			// row has a defined value in each of them.
			cv.put("novelTags", "");
			cv.put("novelCover", bookDetail.getCover());
			cv.put("novelStep", bookDetail.getNovelStep());
			cv.put("novelIntro", bookDetail.getNovelIntro());
			cv.put("novelIntroShort", bookDetail.getNovelintroShort());
			cv.put("isVip", "");
			cv.put("isPackage", "");
			cv.put("novelSize", bookDetail.getNovelSize());
			cv.put("novelChapterCount", bookDetail.getNovelChapterCount());
			cv.put("renewDate", bookDetail.getRenewDate());
			cv.put("renewChapterId", bookDetail.getRenewChapterId());
			cv.put("renewChapterName", bookDetail.getRenewChapterName());
			cv.put("novelScore", "");
			cv.put("islock", "");
			cv.put("novelStyle", "");
			cv.put("series", "");
			// Every book added through the batch is marked as a favourite.
			cv.put("isFav", "yes");
			cv.put("className", className2);
			// A new entry starts with no reading progress, no read position and no pending update
			// count.
			cv.put("readProcess", "0");
			// dateTime is seeded with the renew date. Until a read or update changes it, sort mode
			// 0 orders these books the same way as sort mode 2.
			cv.put("dateTime", bookDetail.getRenewDate());
			cv.put("readPosition", "0");
			cv.put("updateCounts", "0");
			cv.put("colldate", bookDetail.getFavoriteDate());
			cv.put("isHandUpdate", "0");
			// Records whether a downloaded file already exists for this novel. The onlyDownLoaded
			// filters in query and queryAll later compare this column with "1".
			cv.put("isDownload",
					FileStorage.getInstance().hasDownLoadFileExist(
							bookDetail.getNovelId()));
			// A plain insert with no conflict strategy, unlike insertSingle. A row that breaks a
			// table constraint makes insert return -1, and the loop moves on.
			totalMillis = database.insert("tempBookShelf", "_id",
					cv);
		}
		// Marking the transaction successful before endTransaction is what commits the inserts.
		// Without this call, endTransaction would roll all of them back.
		database.setTransactionSuccessful();
		database.endTransaction();
		database.close();
		return totalMillis;
	}

	/**
	 * 添加书籍信息，已存在时替换
	 * 
	 * @return 插入行的id
	 */
	public long insertSingle(String novelId, String novelName, String authorId,
			String authorName, String novelClass, String novelTags,
			String novelCover, String novelStep, String novelIntro,
			String novelIntroShort, String isVip, String isPacket,
			String novelSize, String novelChapterCount, String renewDate,
			String renewChapterId, String renewChapterName, String novelScore,
			String islock, String novelStyle, String series, String isFav,
			String className, String readProcess, String dateTime,
			String readPosition, String updateCounts, String colldate,
			String isDown) {
		// Writes one shelf row from explicit column values. CONFLICT_REPLACE deletes any row that
		// conflicts on a unique or primary key and inserts this one in its place, so re-adding a
		// book overwrites it instead of failing.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		cv.put("novelId", novelId);
		cv.put("novelName", novelName);
		cv.put("authorId", authorId);
		cv.put("authorName", authorName);
		cv.put("novelClass", novelClass);
		cv.put("novelTags", novelTags);
		cv.put("novelCover", novelCover);
		cv.put("novelStep", novelStep);
		cv.put("novelIntro", novelIntro);
		cv.put("novelIntroShort", novelIntroShort);
		cv.put("isVip", isVip);
		cv.put("isPackage", isPacket);
		cv.put("novelSize", novelSize);
		cv.put("novelChapterCount", novelChapterCount);
		cv.put("renewDate", renewDate);
		cv.put("renewChapterId", renewChapterId);
		cv.put("renewChapterName", renewChapterName);
		cv.put("novelScore", novelScore);
		cv.put("islock", islock);
		cv.put("novelStyle", novelStyle);
		cv.put("series", series);
		cv.put("isFav", isFav);
		cv.put("className", className);
		cv.put("readProcess", readProcess);
		cv.put("dateTime", dateTime);
		cv.put("readPosition", readPosition);
		cv.put("updateCounts", updateCounts);
		cv.put("colldate", colldate);
		// The hand-update flag is reset to "0" whenever a row is written through this method,
		// whatever its earlier value was.
		cv.put("isHandUpdate", "0");
		cv.put("isDownload", isDown);
		// Returns the new row id, or -1 if the insert failed.
		long totalMillis = database.insertWithOnConflict(
				"tempBookShelf", "_id", cv,
				SQLiteDatabase.CONFLICT_REPLACE);
		database.close();
		return totalMillis;
	}

	/**
	 * 依据小说名删除小说信息
	 * 
	 * @param novelName
	 * @return 删除的行数
	 */
	public int delete(String novelName) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// Matches the name exactly, so every row with that name is removed. Two books with the
		// same name would both be deleted.
		int totalMillis = database.delete("tempBookShelf",
				"novelName=?", new String[] { novelName });
		database.close();
		return totalMillis;
	}

	/**
	 * 依据小说的id删除小说信息
	 * 
	 * @param novelId
	 * @return 删除的行数
	 */
	public int deleteByNovelId(String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// Removes every row with this novelId and returns how many were removed, 0 if none.
		int totalMillis = database.delete("tempBookShelf",
				"novelId=?", new String[] { novelId });
		database.close();
		return totalMillis;
	}

	/**
	 * 依据小说的id批量删除小说信息
	 * 
	 * @param novelIds
	 */
	public void deleteByBatch(List<String> novelIds) {
		// All the deletes share one transaction and commit together. An empty list commits an
		// empty transaction.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		database.beginTransaction();

		for (int i = 0; i < novelIds.size(); i++) {
			database.delete("tempBookShelf", "novelId=?",
					new String[] { novelIds.get(i) });
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		database.close();
	}

	/**
	 * 依据书籍类别查询书籍信息
	 * 
	 * @param condition
	 * @param sort
	 *            排序，0，1，2，对应 dateTime，colldate，renewDate
	 * @return
	 */
	public List<BookDetail2> query(String condition, int sort,
			boolean onlyDownLoaded) {
		// When the isShowFinishBook preference is on, only rows whose novelStep is "2" are
		// returned.
		boolean inlineFinish = MyApp
				.getBPreference("isShowFinishBook");
		// Sort codes 0, 1 and 2 choose dateTime, colldate and renewDate. Any other value falls
		// back to dateTime.
		String sortString = "dateTime";
		if (sort == 0) {
			sortString = "dateTime";
		} else if (sort == 1) {
			sortString = "colldate";
		} else if (sort == 2) {
			sortString = "renewDate";
		}
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// The class filter is always applied. The branches below add the download filter, the
		// novelStep filter or both. For example, onlyDownLoaded true with the preference off gives
		// "className=? and isDownload=?" with args {condition, "1"}.
		String custonWhere = "className=?";
		String[] args = { condition };

		if (onlyDownLoaded) {
			if (inlineFinish) {
				custonWhere = "className=? and isDownload=? and novelStep=?";
				args = new String[] { condition, "1", "2" };
			} else {
				custonWhere = "className=? and isDownload=?";
				args = new String[] { condition, "1" };
			}
		} else {
			if (inlineFinish) {
				custonWhere = "className=? and novelStep=?";
				args = new String[] { condition, "2" };
			}
		}

		Cursor query = database.query("tempBookShelf", null,
				custonWhere, args, null, null, sortString);
		List<BookDetail2> list = new ArrayList<BookDetail2>();
		while (query.moveToNext()) {
			BookDetail2 bookDetail = new BookDetail2();
			String name = query.getString(query.getColumnIndex("novelName"));
			String authorName = query.getString(query
					.getColumnIndex("authorName"));
			// The short intro column fills the item's intro field, so shelf lists carry the short
			// text.
			String novelIntro = query.getString(query
					.getColumnIndex("novelIntroShort"));
			String cateName = query.getString(query.getColumnIndex("className"));
			String cover = query.getString(query.getColumnIndex("novelCover"));
			String novelId = query.getString(query.getColumnIndex("novelId"));
			String readProcess = query.getString(query
					.getColumnIndex("readProcess"));
			String novelChapterCount = query.getString(query
					.getColumnIndex("novelChapterCount"));
			String readPosition = query.getString(query
					.getColumnIndex("readPosition"));
			String updateCounts = query.getString(query
					.getColumnIndex("updateCounts"));
			String novelSize = query.getString(query
					.getColumnIndex("novelSize"));
			String novelStep = query
					.getString(query.getColumnIndex("novelStep"));
			String novelClass = query.getString(query
					.getColumnIndex("novelClass"));
			String isHandUpdated = query.getString(query.getColumnIndex("isHandUpdate"));
			bookDetail.setNovelName(name);
			bookDetail.setAuthorName(authorName);
			bookDetail.setNovelIntro(novelIntro);
			bookDetail.setCover(cover);
			bookDetail.setNovelId(novelId);
			bookDetail.setReadProcess(readProcess);
			bookDetail.setNovelChapterCount(novelChapterCount);
			bookDetail.setReadPosition(readPosition);
			bookDetail.setUpdateCounts(updateCounts);
			bookDetail.setClassName(cateName);
			bookDetail.setNovelClass(novelClass);
			bookDetail.setNovelStep(novelStep);
			bookDetail.setNovelSize(novelSize);
			bookDetail.setIsHandUpdate(isHandUpdated);
			list.add(bookDetail);
		}
		query.close();
		database.close();
		// Reversing after the cursor loop turns the ascending SQL order into descending order for
		// the caller.
		Collections.reverse(list);
		return list;
	}

	/**
	 * 依据小说名模糊查询书籍信息
	 */
	public List<BookDetail2> queryByNovelName(String novelName) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// The name is wrapped in % on both sides, so any row whose name contains it matches. For
		// example, "abc" becomes "%abc%". A % or _ typed in the search text also acts as a
		// wildcard.
		Cursor query = database.query("tempBookShelf", null,
				"novelName  LIKE ? ", new String[] { "%" + novelName + "%" },
				null, null, null);
		List<BookDetail2> list = new ArrayList<BookDetail2>();
		while (query.moveToNext()) {
			BookDetail2 bookDetail = new BookDetail2();
			String name = query.getString(query.getColumnIndex("novelName"));
			String cateName = query.getString(query.getColumnIndex("className"));
			String authorName = query.getString(query
					.getColumnIndex("authorName"));
			String novelIntro = query.getString(query
					.getColumnIndex("novelIntroShort"));
			String cover = query.getString(query.getColumnIndex("novelCover"));
			String novelId = query.getString(query.getColumnIndex("novelId"));
			String novelStep = query
					.getString(query.getColumnIndex("novelStep"));
			String novelChapterCount = query.getString(query
					.getColumnIndex("novelChapterCount"));
			String readProcess = query.getString(query
					.getColumnIndex("readProcess"));
			String readUpdateCounts = query.getString(query
					.getColumnIndex("updateCounts"));

			// When the column is null, the item keeps whatever novelId BookDetail2 starts with.
			if (novelId != null) {
				bookDetail.setNovelId(novelId);
			}
			bookDetail.setNovelIntro(novelIntro);
			bookDetail.setClassName(cateName);
			bookDetail.setAuthorName(authorName);
			bookDetail.setNovelName(name);
			bookDetail.setCover(cover);
			bookDetail.setNovelStep(novelStep);
			bookDetail.setReadProcess(readProcess);
			bookDetail.setNovelChapterCount(novelChapterCount);
			bookDetail.setUpdateCounts(readUpdateCounts);
			list.add(bookDetail);
		}
		query.close();
		database.close();
		return list;
	}

	/**
	 * 依据作者名模糊查询书籍信息
	 */
	public List<BookDetail2> queryByAuthorName(String authorName) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// Same contains-match as the name search, but on authorName. Fewer fields are copied:
		// reading progress and update counts are not filled in.
		Cursor query = database.query("tempBookShelf", null,
				"authorName  LIKE ? ", new String[] { "%" + authorName + "%" },
				null, null, null);
		List<BookDetail2> list = new ArrayList<BookDetail2>();
		while (query.moveToNext()) {
			BookDetail2 bookDetail = new BookDetail2();
			String name = query.getString(query.getColumnIndex("novelName"));
			String cateName = query.getString(query.getColumnIndex("className"));
			String authorName2 = query.getString(query
					.getColumnIndex("authorName"));
			String novelIntro = query.getString(query
					.getColumnIndex("novelIntroShort"));
			String cover = query.getString(query.getColumnIndex("novelCover"));
			String novelId = query.getString(query.getColumnIndex("novelId"));
			String novelStep = query
					.getString(query.getColumnIndex("novelStep"));
			String novelChapterCount = query.getString(query
					.getColumnIndex("novelChapterCount"));

			if (novelId != null) {
				bookDetail.setNovelId(novelId);
			}
			bookDetail.setNovelIntro(novelIntro);
			bookDetail.setClassName(cateName);
			bookDetail.setAuthorName(authorName2);
			bookDetail.setNovelName(name);
			bookDetail.setCover(cover);
			bookDetail.setNovelStep(novelStep);
			bookDetail.setNovelChapterCount(novelChapterCount);
			list.add(bookDetail);
		}
		query.close();
		database.close();
		return list;
	}

	/**
	 * 依据小说novelId查询书籍信息
	 * 
	 * @param novelId
	 * @return 未找到时为 null
	 */
	public BookDetail2 queryByNovelId(String novelId) {
		// Builds a full BookDetail2 for one novelId. If several rows share the id, each one
		// overwrites bookDetail, so the last row read is returned.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor query = database.query("tempBookShelf", null,
				"novelId=?", new String[] { novelId }, null, null, null);
		BookDetail2 bookDetail = null;
		while (query.moveToNext()) {
			bookDetail = new BookDetail2();
			String novelName = query
					.getString(query.getColumnIndex("novelName"));
			String authorId = query
					.getString(query.getColumnIndex("authorId"));
			String authorName = query.getString(query
					.getColumnIndex("authorName"));
			String novelClass = query.getString(query
					.getColumnIndex("novelClass"));
			String novelTags = query.getString(query
					.getColumnIndex("novelTags"));
			String novelCover = query.getString(query
					.getColumnIndex("novelCover"));
			String novelStep = query
					.getString(query.getColumnIndex("novelStep"));
			String novelIntro = query.getString(query
					.getColumnIndex("novelIntro"));
			String novelIntroShort = query.getString(query
					.getColumnIndex("novelIntroShort"));
			String isVip = query.getString(query.getColumnIndex("isVip"));
			String isPackage = query
					.getString(query.getColumnIndex("isPackage"));
			String novelSize = query
					.getString(query.getColumnIndex("novelSize"));
			String novelChapterCount = query.getString(query
					.getColumnIndex("novelChapterCount"));
			String renewDate = query
					.getString(query.getColumnIndex("renewDate"));
			String renewChapterId = query.getString(query
					.getColumnIndex("renewChapterId"));
			String renewChapterName = query.getString(query
					.getColumnIndex("renewChapterName"));
			String novelScore = query
					.getString(query.getColumnIndex("novelScore"));
			String islock = query.getString(query.getColumnIndex("islock"));
			String novelStyle = query
					.getString(query.getColumnIndex("novelStyle"));
			String series = query.getString(query.getColumnIndex("series"));
			String isFav = query.getString(query.getColumnIndex("isFav"));
			String className = query.getString(query
					.getColumnIndex("className"));
			String readProcess = query.getString(query
					.getColumnIndex("readProcess"));
			String readPosition = query.getString(query
					.getColumnIndex("readPosition"));
			String updateCounts = query.getString(query
					.getColumnIndex("updateCounts"));
			// The id comes from the argument rather than the cursor. The two are equal because the
			// query filters on it.
			bookDetail.setNovelId(novelId);
			bookDetail.setNovelName(novelName);
			bookDetail.setAuthorId(authorId);
			bookDetail.setAuthorName(authorName);
			bookDetail.setNovelClass(novelClass);
			bookDetail.setNovelTags(novelTags);
			bookDetail.setCover(novelCover);
			bookDetail.setNovelStep(novelStep);
			bookDetail.setNovelIntro(novelIntro);
			bookDetail.setNovelintroShort(novelIntroShort);
			bookDetail.setIsVip(isVip);
			bookDetail.setIsPackage(isPackage);
			bookDetail.setNovelChapterCount(novelChapterCount);
			bookDetail.setNovelSize(novelSize);
			bookDetail.setRenewDate(renewDate);
			bookDetail.setRenewChapterId(renewChapterId);
			bookDetail.setRenewChapterName(renewChapterName);
			bookDetail.setNovelScore(novelScore);
			bookDetail.setIslock(islock);
			bookDetail.setNovelStyle(novelStyle);
			bookDetail.setSeries(series);
			bookDetail.setIsFav(isFav);
			bookDetail.setClassName(className);
			bookDetail.setReadProcess(readProcess);
			bookDetail.setReadPosition(readPosition);
			bookDetail.setUpdateCounts(updateCounts);
		}
		query.close();
		database.close();
		return bookDetail;
	}

	/**
	 * 依据小说名获取小说的类别信息
	 * 
	 * @param novelName
	 * @return 小说的类别，未找到时为null
	 */
	public String queryClassName(String novelName) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// The shared field is cleared before each lookup, so a miss returns null rather than the
		// result of an earlier call.
		this.className = null;
		Cursor query = database.query("tempBookShelf",
				new String[] { "className" }, "novelName=?",
				new String[] { novelName }, null, null, null);
		// Only the first matching row is read. If several rows share the name, the class of the
		// others is ignored.
		if (query.moveToNext()) {
			String className2 = query.getString(query
					.getColumnIndex("className"));
			this.className = className2;
		}
		query.close();
		database.close();
		return className;
	}

	/**
	 * 获取对应小说的总章节数
	 * 
	 * @param novelId
	 * @return 总章节数
	 */
	public String queryChapterCounts(String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor query = database.query("tempBookShelf",
				new String[] { "novelChapterCount" }, "novelId=?",
				new String[] { novelId }, null, null, null);
		String chapterCount = null;
		// Returns the chapter count of the first row with this id, or null when no row matches.
		if (query.moveToNext()) {
			chapterCount = query.getString(query
					.getColumnIndex("novelChapterCount"));
		}
		query.close();
		database.close();
		return chapterCount;
	}

	/**
	 * 获取对应小说的阅读位置
	 * 
	 * @param novelId
	 * @return 阅读位置
	 */
	public String queryReadPosition(String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor query = database.query("tempBookShelf",
				new String[] { "readPosition" }, "novelId=?",
				new String[] { novelId }, null, null, null);
		String readPosition = null;
		// Returns the saved read position of the first matching row, or null when the book is not
		// on the shelf.
		if (query.moveToNext()) {
			readPosition = query.getString(query
					.getColumnIndex("readPosition"));
		}
		query.close();
		database.close();
		return readPosition;
	}

	/**
	 * 依据小说id查询收藏状态
	 */
	public String queryFavStatus(String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor query = database.query("tempBookShelf",
				new String[] { "isFav" }, "novelId=?",
				new String[] { novelId }, null, null, null);
		String isFav = null;
		// Returns the first matching row's isFav value, which insertBatch sets to "yes", or null
		// when no row matches.
		if (query.moveToNext()) {
			isFav = query.getString(query.getColumnIndex("isFav"));
		}
		database.close();
		query.close();
		return isFav;
	}

	/**
	 * 依据小说id查询阅读进度
	 */
	public String queryReadProcessByNovelId(String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor query = database.query("tempBookShelf",
				new String[] { "readProcess" }, "novelId=?",
				new String[] { novelId }, null, null, null);
		String readProcess = null;
		// Returns the stored reading progress string, or null when no row matches.
		if (query.moveToNext()) {
			readProcess = query.getString(query.getColumnIndex("readProcess"));
		}
		database.close();
		query.close();
		return readProcess;
	}

	/**
	 * 查询全部小说，可只查询已下载的
	 * 
	 */
	public List<BookDetail2> queryAll(int sort, boolean onlyDownLoaded) {
		// Same filters and sort codes as query, but without the class filter.
		boolean inlineFinish = MyApp
				.getBPreference("isShowFinishBook");
		String sortString = "dateTime";
		if (sort == 0) {
			sortString = "dateTime";
		} else if (sort == 1) {
			sortString = "colldate";
		} else if (sort == 2) {
			sortString = "renewDate";
		}
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// Null selection and args select every row. That is the result when onlyDownLoaded and the
		// preference are both off.
		String custonWhere = null;
		String[] args = null;

		if (onlyDownLoaded) {
			if (inlineFinish) {
				custonWhere = "isDownload=? and novelStep=?";
				args = new String[] { "1", "2" };
			} else {
				custonWhere = "isDownload=?";
				args = new String[] { "1" };
			}
		} else {
			if (inlineFinish) {
				custonWhere = "novelStep=?";
				args = new String[] { "2" };
			}
		}

		Cursor query = database.query("tempBookShelf", null,
				custonWhere, args, null, null, sortString);
		List<BookDetail2> list = new ArrayList<BookDetail2>();
		while (query.moveToNext()) {
			BookDetail2 book = new BookDetail2();
			String novelName = query.getString(query
					.getColumnIndex("novelName"));
			String className2 = query.getString(query
					.getColumnIndex("className"));
			String authorName = query.getString(query
					.getColumnIndex("authorName"));
			String novelIntroShort = query.getString(query
					.getColumnIndex("novelIntroShort"));
			String novelCover = query.getString(query
					.getColumnIndex("novelCover"));
			String novelId = query.getString(query.getColumnIndex("novelId"));
			String novelChapterCount = query.getString(query
					.getColumnIndex("novelChapterCount"));
			String readProcess = query.getString(query
					.getColumnIndex("readProcess"));
			String readPosition = query.getString(query
					.getColumnIndex("readPosition"));
			String updateCounts = query.getString(query
					.getColumnIndex("updateCounts"));
			String isHandUpdate = query.getString(query.getColumnIndex("isHandUpdate"));
			String novelSize = query.getString(query
					.getColumnIndex("novelSize"));
			String novelStep = query.getString(query
					.getColumnIndex("novelStep"));
			String novelClass = query.getString(query.getColumnIndex("novelClass"));
			if (novelId != null) {
				book.setNovelId(novelId);
			}
			book.setNovelIntro(novelIntroShort);
			book.setClassName(className2);
			book.setAuthorName(authorName);
			book.setNovelName(novelName);
			book.setCover(novelCover);
			book.setNovelStep(novelStep);
			book.setNovelChapterCount(novelChapterCount);
			book.setReadProcess(readProcess);
			book.setReadPosition(readPosition);
			book.setUpdateCounts(updateCounts);
			book.setIsHandUpdate(isHandUpdate);
			book.setNovelSize(novelSize);
			book.setNovelClass(novelClass);
			// The short intro is stored in both the intro and short-intro fields of each item.
			book.setNovelintroShort(novelIntroShort);
			list.add(book);
		}
		query.close();
		database.close();
		// Descending order, as in query, so the list is ordered the same way as the per-class
		// lists.
		Collections.reverse(list);
		return list;
	}

	/**
	 * 更新该小说的类别
	 */
	public int update(String type, String novelName) {
		// Moves a book to another class by name. Every row with that exact name is changed, and
		// the number of rows updated is returned.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		cv.put("className", type);
		int update = database.update("tempBookShelf", cv,
				"novelName=?", new String[] { novelName });
		database.close();
		return update;
	}

	/**
	 * 更新该小说的阅读进度
	 */
	public int updateReadProcess(String readProcess, String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		// Only the progress column changes. renewDate and the other sort columns stay as they are.
		cv.put("readProcess", readProcess);
		int update = database.update("tempBookShelf", cv,
				"novelId=?", new String[] { novelId });
		database.close();
		return update;
	}

	/**
	 * Empties both the bookCate and tempBookShelf tables through the helper's connection, not
	 * through dbPath.
	 */
	public void deleteInformation() {
		SQLiteDatabase db = bookDbHelper.getReadableDatabase();
		db.delete("bookCate", null, null);
		db.delete("tempBookShelf", null, null);
		db.close();
	}

	/**
	 * 更新阅读进度和时间
	 */
	public int updateHistoryReadProcess(String readProcess, String novelId,
			String renewDate) {
		// The read time is written into renewDate, so sort mode 2 reflects this update.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		cv.put("readProcess", readProcess);
		cv.put("renewDate", renewDate);
		int update = database.update("tempBookShelf", cv,
				"novelId=?", new String[] { novelId });
		database.close();
		return update;
	}

	/**
	 * 更新阅读进度和时间,章节总数
	 * 
	 * @param readProcess
	 *            阅读进度 ; renewDate 时间 ;
	 *            chapterCount 章节总数，为 null 时不更新
	 * @param novelId
	 * @return
	 */
	public int updateHistoryReadProcess(String readProcess, String novelId,
			String renewDate, String chapterCount) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		cv.put("readProcess", readProcess);
		cv.put("renewDate", renewDate);
		// A null count leaves the stored novelChapterCount unchanged, because the key is not put
		// into the ContentValues at all.
		if (null != chapterCount) {
			cv.put("novelChapterCount", chapterCount);
		}
		int update = database.update("tempBookShelf", cv,
				"novelId=?", new String[] { novelId });
		database.close();
		return update;
	}

	/**
	 * 更新阅读位置
	 */
	public int updateHistoryReadPosition(String readPosition, String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		// Overwrites the saved read position, which queryReadPosition returns later.
		cv.put("readPosition", readPosition);
		int update = database.update("tempBookShelf", cv,
				"novelId=?", new String[] { novelId });
		database.close();
		return update;
	}

	/**
	 * 更新该小说的更新数
	 * 
	 * @param updateCounts
	 *            更新数 dateTime 时间 novelId novelId
	 * @return
	 */
	public int updateUpdateCounts(String updateCounts, String dateTime,
			String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		// Also stamps dateTime, so books with new updates move within sort mode 0.
		cv.put("updateCounts", updateCounts);
		cv.put("dateTime", dateTime);
		int update = database.update("tempBookShelf", cv,
				"novelId=?", new String[] { novelId });
		database.close();
		return update;
	}
	
	
	/**
	 * 批量更新小说的更新章节数
	 * 
	 * @return 最后一次更新的行数
	 */
	public int updateUpdateCountsBatch(List<BookUpdate> list) {
		// Each BookUpdate writes its changed-chapter count and time into the row for its book id,
		// all in one transaction.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		database.beginTransaction();
        int result = 0;
		for (int i = 0; i < list.size(); i++) {
			ContentValues cv = new ContentValues();
			cv.put("updateCounts", list.get(i).getChapterCountChanged());
			cv.put("dateTime", list.get(i).getDateTime());
			int update = database.update("tempBookShelf", cv,
					"novelId=?", new String[] { String.valueOf(list.get(i).getBookId()) });
			// Only the count from the last update is kept. The result is 0 for an empty list, or
			// if the last id matched no row.
			result = update;
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		database.close();
		return result;
	}

	/**
	 * 更新章节总数和更新数
	 */
	public int updateChapterCounts(String novelChapterCount, String novelId,
			String updateCounts) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		// Sets the total and the pending update count together, so the two stay consistent for the
		// same book.
		cv.put("updateCounts", updateCounts);
		cv.put("novelChapterCount", novelChapterCount);
		int update = database.update("tempBookShelf", cv,
				"novelId=?", new String[] { novelId });
		database.close();
		return update;
	}

	/**
	 * 依据小说id获取小说名
	 */
	public String queryNovelName(String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// All columns are fetched, but only novelName is read from the first matching row. The
		// result is null if no row matches.
		Cursor query = database.query("tempBookShelf", null,
				"novelId=?", new String[] { novelId }, null, null, null);
		String novelName = null;
		if (query.moveToNext()) {
			novelName = query.getString(query.getColumnIndex("novelName"));
		}
		query.close();
		database.close();
		return novelName;
	}

	/**
	 * 依据小说id获取类别名
	 * 
	 * @param novelId
	 * @return
	 */
	public String queryClassNameByNovelId(String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor query = database.query("tempBookShelf",
				new String[] { "className" }, "novelId=?",
				new String[] { novelId }, null, null, null);
		// Like queryClassName but keyed by novelId, and it keeps the result local instead of in
		// the shared field.
		String className = null;
		if (query.moveToNext()) {
			className = query.getString(query.getColumnIndex("className"));
		}
		query.close();
		database.close();
		return className;
	}

	/**
	 * 依据小说id获取更新数
	 * 
	 * @param novelId
	 * @return
	 */
	public String queryUpdateCounts(String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor query = database.query("tempBookShelf", null,
				"novelId=?", new String[] { novelId }, null, null, null);
		String updateCounts = null;
		// Returns the first matching row's updateCounts, or null when no row has this id.
		if (query.moveToNext()) {
			updateCounts = query.getString(query.getColumnIndex("updateCounts"));
		}
		query.close();
		database.close();
		return updateCounts;
	}

	/**
	 * 删除该类别所有的书籍
	 * 
	 * @param className
	 * @return 删除的行数
	 */
	public int deleteClassName(String className) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// Removes every book in the class and returns how many rows were deleted.
		int deleteClassName = database.delete("tempBookShelf",
				"className=?", new String[] { className });
		database.close();
		return deleteClassName;
	}

	/**
	 * 更新小说是否自动购买
	 */
	public int updateIsAutoBuy(String isAutoBuy, String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		// No insert method in this class writes isAutoBuy, so this is the only place here that
		// sets it.
		cv.put("isAutoBuy", isAutoBuy);
		int update = database.update("tempBookShelf", cv,
				"novelId=?", new String[] { novelId });
		database.close();
		return update;
	}

	/**
	 * 更新用户是否手动调用了该书的手动更新
	 */
	public int updateIsUserHandUpdate(String isUserHandUpdate, String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		// Stores the flag that insertSingle resets to "0". query and queryAll read it back as
		// isHandUpdate.
		cv.put("isHandUpdate", isUserHandUpdate);
		int update = database.update("tempBookShelf", cv,
				"novelId=?", new String[] { novelId });
		database.close();
		return update;
	}

	/**
	 * 更新是否本地下载
	 */
	public int updateIsDownload(String isDownload, String novelId) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		// Sets the value that the onlyDownLoaded filters compare with "1".
		cv.put("isDownload", isDownload);
		int update = database.update("tempBookShelf", cv,
				"novelId=?", new String[] { novelId });
		database.close();
		return update;
	}

	/**
	 * 清空书籍表
	 */
	public void clean() {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// Deletes every shelf row but leaves the bookCate table alone, unlike deleteInformation.
		database.delete("tempBookShelf", null, null);
		database.close();
	}

	/**
	 * 依据小说名删除列表中的书籍
	 * 
	 * @param list
	 * @return 最后一次删除的行数，列表为空时为 2
	 */
	public int deleteByClassName(List<BookDetail2> list, String className) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		int totalMillis = 2;
		// Each book is deleted by its exact name, without a shared transaction, so each delete
		// commits on its own.
		for (BookDetail2 bookDetail : list) {
			totalMillis = database.delete("tempBookShelf",
					"novelName=?", new String[] { bookDetail.getNovelName() });
		}
		database.close();
		return totalMillis;
	}

	/**
	 * 删除所有书籍
	 * 
	 * @return 固定为 2
	 */
	public int deleteAll() {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		int totalMillis = 2;
		// The count of rows deleted is discarded.
		database.delete("tempBookShelf", null, null);
		database.close();
		return totalMillis;
	}
}
