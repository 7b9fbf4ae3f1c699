/*
 * Loads the next page of Exceptional_Record_Act records when the list reaches its end. It shares
 * the static pageNumber gate with the refresh listener, so a load-more cannot start while the gate
 * is 1. The offset moves forward by 10 before the request. Without network the offset is moved
 * back, the refresh state ended and an error toast shown.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class ExceptionalRecordLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {
    final Exceptional_Record_Act activity;

    ExceptionalRecordLoadMoreListener(Exceptional_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void loadmore() {
        if (Exceptional_Record_Act.pageNumber == 0) {
            Exceptional_Record_Act current = this.activity;
            Exceptional_Record_Act.pageNumber = 1;
            // Example: offset 20 requests from 30, and with no network it returns to 20.
            current.offset = current.offset + 10;
            if (this.activity.isNetworkAvailable()) {
                this.activity.loadRecords(false);
            } else {
                current.offset = current.offset - 10;
                current.finishRefresh();
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.network_error), 0);
            }
        }
    }

    @Override
    public void initView(int view) {
    }
}
