/*
 * Shows one comment from the extras as a list header and fills its reply list from the server.
 * onCreate reads the extras and calls loadReplies, which also runs on pull-to-refresh and after a
 * successful reply. onClick checks the network and the login before submitReply or praise, and
 * both of those go through post. userId is read again in onResume, so a login made in
 * User_Login_Act counts on return. isLiked and commentLike are changed locally after a praise, so
 * a second tap is refused.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CommentsAdapter2;
import com.gallelor.reader.ui.adapter.ReplyCommentsAdapter;
import com.gallelor.reader.ui.bean.RepInfo;
import com.gallelor.reader.ui.custom.MyListView;
import com.gallelor.reader.ui.custom.RoundImageView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.gallelor.reader.util.SystemUtils;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One chapter comment opened from the book detail screen, with its replies. The comment itself
 * comes in the extras set by Novel_Detail_Act; only the replies are requested, by the comment's
 * assessmentId. The user can reply to the comment and praise it.
 */
public class Comment_Reply_Act extends MainBaseActivity {

	/**
	 * Nothing here changes offset, so every load asks for the first page of pageSize (10) replies
	 * and replaces the list.
	 */
	int offset = 0;
	int pageSize = 10;
	LoadingAnimDialog loadingDialog;
	/**
	 * Shared with repliesAdapter; loadReplies clears and refills this same list, then notifies the
	 * adapter.
	 */
	ArrayList<RepInfo> replies = new ArrayList<RepInfo>();
	ReplyCommentsAdapter repliesAdapter;

	private SwipeRefreshLayout refreshLayout;
	private MyListView repliesListView;
	private RoundImageView userHeadImage;
	private TextView personNameView;
	private TextView timeView;
	private TextView titleView;
	private TextView contentView;
	private TextView toastView;
	private TextView replyCountView;
	private TextView commentsCountView;
	TextView praiseView;
	private EditText replyEditText;

