/*
 * Restarts the fans list on pull-to-refresh when no load is running. It sets refreshState, resets
 * offset to 0, empties fansItems and requests page one in refresh mode.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class FansRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final User_Attention_Act activity;

    FansRefreshListener2(User_Attention_Act act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        if (User_Attention_Act.refreshState == 0) {
            User_Attention_Act.refreshState = 1;
            activity.offset = 0;
            if (activity.isNetworkAvailable()) {
                if (activity.fansItems != null) {
                    // Emptying first keeps the callback's appends from duplicating rows already
                    // shown.
                    activity.fansItems.clear();
                }
                activity.loadFansList(true);
            } else {
                // Offline, only indicator 2 stops and the current fans stay shown.
                ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                activity.stopRefresh(2);
            }
        }
    }
}
