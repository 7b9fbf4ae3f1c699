/*
 * Pull-to-refresh for sent comments. When loadState is 0, it sets loadState to 1, resets offset to
 * 0 and asks for the first page again.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class CommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final My_Comments_Send_Act activity;

        CommentRefreshListener(My_Comments_Send_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            if (My_Comments_Send_Act.loadState == 0) {
                My_Comments_Send_Act.loadState = 1;
                activity.offset = 0;
                if (activity.isNetworkAvailable()) {
                    // The list is cleared only when online, so an offline refresh keeps the old
                    // comments in memory.
                    if (activity.comments != null) {
                        activity.comments.clear();
                    }
                    // Passing false means an empty first page shows the no-more-data toast rather
                    // than the no-comments one.
                    activity.requestComments(false);
                } else {
                    activity.onRequestFinished();
                    ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                }
            }
        }
    }
