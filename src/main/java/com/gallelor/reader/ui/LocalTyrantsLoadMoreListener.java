/*
 * Loads the next ranking page when the list reaches its end. It uses the static loadState, so a
 * load starts only while loadState is 0.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class LocalTyrantsLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {
    final Local_ListTyrants_Act activity;

    LocalTyrantsLoadMoreListener(Local_ListTyrants_Act activity) {
        this.activity = activity;
    }

    @Override
    public void initView(int i) {

    }

    @Override
    public void loadmore() {
        if (0 == Local_ListTyrants_Act.loadState) {
            Local_ListTyrants_Act.loadState = 1;
            // offset moves forward by pageSize before the network check, e.g. 30 to 60 with
            // pageSize 30, and moves back to 30 when there is no network.
            activity.offset += activity.pageSize;
            if (activity.isNetworkAvailable()) {
                activity.requestTyrants();
            } else {
                activity.offset -= activity.pageSize;
                activity.onLoadFinished();
                ToastUtils.show(activity, R.string.network_error, Toast.LENGTH_SHORT);
            }
        }
    }
}
