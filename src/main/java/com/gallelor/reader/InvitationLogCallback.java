/*
 * Turns the invitation log reply into rows of InvitationgLogActivity's list. The loading indicator
 * is dismissed first in both callbacks. Each entry of "data" becomes a ScoreRecord appended to
 * activity.records. The first non-empty reply creates an InviteAdapter on listView, later replies
 * pass the list back and refresh it, and an empty array shows nullImage.
 */
package com.gallelor.reader;

import android.view.View;

import com.gallelor.reader.ui.adapter.InviteAdapter;
import com.gallelor.reader.ui.bean.ScoreRecord;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请记录返回数据处理接口
 */
class InvitationLogCallback extends RequestCallBack<String> {
    final InvitationgLogActivity activity;

    InvitationLogCallback(InvitationgLogActivity invitationgLogActivity) {
        activity = invitationgLogActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            System.out.println("wwwwwwwww" + jsonObject);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    ScoreRecord record = new ScoreRecord();
                    record.setFree(item.getString("free"));
                    record.setAddtime(item.getString("addtime"));
                    record.setType(item.getString("type"));
                    // The "username" value is stored in the record's id field.
                    record.setId(item.getString("username"));
                    activity.records.add(record);
                }
                // A missing key in any entry throws before this point, which leaves earlier rows
                // in records without refreshing the list.
                if (activity.adapter == null) {

                    activity.adapter = new InviteAdapter(activity, activity.records);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.setDate(activity.records);
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                activity.nullImage.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A failed request only removes the loading indicator, and the list stays as it was.
        activity.dismissLoading();
    }
}
