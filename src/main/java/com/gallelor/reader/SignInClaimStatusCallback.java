/*
 * Handles the sign-in reply for SignInActivity. With code "0" it toasts the server's "msg" and
 * plays applaudAnimation on animationText, then schedules SignInHideRunnable to hide that text
 * 1500 ms later. It also swaps signImage to signin1_button and reloads invite info for the
 * activity's uid.
 */
package com.gallelor.reader;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

//签到的回调
class SignInClaimStatusCallback extends RequestCallBack<String> {
    final SignInActivity activity;

    SignInClaimStatusCallback(SignInActivity signinactivity) {
        super();
        activity = signinactivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonobject = new JSONObject(responseInfo.result);
            if (jsonobject.has("code") && "0".equals(jsonobject.getString("code"))) {
                ToastUtils.show(activity, jsonobject.getString("msg"), Toast.LENGTH_LONG);
                // signCount is the value SignInStatusCallback stored from the sign counter. Only
                // at 7 is the text replaced with "+50"; otherwise animationText keeps whatever
                // text it already had.
                if (activity.signCount == 7) {
                    activity.animationText.setText("+50");
                }
                activity.animationText.setVisibility(View.VISIBLE);
                activity.animationText.startAnimation(activity.applaudAnimation);
                (new Handler()).postDelayed(new SignInHideRunnable(this), 1500L);
                activity.signImage.setBackgroundResource(R.drawable.signin1_button);
                activity.loadInviteInfo(activity.uid);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    /**
     * A failed request leaves the sign-in views unchanged.
     */
    @Override
    public void onFailure(HttpException httpexception, String s) {
    }
}
