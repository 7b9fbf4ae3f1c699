/*
 * Pull-to-refresh for EveryDay_Hot_Act, gated by the static pageNumber flag: a refresh starts only
 * when the flag is 0, and it sets the flag to 1. With network, hotNovels is emptied and
 * loadHotList fills it again. Without network, a network-error toast is shown, the spinner stopped
 * and the flag left at 1 by this class.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class EveryDayHotRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final EveryDay_Hot_Act activity;

    EveryDayHotRefreshListener(EveryDay_Hot_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (EveryDay_Hot_Act.pageNumber == 0) {
            EveryDay_Hot_Act.pageNumber = 1;
            if (this.activity.isNetworkAvailable()) {
                if (this.activity.hotNovels != null) {
                    // Cleared here because the callback appends, so the reload rebuilds the list
                    // rather than adding to the old one.
                    this.activity.hotNovels.clear();
                }
                this.activity.loadHotList();
                return;
            }
            ToastUtils.show(this.activity, R.string.network_error, 0);
            this.activity.stopRefreshing();
        }
    }
}
