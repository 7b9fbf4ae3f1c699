/*
 * Reloads the background list on pull-to-refresh. The static loadingFlag makes a refresh start
 * only when it is 0, and the refresh sets it to 1 first.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class BackgroundRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final User_Background_Change_Act activity;

    BackgroundRefreshListener(User_Background_Change_Act act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        if (User_Background_Change_Act.loadingFlag == 0) {
            User_Background_Change_Act.loadingFlag = 1;
            if (activity.bgList != null) {
                // The list is emptied before the network check, so an offline refresh leaves it
                // empty while the error toast shows.
                activity.bgList.clear();
            }
            if (activity.isNetworkAvailable()) {
                activity.loadBgList();
            } else {
                ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                activity.dismissLoadingDialog();
            }
        }
    }
}
