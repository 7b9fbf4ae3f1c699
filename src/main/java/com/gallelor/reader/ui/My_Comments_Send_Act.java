/*
 * Shows the comments the signed-in user has sent, fetched from the server into a pull-to-refresh
 * list with a load-more footer. onCreate builds the title bar and the list, reads the stored uid,
 * and fires requestComments only when a network is present. The refresh, load-more, cancel and
 * request-callback objects each receive this activity and call back into requestComments,
 * dismissLoadingDialog and onRequestFinished. offset and loadState hold the paging state;
 * loadState is static, so every instance of this activity shares one value.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CommentReplyAdapter;
import com.gallelor.reader.ui.bean.CommentInfo2;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class My_Comments_Send_Act extends MainBaseActivity {
	LoadingAnimDialog loadingDialog;
	XHRefreshRecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	public static final int MODE_LOAD_MORE = 0;
	public static final int MODE_REFRESH = 1;
	public static int loadState = MODE_LOAD_MORE;
	
	int offset = 0;
	ArrayList<CommentInfo2> comments = new ArrayList<CommentInfo2>();
	String userId;
	CommentReplyAdapter commentAdapter;
	HttpHandler<String> httpHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comments_send_layout);
		initTitleBar();
		initImageOptions();

		// userId must be read before requestComments, because it is sent as the uid body
		// parameter.
		userId = MyApp.getPreference("uid");
		if(isNetworkAvailable())
		{
			requestComments(true);
		}
		else
		{
			ToastUtils.show(this, getResources().getString(R.string.network_error),0);
		}
	}
	private void initImageOptions() {
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.my_comments_send_swiperefreshlayout);
		recyclerView = (XHRefreshRecyclerView)findViewById(R.id.my_comments_send_listview);
		swipeRefreshLayout.setColorSchemeResources(R.color.button_color,R.color.button_color,R.color.button_color,R.color.button_color);
		//下拉刷新
		swipeRefreshLayout.setOnRefreshListener(new CommentRefreshListener(this));
		recyclerView.setInterface(new CommentLoadMoreListener(this));
	}
	
	/**
	 * Each call opens a fresh loading dialog, then posts uid, token, a fixed page size of 20 and
	 * the current offset. offset is sent as it stands, so with 0 the server is asked for 20
	 * comments starting at 0. isRefresh is not read here; it is handed to the callback together
	 * with this activity.
	 */
	final void requestComments(boolean isRefresh){
		showLoadingDialog();
		HttpUtils httpUtils = new HttpUtils();
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId); 
		params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
		params.addBodyParameter("page_size", "20");
		params.addBodyParameter("offset", String.valueOf(offset));
		// The handler is kept in a field so other code can still reach the in-flight request after
		// this method returns.
		httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().ch, params, new CommentRequestCallback(My_Comments_Send_Act.this,isRefresh));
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
	
	private void showLoadingDialog() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		// The dialog is cancelable, and the cancel listener receives this activity, so a back
		// press during loading is handled outside the dialog.
		loadingDialog.setCancelable(true);

		loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
	}
	
	/**
	 * 
	 * Method: dismissLoadingDialog Description: remove the loading window
	 */

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the field makes a second call a no-op instead of dismissing the same dialog
			// twice.
			loadingDialog = null;
		}
	}
	/**
	 * Resets the shared mode to load-more, stops the pull spinner, re-enables pulling and tells
	 * the list that loading is over. recyclerView is not null-checked, so this relies on
	 * initImageOptions having run in onCreate.
	 */
	final void onRequestFinished(){
		loadState = MODE_LOAD_MORE;

		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setEnabled(true); // 设置在加载数据的时候可以下拉刷新
		}

		recyclerView.loadComplete();
	}
	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("我发出的评论");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new BackClickListener(this));

	}
}
