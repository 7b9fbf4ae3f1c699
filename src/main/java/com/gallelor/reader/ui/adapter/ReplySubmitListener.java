/*
 * Checks and sends a reply from the dialog built by CommentReplyAdapter.showReplyDialog. The
 * checks run in order: a network is present (type not 0), the adapter's uid is not blank, and the
 * content is not blank after trimming. The first check that fails shows a toast and stops. Only
 * after all pass is submitComment called with the trimmed title, which may be empty, and the
 * trimmed content.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;

class ReplySubmitListener implements View.OnClickListener {
    final CommentReplyAdapter adapter;

    private final EditText contentEdit;

    private final String bid;

    private final EditText titleEdit;

    ReplySubmitListener(CommentReplyAdapter adapter, EditText contentEdit, String bid, EditText titleEdit) {
        this.adapter = adapter;
        this.contentEdit = contentEdit;
        this.bid = bid;
        this.titleEdit = titleEdit;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.getNetworkType(adapter.context) != 0) {
            if ("".equals(adapter.uid) || adapter.uid == null) {
                ToastUtils.show(adapter.context, adapter.context.getResources().getString(R.string.login_toast), Toast.LENGTH_SHORT);
                return;
            }
            // Content made only of spaces counts as empty, for example "   " trims to "".
            if ("".equals(contentEdit.getText().toString().trim())
                    || contentEdit.getText().toString().trim() == null) {
                ToastUtils.show(adapter.context, "请输入回复的内容", Toast.LENGTH_SHORT);
            } else {
                adapter.submitComment(bid, titleEdit.getText().toString().trim(), contentEdit.getText().toString().trim());
            }
        } else {
            ToastUtils.show(adapter.context, adapter.context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
    }
}
