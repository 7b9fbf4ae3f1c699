/*
 * Handles the user-info reply. Before parsing, it marks settings as loaded, marks the user as
 * logged in and calls finishRefresh(4) on MainActivity. A code of "0" passes the raw body to
 * parseUserInfo. An unparseable body falls back to bindUserInfo. A failed request shows the
 * library's message as a toast and calls finishRefresh(4).
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class BookShelfCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final MainActivity activity;

    BookShelfCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {

        activity.settingsLoaded = true;
        activity.loggedIn = true;
        activity.finishRefresh(4);
        try {
            JSONObject object = new JSONObject(stringResponseInfo.result);
            if (object.getString("code").equals("0")) {
                activity.parseUserInfo(stringResponseInfo.result);
            }
        } catch (JSONException e) {
            activity.bindUserInfo();
            e.printStackTrace();
            // finishRefresh(4) has already run at the top of onSuccess, so on this path it runs a
            // second time.
            activity.finishRefresh(4);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.show(activity, s, Toast.LENGTH_SHORT);
        activity.finishRefresh(4);
    }
}
