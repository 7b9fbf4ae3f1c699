package com.gallelor.reader.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/*
 * SwipeRefreshListener: Triggered when the user swipes down to refresh. 
 * Guards against concurrent refresh with the loadOffset flag, calls 
 * refreshData(), then clears the flag and stops the refresh animation.
 */
class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   
   final OneFragment fragment;
   
   SwipeRefreshListener(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onRefresh() {
      // The static flag is set and cleared around the call to refreshData, so it blocks only
      // re-entry while that call runs.
      if (OneFragment.loadOffset == 0) {
         OneFragment.loadOffset = 1;
         fragment.refreshData();
         OneFragment.loadOffset = 0;
         // refreshLayout may be null, so the refresh animation is stopped only when the view
         // exists.
         if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
            fragment.refreshLayout.setEnabled(true);
         }
      }
   }
}
