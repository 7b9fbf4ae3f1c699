/*
 * Saves the book held by a ShelfAddDialog into the local book table on a background thread, then
 * closes that dialog, its activity and any chapter-info dialog on the main thread. doInBackground
 * forwards to insertBook and onPostExecute forwards to onInsertDone, so the host's fields must be
 * filled before execute is called.
 */
package com.gallelor.reader.ui.dialog;

import android.os.AsyncTask;

import com.gallelor.reader.ui.database.BookAutoBuyDao;
import com.gallelor.reader.ui.database.BookInfoDao;

import java.util.Date;

class AddToShelfTask extends AsyncTask<Void, Void, Long> {
	final ShelfAddDialog host;

	AddToShelfTask(ShelfAddDialog theHost) {
		host = theHost;
	}

	/**
	 * 添加到书架
	 */
	protected Long insertBook(Void... params) {
		BookInfoDao dao = new BookInfoDao(host.activity);
		BookAutoBuyDao buydao = new BookAutoBuyDao(host.activity);
		// The record is built by position from the host's fields plus fixed placeholders; both
		// timestamp columns take the current time in milliseconds as a decimal string.
		return dao.insertSingle(host.bookId, host.bookName, "", host.authorName,
				"", "", host.cover, "", host.intro, "", "", "", "", host.fee, "", "", "", "", "0", "", "", "yes", "尚未分类", host.chapterId, String.valueOf(new Date()
						.getTime()), host.timeText, "0", String.valueOf(new Date().getTime()), "0");
	}

	protected void onInsertDone(Long id) {
		host.dismiss();
		host.activity.finish();
		if (host.chapterInfo != null) {
			host.chapterInfo.dismiss();
			// The reference is cleared after dismissing so a later call skips the block.
			host.chapterInfo = null;
		}
	}

	protected Long doInBackground(Void... params) {
		return insertBook(params);
	}

	protected void onPostExecute(Long id) {
		onInsertDone(id);
	}
}
