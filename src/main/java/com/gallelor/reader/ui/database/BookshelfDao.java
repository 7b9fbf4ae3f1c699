/*
 * Keeps the books on the shelf in the bookshelf table of a separate database,
 * hyreader_bookshelf.db, which the inner BookshelfOpenHelper creates. Most operations get a
 * writable connection through OpenDp, store it in the shared database field, run their statement
 * and close it again. The field therefore holds only the most recent connection. Books are written
 * from individual string fields and read back into BookDetail objects, and deletions match on bid.
 * query_Book returns a live cursor and leaves its connection open for the caller.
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

/** 
 * 功能：书架信息表操作 
 * 可实现方法： 
 * 1、添加书籍insertBook  
 * 2、删除数据deleteBook
 * 3、查询数据query_Book
 * 4、关闭数据库close
 */
public class BookshelfDao {
    /**
     * 数据库操作类
     */
	public BookshelfOpenHelper openHelper;
  	/**
     * SQLiteDatabase对象
     */
	private SQLiteDatabase database;
	/**
     * 数据库名字
     */
	public final String dbName = "hyreader_bookshelf.db";
	/**
     * 数据库表名
     */
	public final String tableName = "bookshelf";
	/**
     * 数据库版本号,数据库升级必备
     */
	public final int dbVersion = 1;
	/**
	 * Context对象
	 */
	private Context context =null ;
	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public BookshelfDao (Context context){
		// context must be set first, because the inner helper's constructor reads it when calling
		// super.
		this.context=context ;
		openHelper = new BookshelfOpenHelper();
	}
	
	/**
	 * 功能：打开数据库
	 */
	public SQLiteDatabase OpenDp() {
		// On first use, getWritableDatabase creates the file and runs onCreate to build the table.
		SQLiteDatabase db = openHelper.getWritableDatabase();
		return db;
	}
	/**
	 * 功能：添加书籍
	 */
	public void insertBook(String bid, String bookname, String pic,String cateId,
							String chapterCount,String firstChapterId,String isFinish,
						    String wid,String intro,String readProcess,String wname) {
		database = OpenDp();
		ContentValues values = new ContentValues();
		values.put("bid", bid);
		values.put("bookname", bookname);
		values.put("pic", pic);
		values.put("cate_id", cateId);
		values.put("chapter_count", chapterCount);
		values.put("first_chapter_id", firstChapterId);
		values.put("isfinish", isFinish);
		values.put("wid", wid);
		values.put("intro",intro);
		values.put("readprocess",readProcess);
		values.put("wname",wname);
		// values always holds all eleven keys, so each call adds one row; a repeated bid produces
		// another row, since the schema puts no unique rule on bid.
		database.insert("bookshelf", "bid" , values);
		close(database);
	}
	/**
	 * 功能：删除书籍
	 */
	public int deleteBook(List<BookDetail> books) {
		// Deletes each book by bid; result holds only the count of the last delete, and stays 0
		// for an empty list.
		database = OpenDp();
		int result = 0;
		for (int i = 0; i < books.size(); i++) {
			String whereClause = "bid=?";
			String[] whereArgs = { String.valueOf(books.get(i).getBid()) };
			result = database.delete("bookshelf", whereClause, whereArgs);
		}
		close(database);
		return result;
	}

	/**
	 * 通过bid删除书籍
	 * @param bid
	 * @return
	 */
	public int deleteByNovelId(String bid) {
		database = OpenDp();
		String where = "bid=?";
		String[] selectArg = new String[] {   bid };
		int result=database.delete("bookshelf", where, selectArg);
		database.close();
		return result;
	}

