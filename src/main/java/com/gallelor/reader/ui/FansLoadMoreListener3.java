/*
 * Load-more handler for User_Fans_Act. It advances offset by pageSize and calls loadFans(false),
 * guarded by the static fansCount flag it shares with FansRefreshListener3.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class FansLoadMoreListener3 implements XHRefreshRecyclerView.OnLoadMoreListener
{
    final User_Fans_Act activity;
    
    FansLoadMoreListener3(final User_Fans_Act paramUser_Fans_Act)
    {
        this.activity = paramUser_Fans_Act;
    }
    
    @Override
    public void initView(final int n)
    {
    }
    
    @Override
    public void loadmore()
    {
        // Runs only when fansCount is 0. Setting it to 1 blocks further load-more and refresh
        // calls until it is back at 0.
        if (User_Fans_Act.fansCount == 0)
        {
            User_Fans_Act.fansCount = 1;
            this.activity.offset += this.activity.pageSize;
            if (this.activity.isNetworkAvailable())
            {
                this.activity.loadFans(false);
            }
            else
            {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.network_error), 0);
                // Undoes the offset step when there is no network, e.g. 0 → 30 → 0 with pageSize
                // 30.
                this.activity.offset -= this.activity.pageSize;
                this.activity.onLoadComplete();
            }
        }
    }
}
