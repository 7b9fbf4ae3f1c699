/*
 * Pull-to-refresh handler for a user's book list. It restarts paging at offset 0 with a page size
 * of 30 and reloads the books, or ends the refresh and shows a network-error toast when offline.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class BookListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final User_Book_List_Act activity;

    BookListRefreshListener(final User_Book_List_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // pageIndex is static and shared. Setting it to 1 blocks further refreshes until it
        // returns to 0.
        if (0 == User_Book_List_Act.pageIndex) {
            User_Book_List_Act.pageIndex = 1;
            this.activity.offset = 0;
            this.activity.pageSize = 30;
            // The list is cleared only when online, so an offline refresh keeps the current rows
            // visible; offset and pageSize are reset in both branches.
            if (this.activity.isNetworkAvailable()) {
                if (this.activity.books != null) {
                    this.activity.books.clear();
                }
                this.activity.loadBooks();
            }
            else {
                this.activity.onRefreshComplete();
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.network_error), 0);
            }
        }
    }
}
