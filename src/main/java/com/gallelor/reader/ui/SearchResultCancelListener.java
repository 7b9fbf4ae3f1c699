/*
 * When the loading dialog is cancelled, aborts the search request if one exists and always calls
 * finishLoading(), as a finished request would.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class SearchResultCancelListener implements DialogInterface.OnCancelListener {
    final Search_Result_Act activity;

    SearchResultCancelListener(Search_Result_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.searchRequest != null) {
            activity.searchRequest.cancel();
        }
        activity.finishLoading();
    }
}
