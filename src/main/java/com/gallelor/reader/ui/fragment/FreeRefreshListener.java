/*
 * On a swipe-to-refresh, reloads all of FreeFragment's data, then hides the spinner and re-enables
 * the gesture.
 */
package com.gallelor.reader.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class FreeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FreeFragment fragment;
    FreeRefreshListener(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void onRefresh() {
        // The static pageCounter is 1 only while loadAllData is running, so this blocks a refresh
        // started from inside that call.
        if (FreeFragment.pageCounter == 0) {
            FreeFragment.pageCounter = 1;
            fragment.loadAllData();
            FreeFragment.pageCounter = 0;
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(false);
                fragment.refreshLayout.setEnabled(true);
            }
        }
    }
}
