/*
 * Appends one page of message records from the server to the activity's messages list and shows it
 * in the recycler view. Each entry of message_list becomes a PrivateMessage. The adapter is
 * created on the first filled page and given the whole list afterwards. isRefresh only picks the
 * wording of the empty-page toast. Whatever happens in parsing, dismissLoading and then
 * onLoadComplete run.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.LeaveMessageAdapter;
import com.gallelor.reader.ui.bean.PrivateMessage;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMessagesCallback extends RequestCallBack<String> {
    final Leave_Message_Record_Act activity;
    private final boolean isRefresh;

    LoadMessagesCallback(Leave_Message_Record_Act leave_Message_Record_Act, boolean z) {
        this.activity = leave_Message_Record_Act;
        this.isRefresh = z;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        try {
            JSONObject obj = new JSONObject(result.result);
            if ("0".equals(obj.getString("code"))) {
                if (obj.has("message_list")) {
                    JSONArray arr = obj.getJSONArray("message_list");
                    if (arr.length() > 0) {
                        for (int m = 0; m < arr.length(); m++) {
                            JSONObject jObj = arr.getJSONObject(m);
                            PrivateMessage privateMessage = new PrivateMessage();
                            privateMessage.setMsgid(jObj.getString("id"));
                            privateMessage.setAddtime(jObj.getString("addtime"));
                            privateMessage.setContent(jObj.getString("content"));
                            privateMessage.setFrom_username(jObj.getString("username"));
                            privateMessage.setTouid(jObj.getString("uid"));
                            // Appended, not replaced: a refresh relies on the caller clearing
                            // messages first, as RecordRefreshListener does.
                            this.activity.messages.add(privateMessage);
                        }
                        if (this.activity.messageAdapter == null) {
                            this.activity.messageAdapter = new LeaveMessageAdapter(this.activity, this.activity.messages);
                            this.activity.recyclerView.setAdapter(this.activity.messageAdapter);
                        } else {
                            this.activity.messageAdapter.setDate(this.activity.messages);
                            this.activity.messageAdapter.notifyDataSetChanged();
                        }
                    } else if (this.isRefresh) {
                        ToastUtils.show(this.activity, "暂无留言", 0);
                    } else {
                        ToastUtils.show(this.activity, "没有更多数据了", 0);
                    }
                }
            } else if (MyApp.defaultPageSize.equals(obj.getString("code"))) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both calls also run after the catch, so a malformed body still ends the loading state.
        this.activity.dismissLoading();
        this.activity.onLoadComplete();
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // A failed page is asked for again by the next load-more.
        this.activity.offset -= 20;
        // The 20 matches the step RecordLoadMoreListener adds, so offset goes back to the page
        // that failed, for example 40 back to 20.
        this.activity.dismissLoading();
        this.activity.onLoadComplete();
    }
}
