/*
 * Handles a page of the activity's comment list. It closes the loading indicator and the comment
 * refresh, reads the JSON reply, appends each msg_list entry as a CommentInfo to commentPageList
 * and pushes that list into stationMsgAdapter. The adapter is created and bound to commentRecycler
 * on the first non-empty page and only refreshed afterwards, so later pages accumulate in the same
 * list.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CommentListAdapter;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListCallback
extends RequestCallBack<String> {
    final Message_Center_Act activity;
    /**
     * Chooses which toast appears when a page comes back empty.
     */
    private final boolean loadMore;

    CommentListCallback(Message_Center_Act activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // These run before parsing, so the screen leaves its loading state even if the body is not
        // valid JSON.
        this.activity.dismissLoading();
        this.activity.finishCommentRefresh();
        try {
            JSONObject object = new JSONObject(response.result);
            // A reply without a "code" key throws here, and the exception is only logged.
            String code = object.getString("code");
            // Code "0" with no msg_list key shows nothing and changes nothing.
            if ("0".equals(code)) {
                if (object.has("msg_list")) {
                    JSONArray array = object.getJSONArray("msg_list");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject json = array.getJSONObject(i);
                            CommentInfo info = new CommentInfo();
                            info.setAddtime(json.getString("addtime"));
                            info.setBookName(json.getString("bookname"));
                            info.setContent(json.getString("content"));
                            this.activity.commentPageList.add(info);
                        }
                        // Reusing one adapter and calling setData plus notifyDataSetChanged keeps
                        // the recycler's current adapter instead of rebinding it on every page.
                        if (this.activity.stationMsgAdapter == null) {
                            this.activity.stationMsgAdapter = new CommentListAdapter(this.activity, this.activity.commentPageList);
                            this.activity.commentRecycler.setAdapter(this.activity.stationMsgAdapter);
                        } else {
                            this.activity.stationMsgAdapter.setData(this.activity.commentPageList);
                            this.activity.stationMsgAdapter.notifyDataSetChanged();
                        }
                    } else if (this.loadMore) {
                        ToastUtils.show(this.activity, "\u6682\u65e0\u8bc4\u8bba", 0);
                    } else {
                        ToastUtils.show(this.activity, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", 0);
                    }
                }
            } else if (MyApp.defaultPageSize.equals(code)) {
                // A code equal to MyApp.defaultPageSize shows the account_abnormal string. Any
                // other non-zero code is ignored.
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures also end the loading indicator and the refresh state.
     */
    @Override
    public void onFailure(HttpException e, String s) {
        this.activity.dismissLoading();
        this.activity.finishCommentRefresh();
    }
}
