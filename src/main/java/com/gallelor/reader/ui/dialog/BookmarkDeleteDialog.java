/*
 * Asks whether to delete one bookmark from a list shown by an adapter. The full constructor
 * records the list, the index of the bookmark and the adapter. Those package-private fields are
 * read later by DeleteBookmarkTask, which does the database delete off the UI thread and then
 * updates the list. Any click closes the dialog, but only OK starts the task.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookmarkAdapter;
import com.gallelor.reader.ui.bean.ChapterContent;

import java.util.List;

public class BookmarkDeleteDialog extends Dialog implements View.OnClickListener {

    Context context;
    /**
     * Index into bookmarks of the entry to delete. The task reads it after the dialog has closed,
     * so it must stay valid until the task finishes.
     */
    int position;
    List<ChapterContent> bookmarks;
    BookmarkAdapter adapter;

    public BookmarkDeleteDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BookmarkDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Only this constructor fills the fields that the delete task reads.
     */
    public BookmarkDeleteDialog(Context context, int themeResId, int position, List<ChapterContent> bookmarks, BookmarkAdapter adapter) {
        super(context, themeResId);
        this.context = context;
        this.bookmarks = bookmarks;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button ok_bt = (Button) findViewById(R.id.ok_bt);
        Button cancel_bt = (Button) findViewById(R.id.cancle_bt);

        ok_bt.setOnClickListener(this);
        cancel_bt.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_bt:
                deleteBookmark();
                break;
        }
        // Runs for every click, so cancel needs no case of its own. With OK, the task has already
        // been started and keeps its own reference to this dialog.
        this.dismiss();
    }


    private void deleteBookmark() {
        // execute() returns at once, and the delete result arrives later in onPostExecute.
        new DeleteBookmarkTask(this).execute();

    }
}
