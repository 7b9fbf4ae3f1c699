/*
 * Handles the comment-list response for Comments_Detail_Act. Every entry of comment_list becomes a
 * CommentInfo tagged with the activity's bookId and appended to comments. The nested "replay"
 * array is read only for the entry whose id equals the id of the activity's own commentInfo. When
 * that entry has at least one reply, a new ReplyCommentsAdapter is attached over replyCache,
 * toastView is hidden and repliesListView is shown. The loading dialog is dismissed after parsing,
 * even if it threw JSONException, and on network failure.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.ui.adapter.ReplyCommentsAdapter;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.ui.bean.RepInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the comment list and collects the replies of this screen's comment into replyCache.
 */
class CommentsDetailCallback extends RequestCallBack<String> {
    final Comments_Detail_Act activity;

    CommentsDetailCallback(Comments_Detail_Act comments_Detail_Act) {
        this.activity = comments_Detail_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String str = "replay";
        String str2 = "comment_list";
        try {
            // A missing comment_list key throws JSONException; nothing is added, and the dialog is
            // still dismissed below.
            JSONArray jSONArray = new JSONObject(responseInfo.result).getJSONArray(str2);
            if (jSONArray.length() > 0) {
                int i = 0;
                while (i < jSONArray.length()) {
                    CommentInfo commentInfo = new CommentInfo();
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    // bookId comes from the activity, not from the response.
                    commentInfo.setBookId(this.activity.bookId);
                    commentInfo.setId(jSONObject.getString("id"));
                    commentInfo.setAddtime(jSONObject.getString("addtime"));
                    commentInfo.setAvatar(jSONObject.getString("face"));
                    commentInfo.setContent(jSONObject.getString("content"));
                    commentInfo.setRepcount(jSONObject.getString("replycount"));
                    commentInfo.setTitle(jSONObject.getString("title"));
                    commentInfo.setUid(jSONObject.getString("uid"));
                    commentInfo.setUname(jSONObject.getString("username"));
                    commentInfo.setLv(jSONObject.getString("lv"));
                    // Each response appends to comments, so entries from earlier loads stay unless
                    // cleared elsewhere.
                    this.activity.comments.add(commentInfo);
                    // Only the matching comment contributes replies. Other comments' arrays are
                    // ignored, and a matching comment without the key adds nothing.
                    if (jSONObject.has(str) && commentInfo.getId().equals(this.activity.commentInfo.getId())) {
                        JSONArray jSONArray2 = jSONObject.getJSONArray(str);
                        if (jSONArray2.length() > 0) {
                            int i2 = 0;
                            while (i2 < jSONArray2.length()) {
                                JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
                                RepInfo repInfo = new RepInfo();
                                // The reply's "id" field is stored as its uid.
                                repInfo.setUid(jSONObject2.getString("id"));
                                repInfo.setUname(jSONObject2.getString("username"));
                                repInfo.setAddtime(jSONObject2.getString("addtime"));
                                repInfo.setContent(jSONObject2.getString("content"));
                                repInfo.setAvatar(jSONObject2.getString("face"));
                                // Replies are appended, so a reload must clear replyCache first,
                                // as the delete callback and the refresh listener do; otherwise
                                // the replies would be listed twice.
                                this.activity.replyCache.add(repInfo);
                                i2++;
                            }
                            // A fresh adapter is set each time replies are found, and
                            // notifyDataSetChanged after setAdapter redraws the new rows.
                            this.activity.repliesAdapter = new ReplyCommentsAdapter(this.activity, this.activity.replyCache);
                            this.activity.repliesListView.setAdapter(this.activity.repliesAdapter);
                            this.activity.repliesAdapter.notifyDataSetChanged();
                            // The list replaces toastView only when at least one reply exists.
                            // With none, both views keep their previous visibility.
                            this.activity.toastView.setVisibility(View.GONE);
                            this.activity.repliesListView.setVisibility(View.VISIBLE);
                        }
                    }
                    i++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        this.activity.dismissLoadingDialog();
    }
}
