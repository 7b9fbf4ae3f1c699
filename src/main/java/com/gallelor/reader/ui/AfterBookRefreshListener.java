/*
 * Pull-to-refresh for the book list. When loadState is 0, it claims loadState, restarts at offset
 * 0 with a page size of 30, clears the loaded books and asks for the first page again.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class AfterBookRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final My_AfterBook_Act activity;

        AfterBookRefreshListener(My_AfterBook_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            if (My_AfterBook_Act.loadState == 0) {
                My_AfterBook_Act.loadState = 1;
                activity.offset = 0;
                // pageSize is reset to 30 here, so later load-more steps are 30 each.
                activity.pageSize = 30;
                // Books are cleared before the network check, so they are gone even when no
                // request is sent.
                if (activity.books != null) {
                    activity.books.clear();
                }
                if (activity.isNetworkAvailable()) {
                    // Passing false means an empty first page shows the no-more-data toast rather
                    // than the no-data one.
                    activity.loadBooks(false);
                } else {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                    activity.finishRefresh();
                }
            }
        }
    }
