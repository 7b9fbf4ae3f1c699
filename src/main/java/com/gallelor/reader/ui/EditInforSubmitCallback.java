/*
 * Handles the profile-update reply. On code "1" it calls sendLoginBroadcast and shows the server
 * message; other codes show nothing. The loading dialog is dismissed on failure, after parsing and
 * when the JSON cannot be read.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class EditInforSubmitCallback extends RequestCallBack<String> {
    final User_Edit_Infor_Act activity;

    EditInforSubmitCallback(final User_Edit_Infor_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException ex, final String str) {
        System.out.println(ex + str);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(final ResponseInfo<String> userInfo) {
        try {
            final JSONObject object = new JSONObject(userInfo.result);
            // Both code and msg are read before the test, so a reply missing either one shows
            // nothing. Success here is "1", whereas the other replies in this package use "0".
            final String string = object.getString("code");
            final String string2 = object.getString("msg");
            if ("1".equals(string)) {
                this.activity.sendLoginBroadcast();
                ToastUtils.show(this.activity, string2, 0);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.dismissLoadingDialog();
    }
}
