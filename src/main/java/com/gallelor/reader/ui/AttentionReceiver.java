/*
 * Reloads one of the two lists when an "ATTENTIONANDFANS" broadcast arrives. An "AttentionAndFans"
 * extra of "attention" picks the followed list, and any other value picks the fans list.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AttentionReceiver extends BroadcastReceiver {
    final User_Attention_Act activity;

    AttentionReceiver(User_Attention_Act act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ATTENTIONANDFANS".equals(intent.getAction())) {
            String behavior = intent.getExtras().getString("AttentionAndFans");
            if ("attention".equals(behavior)) {
                // Passes false, so an empty reply shows the no-more-data message rather than the
                // empty-list one.
                activity.loadAttentionList(false);
            } else {
                activity.loadFansList(false);
            }
        }
    }
}
