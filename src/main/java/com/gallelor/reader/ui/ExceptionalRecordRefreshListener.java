/*
 * Pull-to-refresh for Exceptional_Record_Act: when the shared pageNumber gate is 0, it sets the
 * gate to 1, resets the offset to 0 and empties the record list, then requests the first page with
 * isRefresh true. The list is emptied before the network check, so without network it stays empty
 * and only an error toast is shown.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class ExceptionalRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Exceptional_Record_Act activity;

    ExceptionalRecordRefreshListener(Exceptional_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (Exceptional_Record_Act.pageNumber == 0) {
            Exceptional_Record_Act.pageNumber = 1;
            this.activity.offset = 0;
            if (this.activity.records != null) {
                this.activity.records.clear();
            }
            if (this.activity.isNetworkAvailable()) {
                this.activity.loadRecords(true);
            } else {
                ToastUtils.show(this.activity, this.activity.getResources().getString( R.string.network_error), 0);
                this.activity.finishRefresh();
            }
        }
    }
}
