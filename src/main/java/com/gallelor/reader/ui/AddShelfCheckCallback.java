/*
 * Handles the server's reply to a bookshelf check for the detail screen. If the request succeeded
 * and the book is reported as not on the shelf, it asks the activity to add it for the stored user
 * id; otherwise it shows a toast. Network failures produce nothing.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AddShelfCheckCallback extends RequestCallBack<String> {
    final Novel_Detail_Act activity;

    AddShelfCheckCallback(Novel_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject json;
        try {
            json = new JSONObject(responseInfo.result);
            String code = json.getString("code");
            // Adding needs all three conditions: code "0", an "in_shelf" key, and that key equal
            // to "0"; a reply without "in_shelf" falls to the else branch.
            if (code.equals("0") && json.has("in_shelf") && "0".equals(json.getString("in_shelf"))) {
                activity.addShelf(MyApp.getPreference("uid"));
            } else {
                // A code equal to MyApp.defaultPageSize gets the account-abnormal message; every
                // other case here, including code "0" with the book already on the shelf, gets the
                // already-collected toast.
                if (MyApp.defaultPageSize.equals(code)) {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.show(activity, "已收藏该书籍", Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            // Reached for a non-JSON body or a missing "code" key; the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
