/*
 * Pull-to-refresh listener that works only when no load is running. It marks loading, clears the
 * loaded records, resets the offset to 0 and requests the first page as a refresh. Without a
 * network it ends the refresh state and shows the network error instead.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class OrderRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Order_Record_Act activity;
    OrderRecordRefreshListener(Order_Record_Act activity){
        this.activity=activity;
    }
    @Override
    public void onRefresh() {
        if (0==Order_Record_Act.isLoading) {
            Order_Record_Act.isLoading = 1;
            if (activity.isNetworkAvailable()) {
                if (activity.records != null) {
                    activity.records.clear();
                }
                activity.offset = 0;
                activity.loadRecords(true);
            } else {
                activity.onRefreshComplete();
                ToastUtils.show(activity, R.string.network_error, 0);
            }
        }
    }
}
