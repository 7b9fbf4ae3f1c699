/*
 * Load-more handler for Book_Exceptional_Act's list. It advances the paging offset by one page and
 * requests the next ranking page, using the static isLoading flag so only one load starts at a
 * time.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.util.ToastUtils;

class ExceptionalLoadMoreListener implements XHRefreshRecyclerView.OnLoadMoreListener
{
    final Book_Exceptional_Act activity;
    
    ExceptionalLoadMoreListener(final Book_Exceptional_Act paramBook_Exceptional_Act)
    {
        this.activity = paramBook_Exceptional_Act;
    }
    
    @Override
    public void initView(final int n)
    {
    }
    
    @Override
    public void loadmore()
    {
        // A load begins only while isLoading is 0, and this method sets it to 1.
        if (Book_Exceptional_Act.isLoading == 0)
        {
            Book_Exceptional_Act.isLoading = 1;
            this.activity.offset += this.activity.limit;
            if (this.activity.isNetworkAvailable())
            {
                this.activity.loadRanking(false);
            }
            else
            {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.network_error), 0);
                // Rolls the offset back so the next attempt asks for the same page, e.g. 20 → 40 →
                // 20 with limit 20.
                this.activity.offset -= this.activity.limit;
                this.activity.finishRefresh();
            }
        }
    }
}
