/*
 * When the search loading dialog is cancelled, stops whichever of the search and history requests
 * exist. Each is checked separately because either may be null.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

/**
 * 取消正在搜索中
 */
class SearchCancelListener implements DialogInterface.OnCancelListener {
    final Search_Act activity;

    SearchCancelListener(Search_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.searchRequest != null) {
            activity.searchRequest.cancel();
        }
        if (activity.historyRequest != null) {
            activity.historyRequest.cancel();
        }
    }
}
