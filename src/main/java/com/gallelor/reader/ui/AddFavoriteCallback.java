/*
 * Handles the reply to an add-to-shelf request. A JSON body whose "code" equals "0" counts as
 * success: it shows a toast, turns card swiping back on in MainActivity and broadcasts a shelf
 * refresh. A non-zero code, a missing code, an unparseable body or a failed request changes
 * nothing on the activity.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class AddFavoriteCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final MainActivity activity;

    AddFavoriteCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject object = new JSONObject(stringResponseInfo.result);
            // has() runs first, so a reply without "code" is treated as a plain non-success
            // instead of throwing JSONException.
            if (object.has("code") && "0".equals(object.getString("code"))) {
                //操作成功
                ToastUtils.show(activity, "收藏成功", Toast.LENGTH_SHORT);
                activity.cardSwipeEnabled = true;
                activity.sendShelfRefreshBroadcast();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.show(activity, "收藏失败", Toast.LENGTH_SHORT);
    }
}
