/*
 * Keeps the reader's account data (ids, names, balance, contact details, grade, login time and
 * token) in the userInfo table of book_1.db. Each method opens the file by path with openDatabase
 * in read-write mode, runs one insert, delete, query or update, and closes the connection. query
 * turns every row back into a UserInfo and parses balance and login time from the text it reads.
 */
package com.gallelor.reader.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.reader.ui.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDao {

    private BookDbHelper dbHelper;
    private String dbPath;


    public UserInfoDao(Context context) {
        dbHelper = new BookDbHelper(context);
        // No create flag is used when opening, so this file must already exist whenever any method
        // runs.
        dbPath = context.getDatabasePath("book_1.db").toString();

    }

    /**
     * 插入数据
     */
    public long insert(String readerId, String nickName, String authorId, String authorName, String balance, String email, String phone, String readerGrade, long loginTime,
                       String token) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        values.put("readerId", readerId);
        values.put("nickName", nickName);
        values.put("authorId", authorId);
        values.put("authorName", authorName);
        values.put("email", email);
        values.put("balance", balance);
        values.put("phone", phone);
        values.put("readerGrade", readerGrade);
        // loginTime is stored as a number; query reads it back as a string and parses it again
        // with Long.valueOf.
        values.put("loginTime", Long.valueOf(loginTime));
        values.put("token", token);
        // A plain insert: if a table constraint rejects the row, it returns -1 and changes
        // nothing; otherwise it returns the new row id.
        long readerInfo = database.insert("userInfo", "_id", values);
        database.close();
        return readerInfo;
    }

    /**
     * 根据用户id删除用户
     */
    public int delete(String readerId) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Returns the number of rows removed for this readerId, or 0 if there are none.
        int userInfo = database.delete("userInfo", "readerId=?", new String[]{readerId});
        database.close();
        return userInfo;
    }

    /**
     * 查询数据
     */
    public List<UserInfo> query() {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = database.query("userInfo", null, null, null, null, null, null);
        List<UserInfo> allBooks = new ArrayList<UserInfo>();

        // Rows come back in the table's natural order, and an empty table gives an empty list.
        while (cursor.moveToNext()) {
            UserInfo book = new UserInfo();

            String readerId = cursor.getString(cursor.getColumnIndex("readerId"));    //用户Id
            String nickName = cursor.getString(cursor.getColumnIndex("nickName"));      //用户名称
            String authorId = cursor.getString(cursor.getColumnIndex("authorId"));      //作者Id
            String authorName = cursor.getString(cursor.getColumnIndex("authorName"));      //作者名称
            String balance = cursor.getString(cursor.getColumnIndex("balance"));  //用户余额
            String email = cursor.getString(cursor.getColumnIndex("email"));          //用户邮箱
            String phone = cursor.getString(cursor.getColumnIndex("phone"));      //用户手机号码
            String readerGrade = cursor.getString(cursor.getColumnIndex("readerGrade"));          //用户等级
            String loginTime = cursor.getString(cursor.getColumnIndex("loginTime"));      //登录时间
            String token = cursor.getString(cursor.getColumnIndex("token"));

            book.setReaderId(readerId);
            book.setNickName(nickName);
            book.setAuthorId(authorId);
            book.setAuthorName(authorName);
            // Double.valueOf throws if balance is null or not numeric, which ends the whole query;
            // for example, a stored "12.5" becomes 12.5.
            book.setBalance(Double.valueOf(balance));
            book.setEmail(email);
            book.setMobile(phone);
            book.setReadergrade(readerGrade);
            // Likewise, a null loginTime makes Long.valueOf throw; a stored 1000 reads back as the
            // string "1000" and becomes 1000L.
            book.setLoginTime(Long.valueOf(loginTime));
            book.setToken(token);

            allBooks.add(book);
        }
        cursor.close();
        database.close();
        return allBooks;
    }

    /**
     * 删除所有数据
     */
    public int deleteAll() {
        int value = 2;
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // The null where clause removes every row in userInfo.
        database.delete("userInfo", null,null);

        database.close();
        return value;
    }

    /**
     * 更新用户余额
     */
    public int updateBalance(String readerId,String balance) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        values.put("balance", balance);
        // The balance is written as the given text; the method returns the number of rows updated,
        // or 0 when the readerId is absent.
        int userInfo = database.update("userInfo", values, "readerId=?", new String[]{readerId});

        database.close();
        return userInfo;
    }

}
