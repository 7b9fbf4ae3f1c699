/*
 * Handles the response to a like request sent by CommentListAdapter.likeComment. Both callback
 * methods first close the adapter's loading dialog. On success, the body is parsed as JSON and its
 * "code" decides the toast and the text of the praise TextView.
 */
package com.gallelor.reader.ui.adapter;

import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞回调.
 */
class LikeCallback extends RequestCallBack<String> {
    final CommentListAdapter adapter;

    private final TextView textView;

    private final String countText;

    LikeCallback(CommentListAdapter adapter, TextView textView, String countText) {
        this.adapter = adapter;
        this.textView = textView;
        this.countText = countText;
    }

    @Override
    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
        adapter.dismissLoadingDialog();
        try {
            JSONObject likeJsonObj = new JSONObject(objectResponseInfo.result);
            String codeStr = likeJsonObj.getString("code");
            // Code "0" shows the server's msg and displays the old count plus one, so "12" becomes
            // "13". countText must be a decimal integer string.
            if (codeStr.equals("0")) {
                // 点赞成功
                ToastUtils.show(adapter.context, likeJsonObj.getString("msg"), Toast.LENGTH_SHORT);
                int count = Integer.valueOf(countText);

                textView.setText(String.valueOf(count + 1));

            } else if (MyApp.defaultPageSize.equals(codeStr)) {
                //请重新登录
                ToastUtils.show(adapter.context, adapter.context.getResources().getString(R.string.account_abnormal), Toast.LENGTH_SHORT);
            } else {
                // Any other code writes the original count back, then shows the server's msg.
                textView.setText(countText);
                //点赞失败
                ToastUtils.show(adapter.context, likeJsonObj.getString("msg"), Toast.LENGTH_SHORT);
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing key is only logged; the dialog is already closed and no
            // toast appears.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A network failure closes the dialog but shows no message and leaves the count text
        // unchanged.
        adapter.dismissLoadingDialog();
    }
}
