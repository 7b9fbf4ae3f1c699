/*
 * Cancel listener for a dialog in Buy_all_Activity. onCancel does nothing, so cancelling has no
 * effect beyond what the dialog itself does.
 */
package com.gallelor.reader;

import android.content.DialogInterface;

/**
 * 取消购买对话框监听器
 */
class BuyAllCancelListener implements DialogInterface.OnCancelListener {
    final Buy_all_Activity activity;

    BuyAllCancelListener(Buy_all_Activity buy_all_Activity) {
        activity = buy_all_Activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
