/*
 * Handles the server response to CommentReplyAdapter.submitComment. On success, the JSON "code"
 * picks the toast. Whatever the code, and even when the JSON cannot be parsed, it then closes
 * replyDialog and the progress dialog.
 */
package com.gallelor.reader.ui.adapter;

import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitCallback extends RequestCallBack<String> {
    final CommentReplyAdapter adapter;

    SubmitCallback(CommentReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(ResponseInfo<String> objectResponseInfo) {

        try {
            JSONObject submitObj = new JSONObject(objectResponseInfo.result);

            String codeStr = submitObj.getString("code");

            // "0" means success, a code equal to MyApp.defaultPageSize shows the account-abnormal
            // message, and any other code shows the server's msg.
            if (codeStr.equals("0")) {
                ToastUtils.show(adapter.context, "评论成功", Toast.LENGTH_SHORT);
            } else if (MyApp.defaultPageSize.equals(submitObj.getString("code"))) {
                ToastUtils.show(adapter.context, adapter.context.getResources().getString(R.string.account_abnormal), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.show(adapter.context, submitObj.getString("msg"), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try block, so a parse failure still closes both dialogs.
        adapter.replyDialog.dismiss();
        adapter.dismissSubmitDialog();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // On a network failure only the progress dialog closes; the reply dialog and the text
        // typed in it stay on screen.
        adapter.dismissSubmitDialog();
    }
}
