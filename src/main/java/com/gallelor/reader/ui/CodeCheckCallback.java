/*
 * Parses the JSON reply of a request made from the book detail screen and compares its "code"
 * field with "0" when that key is present. Parse errors are only logged, and network failures are
 * ignored.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CodeCheckCallback extends RequestCallBack<String> {
    final Novel_Detail_Act activity;

    CodeCheckCallback(Novel_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject json;
        try {
            json = new JSONObject(responseInfo.result);
            if (json.has("code")) {
                "0".equals(json.getString("code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
