/*
 * Calls getMoreReq and then marks the load on boyGoodsList complete, in that order, within one
 * run.
 */
package com.gallelor.reader.ui.fragment;

class FourLoadMoreTask implements Runnable {
    final FourFragment fragment;

    FourLoadMoreTask(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getMoreReq();
        fragment.boyGoodsList.loadComplete();
    }
}
