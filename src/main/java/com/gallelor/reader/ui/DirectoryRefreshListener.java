package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;

class DirectoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Novel_Directory_Act activity;

    DirectoryRefreshListener(final Novel_Directory_Act novelDirectoryAct) {
        activity = novelDirectoryAct;
    }

    @Override
    public void onRefresh() {
        // loadState is static, so it gates refreshes across all directory screens. A refresh runs
        // only from 0 and sets 1; it is set back here only when there is no network.
        if (Novel_Directory_Act.loadState == 0) {
            Novel_Directory_Act.loadState = 1;
            // Network type 0 shows the error and keeps the current list.
            if (NetworkUtil.getNetworkType(activity) != 0) {
                if (activity.chapters != null) {
                    // The list is cleared and offset restarts at 0, so the reload does not append
                    // to old chapters.
                    activity.chapters.clear();
                }
                activity.offset = 0;
                activity.getNovelDirectoryReq();
            } else {
                activity.onRefreshDone();
                ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), 0);
            }
        }
    }
}
