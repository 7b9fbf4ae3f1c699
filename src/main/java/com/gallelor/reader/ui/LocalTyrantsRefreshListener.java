/*
 * Pull-to-refresh: when loadState is 0 it sets it to 1, resets paging to offset 0 and pageSize 30,
 * clears tyrants and requests the first page. Without a network it shows a toast and calls
 * onLoadFinished instead.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class LocalTyrantsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Local_ListTyrants_Act activity;

    LocalTyrantsRefreshListener(Local_ListTyrants_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (0 == Local_ListTyrants_Act.loadState) {
            Local_ListTyrants_Act.loadState = 1;

            activity.offset = 0;
            activity.pageSize = 30;
            // Clearing before the request lets the callback's appends rebuild the list from empty.
            if (activity.tyrants != null) {
                activity.tyrants.clear();
            }
            if (activity.isNetworkAvailable()) {
                activity.requestTyrants();
            } else {
                ToastUtils.show(activity, R.string.network_error, Toast.LENGTH_SHORT);
                activity.onLoadFinished();
            }
        }
    }
}
