/*
 * Packs a RequestCallBack and its ResponseInfo into a Runnable so that onSuccess can be invoked
 * later, on whichever thread runs it.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CallbackSuccessRunnable
implements Runnable {
    final MainBaseActivity activity;
    private final RequestCallBack callback;
    private final ResponseInfo response;

    CallbackSuccessRunnable(MainBaseActivity activity, RequestCallBack callback, ResponseInfo response) {
        this.activity = activity;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The stored response is delivered unchanged.
        this.callback.onSuccess(this.response);
    }
}
