/*
 * Drives pull-to-refresh on BookStore_Channel_Act, using loadingState as a guard. The refresh
 * proceeds only when loadingState is 0, and it is set to 1 before any loading, so a second pull
 * during a load does nothing. With a network available, the lists are cleared and six section
 * loads start. Without one, a network-error toast is shown and onLoadFinished is called.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class ChannelRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BookStore_Channel_Act activity;

    ChannelRefreshListener(BookStore_Channel_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.loadingState == 0) {
            activity.loadingState = 1;
            if (activity.isNetworkAvailable()) {
                // Clearing comes before the loads so the new results do not append onto the old
                // entries.
                activity.clearLists();
                activity.loadEditorBooks(activity.channelType);
                activity.loadBestSelling(activity.bestSellingFlag);
                activity.loadHotRecommend();
                activity.loadCategoryBooks(activity.sellGoodBookFlag);
                activity.loadGoodBooks(activity.recommendationFlag);
                activity.loadSellGoodBooks();
            } else {
                ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                activity.onLoadFinished();
            }
        }
    }
}
