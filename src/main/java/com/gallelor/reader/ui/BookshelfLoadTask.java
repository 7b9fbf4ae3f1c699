/*
 * A Runnable that rebuilds the activity's shelfItems from the book table and from shelfList, then
 * notifies uiHandler. The constructor's type decides whether run() first reloads pendingBooks from
 * the DAO or reuses what pendingBooks already holds. Database books get their read-progress label
 * from app preferences, while shelfList books get fixed author and cover values. Messages 1 and 20
 * go to uiHandler only after the list, including its trailing placeholder, is complete.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.bean.BookDetail2;
import com.gallelor.reader.ui.database.BookDao;

/**
 * Rebuilds shelfItems in a fixed order: database books first, then the entries from shelfList,
 * then one placeholder at the end.
 */
class BookshelfLoadTask implements Runnable {
    /**
     * Only the value 2 makes run() query the DAO. Any other value reuses the pendingBooks list as
     * it stands.
     */
    private final int type;
    final MainActivity activity;

    BookshelfLoadTask(MainActivity activity, int type) {
        this.activity=activity;
        this.type = type;
    }

    @Override
    public void run() {
        int i;
        // shelfItems is cleared in place when present. It must already exist before run(), because
        // items are added to it below without a null check.
        if (activity.shelfItems != null) {
            activity.shelfItems.clear();
        }
        // The DAO is created lazily and stored on the activity for later callers.
        if (activity.readRecordDao == null) {
            activity.readRecordDao = new BookDao(activity);
        }
        // The query is called with this.type, which can only be 2 here.
        if (this.type == 2) {
            activity.pendingBooks = activity.readRecordDao.queryAllByType(this.type);
        }
        // pendingBooks must be non-null at this point, which holds when it was set by an earlier
        // query or by the line above.
        if (activity.pendingBooks.size() > 0) {
            for (i = 0; i < activity.pendingBooks.size(); i++) {
                BookDetail bookDetail = new BookDetail();
                bookDetail.setBid(((BookDetail2) activity.pendingBooks.get(i)).getNovelId());
                bookDetail.setBookname(((BookDetail2) activity.pendingBooks.get(i)).getNovelName());
                bookDetail.setChapterCount(((BookDetail2) activity.pendingBooks.get(i)).getNovelChapterCount());
                bookDetail.setIntro(((BookDetail2) activity.pendingBooks.get(i)).getNovelIntro());
                bookDetail.setPic(((BookDetail2) activity.pendingBooks.get(i)).getCover());
                bookDetail.setWname(((BookDetail2) activity.pendingBooks.get(i)).getAuthorName());
                bookDetail.setCate_id(((BookDetail2) activity.pendingBooks.get(i)).getCate_id());
                bookDetail.setFirst_chapter_id(((BookDetail2) activity.pendingBooks.get(i)).getFirstChapterId());
                bookDetail.setReadPosition(((BookDetail2) activity.pendingBooks.get(i)).getReadPosition());
                // read progress is kept in preferences under "<novelId>readProgress"
                String readstr = new StringBuilder(String.valueOf(((BookDetail2) activity.pendingBooks.get(i)).getNovelId())).append("readProgress").toString();
                // A null or empty preference and a stored "未读" both give "未读". Any other stored
                // value is appended after "已读", so a stored "12" becomes "已读12". The preference is
                // read up to three times per book.
                if (MyApp.getPreference(readstr) == null || MyApp.getPreference(readstr).equals("")) {
                    bookDetail.setReadProgress("未读");
                } else if (MyApp.getPreference(readstr).equals("未读")) {
                    bookDetail.setReadProgress("未读");
                } else {
                    bookDetail.setReadProgress("已读" + MyApp.getPreference(readstr));
                }
                activity.shelfItems.add(bookDetail);
            }
        }
        // loadShelfList refills shelfList before it is read. Each of its entries gets the fixed
        // author "佚名" and the cover name "local_novel_default_img" rather than values from the
        // entry.
        activity.loadShelfList();
        if (activity.shelfList.size() > 0) {
            for (i = 0; i < activity.shelfList.size(); i++) {
                BookDetail bookDetail = new BookDetail();
                bookDetail.setBid(activity.shelfList.get(i).getNovelId());
                bookDetail.setBookname(activity.shelfList.get(i).getNovelName());
                bookDetail.setChapterCount(activity.shelfList.get(i).getNovelChapterCount());
                bookDetail.setIntro(activity.shelfList.get(i).getNovelintroShort());
                bookDetail.setWname("佚名");
                bookDetail.setPic("local_novel_default_img");
                bookDetail.setFirst_chapter_id(activity.shelfList.get(i).getFirstChapterId());
                activity.shelfItems.add(bookDetail);
            }
        }
        // trailing placeholder entry shown after the books
        BookDetail bookDetail2 = new BookDetail();
        bookDetail2.setPic("default_book_cover");
        // Inserting at index size() appends. Because this entry carries only a pic, shelfItems
        // holds at least one item after every run, even with no books.
        activity.shelfItems.add(activity.shelfItems.size(), bookDetail2);
        // Both messages are sent after shelfItems is fully built, so their handlers see the
        // finished list.
        activity.uiHandler.sendEmptyMessage(1);
        activity.uiHandler.sendEmptyMessage(20);
    }
}
