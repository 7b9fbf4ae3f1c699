/*
 * Instrumentation tests that exercise the book database DAOs against a real context, calling their
 * insert, delete, query and update methods and printing the results. No method asserts anything,
 * so each test passes unless the call it makes throws. setUp builds fresh BookCateDao and
 * BookInfoDao instances before every test.
 */
package com.gallelor.reader.ui.database;

import android.test.AndroidTestCase;

import java.util.List;

public class ReaderDaoTest extends AndroidTestCase {

    private BookCateDao dao;
    private BookInfoDao helper;

    /**
     * The framework calls this before each test method, so every test gets new DAO objects bound
     * to the test context.
     */
    protected void setUp() throws Exception {
        System.out.println("setUp");
        dao = new BookCateDao(this.getContext());
        helper = new BookInfoDao(this.getContext());
    }

    /**
     * 创建
     */
    public void testCreateDB() {
        BookDbHelper dbHelper = new BookDbHelper(this.getContext());
        // Opening the writable database makes the helper create the file and its tables when they
        // are missing; the test fails only if this throws.
        dbHelper.getWritableDatabase();
    }

    public void testInsert() {
    }

    /**
     * 删除书籍分类信息
     */
    public void testDelete() {
        int ret = dao.delete("哈哈");
        System.out.println(ret);
    }

    public void testInsert1() {
    }

    /**
     * 删除书籍内容信息
     */
    public void testDelete1() {
        int ret = helper.delete("水浒传");
        System.out.println(ret);
    }

    /**
     * 返回所有分类
     */
    public void testQueryAll() {
        List<String> list = dao.queryAll();
        for (String string : list) {
            System.out.println(string);
        }
    }

    public void textQueryClassName() {
        String bcname = helper.queryClassName("三国演义");
        System.out.println(bcname);
    }

    public void testUpdate() {
        int ret = dao.update("言情", 4);
        System.out.println(ret);
    }

    public void testUpdate1() {
        int ret = helper.update("言情","红楼梦1");
        System.out.println(ret);
    }

    public void testDeleteInfo() {
        dao.deleteInformation();
    }

    public void testInToBookMark() {
        // The local variable shadows the dao field, so this test uses a BookmarkDao rather than
        // the BookCateDao.
        BookmarkDao dao = new BookmarkDao(this.getContext());
        long insert = dao.insert("111", "1", "哈哈", "1", "hahahahaha");
        System.out.println(insert);
    }

    public void testDeleteFromBookMark() {
        BookmarkDao dao = new BookmarkDao(this.getContext());
        int delete = dao.delete("111", "1", "1");
        System.out.println(delete);
    }

    public void testQueryFromBookMark() {
        BookmarkDao dao = new BookmarkDao(this.getContext());
        // Prints whatever query returns for these three keys, prefixed so it can be found in the
        // log.
        String query = dao.query("2140380","1", "15");
        System.out.println("bookmark:"+query);
    }

    public void testAutoBuyStatus() {
        BookAutoBuyDao dao = new BookAutoBuyDao(this.getContext());
        String s = dao.queryAutoBuy("2076133");
        System.out.println(s);
    }

}
