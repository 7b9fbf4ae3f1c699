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
        if (ThreeFragment.refreshGuard == 0) {


            ThreeFragment.refreshGuard = 1;
            fragment.refreshData();
            ThreeFragment.refreshGuard = 0;

            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(false);
                fragment.refreshLayout.setEnabled(true);

            }

        }

    }

}
