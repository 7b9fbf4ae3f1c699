/*
 * Runs the same load-more steps as the purchase loader, but for the reward list: it calls
 * loadDashangRecords and closes the reward spinner. It uses the same static loadingMore flag and
 * the same offset field as the purchase loader, so while the flag is 1 neither list can start a
 * page.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class ConsumeRecordPageLoader implements XHRefreshRecyclerView.OnLoadMoreListener {
    final Consume_Record_Act activity;

    ConsumeRecordPageLoader(Consume_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void loadmore() {
        if (Consume_Record_Act.loadingMore == 0) {
            Consume_Record_Act.loadingMore = 1;
            Consume_Record_Act current = this.activity;
            current.offset = current.offset + 10;
            if (this.activity.isNetworkAvailable()) {
                this.activity.loadDashangRecords(false);
            } else {
                // Undoes the 10 added above so the next attempt asks for the same page again.
                current.offset = current.offset - 10;
                this.activity.dismissDashangRefresh();
                ToastUtils.show(this.activity, R.string.network_error, 0);
            }
        }
    }

    @Override
    public void initView(int view) {
    }
}
