/*
 * Handles a check of whether the current book is already on the shelf. When the code is "0" and
 * "in_shelf" is "0", card swiping is disabled and addCurrentBookToShelf starts the add. Otherwise
 * the user is told the book is already saved and swiping is turned back on. Other codes, parse
 * errors and request failures change nothing.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class InShelfCheckCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final MainActivity activity;

    InShelfCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject object = new JSONObject(stringResponseInfo.result);
            if ("0".equals(object.getString("code"))) {
                if (object.has("in_shelf") && "0".equals(object.getString("in_shelf"))) {
                    activity.cardSwipeEnabled = false;
                    activity.addCurrentBookToShelf();
                } else {
                    ToastUtils.show(activity, "已收藏该书籍", Toast.LENGTH_SHORT);
                    activity.cardSwipeEnabled = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
