/*
 * Parses the comments response into CommentInfo items on the activity's commentList and keeps each
 * comment's replies in replyMap under the comment id. It then binds the list to commentListView
 * through a new CommentsAdapter. The raw body goes into ratingText and the total count into
 * bookCommentNum before the list is read. Book fields on each comment are taken from the activity,
 * so they hold whatever the detail response had set when this response arrives.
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

class CommentsCallback extends RequestCallBack<String> {
	final Novel_Detail_Act_two activity;

	CommentsCallback(Novel_Detail_Act_two activity2) {
		activity = activity2;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.forceDismissLoadingDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Stored before parsing, so ratingText holds the body even when it is not valid JSON.
		activity.ratingText = responseInfo.result;
		activity.hasLoadedComments = true;
		activity.dismissLoadingDialog();
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			activity.bookCommentNum = jsonObject.getString("comment_count");
			JSONArray bookCommentArray = jsonObject.getJSONArray("comment_list");
			// An empty array leaves the list view and its adapter unchanged. A missing key throws
			// JSONException and goes to the handler below.
			if (bookCommentArray == null || bookCommentArray.length() <= 0) {

			} else {
				for (int i = 0; i < bookCommentArray.length(); i++) {
					CommentInfo commentInfo = new CommentInfo();
					JSONObject commentObj = bookCommentArray.getJSONObject(i);
					commentInfo.setBookId(activity.bookId);
					commentInfo.setBookcover(activity.bookCover);
					commentInfo.setAuthorName(activity.authorName);
					commentInfo.setBookName(activity.bookName);
					commentInfo.setId(commentObj.getString("id"));
					commentInfo.setAddtime(commentObj.getString("addtime"));
					commentInfo.setAvatar(commentObj.getString("face"));
					commentInfo.setContent(commentObj.getString("content"));
					commentInfo.setRepcount(commentObj.getString("replycount"));
					commentInfo.setTitle(commentObj.getString("title"));
					commentInfo.setUid(commentObj.getString("uid"));
					commentInfo.setUname(commentObj.getString("username"));
					commentInfo.setPraise_num(commentObj
							.getString("praise_num"));
					commentInfo.setLv(commentObj.getString("lv"));
					activity.commentList.add(commentInfo);
					// Replies are optional, so a comment with no "replay" key or an empty reply
					// array gets no replyMap entry. The reply's "id" field is stored through
					// setUid.
					if (commentObj.has("replay")) {
						JSONArray repArray = commentObj.getJSONArray("replay");
						if (repArray.length() > 0) {
							ArrayList<RepInfo> repList = new ArrayList<RepInfo>();
							for (int k = 0; k < repArray.length(); k++) {
								JSONObject repObj = repArray.getJSONObject(k);
								RepInfo repInfo = new RepInfo();
								repInfo.setUid(repObj.getString("id"));
								repInfo.setUname(repObj.getString("username"));
								repInfo.setAddtime(repObj.getString("addtime"));
								repInfo.setContent(repObj.getString("content"));
								repInfo.setAvatar(repObj.getString("face"));
								repList.add(repInfo);
							}
							// Keyed by comment id, so a duplicate id replaces the earlier reply
							// list.
							activity.replyMap.put(commentInfo.getId(), repList);
						}
					}
				}
				activity.commentAdapter = new CommentsAdapter(
						activity, activity.commentList, 0);
				activity.commentListView.setAdapter(activity.commentAdapter);
				activity.commentAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.forceDismissLoadingDialog();
		}
	}
}
