/*
 * Lists all comments for a book. The book's details come from intent extras, and a POST with bid,
 * offset and page_size fetches a page, which CommentListLoadHandler receives. Separate listener
 * classes handle pull-to-refresh, load-more, the title bar's back and right buttons, item clicks
 * and the loading dialog's cancel, each working on this activity's package-visible fields. The
 * my-comment button opens Published_Comments_Act for this book. Both request handles are cancelled
 * in onDestroy.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CommentsAdapter;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.ui.bean.RepInfo;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部评论
 * 
 * @description 处理评论相关逻辑和界面
 */
public class Whole_Comment_Act extends MainBaseActivity {
	public final static int REFRESH_TYPE = 1;
	public final static int LOAD_MORE_TYPE = 0;
	/**
	 * Static, so every instance of this screen shares it; finishRefresh resets it to 0.
	 */
	public static int loadState = 0;
	LoadingAnimDialog loadingDialog;
	private SwipeRefreshLayout swipeRefresh;
	XHRefreshRecyclerView commentList;
	CommentsAdapter commentAdapter;
	String bookId;
	String bookCover;
	String authorName;
	String bookName;
	HttpHandler<String> requestHandler;
	private HttpHandler<String> pendingHandler;
	private String authorId;
	private Button myCommentBtn;
	ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();
	/**
	 * Paging starts at offset 0 with 10 comments per request, and both values are sent with every
	 * loadComments call.
	 */
	int offset = 0;
	int pageSize = 10;
	String page = "1";
	HashMap<String, List<RepInfo>> repliesMap = new HashMap<String, List<RepInfo>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whole_comment_layout);
		initTitleBar();
		// The views are set up before the extras are read, and loadComments runs only after bookId
		// is set, because it posts bookId.
		initViews();
		bookId = getIntent().getExtras().getString("bid");
		bookCover = getIntent().getExtras().getString("bookCover");
		authorName = getIntent().getExtras().getString("authorName");
		bookName = getIntent().getExtras().getString("bookName");
		authorId = getIntent().getExtras().getString("authorId");
		// Without a network only a toast appears; the listeners are still attached below.
		if (isNetworkAvailable()) {
			loadComments(true);
		} else {
			ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
		}
		setupListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void setupListeners() {
		commentList.setOnItemClickListener(new CommentItemClickListener3(this));
	}

	private void initViews() {
		myCommentBtn = (Button) findViewById(R.id.my_comment_btn);
		myCommentBtn.setOnClickListener(this);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.comment_new_swiperefreshlayout);
		commentList = (XHRefreshRecyclerView) findViewById(R.id.comment_new_refresh_listview);
		// The same color is passed four times, so the refresh spinner stays a single color.
		swipeRefresh.setColorSchemeResources(R.color.button_color, R.color.button_color, R.color.button_color,
				R.color.button_color);
		swipeRefresh.setOnRefreshListener(new WholeCommentRefreshListener(this));
		commentList.setInterface(new WholeCommentLoadMoreListener(this));
	}

	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Every call resets loadState to 0. Only state 1 stops the spinner, re-enables swiping and
	 * ends the list's load-more; any other value leaves the views as they are.
	 */
	final void finishRefresh(int state) {
		loadState = 0;
		if (state == 1) {
			if (swipeRefresh != null) {
				swipeRefresh.setRefreshing(false);
				swipeRefresh.setEnabled(true);
			}
			commentList.loadComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_comment_btn:
			initImageOptions();
			break;
		default:
			break;
		}
	}

	final void loadComments(final boolean isInit) {
		// Each call creates a new dialog and replaces loadingDialog, which dismissLoading later
		// clears.
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		// A back press cancels the dialog, and that invokes CommentCancelListener.
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new CommentCancelListener(this));
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("bid", bookId);
		params.addBodyParameter("offset", String.valueOf(offset));
		params.addBodyParameter("page_size", String.valueOf(pageSize));
		// The handle is kept in requestHandler so the cancel listener and onDestroy can stop this
		// request; each new call overwrites the previous handle.
		requestHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().commentListUrl,
				params, new CommentListLoadHandler(this, isInit));
	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("全部评论");
		setRightButtonVisible(false);
		setRightTitleVisible(true);
		setRightBackground(R.drawable.write_comments_icon);
		setLeftClickListener(new CommentBackListener(this));
		setRightClickListener(new CommentReloadListener(this));

	}

	protected void initImageOptions() {
		Intent intent = new Intent();
		intent.setClass(this, Published_Comments_Act.class);
		intent.putExtra("bookId", bookId);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	@Override
	protected void onDestroy() {
		// Both pending requests are cancelled before the base class teardown runs.
		if (requestHandler != null) {
			requestHandler.cancel();
		}
		if (pendingHandler != null) {
			pendingHandler.cancel();
		}
		super.onDestroy();
	}

}
