/*
 * Reloads message records from the start on pull-to-refresh. It uses the same static loadMoreFlag
 * as load-more, so a refresh is ignored while that flag is set. It resets offset to 0, clears
 * messages and requests with the refresh flag set.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class RecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Leave_Message_Record_Act activity;

    RecordRefreshListener(Leave_Message_Record_Act leave_Message_Record_Act) {
        this.activity = leave_Message_Record_Act;
    }

    @Override
    public void onRefresh() {
        if (Leave_Message_Record_Act.loadMoreFlag == 0) {
            Leave_Message_Record_Act.loadMoreFlag = 1;
            this.activity.offset = 0;
            if (this.activity.isNetworkAvailable()) {
                // Messages are cleared only once the network check passes, so an offline refresh
                // keeps what is shown.
                if (this.activity.messages != null) {
                    this.activity.messages.clear();
                }
                this.activity.loadMessages(true);
                return;
            }
            // Offline, only the loading state is ended and a network error toast is shown.
            this.activity.onLoadComplete();
            ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.network_error), 0);
        }
    }
}
