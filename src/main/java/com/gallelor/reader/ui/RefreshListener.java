/*
 * Starts a user-info refresh on a swipe-to-refresh gesture, but only while the static
 * currentTabIndex is 0.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onRefresh() {
        // Setting the static field to 1 before refreshing means later pulls do nothing while it
        // stays 1.
        if (MainActivity.currentTabIndex == 0) {
            MainActivity.currentTabIndex = 1;
            activity.refreshUserInfo();
        }
    }
}
