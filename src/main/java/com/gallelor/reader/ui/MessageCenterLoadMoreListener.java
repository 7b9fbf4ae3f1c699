package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

/**
 * Load-more for the comment list. The static refreshState lets a call through only while it
 * is LOAD_MORE_MODE.
 */
class MessageCenterLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener {

        final Message_Center_Act activity;

        MessageCenterLoadMoreListener(Message_Center_Act activity) {
            this.activity = activity;
        }

        @Override
        public void initView(int size) {

        }

        @Override
        public void loadmore() {
            if (Message_Center_Act.refreshState == Message_Center_Act.LOAD_MORE_MODE) {
                Message_Center_Act.refreshState = Message_Center_Act.REFRESH_MODE;
                // The window grows by 10 per call (10 -> 20 -> 30). It shrinks back when offline
                // and no request is sent.
                activity.commentCount = activity.commentCount + 10;
                if (activity.isNetworkAvailable()) {
                    activity.loadComments(false);
                }else {
                    ToastUtils.show(activity, R.string.network_error, Toast.LENGTH_SHORT);
                    activity.commentCount = activity.commentCount - 10;
                    activity.finishCommentRefresh();
                }
            }
        }
    }
