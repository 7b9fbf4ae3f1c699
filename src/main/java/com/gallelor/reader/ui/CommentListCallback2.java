/*
 * Builds the detail screen's comment section from a comment-list reply. It marks its load flag
 * done, lets the activity dismiss the loading dialog and stores the comment count. It then appends
 * one CommentInfo per "comment_list" entry to activity.commentList, and records that comment's
 * replies, if any, in activity.repliesMap under the comment's id. Finally it binds a new
 * CommentsAdapter over commentList. CommentItemClickListener later reads both structures by row
 * position and comment id. Parse errors and network failures force the loading dialog closed.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.CommentsAdapter;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.ui.bean.RepInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListCallback2 extends RequestCallBack<String> {
    final Novel_Detail_Act activity;

    CommentListCallback2(Novel_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.shareLink = responseInfo.result;
        activity.loadingFlag2 = true;
        activity.dismissLoadingDialog();
        JSONObject json;
        JSONArray commentArray;
        try {
            json = new JSONObject(responseInfo.result);
            // Read first, so a missing "comment_count" throws before any comment is added.
            activity.bookExtraInfo = json.getString("comment_count");

            // A missing "comment_list" key throws here and goes to the catch, which forces the
            // loading dialog closed.
            commentArray = json.getJSONArray("comment_list");
            if (commentArray != null && commentArray.length() > 0) {
                for (int i = 0; i < commentArray.length(); i++) {
                    CommentInfo item = new CommentInfo();

                    JSONObject entity = commentArray.getJSONObject(i);
                    // Each comment is stamped with the activity's current book id, cover, author
                    // and name alongside its own fields.
                    item.setBookId(activity.bookId);
                    item.setBookcover(activity.bookCoverUrl);
                    item.setAuthorName(activity.authorName);
                    item.setBookName(activity.bookName);
                    item.setId(entity.getString("id"));
                    item.setAddtime(entity.getString("addtime"));
                    item.setAvatar(entity.getString("face"));
                    item.setContent(entity.getString("content"));
                    item.setRepcount(entity.getString("replycount"));
                    item.setTitle(entity.getString("title"));
                    item.setUid(entity.getString("uid"));
                    item.setUname(entity.getString("username"));
                    item.setPraise_num(entity.getString("praise_num"));
                    item.setLv(entity.getString("lv"));

                    // The comment is added before its replies are parsed. A reply missing a key
                    // therefore throws after this comment is in the list but before any adapter is
                    // bound.
                    activity.commentList.add(item);

                    if (entity.has("replay")) {
                        JSONArray relayArray = entity.getJSONArray("replay");
                        if (relayArray.length() > 0) {
                            ArrayList<RepInfo> repList = new ArrayList<RepInfo>();
                            for (int j = 0; j < relayArray.length(); j++) {
                                JSONObject repJson = relayArray.getJSONObject(j);
                                RepInfo repInfo = new RepInfo();

                                // The reply's "id" is stored as its uid.
                                repInfo.setUid(repJson.getString("id"));
                                repInfo.setUname(repJson.getString("username"));
                                repInfo.setAddtime(repJson.getString("addtime"));
                                repInfo.setContent(repJson.getString("content"));
                                repInfo.setAvatar(repJson.getString("face"));

                                repList.add(repInfo);
                            }
                            // Only comments with at least one reply get a map entry. A comment id
                            // seen twice replaces the earlier reply list.
                            activity.repliesMap.put(item.getId(), repList);
                        }
                    }
                }

                // With zero comments this block is skipped, and no adapter is bound.
                activity.commentsAdapter = new CommentsAdapter(activity, activity.commentList, 0);
                activity.commentListView.setAdapter(activity.commentsAdapter);
                activity.commentsAdapter.notifyDataSetChanged();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.forceDismissLoading();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.forceDismissLoading();
    }
}
