/*
 * Loads the next page of fans at the end of the list. It acts only while refreshState is 0, sets
 * it to 1, advances offset by 30 and calls loadFansList in load-more mode.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class FansLoadMoreListener2 implements XHRefreshRecyclerView.OnLoadMoreListener {
    final User_Attention_Act activity;

    FansLoadMoreListener2(User_Attention_Act act) {
        activity = act;
    }

    @Override
    public void loadmore() {
        if (User_Attention_Act.refreshState == 0) {
            User_Attention_Act.refreshState = 1;
            activity.offset = activity.offset + 30;
            if (activity.isNetworkAvailable()) {
                activity.loadFansList(false);
            } else {
                ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                // Offline, the offset is stepped back so the next attempt asks for the same page
                // (for example, 60 returns to 30), and indicator 2 is stopped.
                activity.offset = activity.offset - 30;
                activity.stopRefresh(2);
            }
        }
    }

    @Override
    public void initView(int offset) {
    }
}
