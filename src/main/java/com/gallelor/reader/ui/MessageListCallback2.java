/*
 * Parses a page of left messages from message_list into activity.leaveMsgList and shows them in
 * leaveMsgRecycler through a LeaveMessageAdapter. The adapter is created on the first non-empty
 * page and refreshed after that. Loading and the comment refresh end on both success and failure.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.LeaveMessageAdapter;
import com.gallelor.reader.ui.bean.PrivateMessage;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListCallback2 extends RequestCallBack<String> {
    private final boolean isFirstLoad;
    final Message_Center_Act activity;

    MessageListCallback2(Message_Center_Act activity, boolean isFirstLoad) {
        this.activity = activity;
        this.isFirstLoad = isFirstLoad;
    }


    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        // These run before parsing, so a JSONException still stops both indicators.
        activity.dismissLoading();
        activity.finishCommentRefresh();
        try {
            JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
            String code = jsonObject.getString("code");
            if ("0".equals(code)) {
                // A success response without message_list shows no toast and changes nothing.
                if (jsonObject.has("message_list")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("message_list");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject msg = jsonArray.getJSONObject(i);
                            PrivateMessage privateMessage=new PrivateMessage();
                            // The JSON fields map to other names: id goes to msgid, username to
                            // from_username, and uid to touid.
                            privateMessage.setMsgid(msg.getString("id"));
                            privateMessage.setAddtime(msg.getString("addtime"));
                            privateMessage.setContent(msg.getString("content"));
                            privateMessage.setFrom_username(msg.getString("username"));
                            privateMessage.setTouid(msg.getString("uid"));
                            activity.leaveMsgList.add(privateMessage);
                        }
                        // commentAdapter holds the LeaveMessageAdapter here. It is built once, and
                        // later pages pass the same list to setDate.
                        if (activity.commentAdapter==null){
                            activity.commentAdapter=new LeaveMessageAdapter(activity,activity.leaveMsgList);
                            activity.leaveMsgRecycler.setAdapter(activity.commentAdapter);
                        }else {
                            activity.commentAdapter.setDate(activity.leaveMsgList);
                            activity.commentAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // An empty first page shows the no-messages toast; an empty later page
                        // shows the no-more-data toast.
                        if (isFirstLoad){
                            ToastUtils.show(activity,"暂无留言",Toast.LENGTH_SHORT);
                        }else {
                            ToastUtils.show(activity,"没有更多数据了",Toast.LENGTH_SHORT);
                        }
                    }
                }
            } else if (MyApp.defaultPageSize.equals(jsonObject.getString("code"))) {
                // A code equal to MyApp.defaultPageSize shows account_abnormal. Other non-zero
                // codes are ignored without a message.
                ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), Toast.LENGTH_SHORT);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.dismissLoading();
        activity.finishCommentRefresh();
    }
}
