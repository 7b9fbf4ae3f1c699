/*
 * Handles the password-change reply. When code is "0" it shows the server's msg and closes the
 * activity; any other code leaves the screen open with no message.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordCallback extends RequestCallBack<String> {
    final User_Change_Password_Act activity;

    ChangePasswordCallback(final User_Change_Password_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException ex, final String s) {
    }

    @Override
    public void onSuccess(final ResponseInfo<String> userChangePassword) {
        try {
            // A body that is not JSON or has no code throws JSONException, which is only printed,
            // so the screen stays as it was.
            final JSONObject object = new JSONObject(userChangePassword.result);
            if ("0".equals(object.getString("code"))) {
                ToastUtils.showGrayToast(this.activity, object.getString("msg"), 0);
                this.activity.finish();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
