/*
 * Handles the email registration reply. An empty "uid" means registration failed, and only the
 * server's "msg" is toasted. Otherwise stored user data is reset, the new uid saved as a
 * preference and the custom-background flag set. Login and refresh broadcasts are then sent and
 * the main screen opened. The loading dialog is closed before parsing, so it is gone on every
 * path.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.gallelor.reader.util.UserBgSettings;
import com.gallelor.reader.util.UserDataCleaner;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends RequestCallBack<String> {
    final UserEmailRegister_Act activity;

    RegisterCallback(UserEmailRegister_Act act) {
        super();
        activity = act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        System.out.println(result.toString());
        activity.dismissLoadingDialog();
        try {
            JSONObject json = new JSONObject(result);
            // getString throws when "uid" is absent, which lands in the catch below rather than in
            // the failure toast.
            String uid1 = json.getString("uid");
            if ("".equals(uid1) || uid1 == null) {
                ToastUtils.show(activity, json.getString("msg"), Toast.LENGTH_SHORT);
                return;
            }
            if (json.has("uid") && json.getString("uid") != null) {
                UserDataCleaner.initializeUserAllData(activity);
                MyApp.putPreference("uid", json.getString("uid"));
                UserBgSettings.setIsUserCustomBg(1);
                activity.sendLoginBroadcast();
                activity.sendRefreshBroadcast();
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                ToastUtils.show(activity, json.getString("msg"), Toast.LENGTH_SHORT);
                // The transition is set after startActivity; this registration activity itself is
                // not finished here.
                activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissLoadingDialog();
    }
}