	String assessmentId;
	/**
	 * Praise count as text from the extras; a successful praise adds one to it locally.
	 */
	String commentLike;
	/**
	 * "1" means the current user has already praised this comment; it is set from the extras and
	 * by a successful praise.
	 */
	String isLiked;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments_detail_layout);
		initTitleBar();
		initViews();

		Intent intent = getIntent();
		// Every header value comes from the extras; a missing extra gives null, which setText
		// shows as empty text.
		assessmentId = intent.getStringExtra("assessmentId");
		commentLike = intent.getStringExtra("commentLike");
		isLiked = intent.getStringExtra("isLiked");
		String commentName = intent.getStringExtra("commentName");
		String commentIcon = intent.getStringExtra("commentIcon");
		String replyCount = intent.getStringExtra("replyCount");
		userId = MyApp.getPreference("uid");

		// Same avatar rule as the other comment screens: the isShowImage preference or an empty
		// url shows the default head icon.
		if (MyApp.getBPreference("isShowImage") || commentIcon == null || "".equals(commentIcon)) {
			userHeadImage.setBackgroundResource(R.drawable.user_headicon_default);
		} else {
			ImageLoaderConfig.getImageLoader().displayImage(commentIcon, userHeadImage, ImageLoaderConfig.getOptions());
		}
		personNameView.setText(commentName);
		timeView.setText(SystemUtils.changeTimeFormatsWeb(intent.getStringExtra("comment_time")));
		// For example bookName "X" and chapterName "Ch1" show as 《X》Ch1.
		titleView.setText("《" + intent.getStringExtra("bookName") + "》" + intent.getStringExtra("chapterName"));
		contentView.setText(intent.getStringExtra("commentContent"));
		praiseView.setText(commentLike);
		// Both counts are shown as passed in and are not updated after loading or posting replies.
		commentsCountView.setText(replyCount);
		replyCountView.setText("回复  " + replyCount);
		replyEditText.setHint("回复:" + commentName);

		repliesAdapter = new ReplyCommentsAdapter(this, replies);
		repliesListView.setAdapter(repliesAdapter);
		// Without a network the header still shows the comment from the extras, but no replies are
		// loaded.
		if (isNetworkAvailable()) {
			loadReplies();
		} else {
			ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A login finished on the login screen is picked up here.
		userId = MyApp.getPreference("uid");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("评论详情");
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		// Back closes the screen with the backward slide animation.
		setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
		});
	}

	private void initViews() {
		// The comment and its replies form the header of an otherwise empty list, as on
		// Comments_Detail_Act.
		View headerView = getLayoutInflater().inflate(R.layout.view_comments_detail_layout, null);
		ListView commentsListView = (ListView) findViewById(R.id.comments_detail_listview);
		// The header is added before setAdapter; older ListView versions refuse headers added
		// after an adapter is set.
		commentsListView.addHeaderView(headerView);
		commentsListView.setAdapter(new CommentsAdapter2(this));

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.comments_detail_swiperefreshlayout);
		refreshLayout.setColorSchemeResources(R.color.button_color, R.color.button_color, R.color.button_color, R.color.button_color);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (isNetworkAvailable()) {
					loadReplies();
				} else {
					// The spinner is stopped right away here; when a load does start, its
					// callbacks stop it instead.
					refreshLayout.setRefreshing(false);
					ToastUtils.show(Comment_Reply_Act.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
				}
			}
		});
		userHeadImage = (RoundImageView) headerView.findViewById(R.id.user_head_img);
		personNameView = (TextView) headerView.findViewById(R.id.comments_person_name_tv);
		timeView = (TextView) headerView.findViewById(R.id.comment_time_tv);
		titleView = (TextView) headerView.findViewById(R.id.comments_title_tv);
		contentView = (TextView) headerView.findViewById(R.id.comments_content_tv);
		// The replies live in a MyListView inside the header, not in the outer list.
		repliesListView = (MyListView) headerView.findViewById(R.id.rep_listview);
		toastView = (TextView) headerView.findViewById(R.id.comment_toast_tv);
		replyCountView = (TextView) headerView.findViewById(R.id.reply_count_tv);
		commentsCountView = (TextView) headerView.findViewById(R.id.comments_count_tv);
		praiseView = (TextView) headerView.findViewById(R.id.comments_praise_tv);
		replyEditText = (EditText) findViewById(R.id.reply_comments_et);

		// Both taps go to this activity's onClick, which sorts them by view id.
		headerView.findViewById(R.id.comments_praise_rl).setOnClickListener(this);
		findViewById(R.id.comments_reply_ll).setOnClickListener(this);
	}

	/**
	 * A reply needs the network, non-blank text and a login, checked in that order. A praise
	 * needs a login and is refused once the comment is liked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comments_reply_ll:
			if (!isNetworkAvailable()) {
				ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
			} else if ("".equals(replyEditText.getText().toString().trim())) {
				ToastUtils.show(this, "请输入内容", Toast.LENGTH_SHORT);
			} else if ("".equals(userId) || userId == null) {
				// Login is checked last, so the typed reply stays in the field while the user logs
				// in and can be sent on return.
				goToLogin();
			} else {
				submitReply(replyEditText.getText().toString().trim());
			}
			break;
		case R.id.comments_praise_rl:
			if ("".equals(userId) || userId == null) {
				goToLogin();
			} else if ("1".equals(isLiked)) {
				// Once isLiked is "1", from the extras or an earlier praise, no request is made.
				ToastUtils.show(this, "您已经赞过了", Toast.LENGTH_SHORT);
			} else if (isNetworkAvailable()) {
				praise();
			} else {
				ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, User_Login_Act.class);
		// The login screen is opened without waiting for a result; onResume reads the new uid on
		// return.
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	/**
	 * The same reply request as Novel_Detail_Act.loadUserComments: the assessment id goes as
	 * "uid", and "data" holds an object whose "list" carries the replies. A load replaces the
	 * shown replies.
	 */
	final void loadReplies() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", assessmentId);
		params.addBodyParameter("page_size", String.valueOf(pageSize));
		params.addBodyParameter("offset", String.valueOf(offset));
		params.addBodyParameter("type", "1");
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().replyListUrl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request only stops the spinner; the replies already shown stay.
				refreshLayout.setRefreshing(false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				refreshLayout.setRefreshing(false);
				// The list is emptied before parsing, so an answer without "data" or "list" shows
				// the no-replies hint, and a bad item keeps only the replies parsed before it.
				replies.clear();
				try {
					// "data" is read as a string and parsed again, so it works whether the server
					// sends an object or JSON text.
					JSONObject jo = new JSONObject(new JSONObject(responseInfo.result).getString("data"));
					JSONArray ja = new JSONArray(jo.getString("list"));
					for (int i = 0; i < ja.length(); i++) {
						jo = ja.getJSONObject(i);
						RepInfo ri = new RepInfo();
						ri.setReplyId(jo.getString("replyId"));
						ri.setUid(jo.getString("reply_user_id"));
						ri.setUname(jo.getString("reply_user_name"));
						ri.setAvatar(jo.getString("reply_user_headimg"));
						ri.setContent(jo.getString("reply_content"));
						ri.setAddtime(jo.getString("reply_time"));
						ri.setRecomm_num(jo.getString("recomm_num"));
						replies.add(ri);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// With no replies the hint text stands in for the list.
				toastView.setText(replies.isEmpty() ? "暂无回复" : "");
				toastView.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
				repliesListView.setVisibility(replies.isEmpty() ? View.GONE : View.VISIBLE);
				// The adapter reads replies, so it must be notified after every change to that
				// list.
				repliesAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Posts the reply with the comment as its parent; on success the text is cleared and the
	 * replies are loaded again.
	 */
	private void submitReply(String content) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("pid", assessmentId);
		params.addBodyParameter("content", content);
		// With toastOk false a successful reply shows no server message, only the reload.
		post("正在回复中", AppContext.getAppConfig().ag, params, false, new Runnable() {
			@Override
			public void run() {
				// Clearing the field first means a second tap hits the empty-text check instead of
				// resending the same reply.
				replyEditText.setText("");
				loadReplies();
			}
		});
	}

	/**
	 * On code "0" the shown count goes up by one and the comment counts as liked.
	 */
	private void praise() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
		params.addBodyParameter("cid", assessmentId);
		// With toastOk true the server's msg is shown on success as well.
		post("正在点赞~~~", AppContext.getAppConfig().af, params, true, new Runnable() {
			@Override
			public void run() {
				isLiked = "1";
				// A missing or non-numeric count is taken as 0, so null shows "1" after the praise
				// and "12" shows "13".
				int likes = 0;
				try {
					likes = Integer.parseInt(commentLike);
				} catch (NumberFormatException e) {
				}
				commentLike = String.valueOf(likes + 1);
				praiseView.setText(commentLike);
			}
		});
	}

	/**
	 * Sends the request behind the loading dialog. Code "0" runs onOk; the account code shows
	 * account_abnormal; any other code, and "0" too when toastOk, shows the answer's msg.
	 */
	private void post(String loading, String url, RequestParams params, final boolean toastOk, final Runnable onOk) {
		showLoadingDialog(loading);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure only closes the dialog; no message is shown and onOk does not
				// run.
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoadingDialog();
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					// A missing code throws before onOk runs, and a missing msg throws after it;
					// either is only logged, with the dialog already closed.
					String code = jo.getString("code");
					if ("0".equals(code)) {
						onOk.run();
					} else if (MyApp.defaultPageSize.equals(code)) {
						// The account code is whatever MyApp.defaultPageSize holds; returning here
						// skips both onOk and the msg toast.
						ToastUtils.show(Comment_Reply_Act.this, getResources().getString(R.string.account_abnormal), Toast.LENGTH_SHORT);
						return;
					}
					if (toastOk || !"0".equals(code)) {
						ToastUtils.show(Comment_Reply_Act.this, jo.getString("msg"), Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void showLoadingDialog(String text) {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, text);
		loadingDialog.show();
		// Not cancelable, so the user waits for the request callbacks, which dismiss it.
		loadingDialog.setCancelable(false);
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			// Reset to null so a second dismiss does nothing.
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
