/*
 * Parses the headline list response and appends each entry's bid and msg to TwoFragment's
 * bookCache. It then shows the first message and posts the fragment's slideTask on mainHandler,
 * which starts the ticker three seconds later.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.bean.MessageInfo2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpUtils callback for loading headline ticker entries.
 *
 */
class TwoMessageLoadCallback extends RequestCallBack<String> {
    final TwoFragment fragment;

    TwoMessageLoadCallback(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            JSONArray jsonArray;
            jsonArray = jsonObject.getJSONArray("list");
            // With an empty list, nothing is shown and the ticker is never scheduled.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    MessageInfo2 messageInfo = new MessageInfo2();

                    messageInfo.setBid(jsonObject2.getString("bid"));
                    messageInfo.setMsg(jsonObject2.getString("msg"));

                    // Entries are appended, so after a second successful load the earlier messages
                    // stay ahead of the new ones.
                    fragment.bookCache.add(messageInfo);
                }
                // Entry 0 is shown, which is the oldest cached message if the cache was not empty
                // before.
                fragment.headlinesText.setText(((MessageInfo2) fragment.bookCache.get(0)).getMsg());
                // Starting at the cache size points at entry 0 modulo the size. With 3 entries,
                // scrollIndex is 3 and 3 % 3 = 0, which matches the message just shown.
                fragment.scrollIndex = fragment.bookCache.size();
                fragment.mainHandler.postDelayed(fragment.slideTask, 3000);
            }
        } catch (JSONException e1) {
            // A missing list, bid or msg key stops parsing. Entries added before it stay in
            // bookCache, but the text is not set and the ticker is not scheduled.
            e1.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        fragment.dismissLoadingDialog();
    }
}
