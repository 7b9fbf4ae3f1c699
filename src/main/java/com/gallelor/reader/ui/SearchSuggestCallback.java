/*
 * Receives suggestion tags for the search screen. Every string in list is added to
 * activity.recordTags, and then the tag view is rebuilt with buildFlowTags().
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchSuggestCallback extends RequestCallBack<String> {
    final Search_Act activity;

    SearchSuggestCallback(Search_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        // The loading indicator is dismissed before parsing, so it closes even if the reply is
        // malformed.
        activity.dismissLoading();
        try {
            JSONObject jsonObj = new JSONObject(result.result);
            String code = jsonObj.getString("code");
            JSONArray jsonArray = jsonObj.getJSONArray("list");
            // Tags are appended to recordTags without clearing it first.
            for (int i = 0; i < jsonArray.length(); i++) {
                String tag = jsonArray.getString(i);
                System.out.println(tag);
                activity.recordTags.add(tag);
            }
            activity.buildFlowTags();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A failed request is ignored.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
