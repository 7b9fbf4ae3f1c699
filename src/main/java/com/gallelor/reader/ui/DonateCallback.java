/*
 * Handles the reply to a reward request. A code of "0" toasts a success message, while other codes
 * and unparsable replies show nothing. The wait dialog is dismissed on success, error and network
 * failure alike.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DonateCallback extends RequestCallBack<String> {
    final Book_Exceptional_Act activity;

    DonateCallback(Book_Exceptional_Act act) {
        super();
        activity = act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String dataJson = responseInfo.result;
        try {
            JSONObject object = new JSONObject(dataJson);
            System.out.println("ssss" + object);
            // A reply without "code" is treated like a non-zero code, so no toast appears.
            if (object.has("code")) {
                String code = object.getString("code");
                if ("0".equals(code)) {
                    ToastUtils.show(activity, "打赏成功", Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed; the dismiss below still runs.
            e.printStackTrace();
        }
        //取消等待
        activity.dismissWaitDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        //取消等待
        activity.dismissWaitDialog();
    }
}
