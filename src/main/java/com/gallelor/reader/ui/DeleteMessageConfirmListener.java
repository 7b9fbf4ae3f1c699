/*
 * Receives the answer from the delete confirmation dialog. On confirmation it asks the message
 * record activity to delete the message at the long-pressed position, reaching the activity
 * through the listener that opened the dialog.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.bean.PrivateMessage;
import com.gallelor.reader.ui.dialog.AttentionConfirmDialog;

class DeleteMessageConfirmListener implements AttentionConfirmDialog.OnAttentionConfirmListener {
    final LeaveMessageLongClickListener listener;
    private final int position;

    DeleteMessageConfirmListener(LeaveMessageLongClickListener leaveMessageLongClickListener, int i) {
        this.listener = leaveMessageLongClickListener;
        this.position = i;
    }

    @Override
    public void backFlag(int flag) {
        // Only flag 1 starts the delete; any other value leaves the message in place.
        if (1 == flag) {
            this.listener.activity.deleteMessage(((PrivateMessage) this.listener.activity.messages.get(this.position)).getMsgid(), this.position);
        }
    }
}
