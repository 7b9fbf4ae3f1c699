/*
 * Deletes a bookmark in the background, then reports the outcome and updates the list on the UI
 * thread. doInBackground reads the novel id, chapter id and position of the entry at
 * dialog.position and passes them to BookmarkDao.delete. onPostExecute treats a result of exactly
 * 1 as success.
 */
package com.gallelor.reader.ui.dialog;

import android.os.AsyncTask;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.database.BookmarkDao;
import com.gallelor.reader.util.ToastUtils;

class DeleteBookmarkTask extends AsyncTask<Void, Void, Integer> {
    final BookmarkDeleteDialog dialog;

    DeleteBookmarkTask(BookmarkDeleteDialog bookmarkDeleteDialog) {
        super();
        dialog = bookmarkDeleteDialog;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return new BookmarkDao(dialog.context).delete(dialog
                .bookmarks.get(dialog.position).getNovelId(), dialog.bookmarks
                .get(dialog.position).getChapterId(), dialog.bookmarks
                .get(dialog.position).getPosition());
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // Example: if delete returns 1, a success toast shows, the entry at dialog.position leaves
        // the list and the adapter redraws. If it returns 0 or any other count, a failure toast
        // shows and the list is untouched.
        if (result == 1) {
            ToastUtils.show(dialog.context, dialog.context.getResources().getString(R.string.cancel_bookmark_succ), 0);
            // The removal happens before setDate and notifyDataSetChanged, so the adapter sees the
            // shortened list.
            dialog.bookmarks.remove(dialog.position);
            dialog.adapter.setDate(dialog.bookmarks);
            dialog.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(dialog.context, dialog.context.getResources().getString(R.string.cancel_bookmark_fail), 0);
        }

    }
}
