/*
 * On a swipe-down, restarts the search from the first page, unless a load is already running. It
 * resets offset to 0 and pageSize to 10, empties the result list and searches again.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;

/**
 * 搜素结果刷新
 */
class SearchResultRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Search_Result_Act activity;

    SearchResultRefreshListener(Search_Result_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (Search_Result_Act.loadMode == 0) {
            Search_Result_Act.loadMode = 1;
            activity.offset = 0;
            // pageSize is forced back to 10, so a page size set elsewhere does not carry over into
            // a refresh.
            activity.pageSize = 10;
            if (activity.searchResults != null) {
                activity.searchResults.clear();
            }
            if (NetworkUtil.getNetworkType(activity) != 0) {
                activity.doSearch();
            } else {
                ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                activity.finishLoading();
            }
        }
    }
}
