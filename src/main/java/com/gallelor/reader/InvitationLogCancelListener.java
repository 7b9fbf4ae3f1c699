/*
 * When InvitationgLogActivity's dialog is cancelled, this cancels its pending request if
 * requestHandler is set. With no handler, the cancel does nothing.
 */
package com.gallelor.reader;

import android.content.DialogInterface;

/**
 * 邀请记录取消监听器
 */
class InvitationLogCancelListener implements DialogInterface.OnCancelListener {
    final InvitationgLogActivity activity;

    InvitationLogCancelListener(InvitationgLogActivity invitationgLogActivity) {
        activity = invitationgLogActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(activity.requestHandler != null){
            activity.requestHandler.cancel();
        }
    }
}
