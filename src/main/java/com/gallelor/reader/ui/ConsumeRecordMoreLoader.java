/*
 * Load-more handler for the purchase list of Consume_Record_Act. It moves the static loadingMore
 * flag from 0 to 1 so a second scroll event cannot start another page, advances the shared offset
 * by 10 and asks for the next page. Without network it puts the offset back, closes the spinner
 * and shows an error toast. Nothing in this class resets the flag.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class ConsumeRecordMoreLoader implements XHRefreshRecyclerView.OnLoadMoreListener {
    final Consume_Record_Act activity;

    ConsumeRecordMoreLoader(Consume_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void loadmore() {
        if (Consume_Record_Act.loadingMore == 0) {
            Consume_Record_Act.loadingMore = 1;
            Consume_Record_Act current = this.activity;
            // Example: offset 10 becomes 20 for the request, and with no network it returns to 10.
            current.offset = current.offset + 10;
            if (this.activity.isNetworkAvailable()) {
                this.activity.loadBuyRecords(false);
            } else {
                current.offset = current.offset - 10;
                this.activity.dismissBuyRefresh();
                ToastUtils.show(this.activity, R.string.network_error, 0);
            }
        }
    }

    @Override
    public void initView(int view) {
    }
}
