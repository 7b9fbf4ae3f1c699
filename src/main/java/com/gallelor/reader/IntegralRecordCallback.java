/*
 * Turns the points record reply into rows of IntegralRecordActivity's list. The loading indicator
 * is dismissed first in both callbacks. Each entry of "list" becomes a ScoreRecord with score,
 * addtime and type, appended to activity.records. The first non-empty reply creates a
 * ScoreAdapter2 on listView, later replies give it the list again and refresh it, and an empty
 * list shows nullImage.
 */
package com.gallelor.reader;

import android.view.View;

import com.gallelor.reader.ui.adapter.ScoreAdapter2;
import com.gallelor.reader.ui.bean.ScoreRecord;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IntegralRecordCallback extends RequestCallBack<String> {
    final IntegralRecordActivity activity;

    IntegralRecordCallback(IntegralRecordActivity integralRecordActivity) {
        activity = integralRecordActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            System.out.println("wwwwwwwww" + jsonObject);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            if (jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    ScoreRecord record = new ScoreRecord();
                    record.setScore(item.getString("score"));
                    record.setAddtime(item.getString("addtime"));
                    record.setType(item.getString("type"));
                    // A missing score, addtime or type throws a JSONException and ends the loop.
                    // Rows already appended stay in records, but the adapter is not updated.
                    activity.records.add(record);
                }
                if (activity.adapter == null) {

                    activity.adapter = new ScoreAdapter2(activity, activity.records);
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
        // A failed request only removes the loading indicator; the list and nullImage stay
        // unchanged.
        activity.dismissLoading();
    }
}
