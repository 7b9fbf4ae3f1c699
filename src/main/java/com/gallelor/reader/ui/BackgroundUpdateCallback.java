/*
 * Handles the reply to a background change request. A code of "0" marks the user as having a
 * custom background and sends the login broadcast. The server's "msg" is toasted for any reply
 * that parses. The loading dialog is closed on every path, including JSON errors and network
 * failure.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.gallelor.reader.util.UserBgSettings;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BackgroundUpdateCallback extends RequestCallBack<String> {
    final User_Background_Change_Act activity;

    BackgroundUpdateCallback(User_Background_Change_Act act) {
        super();
        activity = act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String dataJson = responseInfo.result;
        try {
            JSONObject object = new JSONObject(dataJson);
            if (object.has("code")) {
                String code = object.getString("code");
                if ("0".equals(code)) {
                    UserBgSettings.setIsUserCustomBg(1);
                    activity.broadcastLogin();
                }
            }
            // This runs for success and error codes alike; a reply without "msg" throws here and
            // skips the toast.
            ToastUtils.show(activity, object.getString("msg"), Toast.LENGTH_SHORT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissLoadingDialog();
    }
}
