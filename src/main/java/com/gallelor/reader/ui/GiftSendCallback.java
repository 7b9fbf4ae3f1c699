/*
 * Handles the response to a gift-send request. Code "0" shows the applause text and schedules
 * HideAnimationTask to hide it 1.5 seconds later. It also toasts the server's message and adds one
 * to the praise count on screen. Any other code only toasts the message, and a network failure is
 * ignored.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import com.gallelor.reader.util.ToastUtils;

class GiftSendCallback extends RequestCallBack<String> {
    final Novel_Detail_Act_two activity;

    GiftSendCallback(Novel_Detail_Act_two novelDetail_Act) {
        activity = novelDetail_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        try {
            JSONObject resultJson = new JSONObject(result.result);


            if ("0".equals(resultJson.getString(
                    "code"))) {

                activity.animationText.setVisibility(View.VISIBLE);
                activity.animationText.startAnimation(activity.applaudAnimation);
                // new Handler() binds to the calling thread's Looper, so the hide runs on that
                // thread after 1500 ms.
                new Handler().postDelayed(new HideAnimationTask(this), 1500);

                ToastUtils.show(activity, resultJson.getString("msg"), 0);
                // The count is read back from the TextView rather than kept in a field.
                String praiseNum = activity.praiseText.getText().toString();

                // Example: "0" becomes "1" and "7" becomes "8".
                if (praiseNum.equals("0")) {
                    activity.praiseText.setText("1");
                } else {
                    int praise = Integer.parseInt(praiseNum);
                    activity.praiseText.setText(praise + 1 + "");
                }

            } else {

                ToastUtils.show(activity, resultJson.getString("msg"), 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onFailure(HttpException e, String s) {

    }
}
