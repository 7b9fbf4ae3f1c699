/*
 * Turns a JSON reply whose "list" array holds bid/msg pairs into MessageInfo2 entries appended to
 * the activity's headlines. It then shows one message in headlineText and posts pollTask on
 * delayHandler after 3000 ms. An HTTP failure only dismisses the loading indicator, so nothing is
 * added or scheduled.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.bean.MessageInfo2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerFirstCallback extends RequestCallBack<String> {
    final MainActivity activity;

    BannerFirstCallback(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            // A reply without "list", or any item missing "bid" or "msg", throws JSONException.
            // Items parsed before the bad one stay in headlines, but the text, index and timer
            // steps are skipped.
            JSONArray ja = new JSONObject(response.result).getJSONArray("list");
            if (ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    MessageInfo2 messageInfo2 = new MessageInfo2();
                    String bid = jo.getString("bid");
                    String msg = jo.getString("msg");
                    messageInfo2.setBid(bid);
                    messageInfo2.setMsg(msg);
                    activity.headlines.add(messageInfo2);
                }
                // Entries are appended, not replaced, so if headlines already held items, get(0)
                // shows the oldest one rather than the first of this reply.
                activity.headlineText.setText(((MessageInfo2) activity.headlines.get(0)).getMsg());
                // The index is set to the list size, not 0: four items added to an empty list give
                // 4.
                activity.headlineIndex = activity.headlines.size();
                // Only a non-empty reply posts pollTask, so an empty "list" leaves the rotation
                // unscheduled.
                activity.delayHandler.postDelayed(activity.pollTask, 3000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String err) {
       activity.dismissLoading();
    }
}
