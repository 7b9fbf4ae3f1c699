/*
 * Restarts the followed-users list on pull-to-refresh. When no load is running it sets
 * refreshState, resets offset to 0, empties attentionItems and loads page one in refresh mode.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class AttentionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final User_Attention_Act activity;

    AttentionRefreshListener(User_Attention_Act act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        if (User_Attention_Act.refreshState == 0) {
            User_Attention_Act.refreshState = 1;
            activity.offset = 0;
            if (activity.isNetworkAvailable()) {
                if (activity.attentionItems != null) {
                    // Clearing before the request is what keeps the callback's appends from
                    // duplicating rows already shown.
                    activity.attentionItems.clear();
                }
                activity.loadAttentionList(true);
            } else {
                // Offline, only indicator 1 is stopped, and the items stay as they were because
                // clearing happens only on the network path.
                ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                activity.stopRefresh(1);
            }
        }
    }
}
