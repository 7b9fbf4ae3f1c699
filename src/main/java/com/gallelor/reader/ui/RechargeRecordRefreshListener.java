/*
 * On a swipe-down, reloads the recharge list from the start. This happens only when no other load
 * is running, the network is up and a user id is present.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

/**
 * 充值列表刷新
 */
class RechargeRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Recharge_Record_Act activity;

    RechargeRecordRefreshListener(Recharge_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (Recharge_Record_Act.refreshFlag == 0) {
            Recharge_Record_Act.refreshFlag = 1;
            if (activity.isNetworkAvailable()) {
                // An empty or null uid means there is no user to query, so the request is skipped
                // and a login prompt is shown instead.
                if (!"".equals(activity.uid) && activity.uid != null) {
                    // Offset goes back to 0 and old records are cleared before loading, so the
                    // first page replaces the list instead of appending to it.
                    activity.offset = 0;
                    if (activity.records != null) {
                        activity.records.clear();
                    }
                    activity.loadRecords(true);
                } else {
                    // Each early exit still calls onRefreshResult(1), matching the paths that do
                    // make a request.
                    activity.onRefreshResult(1);
                    ToastUtils.show(activity, activity.getResources().getString(R.string.login_toast), Toast.LENGTH_SHORT);
                }
            } else {
                activity.onRefreshResult(1);
                ToastUtils.show(activity, R.string.network_error, Toast.LENGTH_SHORT);
            }
        }
    }
}
