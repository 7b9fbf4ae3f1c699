/*
 * Asks for confirmation before deleting a long-pressed message. It passes the row position to
 * DeleteMessageConfirmListener, which performs the delete if the user confirms.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.AttentionConfirmDialog;

class LeaveMessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final Leave_Message_Record_Act activity;

    LeaveMessageLongClickListener(Leave_Message_Record_Act leave_Message_Record_Act) {
        this.activity = leave_Message_Record_Act;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        new AttentionConfirmDialog(this.activity, R.style.Dialog, "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u6d88\u606f\u5417", new DeleteMessageConfirmListener(this, position)).show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
