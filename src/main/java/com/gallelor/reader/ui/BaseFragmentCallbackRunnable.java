/*
 * Delivers a response that has already arrived: run() passes the stored ResponseInfo to the stored
 * RequestCallBack's onSuccess, so that delivery can be scheduled like any other Runnable.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BaseFragmentCallbackRunnable implements Runnable {
    final BaseFragment fragment;
    private final RequestCallBack callback;
    private final ResponseInfo response;

    BaseFragmentCallbackRunnable(BaseFragment baseFragment, RequestCallBack callback, ResponseInfo responseInfo) {
        this.fragment = baseFragment;
        this.callback = callback;
        this.response = responseInfo;
    }

    @Override
    public void run() {
        this.callback.onSuccess(this.response);
    }
}
