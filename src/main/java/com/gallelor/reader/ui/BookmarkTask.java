/*
 * Toggles a bookmark for the page being read, off the main thread. doInBackground reads the
 * chapter key and reading progress from the activity, then either deletes the matching bookmark or
 * inserts a new one. onPostExecute turns the Long result into feedback: 3 means a deletion, any
 * other non-zero value a successful insert, and 0 a failed insert. isAddMode picks toasts or
 * showBookmarkNotification for that feedback, and a successful insert also collapses the reading
 * panels.
 */
package com.gallelor.reader.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.database.BookmarkDao;
import com.gallelor.reader.util.ToastUtils;

/** 书签的数据库操作 */
class BookmarkTask extends AsyncTask<Void, Void, Long> {
    /**
     * When true, results are shown as toasts; when false, as bookmark notifications with code 0, 1
     * or 2.
     */
    private final boolean isAddMode;
    final NovelPager_Act activity;

    BookmarkTask(NovelPager_Act activity2, boolean z) {
        this.activity = activity2;
        this.isAddMode = z;
    }

    /** 已有书签则删除（结果为删除数的三倍），否则插入 */
    protected Long saveBookmark(Void... params) {
        BookmarkDao bookmarkDao = new BookmarkDao(this.activity);
        // Online books key bookmarks by chapter id, local files by the chapter index; both are
        // stored as strings.
        int query = this.activity.currentChapterId;
        if (this.activity.isLocalFile) {
            query = this.activity.localChapterIndex;
        }
        // The chapter key plus the last read progress identify a bookmark, so a second tap on the
        // same page removes it instead of adding another.
        if (bookmarkDao.query(this.activity.novelId, String.valueOf(query), String.valueOf(this.activity.pageFactory.getLastReadProcess())) != null) {
            // The delete count is multiplied by 3; one deleted row gives 3, the value
            // showBookmarkResult reads as a removal.
            return Long.valueOf(bookmarkDao.delete(this.activity.novelId, String.valueOf(query), String.valueOf(this.activity.pageFactory.getLastReadProcess())) * 3);
        }
        if (this.activity.isLocalFile) {
            return Long.valueOf(bookmarkDao.insert(this.activity.novelId, String.valueOf(query), this.activity.pageFactory.getChapterName(), String.valueOf(this.activity.pageFactory.getLastReadProcess()), this.activity.getPageInfoText()));
        }
        return Long.valueOf(bookmarkDao.insert(this.activity.novelId, String.valueOf(query), this.activity.pageFactory.getChapterName(), String.valueOf(this.activity.pageFactory.getLastReadProcess()), this.activity.getPageInfoText()));
    }

    /**
     * Runs on the AsyncTask background thread, so the database work stays off the UI thread.
     */
    protected Long doInBackground(Void... params) {
        return saveBookmark(params);
    }

    /**
     * Called on the UI thread with the value doInBackground returned.
     */
    protected void onPostExecute(Long result) {
        showBookmarkResult(result);
    }

    protected void showBookmarkResult(Long result) {
        if (result.longValue() == 3) {
            if (this.isAddMode) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.delete_bookmark_succ), Toast.LENGTH_SHORT);
            } else {
                this.activity.showBookmarkNotification(2);
            }
        } else {
            if (result.longValue() != 0) {
                if (this.isAddMode) {
                    ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.add_bookmark_succ), Toast.LENGTH_SHORT);
                } else {
                    this.activity.showBookmarkNotification(1);
                }
                if (this.isAddMode) {
                    this.activity.setFullScreenFlag();
                }
                // After a successful insert the reading chrome is hidden and isPanelHidden is set
                // to match.
                this.activity.resetMiddleLayoutSize();
                this.activity.blockRl.setVisibility(View.GONE);
                this.activity.hideBottomPanels();
                this.activity.readpageTopLineRl.setVisibility(View.GONE);
                this.activity.isPanelHidden = true;
            } else if (this.isAddMode) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.add_bookmark_fail), Toast.LENGTH_SHORT);
            } else {
                this.activity.showBookmarkNotification(0);
            }
            // These three icons are hidden whenever the result is not 3, that is, after any insert
            // attempt, whether it succeeded or failed.
            this.activity.commentIv.setVisibility(View.GONE);
            this.activity.readpageShareIv.setVisibility(View.GONE);
            this.activity.dayNightIv.setVisibility(View.GONE);
        }
    }
}
