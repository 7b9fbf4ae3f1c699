/*
 * Turns a page of the user_list response into UserRank entries (uid, username, score, avatar, lv,
 * vip), appends them to the activity's tyrants, then builds or refreshes the LocalTyrantsAdapter
 * on its listView. On failure it undoes the pageSize step that the load-more listener added to
 * offset, then ends the load.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.LocalTyrantsAdapter;
import com.gallelor.reader.ui.bean.UserRank;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LocalTyrantsHttpCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final Local_ListTyrants_Act activity;

    LocalTyrantsHttpCallback(Local_ListTyrants_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> s) {
        // Load end and dialog dismissal run before parsing, so they happen even if parsing throws.
        activity.onLoadFinished();
        activity.dismissLoadingDialog();
        try {
            // A missing key throws JSONException; ranks parsed before it stay in tyrants, but the
            // adapter is not updated.
            JSONArray jsonArray = new JSONObject(s.result).getJSONArray("user_list");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    UserRank rank = new UserRank();
                    rank.setUid(jsonObject.getString("uid"));
                    rank.setUsername(jsonObject.getString("username"));
                    rank.setScore(jsonObject.getString("score"));
                    rank.setAvatar(jsonObject.getString("avatar"));
                    rank.setLv(jsonObject.getString("lv"));
                    rank.setVip(jsonObject.getString("vip"));
                    activity.tyrants.add(rank);
                }

                // The adapter is built on the first non-empty page and later handed the same
                // growing list.
                if (activity.listAdapter == null) {
                    activity.listAdapter = new LocalTyrantsAdapter(activity, activity.tyrants);
                    activity.listView.setAdapter(activity.listAdapter);
                } else {
                    activity.listAdapter.setDate(activity.tyrants);
                    activity.listAdapter.notifyDataSetChanged();
                }
            } else {
                // Any empty page, including the first one after a refresh, shows the no_more_book
                // toast.
                ToastUtils.show(activity, R.string.no_more_book, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A failed page is asked for again by the next load-more.
        activity.offset -= activity.pageSize;
        activity.onLoadFinished();
        activity.dismissLoadingDialog();
    }
}
