/*
 * Lists books in pages of ten. Each page is fetched by a POST carrying offset and page_size, and
 * the reply goes to ThousandWordsListCallback together with a flag that marks the first load. When
 * the list reaches its end it calls loadmore, which uses the static loadingState so that only one
 * page request runs at a time. onLoadComplete reopens that gate and tells the list the load has
 * ended. Tapping a row opens Novel_Detail_Act for the book at that position in novels.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.ThousandBookAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 千字一分书籍列表页面
 */
public class Thousand_Words_Minute_Act extends MainBaseActivity implements AdapterView.OnItemClickListener,
		XHRefreshRecyclerView.OnLoadMoreListener {
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	/**
	 * This field is static, so every instance of this activity shares it. If it is left at
	 * STATE_LOADING, loadmore does nothing in any instance until onLoadComplete runs.
	 */
	public static int loadingState = STATE_IDLE;
	XHRefreshRecyclerView listView;
	ThousandBookAdapter adapter;
	/**
	 * Holds the index of the first book of the next request. It starts at 0 and moves in steps of
	 * the page size, 10.
	 */
	int offset = 0;
	/**
	 * onItemClick reads this list by row position, so it must stay in the same order as the rows
	 * the adapter shows.
	 */
	ArrayList<BookDetail> novels = new ArrayList<BookDetail>();
	/**
	 * The handler is kept so that onDestroy can cancel a request that is still running.
	 */
	HttpHandler<String> httpHandler;
	private LoadingAnimDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thousand_words_minute_layout);
		initTitleBar();
		initImageOptions();
		if (isNetworkAvailable()) {
			loadNovels(true);
		} else {
			ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
		}
	}

	private void loadNovels(final boolean flag) {
		showLoadingDialog();
		HttpUtils http = new HttpUtils();
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("offset", String.valueOf(offset));
		// This page size must match the step of 10 that loadmore adds to offset.
		rp.addBodyParameter("page_size", "10");
		// flag is true for the first load from onCreate and false for pages requested by loadmore.
		httpHandler = http.send(HttpRequest.HttpMethod.POST, "", rp, new ThousandWordsListCallback(this,flag));
	}

	private void initImageOptions() {
		listView = (XHRefreshRecyclerView) findViewById(R.id.more_refresh_listview);
		listView.setOnItemClickListener(this);
		listView.setInterface(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 统计时长
	}

	/* * 显示请求服务器加载的进度条 */
	private void showLoadingDialog() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		// The dialog can be cancelled, and ThousandWordsCancelListener is told when that happens.
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new ThousandWordsCancelListener(this));
	}

	/* * 取消加载服务器请求的进度条 */
	final void dismissLoadingDialog() {
		// The null check and the reset let this run repeatedly without dismissing a dialog twice.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/* * 加载完毕，改变加载状态为可加载状态 */
	final void onLoadComplete() {
		loadingState = STATE_IDLE;
		listView.loadComplete();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpHandler != null) {
			httpHandler.cancel();
		}
	}

	/* *初始化标题 */
	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("千字一分");
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new ThousandWordsActBackListener(this));
	}

	@Override
	public void initView(int positon) {
	}

	@Override
	public void loadmore() {
		// Example: the first load used offset 0, so this call raises offset to 10 and asks for
		// books 10 to 19. When offline, offset goes back to 0 and the gate reopens, so the next
		// scroll retries the same page.
		if (loadingState == STATE_IDLE) {
			loadingState = STATE_LOADING;
			offset += 10;
			// 加载刷新数据
			if (isNetworkAvailable()) {
				loadNovels(false);
			} else {
				offset -= 10;
				onLoadComplete();
				ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, Novel_Detail_Act.class);
		// position indexes novels directly, so a row whose book is not in the list would throw
		// here.
		intent.putExtra("bid", novels.get(position).getBid());
		intent.putExtra("cate_id", novels.get(position).getCate_id());
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
}
