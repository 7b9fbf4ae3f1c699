/*
 * Parses a JSON reply whose "list" array holds bid/msg pairs into MessageInfo2 entries appended to
 * headlinesFree. It then shows one message in headlineTextFree and posts rotateTask on
 * delayHandler after 3000 ms. An HTTP failure only dismisses the loading indicator, so no entries
 * are added and no timer is posted.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.bean.MessageInfo2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerSecondCallback extends RequestCallBack<String> {
    final MainActivity activity;

    BannerSecondCallback(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> threeMsgInfoDi) {
        try {
            // A missing "list", or an item without "bid" or "msg", throws JSONException. Items
            // parsed before it stay in headlinesFree, and the text, index and timer steps are
            // skipped.
            JSONArray ja = new JSONObject(threeMsgInfoDi.result).getJSONArray("list");
            if (ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    MessageInfo2 messageInfo2 = new MessageInfo2();
                    String bid = jo.getString("bid");
                    String msg = jo.getString("msg");
                    messageInfo2.setBid(bid);
                    messageInfo2.setMsg(msg);
                    activity.headlinesFree.add(messageInfo2);
                }
                // headlinesFree is appended to and never cleared here, so get(0) is the oldest
                // entry held, which is not always the first of this reply.
                activity.headlineTextFree.setText(((MessageInfo2) activity.headlinesFree.get(0)).getMsg());
                // headlineIndexFree becomes the list size, e.g. 3 after three items on an empty
                // list.
                activity.headlineIndexFree = activity.headlinesFree.size();
                // rotateTask is posted only when the reply held at least one item.
                activity.delayHandler.postDelayed(activity.rotateTask, 3000);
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
