/*
 * Handles the category-list reply. It sets findLoaded on MainActivity before parsing, so the flag
 * is set even for a malformed body, and then reads the "cate_list" array. A failed request shows
 * the library's error message as a toast.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CateListCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final MainActivity activity;

    CateListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        activity.findLoaded = true;
        try {
            JSONObject json = new JSONObject(stringResponseInfo.result);
            // A missing "cate_list" key throws JSONException, which is only logged.
            JSONArray cate_list = json.getJSONArray("cate_list");
            int size = cate_list.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.show(activity, s, Toast.LENGTH_SHORT);
    }
}
