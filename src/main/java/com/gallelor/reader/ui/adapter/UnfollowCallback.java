/*
 * Handles the server's answer to an unfollow request started by AttentionAdapter.cancelFollow.
 * Both outcomes first close the adapter's loading dialog. On success, a response with code "0"
 * triggers the list-change broadcasts for the adapter's listType and a confirmation toast.
 */
package com.gallelor.reader.ui.adapter;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UnfollowCallback extends RequestCallBack<String> {

    final AttentionAdapter adapter;

    UnfollowCallback(AttentionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        adapter.dismissDialog();
        JSONObject jo;
        try {
            jo = new JSONObject(arg0.result);
            // Any other code, or a body that is not JSON with a code field, changes nothing and
            // shows no message; listType values other than 1 or 2 still get the toast.
            if (jo.getString("code").equals("0")) {
                if (adapter.listType == 1) {//通知关注列表更新
                    adapter.notifyAttentionChanged();
                } else if (adapter.listType == 2) {//通知粉丝列表更新
                    adapter.notifyFansChanged();
                }
                ToastUtils.show(adapter.context, "已取消关注", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        adapter.dismissDialog();
    }

}
