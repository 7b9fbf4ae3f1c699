/*
 * Completes an avatar upload. On code "0" it shows the activity's local headBitmap in headIcon
 * along with the server message, and on the app's account-abnormal code it shows that warning. The
 * loading dialog is dismissed on failure and after every reply, whether or not it parses.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class EditInforAvatarCallback extends RequestCallBack<String> {
    final User_Edit_Infor_Act activity;

    EditInforAvatarCallback(final User_Edit_Infor_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException ex, final String str) {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseData) {
        try {
            final JSONObject object = new JSONObject(responseData.result);
            if (object.getString("code").equals("0")) {
                // The image shown is whatever headBitmap holds when the reply arrives, not an
                // image fetched back from the server.
                this.activity.headIcon.setImageBitmap(this.activity.headBitmap);
                ToastUtils.show(this.activity, object.getString("msg"), 0);
            }
            else if (MyApp.accountAbnormalCode.equals(object.getString("code"))) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the catch, so malformed JSON still closes the dialog.
        this.activity.dismissLoadingDialog();
    }
}
