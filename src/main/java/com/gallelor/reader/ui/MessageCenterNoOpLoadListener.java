/*
 * Load-more listener whose two callbacks are empty. A list using it sends no request at its end
 * and leaves commentCount and refreshState untouched.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;

class MessageCenterNoOpLoadListener implements XHRefreshRecyclerView.OnLoadMoreListener {
        final Message_Center_Act activity;

        MessageCenterNoOpLoadListener(Message_Center_Act activity) {
            this.activity = activity;
        }

        @Override
        public void initView(int size) {

        }

        @Override
        public void loadmore() {
        }
    }
