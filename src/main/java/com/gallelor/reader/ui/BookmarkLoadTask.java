/*
 * Loads the current novel's bookmarks off the main thread and wires them into the bookmark list.
 * doInBackground queries BookmarkDao by the activity's novelId. onPostExecute then runs on the
 * main thread, binds a BookmarkAdapter and installs click and long-click listeners that share this
 * task and the returned list.
 */
package com.gallelor.reader.ui;

import android.os.AsyncTask;

import com.gallelor.reader.ui.adapter.BookmarkAdapter;
import com.gallelor.reader.ui.bean.ChapterContent;
import com.gallelor.reader.ui.database.BookmarkDao;

import java.util.List;

/* 查询本书的书签并绑定到列表 */
class BookmarkLoadTask extends AsyncTask<Void, Void, List<ChapterContent>> {
    BookmarkAdapter adapter;
    final Novel_Directory_Mark_Act activity;

    BookmarkLoadTask(Novel_Directory_Mark_Act novelDirectoryMarkAct) {
        activity = novelDirectoryMarkAct;
    }

    @Override
    protected List<ChapterContent> doInBackground(Void... params) {
        return queryBookmarks(params);
    }

    @Override
    protected void onPostExecute(List<ChapterContent> result) {
        showBookmarks(result);
    }

    protected List<ChapterContent> queryBookmarks(Void... params) {
        BookmarkDao bookmarkDao = new BookmarkDao(
                activity);
        List<ChapterContent> bookmarks = bookmarkDao
                .queryByNovelId(activity.novelId);
        return bookmarks;
    }

    protected void showBookmarks(List<ChapterContent> bookmarks) {
        // This only calls the base class's onPostExecute.
        super.onPostExecute(bookmarks);
        // With no bookmarks the list gets no new adapter and the adapter field stays null, but
        // both listeners are still installed.
        if (bookmarks.size() > 0) {
            adapter = new BookmarkAdapter(activity,
                    bookmarks);
            // The adapter is kept in a field so the long-click listener can pass it on to the
            // delete dialog.
            activity.bookmarkListView.setAdapter(adapter);
        }
        activity.bookmarkListView.setOnItemClickListener(
                new BookmarkItemClickListener(this, bookmarks));

        activity.bookmarkListView.setOnItemLongClickListener(
                new BookmarkItemLongClickListener(this, bookmarks));

    }
}
