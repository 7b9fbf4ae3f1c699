/*
 * Reads a shelf-status reply for the detail screen in one of two modes fixed at construction. A
 * book reported as not on the shelf (code "0" and in_shelf "0") shows the uncollected icon in mode
 * 0 and opens the chapter purchase dialog in mode 1. Any other reply shows the collected icon in
 * mode 0 and does nothing in mode 1.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CollectionStatusCallback extends RequestCallBack<String> {
    final Novel_Detail_Act activity;
    private final int mode; // 0=刷新收藏图标，1=未在书架时调用 showChapterBuyDialog

    CollectionStatusCallback(Novel_Detail_Act activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            if ("0".equals(json.getString("code")) && json.has("in_shelf")
                    && "0".equals(json.getString("in_shelf"))) {
                // Mode values other than 0 and 1 match no branch and change nothing.
                if (mode == 0) {
                    activity.collectionIv.setImageResource(R.drawable.book_collection_iv);
                } else if (mode == 1) {
                    activity.showChapterBuyDialog();
                }
            } else {
                if (mode == 0) {
                    activity.collectionIv.setImageResource(R.drawable.book_collectioned_iv);
                }
            }
        } catch (JSONException e) {
            // A parse error leaves the icon and dialog untouched.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
