/*
 * Runs the fragment's refreshData when a pull-to-refresh fires, then stops the spinner and
 * re-enables the layout.
 */
package com.gallelor.reader.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

// 监听下拉刷新
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ThreeFragment fragment;

    RefreshListener(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    @Override
    public void onRefresh() {

        // 正在刷新时不重复刷新
        if (ThreeFragment.currentOffset == 0) {


            // currentOffset is static, so every instance shares it, and it goes back to 0 as soon
            // as refreshData returns.
            ThreeFragment.currentOffset = 1;
            fragment.refreshData();
            ThreeFragment.currentOffset = 0;

            if (fragment.swipeRefreshLayout != null) {
                fragment.swipeRefreshLayout.setRefreshing(false);
                fragment.swipeRefreshLayout.setEnabled(true);

            }

        }

    }

}
