/*
 * Handles a praise request's reply. On code "0" it plays the applause animation on a label,
 * schedules HideViewTask to hide the label 1.5 seconds later, toasts the server message, and adds
 * one to the praise count shown. Any other code only toasts the message. A missing "code" or "msg"
 * key ends in the catch.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseResultCallback extends RequestCallBack<String> {
    final Novel_Detail_Act activity;

    PraiseResultCallback(Novel_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject json;
        try {
            json = new JSONObject(responseInfo.result);
            String code = json.getString("code");
            if ("0".equals(code)) {
                activity.praiseAnimTv.setVisibility(View.VISIBLE);
                activity.praiseAnimTv.startAnimation(activity.applaudAnim);
                // new Handler() binds to the calling thread's Looper, so the delayed hide runs on
                // that same thread; this callback must be running on a looper thread, normally the
                // main one.
                new Handler().postDelayed(new HideViewTask(this), 1500);

                String msg = json.getString("msg");
                ToastUtils.show(activity, msg, Toast.LENGTH_SHORT);

                // The count lives only in the label text: "0" becomes "1", and otherwise "12"
                // parses to 12 and is shown as "13".
                String tvNumStr = activity.kzLabelTv.getText().toString();
                if (tvNumStr.equals("0")) {
                    activity.kzLabelTv.setText("1");
                } else {
                    int tvNum = Integer.parseInt(tvNumStr);
                    tvNum += 1;
                    activity.kzLabelTv.setText(tvNum + "");
                }

            } else {
                String msg = json.getString("msg");
                ToastUtils.show(activity, msg, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
