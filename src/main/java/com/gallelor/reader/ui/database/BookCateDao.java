/*
 * Stores shelf categories in the bookCate table of book_1.db and reads them back as names or
 * CategoryBackup objects. Writes and single-row lookups open the file directly through dbPath. The
 * list queries and deleteInformation go through BookDbHelper instead. Rows are matched by
 * className, classId or _id, depending on the method. deleteAll resets the table to one default
 * row, and queryAll and queryAllClassInfo append fixed temporary-shelf and local-import entries
 * after the stored rows.
 */
package com.gallelor.reader.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.reader.ui.bean.CategoryBackup;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：书架分类表操作
 */
public class BookCateDao {
    /**
     * Used by the four list queries and deleteInformation; it manages the same book_1.db file that
     * dbPath points to.
     */
    private BookDbHelper dbHelper;
    /**
     * Absolute path of book_1.db, so direct opens and helper connections see the same tables.
     */
    private String dbPath;

    public BookCateDao(Context context) {
        dbHelper = new BookDbHelper(context);
        dbPath = context.getDatabasePath("book_1.db").toString();
    }


	/**
	 * 将分类的类名，类id，备份时间写入bookCate表
	 */
    public long insert(List<CategoryBackup> cateids) {
        // Opened straight from the path, so the helper's onCreate and onUpgrade are not involved
        // here.
        SQLiteDatabase sqLiteDatabase =SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);
        // result keeps only the row id of the last insert, or -1 if that insert failed; for a null
        // or empty list nothing is written and 1 is returned.
        long result=1;
        if(cateids != null && cateids.size() > 0) {
            for (int i = 0; i < cateids.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("className", cateids.get(i).getCateName());
                values.put("classId", cateids.get(i).getCateid());
                values.put("backuptime", cateids.get(i).getBackUpTime());
                // Each element becomes its own row, and a failed insert does not stop the loop.
                result= sqLiteDatabase.insert("bookCate", "_id" , values);
            }
        }
        sqLiteDatabase.close();
        return result;
    }

    public long insertSingle(String className,String classId,String backupTime){
        SQLiteDatabase db =SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("className", className);
        values.put("classId",classId);
        values.put("backuptime",backupTime);
        long result =  db.insert("bookCate","_id",values);
        db.close();
        return result;
    }

    /**
     * Removes every row with exactly this class name and returns the number removed, 0 if none
     * match.
     */
    public int  delete(String className){
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        String where = "className=?";
        String[] whereValue = { className };
        int result = sqLiteDatabase.delete("bookCate", where, whereValue);
        sqLiteDatabase.close();
        return result;
    }
	/**
	 * 书架分类查询所有，包含临时书架，本地导入选项
	 * @return
	 */
    public List<String> queryAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("bookCate", null, null, null, null, null, null);
        List<String> result = new ArrayList<String>();
        while(cursor.moveToNext()) {
            // Column index 1 is read by position; queryAllClassInfo maps index 1 to the name, 2 to
            // the id and 3 to the backup time, so these reads depend on the table's column order.
            result.add(cursor.getString(1));
        }
        // The two fixed entries always come last, after all stored names, even when the table is
        // empty.
        result.add("临时书架");
        result.add("本地导入");
        cursor.close();
        db.close();
        return result;
    }
	/**
	 * 书架分类查询所有，不包含临时书架，本地导入选项
	 * @return
	 */
	public List<String> queryAllWithLocalImportClass() {
		// Returns only the stored names, without the two fixed entries that queryAll appends.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("bookCate", null, null, null, null, null, null);
		List<String> result = new ArrayList<String>();
		while(cursor.moveToNext()) {
			result.add(cursor.getString(1));
		}
		cursor.close();
		db.close();
		return result;
	}
    //查询所有，包含临时书架，本地导入选项
    public List<CategoryBackup> queryAllClassInfo() {
        SQLiteDatabase dbb = dbHelper.getReadableDatabase();
        Cursor cursor = dbb.query("bookCate", null, null, null, null, null, null);
        List<CategoryBackup> resultt = new ArrayList<CategoryBackup>();
        while(cursor.moveToNext()) {
            CategoryBackup item = new CategoryBackup();
			item.setBackUpTime(cursor.getString(3));
			item.setCateid(cursor.getString(2));
			item.setCateName(cursor.getString(1));
            resultt.add(item);
        }
		// The fixed entries carry class ids -2 (temporary shelf) and -1 (local import), unlike the
		// "0" id of the default row written by deleteAll; their backup time is a constant string.
		CategoryBackup itemTemporaryShelf = new CategoryBackup();
		itemTemporaryShelf.setBackUpTime("1431501186");
		itemTemporaryShelf.setCateid("-2");
		itemTemporaryShelf.setCateName("临时书架");
		resultt.add(itemTemporaryShelf);
		CategoryBackup itemLocalImport = new CategoryBackup();
		itemLocalImport.setBackUpTime("1431501186");
		itemLocalImport.setCateid("-1");
		itemLocalImport.setCateName("本地导入");
		resultt.add(itemLocalImport);
        cursor.close();
        dbb.close();
        return resultt;
    }
	/**
	 * 查询所有，不包含临时书架，本地导入选项
	 * @return
	 */
	public List<CategoryBackup> queryAllClassInfoWithLocalImportClass() {
		SQLiteDatabase dbb = dbHelper.getReadableDatabase();
		Cursor cursor = dbb.query("bookCate", null, null, null, null, null, null);
		List<CategoryBackup> resultt = new ArrayList<CategoryBackup>();
		while(cursor.moveToNext()) {
			CategoryBackup item = new CategoryBackup();
			item.setBackUpTime(cursor.getString(3));
			item.setCateid(cursor.getString(2));
			item.setCateName(cursor.getString(1));
			resultt.add(item);
		}
		cursor.close();
		dbb.close();
		return resultt;
	}

    /**
     * Renames by the row's _id, not by the classId column used by updateClassName; the int is
     * turned into text for the where argument, and the count of changed rows is returned.
     */
    public int update(String cateName, int classId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
		values.put("className", cateName);
		String whereClause = "_id=?";
		String[] whereArgs = { String.valueOf(classId) };
		int result = db.update("bookCate", values, whereClause, whereArgs);
		db.close();
		return result;
    }
	public void deleteInformation(){
		SQLiteDatabase dbb = dbHelper.getReadableDatabase();
		dbb.delete("bookCate",null, null);
	}

    public int deleteAll() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        // Wipes all categories, then inserts one default row named "尚未分类" with classId "0" and a
        // fixed backup time.
        db.delete("bookCate", null, null);
        values.put("className", "尚未分类");
        values.put("classId", "0");
        values.put("backuptime", "1041350400");
        db.insert("bookCate", "_id", values);
		db.close();
        // The constant 2 is returned whatever the delete and insert did.
        return 2;
    }

	//根据类名，查询类id
	public String queryClassId(String className) {
		// Returns the classId of the first row whose name matches, or null when none does; if
		// several rows share the name, only the first cursor row counts.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		String classId =null;
		Cursor cursor = db.query("bookCate", new String[] { "classId" }, "className=?", new String[] { className }, null, null, null);
		if(cursor.moveToNext()) {
			classId= cursor.getString(cursor.getColumnIndex("classId"));
		}
		cursor.close();
		db.close();
		return classId;
	}
	//通过className,查询信息
	public CategoryBackup queryClassInfo(String className) {
		CategoryBackup item = null;
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = db.query("bookCate", null, "className=?",
                new String[] { className }, null, null, null);
		if(cursor.moveToNext()) {
			item = new CategoryBackup();
			item.setCateid(cursor.getString(cursor.getColumnIndex("classId")));
			item.setCateName(cursor.getString(cursor.getColumnIndex("className")));
			item.setBackUpTime(cursor.getString(cursor.getColumnIndex("backuptime")));
		}
		cursor.close();
		db.close();
		return item;
	}

	/**
	 * Renames every row with the given classId and returns how many changed, 0 for an unknown id.
	 */
	public int updateClassName(String className,String classId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("className", className);
        int result=db.update("bookCate", values, "classId=?", new String[]{classId});
		db.close();
        return result;
	}

	public int updateClassBackUpTime(String backUpTime,String classId) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues values = new ContentValues();
		values.put("backuptime", backUpTime);
		int result=db.update("bookCate", values, "classId=?", new String[]{classId});
		db.close();
		return result;
	}

}
