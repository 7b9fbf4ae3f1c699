/*
 * Shows a paged book list driven by intent extras: FLAG is the request URL, TITLE the header and
 * isType the type parameter. Pages of 10 are requested by offset, with the first page loaded in
 * onCreate. loadmore advances the offset under the static isLoading guard. BoyBookListCallback
 * receives each reply, and finishLoadMore clears the guard. Tapping an item opens Novel_Detail_Act
 * with the tapped book's bid and cate_id.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter6;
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

public class Boy_List_Act extends MainBaseActivity implements
		AdapterView.OnItemClickListener, XHRefreshRecyclerView.OnLoadMoreListener {
	/**
	 * Static guard shared by all instances; 1 while a load-more request is pending.
	 */
	public static int isLoading = 0;
	public static final int FLAG_CLEAR = 0;
	public static final int FLAG_SET = 1;
	BookListAdapter6 bookAdapter;
	XHRefreshRecyclerView recyclerView;
	LoadingAnimDialog loadingDialog;
	HttpHandler<String> requestHandler;
	/**
	 * Start index of the next page, moved in steps of 10 to match the fixed page_size.
	 */
	int offset = 0;
	ArrayList<BookDetail> bookList = new ArrayList<BookDetail>();
	String listFlag;
	private String title;
	private String listType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boy_list_layout);
		// This extra is used as the request URL in getMoreReq, not as a flag value.
		listFlag = getIntent().getExtras().getString("FLAG");
		title = getIntent().getExtras().getString("TITLE");
		listType = getIntent().getExtras().getString("isType");
		initTitleBar();
		initImageOptions();
		if (isNetworkAvailable()) {
			// The first request uses offset 0.
			getMoreReq(listFlag);
		} else {
			ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
		}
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

	private void initImageOptions() {
		recyclerView = (XHRefreshRecyclerView) findViewById(R.id.boy_refresh_listview);
		recyclerView.setOnItemClickListener(this);
		recyclerView.setInterface(this);

	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle(title);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new BoyListBackListener(this));
	}


	@Override
	public void loadmore() {
		// Ignores further scroll triggers until finishLoadMore resets the flag, so only one page
		// request is pending at a time.
		if (isLoading == 0) {
			isLoading = 1;
			// For example, offset 0 becomes 10, so the next request asks for items 10 to 19.
			offset = offset + 10;
			if (isNetworkAvailable()) {
				getMoreReq(listFlag);
			} else {
				// Rolls the offset back, for example from 10 to 0, so the next attempt asks for
				// the same page again.
				offset = offset - 10;
				finishLoadMore();
				ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void initView(int i) {

	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, Novel_Detail_Act.class);
		// position indexes bookList directly, so the list must stay in the same order as the
		// adapter's rows.
		intent.putExtra("bid", bookList.get(position).getBid());
		intent.putExtra("cate_id", bookList.get(position).getCate_id());
		startActivity(intent);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	/**
	 * url is the FLAG extra; each call opens a new cancelable loading dialog and sends the type,
	 * the current offset and a page size of 10.
	 */
	public void getMoreReq(String url) {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new BoyListCancelListener(this));
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", listType);
		params.addBodyParameter("offset", String.valueOf(offset));
		params.addBodyParameter("page_size", "10");
		// Overwrites the previous handle, so onDestroy cancels only the latest request.
		requestHandler = utils.send(HttpRequest.HttpMethod.POST, url, params, new BoyBookListCallback(this));
	}

	/**
	 * Nulling the field keeps a second dismiss from touching a dialog that is already closed.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	final void finishLoadMore(){
		isLoading = 0;
		recyclerView.loadComplete();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending page request when the screen is destroyed.
		if(requestHandler!=null){
			requestHandler.cancel();
		}
	}
}
