/*
 * Loads the next page of recharge records when the list reaches its end; pages start 10 records
 * apart.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;

class RechargeRecordLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {
    final Recharge_Record_Act activity;

    RechargeRecordLoadMoreListener(Recharge_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void loadmore() {
        // refreshFlag is a static guard shared with the refresh listener. A request starts only
        // when it is 0, and it is set to 1 first so repeated triggers are ignored.
        if (Recharge_Record_Act.refreshFlag == 0) {
            Recharge_Record_Act.refreshFlag = 1;
            activity.offset = activity.offset + 10;
            if (activity.isNetworkAvailable()) {
                activity.loadRecords(false);
            } else {
                // Without network the offset step is undone, e.g. 20 goes to 30 and back to 20, so
                // the next attempt asks for the same page.
                activity.offset = activity.offset - 10;
                activity.onRefreshResult(1);
                ToastUtils.show(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void initView(int i) {

    }
}
