/*
 * Load-more listener that works only when no load is running. It marks loading, moves the offset
 * forward by one page of 10 (offset 20 becomes 30) and requests the next page. When offline, it
 * restores the offset and ends the refresh state.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class OrderRecordLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener{
    final Order_Record_Act activity;
    OrderRecordLoadMoreListener(Order_Record_Act activity){
        this.activity=activity;
    }
    @Override
    public void loadmore() {
        if(0==Order_Record_Act.isLoading){
            Order_Record_Act.isLoading=1;
            activity.offset=activity.offset+10;
            if(activity.isNetworkAvailable()){
                activity.loadRecords(false);
            }
            else{
                ToastUtils.show(activity, R.string.network_error, 0);
                activity.offset=activity.offset-10;
                activity.onRefreshComplete();
            }
        }
    }
    /**
     * Left empty; the footer height is not used.
     */
    @Override
    public void initView(int footerHeight) {

    }
}
