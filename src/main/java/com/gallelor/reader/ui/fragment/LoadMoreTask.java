/*
 * Requests the next page with getMoreReq, then calls loadComplete on theGodList as soon as that
 * call returns.
 */
package com.gallelor.reader.ui.fragment;

class LoadMoreTask implements Runnable {
    final TwoFragment fragment;

    LoadMoreTask(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void run() {
        this.fragment.getMoreReq();
        this.fragment.theGodList.loadComplete();
    }
}
