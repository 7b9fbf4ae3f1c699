/*
 * Load-more handler for the book list. It is guarded by the static loadState, advances offset by
 * one page and requests it. When offline, it shows a network error and undoes the step.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class AfterBookLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {
        final My_AfterBook_Act activity;

        AfterBookLoadMoreListener(My_AfterBook_Act activity) {
            this.activity = activity;
        }

        @Override
        public void initView(int size) {

        }

        @Override
        public void loadmore() {
            if (My_AfterBook_Act.loadState == 0) {
                // loadState is set to 1 before the request, so further scroll-end calls are
                // ignored until it is reset.
                My_AfterBook_Act.loadState = 1;
                // Moves one page forward: with pageSize 30, offset goes 0 -> 30 -> 60. It steps
                // back when no request is sent.
                activity.offset = activity.offset + activity.pageSize;
                if (activity.isNetworkAvailable()) {
                    // false marks a later page, so an empty response shows the no-more-data toast.
                    activity.loadBooks(false);
                } else {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                    activity.offset = activity.offset - activity.pageSize;
                    // No callback will arrive offline, so the refresh is ended here.
                    activity.finishRefresh();
                }

            }
        }
    }
