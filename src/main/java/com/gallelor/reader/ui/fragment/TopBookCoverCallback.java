/*
 * Handles the swap request's response: the first book of its book_list supplies a bid, stored in
 * spareString1, and a pic, loaded into myImage through the fragment's imageLoader with
 * imageOptions.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 换一换的回调，显示第一本书的封面
class TopBookCoverCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final FourFragment fragment;

    TopBookCoverCallback(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> arg0) {
        try {
            JSONObject json = new JSONObject(arg0.result);
            System.out.println("huanyihuan:"+json);
            JSONArray array = json.getJSONArray("book_list");
            // An empty book_list leaves both spareString1 and the shown cover as they were.
            if (array.length() > 0) {
                // The bid is stored before the image load starts, so spareString1 refers to the
                // book whose cover is requested.
                fragment.spareString1 = array.getJSONObject(0).getString("bid");
                String pics = array.getJSONObject(0).getString("pic");
                fragment.imageLoader.displayImage(pics,
                        fragment.myImage, fragment.imageOptions);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, and the previous cover and bid stay in place.
     */
    @Override
    public void onFailure(HttpException arg0, String arg1) {
    }
}
