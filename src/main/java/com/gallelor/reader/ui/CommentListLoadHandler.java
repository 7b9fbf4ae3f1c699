/*
 * Receives one page of a book's comments and appends it to the screen's shared comments list and
 * repliesMap. Each JSON entry becomes a CommentInfo tagged with the screen's bookId, and any
 * non-empty reply array is stored under that comment's id. The adapter is created on the first
 * non-empty page and is later refreshed with the same growing list, so earlier pages stay visible.
 * Failure rolls offset back and, like success, ends the refresh and hides the loading view.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.CommentsAdapter;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.ui.bean.RepInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListLoadHandler extends RequestCallBack<String> {
	final Whole_Comment_Act commentAct;
	/**
	 * True for the first-page request; it only chooses the toast text when the page comes back
	 * empty.
	 */
	private final boolean firstPage;

	CommentListLoadHandler(Whole_Comment_Act commentAct, boolean firstPage) {
		this.commentAct = commentAct;
		this.firstPage = firstPage;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		// A failed page is asked for again by the next load-more.
		this.commentAct.offset -= this.commentAct.pageSize;
		this.commentAct.finishRefresh(1);
		this.commentAct.dismissLoading();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Refresh ends before parsing, and loading is dismissed after the try, so a JSONException
		// still leaves the screen out of its loading state.
		this.commentAct.finishRefresh(1);
		try {
			JSONObject json = new JSONObject((String) responseInfo.result);
			JSONArray commentArray = json.getJSONArray("comment_list");
			// On an empty page nothing is added and the adapter is untouched; the toast reads "no
			// comments" on the first page and "no more comments" on later ones.
			if (commentArray.length() > 0) {
				for (int i = 0; i < commentArray.length(); i++) {
					CommentInfo commentInfo = new CommentInfo();
					JSONObject commentJson = commentArray.getJSONObject(i);
					commentInfo.setBookId(this.commentAct.bookId);
					// A missing key makes getString throw, which stops parsing the rest of the
					// page and skips the adapter update; entries already added stay in the list.
					commentInfo.setId(commentJson.getString("id"));
					commentInfo.setAddtime(commentJson.getString("addtime"));
					commentInfo.setAvatar(commentJson.getString("face"));
					commentInfo.setContent(commentJson.getString("content"));
					commentInfo.setRepcount(commentJson.getString("replycount"));
					commentInfo.setTitle(commentJson.getString("title"));
					commentInfo.setUid(commentJson.getString("uid"));
					commentInfo.setUname(commentJson.getString("username"));
					commentInfo.setPraise_num(commentJson
							.getString("praise_num"));
					commentInfo.setLv(commentJson.getString("lv"));
					this.commentAct.comments.add(commentInfo);
					// A reply list is stored only when "replay" is present and non-empty, so
					// repliesMap.get returns null for the other comments.
					if (commentJson.has("replay")) {
						JSONArray replyArray = commentJson.getJSONArray("replay");
						if (replyArray.length() > 0) {
							ArrayList<RepInfo> replies = new ArrayList<>();
							for (int j = 0; j < replyArray.length(); j++) {
								JSONObject replyJson = replyArray.getJSONObject(j);
								RepInfo repInfo = new RepInfo();
								repInfo.setUid(replyJson.getString("id"));
								repInfo.setUname(replyJson.getString("username"));
								repInfo.setAddtime(replyJson
										.getString("addtime"));
								repInfo.setContent(replyJson.getString("content"));
								replies.add(repInfo);
							}
							// Keyed by comment id, so a duplicate id on a later page replaces the
							// earlier reply list.
							this.commentAct.repliesMap.put(
									commentInfo.getId(), replies);
						}
					}
				}
				// The adapter wraps the same comments list; setData followed by
				// notifyDataSetChanged redraws it with the appended rows.
				if (this.commentAct.commentAdapter == null) {
					this.commentAct.commentAdapter = new CommentsAdapter(this.commentAct,
							this.commentAct.comments, 1);
					this.commentAct.commentList.setAdapter(this.commentAct.commentAdapter);
				} else {
					this.commentAct.commentAdapter.setData(this.commentAct.comments);
					this.commentAct.commentAdapter.notifyDataSetChanged();
				}
			} else if (this.firstPage) {
				ToastUtils.show(this.commentAct, "暂无评论", 0);
			} else {
				ToastUtils.show(this.commentAct, "没有更多评论了", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.commentAct.dismissLoading();
	}
}
