/*
 * Handles the server reply for one page of the followed-users list. Success and failure both first
 * close the loading dialog and stop both refresh indicators. On success each "list" entry becomes
 * a FriendInfo appended to the activity's shared attentionItems. The adapter is then created on
 * first use or handed the grown list. A refresh empties attentionItems before requesting, so
 * appending here yields either page one or the next page after the rows already shown.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.ui.adapter.AttentionAdapter;
import com.gallelor.reader.ui.bean.FriendInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttentionListCallback extends RequestCallBack<String> {
    final User_Attention_Act activity;
    /**
     * True for a pull-to-refresh request and false for load-more; it only picks the message shown
     * for an empty page.
     */
    private final boolean refresh;

    AttentionListCallback(User_Attention_Act act, boolean refresh) {
        super();
        activity = act;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String dataJson = responseInfo.result;
        activity.dismissLoadingDialog();
        activity.stopRefresh(1);
        activity.stopRefresh(2);
        JSONArray jsonarray;
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            String code = jsonObject.getString("code");
            // A "list" value that reads as the text null is treated as no followed users, whatever
            // the code; any existing adapter is just notified of the current items.
            if (jsonObject.has("list") && jsonObject.getString("list").equals("null")) {
                if (activity.attentionAdapter != null) {
                    activity.attentionAdapter.notifyDataSetChanged();
                }
                ToastUtils.show(activity, "暂无关注的用户", Toast.LENGTH_SHORT);
            } else if ("0".equals(code) && jsonObject.has("list")) {
                jsonarray = jsonObject.getJSONArray("list");
                if (jsonarray.length() > 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject item = jsonarray.getJSONObject(i);
                        FriendInfo friend = new FriendInfo();
                        // Rows are added only while the followed list is active (listType 1); the
                        // item's "fid" becomes the friend's uid.
                        if (activity.listType == 1) {
                            // A missing field throws out of the loop, leaving earlier rows
                            // appended but the adapter not updated.
                            friend.setUid(item.getString("fid"));
                            friend.setAvatar(item.getString("face"));
                            friend.setFusername(item.getString("username"));
                            activity.attentionItems.add(friend);
                        }
                    }
                    if (activity.listType == 1) {
                        if (activity.attentionAdapter == null) {
                            activity.attentionAdapter = new AttentionAdapter(activity, activity.attentionItems, 1, activity.myself);
                            activity.attentionList.setAdapter(activity.attentionAdapter);
                        } else {
                            activity.attentionAdapter.setData(activity.attentionItems);
                            activity.attentionAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty array on refresh means nothing is followed; on load-more it means
                    // the previous page was the last.
                    if (refresh) {
                        ToastUtils.show(activity, "暂无关注的用户", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.show(activity, "没有更多数据了", Toast.LENGTH_SHORT);
                    }
                }

            }
        } catch (JSONException e) {
            // Parse errors are only printed; the dialog and indicators were already stopped before
            // parsing.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failure closes the loading dialog and stops both load indicators.
        activity.dismissLoadingDialog();
        activity.stopRefresh(1);
        activity.stopRefresh(2);
    }
}
