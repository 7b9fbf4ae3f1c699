/*
 * Handles the reply to Buy_all_Activity's whole-book purchase request. The body is parsed as JSON
 * and its "code" and "msg" are read. Every path, including a network failure or a parse error,
 * calls closeDialog, and only code "1" also finishes the activity.
 */
package com.gallelor.reader;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class BuyAllExchangeCallback extends RequestCallBack<String> {
    final Buy_all_Activity activity;

    BuyAllExchangeCallback(Buy_all_Activity buy_all_Activity) {
        activity = buy_all_Activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);

            System.out.println("wwwwwww" + jsonObject);
            // A missing "code" or "msg" throws at this point and falls into the catch below, which
            // closes the dialog without showing a toast.
            String ss = jsonObject.getString("code");
            String ss1 = jsonObject.getString("msg");
            if (ss.equals("1")) {

                ToastUtils.show(activity, ss1, 3);
                activity.closeDialog();
                activity.finish();
            } else {
                // Any other code, for example "0", shows the server's msg and keeps the user on
                // the page.
                ToastUtils.show(activity, jsonObject.getString("msg"), 3);
                activity.closeDialog();
            }
        System.out.println("jsonObject:" + jsonObject);

        } catch (Exception ex) {
            activity.closeDialog();
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show(activity, activity.getResources().getString(
                R.string.network_error), Toast.LENGTH_SHORT);
        activity.closeDialog();
    }
}
