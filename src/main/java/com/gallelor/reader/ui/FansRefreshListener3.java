/*
 * Pull-to-refresh for User_Fans_Act. It resets paging to the first page of 30, empties the fans
 * list and reloads, sharing the static fansCount busy flag with FansLoadMoreListener3.
 */
package com.gallelor.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class FansRefreshListener3 implements SwipeRefreshLayout.OnRefreshListener
{
    final User_Fans_Act activity;
    
    FansRefreshListener3(final User_Fans_Act paramUser_Fans_Act)
    {
        this.activity = paramUser_Fans_Act;
    }
    
    @Override
    public void onRefresh()
    {
        if (User_Fans_Act.fansCount == 0)
        {
            User_Fans_Act.fansCount = 1;
            this.activity.offset = 0;
            this.activity.pageSize = 30;
            // Clearing before the request matters because FansListCallback2 appends rows rather
            // than replacing them.
            if (this.activity.fans != null)
            {
                this.activity.fans.clear();
            }
            if (this.activity.isNetworkAvailable())
            {
                this.activity.loadFans(false);
            }
            else
            {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.network_error), 0);
                // Without network the cleared list stays empty, and onLoadComplete ends the
                // loading state.
                this.activity.onLoadComplete();
            }
        }
    }
}
