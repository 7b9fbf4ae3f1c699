/*
 * Uses the first book in the reply's "book_list" array as OneFragment's banner. Its bid goes to
 * bannerBid, and its cover URL is loaded into myImage by imageLoader with imageOptions. Later
 * entries are ignored.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OneBannerLoadCallback extends RequestCallBack<String> {
    final OneFragment fragment;
    OneBannerLoadCallback(OneFragment onefragment1) {
        fragment = onefragment1;
    }

    /**
     * A failed request keeps the current banner image and bannerBid.
     */
    @Override
    public void onFailure(HttpException httpexception, String s) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        String s;
        JSONObject jsonobject;
        s = responseinfo.result;
        JSONArray jsonarray;
        try {
            jsonobject = (new JSONObject(s));
            System.out.println("huanyihuan:" +jsonobject );
            jsonarray = jsonobject.getJSONArray("book_list");
            // An empty array, or a first entry with no bid, leaves both the image and bannerBid
            // unchanged.
            if (jsonarray.length() > 0) {

                fragment.bannerBid = jsonarray.getJSONObject(0).getString("bid");
                String s2 = jsonarray.getJSONObject(0).getString("pic");
                fragment.imageLoader.displayImage(s2, fragment.myImage, fragment.imageOptions);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }

    }
}
