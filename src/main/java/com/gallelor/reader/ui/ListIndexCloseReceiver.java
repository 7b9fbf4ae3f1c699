/*
 * Closes the List_Index_Act through closeActivity when it receives the
 * callback_receiver_close_forum_index_action broadcast. Other actions are ignored, and a null
 * action simply fails the comparison because equals is called on the literal.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListIndexCloseReceiver extends BroadcastReceiver {
    final List_Index_Act activity;

    ListIndexCloseReceiver(List_Index_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("callback_receiver_close_forum_index_action".equals(intent.getAction())) {
            activity.closeActivity();
        }
    }
}
