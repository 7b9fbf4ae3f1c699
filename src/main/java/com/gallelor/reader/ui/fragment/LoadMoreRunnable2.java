/*
 * Requests more books through getMoreReq, then marks boyGoodsList's load-more as complete once
 * that call returns.
 */
package com.gallelor.reader.ui.fragment;

class LoadMoreRunnable2 implements Runnable {

    final ThreeFragment fragment;

    LoadMoreRunnable2(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    @Override
    public void run() {
        // 加载更多
        fragment.getMoreReq();
        fragment.boyGoodsList.loadComplete();
    }

}
