/*
 * Click handler for InvitationgLogActivity's close button. Any click finishes the activity at
 * once.
 */
package com.gallelor.reader;

import android.view.View;

/**
 * 邀请记录关闭按钮监听器
 */
class InvitationLogCloseListener implements View.OnClickListener {
    final InvitationgLogActivity activity;

    InvitationLogCloseListener(InvitationgLogActivity invitationgLogActivity) {
        activity = invitationgLogActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
