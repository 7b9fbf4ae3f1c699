/*
 * Handles pull-to-refresh on Comments_Detail_Act, using the static loadingMore flag as a guard. A
 * refresh runs only while the flag is 0 and sets it to 1 before clearing replyCache and reloading.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class CommentsDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Comments_Detail_Act activity;

    CommentsDetailRefreshListener(Comments_Detail_Act comments_Detail_Act) {
        this.activity = comments_Detail_Act;
    }

    @Override
    public void onRefresh() {
        // The flag is static and so shared across instances; this class sets it to 1 but never
        // back to 0.
        if (Comments_Detail_Act.loadingMore == 0) {
            Comments_Detail_Act.loadingMore = 1;
            if (this.activity.replyCache != null) {
                this.activity.replyCache.clear();
            }
            if (this.activity.isNetworkAvailable()) {
                this.activity.loadComments();
                // onRefreshComplete is called right after the load starts, not when its response
                // arrives.
                this.activity.onRefreshComplete();
                return;
            }
            this.activity.onRefreshComplete();
            ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.network_error), 0);
        }
    }
}
