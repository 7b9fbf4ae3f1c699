/*
 * A Runnable that reinitializes the fragment's views and then reloads all its data, in that order.
 */
package com.gallelor.reader.ui.fragment;

// 初始化界面并加载数据
class ReloadDataTask implements Runnable {
    final FourFragment fragment;

    ReloadDataTask(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initViews();
        fragment.loadAllData();
    }
}
