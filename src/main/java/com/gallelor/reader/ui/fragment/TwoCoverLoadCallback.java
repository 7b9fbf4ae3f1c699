/*
 * Handles the HTTP response for TwoFragment's cover book. It parses the JSON body and takes the
 * first entry of its book_list array. That entry's bid goes into the fragment's titleText field,
 * and its pic URL is loaded into myImage through the fragment's image loader and display options.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpUtils callback for loading the cover book.
 *
 */
class TwoCoverLoadCallback extends RequestCallBack<String> {
    final TwoFragment fragment;

    TwoCoverLoadCallback(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Malformed JSON, or a missing book_list, bid or pic key, throws JSONException, which is
        // only printed. Because bid is stored before pic is read, a missing pic still updates
        // titleText but leaves the old image.
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            System.out.println("huanyihuan:" + jsonObject);
            JSONArray jsonArray;
            jsonArray = jsonObject.getJSONArray("book_list");
            // Only the first book is used. An empty list leaves the previous cover and titleText
            // untouched.
            if (jsonArray.length() > 0) {
                fragment.titleText = jsonArray.getJSONObject(0).getString("bid");
                String pic = jsonArray.getJSONObject(0).getString("pic");
                fragment.imageLoader.displayImage(pic, fragment.myImage, fragment.displayOptions);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Failure does nothing, so the previous cover and titleText stay, and no loading dialog is
     * dismissed here.
     */
    @Override
    public void onFailure(HttpException exception, String message) {
    }
}
