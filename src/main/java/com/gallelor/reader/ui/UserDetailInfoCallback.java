/*
 * Fills the profile header of a user's detail screen. On code "0" it stores uid and the avatar URL
 * on the activity, loads the avatar into headImage with the activity's imageLoader and
 * displayOptions, and sets follow count, fan count and name. It is one of the loads that set a
 * flag and then call dismissDialogWhenLoaded.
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

class UserDetailInfoCallback extends RequestCallBack<String> {
    final User_Detail_Act activity;

    UserDetailInfoCallback(final User_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException ex, final String s) {
        this.activity.dismissDialogWhenLoaded();
    }

    @Override
    public void onSuccess(final ResponseInfo<String> userInfo) {
        // infoLoaded is set before parsing, so a malformed reply still counts as done for the
        // dialog.
        this.activity.infoLoaded = true;
        this.activity.dismissDialogWhenLoaded();
        try {
            final JSONObject object1 = new JSONObject(userInfo.result);
            final String string = object1.getString("code");
            // userinfo is read before code is tested, so any reply without that object throws and
            // skips the account-abnormal toast as well.
            final JSONObject object2 = object1.getJSONObject("userinfo");
            if (string.equals("0")) {
                this.activity.targetUserId = object2.getString("uid");
                this.activity.avatarUrl = object2.getString("avatar");
                this.activity.imageLoader.displayImage(this.activity.avatarUrl, this.activity.headImage, this.activity.displayOptions);
                this.activity.attentionCountText.setText(object2.getString("follow"));
                this.activity.fansCountText.setText(object2.getString("fensi"));
                this.activity.nameText.setText(object2.getString("username"));
            }
            else if (MyApp.accountAbnormalCode.equals(string)) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            // On parse errors dismissDialogWhenLoaded runs a second time; the first call happened
            // before the try block.
            this.activity.dismissDialogWhenLoaded();
        }
    }
}
