/*
 * Parses one page of the user's comments from msg_list into activity.comments. The
 * CommentReplyAdapter, which also gets userId, is created on the first non-empty page and
 * refreshed after that. On success, the loading dialog and request state are closed only after
 * parsing; on failure, they close after offset is stepped back by 20.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CommentReplyAdapter;
import com.gallelor.reader.ui.bean.CommentInfo2;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentRequestCallback extends RequestCallBack<String> {
    final My_Comments_Send_Act activity;
    private final boolean isFirstLoad;

    CommentRequestCallback(My_Comments_Send_Act activity, boolean isFirstLoad) {
        this.activity = activity;
        this.isFirstLoad = isFirstLoad;
    }


    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
            String code = jsonObject.getString("code");
            if ("0".equals(code)) {
                // A success response with no msg_list key shows no toast and adds nothing.
                if (jsonObject.has("msg_list")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("msg_list");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject msg = jsonArray.getJSONObject(i);
                            // A missing key makes getString throw, so earlier comments of the page
                            // stay added but the adapter is not updated.
                            CommentInfo2 comment = new CommentInfo2();
                            comment.setBid(msg.getString("bid"));
                            comment.setBookname(msg.getString("bookname"));
                            comment.setAddtime(msg.getString("addtime"));
                            comment.setContent(msg.getString("content"));
                            comment.setId(msg.getString("id"));
                            comment.setUsername(msg.getString("username"));
                            comment.setPid(msg.getString("pid"));
                            comment.setTitle(msg.getString("title"));
                            comment.setUid(msg.getString("uid"));
                            activity.comments.add(comment);
                        }
                        // The adapter is built once. Later pages pass the same comments list to
                        // setDate and redraw.
                        if (activity.commentAdapter == null) {
                            activity.commentAdapter = new CommentReplyAdapter(activity, activity.comments, activity.userId);
                            activity.recyclerView.setAdapter(activity.commentAdapter);
                        } else {
                            activity.commentAdapter.setDate(activity.comments);
                            activity.commentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // isFirstLoad only picks the toast: the no-comments-yet message for a
                        // first load, and the no-more-data message otherwise.
                        if (isFirstLoad) {
                            ToastUtils.show(activity, "暂时还没有评论", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.show(activity, "没有更多数据了", Toast.LENGTH_SHORT);
                        }
                    }
                }
            } else if (MyApp.defaultPageSize.equals(code)) {
                // A code equal to MyApp.defaultPageSize shows account_abnormal. Any other non-zero
                // code is ignored without a message.
                ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These calls follow the try block, so they run whether parsing finished or threw
        // JSONException.
        activity.dismissLoadingDialog();
        activity.onRequestFinished();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A failed page is asked for again by the next load-more.
        activity.offset -= 20;
        activity.dismissLoadingDialog();
        activity.onRequestFinished();
    }
}
