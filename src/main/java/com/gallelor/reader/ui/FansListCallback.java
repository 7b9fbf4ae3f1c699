/*
 * Handles the server reply for one page of the fans list. Success and failure both close the
 * loading dialog and stop both refresh indicators first. On success each "list" entry becomes a
 * FriendInfo appended to the activity's shared fansItems. The fans adapter is then created on
 * first use or handed the grown list. Refresh empties fansItems beforehand, so appending yields
 * page one or adds the next page after those already shown.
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

class FansListCallback extends RequestCallBack<String> {
    final User_Attention_Act activity;
    /**
     * True for a pull-to-refresh request and false for load-more; it only picks the message for an
     * empty page.
     */
    private final boolean refresh;

    FansListCallback(User_Attention_Act act, boolean refresh) {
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
            // A "list" value reading as the text null means no fans, whatever the code; any
            // existing adapter is just notified.
            if (jsonObject.has("list") && jsonObject.getString("list").equals("null")) {
                if (activity.fansAdapter != null) {
                    activity.fansAdapter.notifyDataSetChanged();
                }
                ToastUtils.show(activity, "暂无粉丝", Toast.LENGTH_SHORT);
            } else if ("0".equals(code) && jsonObject.has("list")) {
                jsonarray = jsonObject.getJSONArray("list");
                if (jsonarray.length() > 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject item = jsonarray.getJSONObject(i);
                        FriendInfo friend = new FriendInfo();
                        // Rows are added only while the fans list is active (listType 2); the
                        // item's "uid" field is the fan's uid.
                        if (activity.listType == 2) {
                            // A missing field throws out of the loop, leaving earlier rows
                            // appended but the adapter not updated.
                            friend.setUid(item.getString("uid"));
                            friend.setAvatar(item.getString("face"));
                            friend.setFusername(item.getString("username"));
                            activity.fansItems.add(friend);
                        }
                    }
                    if (activity.listType == 2) {
                        if (activity.fansAdapter == null) {
                            activity.fansAdapter = new AttentionAdapter(activity, activity.fansItems, 2, activity.myself);
                            activity.fansList.setAdapter(activity.fansAdapter);
                        } else {
                            activity.fansAdapter.setData(activity.fansItems);
                            activity.fansAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty array on refresh means no fans at all; on load-more it means the
                    // previous page was the last.
                    if (refresh) {
                        ToastUtils.show(activity, "暂无粉丝", Toast.LENGTH_SHORT);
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
