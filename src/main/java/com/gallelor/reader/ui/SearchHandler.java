/*
 * Main-thread handler for the search screen: message 10 rebuilds the history tags through
 * buildHistoryTags(), and every other message is ignored.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
    final Search_Act activity;

    SearchHandler(Search_Act activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                activity.buildHistoryTags();
                break;
            default:
                break;
        }
    }
}
