/*
 * On a swipe refresh, reloads TwoFragment's content behind the static loadOffset guard, then stops
 * the refresh spinner.
 */
package com.gallelor.reader.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final TwoFragment fragment;

    RefreshListener2(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onRefresh() {
        // loadOffset is static, so every TwoFragment shares it, and a refresh does nothing while
        // it is 1.
        if (TwoFragment.loadOffset == 0) {
            TwoFragment.loadOffset = 1;
            this.fragment.reloadOnNetwork();
            TwoFragment.loadOffset = 0;
            // The spinner is cleared as soon as reloadOnNetwork returns.
            if (this.fragment.swipeRefresh != null) {
                this.fragment.swipeRefresh.setRefreshing(false);
                this.fragment.swipeRefresh.setEnabled(true);
            }
        }
    }
}
