/*
 * Load-more handler for the sent-comments list. The static loadState lets only one request start
 * at a time, and it is set to 1 before anything is sent.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class CommentLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {
        final My_Comments_Send_Act activity;

        CommentLoadMoreListener(My_Comments_Send_Act activity) {
            this.activity = activity;
        }

        @Override
        public void initView(int size) {

        }

        @Override
        public void loadmore() {
            if (My_Comments_Send_Act.loadState == 0) {
                My_Comments_Send_Act.loadState = 1;
                // Fixed step of 20 (0 -> 20 -> 40), independent of how many comments came back. It
                // is taken back offline.
                activity.offset = activity.offset + 20;
                if (activity.isNetworkAvailable()) {
                    // false marks a later page, so an empty response shows the no-more-data toast.
                    activity.requestComments(false);
                } else {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                    activity.offset = activity.offset - 20;
                    // Offline, no callback will come, so the same finishing call the callback
                    // makes is done here.
                    activity.onRequestFinished();
                }
            }
        }
    }
