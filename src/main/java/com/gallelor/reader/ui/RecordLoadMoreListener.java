/*
 * Loads the next page of message records when the list asks for more, but only while the shared
 * static loadMoreFlag is 0. It sets the flag to 1 and moves offset forward by 20 before
 * requesting.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;

class RecordLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {
    final Leave_Message_Record_Act activity;

    RecordLoadMoreListener(Leave_Message_Record_Act leave_Message_Record_Act) {
        this.activity = leave_Message_Record_Act;
    }

    @Override
    public void loadmore() {
        if (Leave_Message_Record_Act.loadMoreFlag == 0) {
            Leave_Message_Record_Act.loadMoreFlag = 1;
            Leave_Message_Record_Act leave_Message_Record_Act = this.activity;
            leave_Message_Record_Act.offset += 20;
            // Without a network the step is undone, for example 20 back to 0, and the load is
            // ended at once so the list doesn't stay waiting.
            if (this.activity.isNetworkAvailable()) {
                this.activity.loadMessages(false);
            } else {
                leave_Message_Record_Act.offset -= 20;
                this.activity.onLoadComplete();
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.network_error), 0);
            }
        }
    }

    @Override
    public void initView(int lastVisibleItem) {
    }
}
