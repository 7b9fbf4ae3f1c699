/*
 * Parses the scrolling-message response and appends each entry of its "list" array to the
 * fragment's itemList as a MessageInfo2 holding bid and msg. It then shows the first message and
 * posts the fragment's refreshTask on bottomHandler, which starts the three-second rotation.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.gallelor.reader.ui.bean.MessageInfo2;

// 滚动消息列表的回调
class BannerMessagesCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final FourFragment fragment;

    BannerMessagesCallback(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> arg0) {
        try {
            JSONObject json = new JSONObject(arg0.result);
            JSONArray array = json.getJSONArray("list");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    MessageInfo2 messageInfo = new MessageInfo2();
                    messageInfo.setBid(object.getString("bid"));
                    messageInfo.setMsg(object.getString("msg"));
                    // Entries are appended rather than replacing earlier ones, so a second
                    // successful response adds to the existing items.
                    fragment.itemList.add(messageInfo);
                }
                fragment.headlinesView.setText(fragment.itemList.get(0).getMsg());
                // The index starts at the list size, which is 0 modulo that size, so it matches
                // the first message shown. With 4 messages it is 4, and the next rotation step
                // shows 5 % 4 = 1.
                fragment.headlineIndex = fragment.itemList.size();
                fragment.bottomHandler.postDelayed(fragment.refreshTask, 3000);// 每隔3秒切换
            }
        } catch (JSONException e) {
            // Parsing stops at the first bad entry, and messages already added stay in itemList.
            // Nothing is shown and no rotation is scheduled.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // On failure only the loading dialog is dismissed; itemList stays as it was.
        fragment.dismissLoadingDialog();
    }
}
