/*
 * Opens a delete-bookmark dialog on long press. The dialog gets the pressed position, the same
 * bookmark list the click listener uses and the task's adapter, so it works on the list that is
 * shown.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.BookmarkDeleteDialog;

import java.util.List;

class BookmarkItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final BookmarkLoadTask task;

    private final List bookmarks;

    BookmarkItemLongClickListener(BookmarkLoadTask bookmarkLoadTask,
                                  List list) {
        task = bookmarkLoadTask;
        bookmarks = list;
    }

    // 长按弹出删除书签对话框
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // task.adapter is set only when the task found at least one bookmark; otherwise it is null
        // here.
        BookmarkDeleteDialog deleteDialog = new BookmarkDeleteDialog(task.activity, R.style.Dialog, position, bookmarks, task.adapter);
        deleteDialog.setContentView(R.layout.dialog_delete_bookmark);
        deleteDialog.show();
        // Returning true reports the long press as consumed.
        return true;
    }
}
