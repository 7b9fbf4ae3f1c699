/*
 * On pull-to-refresh, runs refreshData, using loadOffset as a busy marker so that a refresh
 * arriving while it is non-zero is ignored. The spinner stops as soon as refreshData returns.
 */
package com.gallelor.reader.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class FourRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FourFragment fragment;

    FourRefreshListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.loadOffset == 0) {
            fragment.loadOffset = 1;
			// 正在刷新数据
            fragment.refreshData();
            // 刷新完成
            fragment.loadOffset = 0;
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(false);
                fragment.refreshLayout.setEnabled(true);
            }
        }
    }
}
