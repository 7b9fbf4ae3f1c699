/*
 * Rebuilds FreeFragment's views with initViews, then reloads its content with loadAllData, in that
 * order.
 */
package com.gallelor.reader.ui.fragment;

class FreeRefreshTask implements Runnable {

    final FreeFragment fragment;


    FreeRefreshTask(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void run() {
        fragment.initViews();
        fragment.loadAllData();
    }
}
