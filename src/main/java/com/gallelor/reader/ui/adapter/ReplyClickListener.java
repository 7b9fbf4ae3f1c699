/*
 * On click, reads the row's bid from the adapter's comments list and passes it to showReplyDialog,
 * which opens the reply dialog.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {

    private final int position;

    final CommentReplyAdapter adapter;

    ReplyClickListener(CommentReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        String bid = adapter.comments.get(position).getBid();
        adapter.showReplyDialog(bid);
    }
}
