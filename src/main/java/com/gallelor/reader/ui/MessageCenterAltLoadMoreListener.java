package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

/**
 * Load-more that pages station messages through loadStationMsgs, using the same static
 * refreshState guard.
 */
class MessageCenterAltLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {

        final Message_Center_Act activity;

        MessageCenterAltLoadMoreListener(Message_Center_Act activity) {
            this.activity = activity;
        }

        @Override
        public void initView(int size) {

        }

        @Override
        public void loadmore() {
            if (Message_Center_Act.refreshState == Message_Center_Act.LOAD_MORE_MODE) {
                Message_Center_Act.refreshState = Message_Center_Act.REFRESH_MODE;
                // The step is 10 per call (10 -> 20), shared with the other list through
                // commentCount. It shrinks back when offline.
                activity.commentCount = activity.commentCount + 10;
                if (activity.isNetworkAvailable()) {
                    activity.loadStationMsgs(false);
                }else {
                    ToastUtils.show(activity, R.string.network_error, Toast.LENGTH_SHORT);
                    activity.commentCount = activity.commentCount - 10;
                    activity.finishStationMsgRefresh();
                }
            }
        }
    }
