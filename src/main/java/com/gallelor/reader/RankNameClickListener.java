/*
 * Click listener for one rank label: it holds the shared list and an index, and on a click opens
 * the book detail screen with that book's bid and cate_id.
 */
package com.gallelor.reader;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

import java.util.ArrayList;

/**
 * Opens the detail screen of the book a rank label shows. The list is read when clicked, so a
 * label does nothing until its callback has put a book at that index.
 */
class RankNameClickListener implements View.OnClickListener {
    final RankActivity activity;
    private final ArrayList<BookDetail> books;
    private final int index;

    RankNameClickListener(RankActivity activity, ArrayList<BookDetail> books, int index) {
        this.activity = activity;
        this.books = books;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Also covers an empty list: with size 0 no index passes, so nothing opens.
        if (index < books.size()) {
            Intent intent = new Intent();
            intent.setClass(activity, Novel_Detail_Act.class);
            intent.putExtra("bid", books.get(index).getBid());
            intent.putExtra("cate_id", books.get(index).getCate_id());
            activity.startActivity(intent);
            // Must follow startActivity to apply the slide animation to that transition.
            activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        }
    }
}
