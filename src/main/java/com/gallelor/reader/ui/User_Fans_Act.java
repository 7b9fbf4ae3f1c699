/*
 * Shows the current user's fans as a paged list with swipe-to-refresh and load-more. loadFans
 * opens a loading dialog and posts uid, offset and page_size, passing the response and the refresh
 * flag to FansListCallback2. The refresh, load-more, item-click and cancel listeners are separate
 * classes that call back into this activity. onLoadComplete resets the spinner and the list
 * footer, and onDestroy cancels the last request.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.FansListAdapter;
import com.gallelor.reader.ui.bean.FeeRecord;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class User_Fans_Act extends MainBaseActivity {
	FansListAdapter fansAdapter;
	public static final int TYPE_FANS = 0;
	public static final int TYPE_FOLLOW = 1;
	XHRefreshRecyclerView fansListView;
	/**
	 * Static, so it is shared by every instance; onLoadComplete resets it to 0 after each load.
	 */
	public static int fansCount = 0;
	private SwipeRefreshLayout refreshLayout;
	String userId;
	HttpHandler<String> fansHandler;
	/**
	 * offset and pageSize go out as request parameters; with the defaults, the first request asks
	 * for 30 records starting at 0.
	 */
	int offset = 0;
	int pageSize = 30;
	LoadingAnimDialog loadingDialog;
	ArrayList<FeeRecord> fans = new ArrayList<FeeRecord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_fans_layout);
		initTitleBar();
		initViews();
		// The first page is requested only when a network is available; otherwise a toast is shown
		// and the list stays empty.
		if(isNetworkAvailable()){
			loadFans(true);
		}else{
			ToastUtils.show(this, getResources().getString(R.string.network_error), 0);
		}
		fansListView.setOnItemClickListener(new UserFansItemClickListener(this));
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

	private void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.book_fans_swiperefreshlayout);
		fansListView = (XHRefreshRecyclerView) findViewById(R.id.book_fans_refresh_listview);

		// The same colour is passed four times, so every step of the refresh spinner uses it.
		refreshLayout.setColorSchemeResources(R.color.button_color,
				R.color.button_color, R.color.button_color, R.color.button_color);
		refreshLayout.setOnRefreshListener(new FansRefreshListener3(this));
		fansListView.setInterface(new FansLoadMoreListener3(this));
	}

	/**
	 * Every call shows a new loading dialog. isRefresh is only passed through to
	 * FansListCallback2.
	 */
	final void loadFans(boolean isRefresh) {
		showLoadingDialog();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("offset", String.valueOf(offset));
		params.addBodyParameter("page_size", String.valueOf(pageSize));
		// Each call overwrites fansHandler, so onDestroy can cancel only the most recent request.
		fansHandler =	httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bi, params, new FansListCallback2(this, isRefresh));
	}

	/**
	 * Stops the spinner and re-enables swiping, then tells the list that its load has finished.
	 */
	final void onLoadComplete() {
		fansCount = 0;
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			refreshLayout.setEnabled(true);
		}
		fansListView.loadComplete();
	}

	/**
	 * Creates a new dialog on every call and replaces loadingDialog, so dismissLoadingDialog
	 * reaches only the latest one.
	 */
	private void showLoadingDialog() {
		loadingDialog = new LoadingAnimDialog(User_Fans_Act.this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new FansCancelListener2(this));
	}

	final void dismissLoadingDialog(){
		if (loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("我的粉丝");
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new FansBackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if(fansHandler != null){
			fansHandler.cancel();
		}
		super.onDestroy();
	}
}
