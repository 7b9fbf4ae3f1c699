/*
 * Pull-to-refresh handler that restarts the reward ranking from the first page. It resets offset
 * to 0 and limit to 30, clears the loaded list and reloads, or ends the refresh with a
 * network-error toast when offline.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class BookExceptionalRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Book_Exceptional_Act activity;

    BookExceptionalRefreshListener(final Book_Exceptional_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // isLoading is static and shared by all instances, so any nonzero value makes the swipe do
        // nothing; this listener sets it to 1 and never clears it.
        if (0 == Book_Exceptional_Act.isLoading) {
            Book_Exceptional_Act.isLoading = 1;
            this.activity.offset = 0;
            this.activity.limit = 30;
            if (this.activity.rewardList != null) {
                this.activity.rewardList.clear();
            }
            if (this.activity.isNetworkAvailable()) {
                this.activity.loadRanking(false);
            }
            else {
                this.activity.finishRefresh();
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.network_error), 0);
            }
        }
    }
}
