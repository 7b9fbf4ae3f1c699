/*
 * Loads the next page of followed users when the list reaches its end. It acts only while the
 * static refreshState is 0, sets it to 1 first, advances offset by a page size of 30 and requests
 * in load-more mode.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class AttentionLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {
    final User_Attention_Act activity;

    AttentionLoadMoreListener(User_Attention_Act act) {
        activity = act;
    }

    @Override
    public void loadmore() {
        if (User_Attention_Act.refreshState == 0) {
            User_Attention_Act.refreshState = 1;
            activity.offset = activity.offset + 30;
            if (activity.isNetworkAvailable()) {
                activity.loadAttentionList(false);
            } else {
                // Offline, the offset is stepped back so the next attempt asks for the same page
                // again; for example, 30 returns to 0.
                activity.offset = activity.offset - 30;
                activity.stopRefresh(1);
                ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void initView(int offset) {
    }
}