	/**
	 * Works like deleteByNovelId for several ids over one connection, and returns no count.
	 */
	public void deleteBatchByNovelId(ArrayList<String> bids) {
		database = OpenDp();
		if (bids.size() > 0) {
			for (int i = 0; i < bids.size(); i++) {
				String bid = bids.get(i);
				String where = "bid=?";
				String[] selectArg = new String[] {   bid };
				database.delete("bookshelf", where, selectArg);
			}
		}
		database.close();
	}
	/**
	 * 功能：查询数据
	 */
	public Cursor query_Book() {
		// The connection is not closed here, because the returned cursor still reads from it; the
		// caller must close the cursor.
		database = OpenDp();
		Cursor cursor = database.query("bookshelf", null, null, null, null,
				null, null);
		return cursor;
	}
	/**
	 * 功能：查询所有数据
	 */
	public ArrayList<BookDetail> queryAllBook() {
		// Fills one BookDetail per row by column name, in whatever order SQLite returns the rows.
		database = OpenDp();
		Cursor cursor = database.query("bookshelf", null, null, null, null,
				null, null);
		ArrayList<BookDetail> item = new ArrayList<BookDetail>();
		while (cursor.moveToNext()) {
			BookDetail listItem = new BookDetail();
			listItem.setBid(cursor.getString(cursor.getColumnIndex("bid")));
			listItem.setBookname(cursor.getString(cursor.getColumnIndex("bookname")));
			listItem.setPic(cursor.getString(cursor.getColumnIndex("pic")));
			listItem.setCate_id(cursor.getString(cursor.getColumnIndex("cate_id")));
			listItem.setChapterCount(cursor.getString(cursor.getColumnIndex("chapter_count")));
		    listItem.setIsfinish(cursor.getString(cursor.getColumnIndex("isfinish")));
		    listItem.setFirst_chapter_id(cursor.getString(cursor.getColumnIndex("first_chapter_id")));
		    listItem.setWid(cursor.getString(cursor.getColumnIndex("wid")));
		    listItem.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
		    listItem.setReadProcess(cursor.getString(cursor.getColumnIndex("readprocess")));
		    listItem.setWname(cursor.getString(cursor.getColumnIndex("wname")));
			item.add(listItem);
		}
		cursor.close();
		close(database);
		return item;
	}
	//查询阅读记录
	public BookDetail queryReadHistory(String bid){
		BookDetail item = null;
		database = OpenDp();
		// Only readprocess is selected, so the returned BookDetail has just that field set; the
		// result is null when the bid is not on the shelf.
		Cursor cursor = database.query("bookshelf", new String[] { "readprocess" }, "bid=?",
                new String[] { bid }, null, null, null);

		if(cursor.moveToNext()) {
			item = new BookDetail();
			item.setReadProcess(cursor.getString(cursor.getColumnIndex("readprocess")));
		}

		cursor.close();
		database.close();
		return item;
	}

	public void deleteBookshelfTable() {
		// Removes every row of bookshelf on a connection from getReadableDatabase, which
		// SQLiteOpenHelper normally opens writable.
		SQLiteDatabase database = openHelper.getReadableDatabase();
		database.delete("bookshelf", null, null);
		database.close();
	}
	/**
	 * 关闭数据库
	 */
	public void close(SQLiteDatabase database) {
		// Null-safe close used after the insert, delete and list operations.
		if (database != null) {
			database.close();
		}
	}
	/**
	 * 删除表信息
	 */
	public void deleteTableName(String tablename) {
		// Clears every row of the named table in hyreader_bookshelf.db.
		database = OpenDp();
		database.delete(tablename, null, null);
		close(database);
	}
	/**
	 * 功能：创建数据库，升级数据库
	 */
	public class BookshelfOpenHelper extends SQLiteOpenHelper {

		/**
		 * Being a non-static inner class, it reads the outer context and dbVersion.
		 */
		public BookshelfOpenHelper() {
			super(context,"hyreader_bookshelf.db", null, dbVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id is the only key; bid and every other field are plain text columns with no
			// uniqueness rule.
			db.execSQL("create table bookshelf(" + "_id Integer primary key autoincrement," + "bid text," + "bookname text," + "pic text,"
					+ "cate_id text," + "chapter_count text,"	+"first_chapter_id text,"
					+ "isfinish text,"+"wid text," + "readprocess text," + "wname text,"
					+ "intro text)");
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
