/*
 * Loads headline messages from the reply's "list" array into headlines, shows the first one in
 * headlinesText, stores the count in bannerHeight and starts autoScrollTask after three seconds. A
 * failed request only dismisses the fragment's loading indicator; a successful one does not
 * dismiss it here.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.bean.MessageInfo2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FreeMessageCallback extends RequestCallBack<String> {
    final FreeFragment fragment;

    FreeMessageCallback(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        fragment.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        String s;
        JSONArray jsonarray;
        s = responseinfo.result;
        try {
            jsonarray = (new JSONObject(s)).getJSONArray("list");
            if (jsonarray.length() > 0) {

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    MessageInfo2 messageinfo = new MessageInfo2();
                    messageinfo.setBid(jsonobject.getString("bid"));
                    messageinfo.setMsg(jsonobject.getString("msg"));
                    // headlines is not cleared, so a second reply appends: get(0) below still
                    // shows the first reply's first message, and bannerHeight counts both replies.
                    fragment.headlines.add(messageinfo);
                }

                fragment.headlinesText.setText(((MessageInfo2) fragment.headlines.get(0)).getMsg());
                fragment.bannerHeight = fragment.headlines.size();
                // Each non-empty reply posts autoScrollTask again, and Handler runs each post
                // separately.
                fragment.handler.postDelayed(fragment.autoScrollTask, 3000L);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        return;
    }
}
