/*
 * Shows a book's subscription ranking in a refreshable list. onCreate sets up the title bar and
 * list views, reads the user id and book id, and calls loadFans when the network is up. loadFans
 * posts the book id to the fans ranking URL and keeps the returned handler so onDestroy can cancel
 * it; FansDataCallback receives the reply along with isRefresh. Refresh, load-more, item taps,
 * cancelling the loading dialog and the back button are each passed to a listener class built with
 * this activity.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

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

public class Book_Fans_Act extends MainBaseActivity{

	LoadingAnimDialog dialog;
	private SwipeRefreshLayout swipeRefreshL_fans;
	private String bookId;
	private String userId;
	int offset = 0;
	int limit = 30;
	ArrayList<FeeRecord> fanList = new ArrayList<FeeRecord>();
	FansListAdapter fansAdapter;
	/**
	 * Handle of the latest request; each loadFans overwrites it, so onDestroy cancels only the
	 * newest one.
	 */
	HttpHandler<String> handler;
	XHRefreshRecyclerView listView;
	
	/**
	 * Static, so it is shared across instances; finishRefresh sets it back to 0.
	 */
	public static int isLoading = 0;
	public static final int FLAG_CLEAR = 0;
	public static final int FLAG_SET = 1;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_fans_layout);
		initTitleBar();
		// Binds listView, which must be done before the item listener is set at the end of
		// onCreate.
		initImageOptions();
		userId = MyApp.getPreference("uid");
		// Needs a "bid" string in the intent extras; a null extras bundle throws here.
		bookId = getIntent().getExtras().getString("bid");
		if(isNetworkAvailable()){
			loadFans(true);
		}else{
			ToastUtils.show(this,getResources().getString(R.string.network_error),Toast.LENGTH_SHORT);
		}
		listView.setOnItemClickListener(new FansItemClickListener(this));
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
		swipeRefreshL_fans = (SwipeRefreshLayout) findViewById(R.id.book_fans_swiperefreshlayout);
		listView = (XHRefreshRecyclerView) findViewById(R.id.book_fans_refresh_listview);
		swipeRefreshL_fans.setColorSchemeResources(R.color.button_color,
				R.color.button_color, R.color.button_color, R.color.button_color);
		swipeRefreshL_fans.setOnRefreshListener(new FansRefreshListener(this));
		listView.setInterface(new FansLoadMoreListener(this));
	}
	final void loadFans(boolean isRefresh) {
		showLoadingDialog();
		HttpUtils utils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("bid", bookId);
		// Only bid is sent; offset and limit are not part of this request.
		handler = utils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().fansRankUrl, params, new FansDataCallback(this,isRefresh));
	}
	/**
	 * Resets isLoading, stops the spinner, re-enables swiping and ends the list's load-more state.
	 */
	final void finishRefresh(){
		isLoading = 0;
		if (swipeRefreshL_fans != null) {
			swipeRefreshL_fans.setRefreshing(false);
			swipeRefreshL_fans.setEnabled(true);
		}
		listView.loadComplete();
	}
	private void showLoadingDialog() {
		dialog=new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		dialog.show();
		dialog.setCancelable(true);
		// Cancelling the loading dialog is handled by FansCancelListener.
		dialog.setOnCancelListener(new FansCancelListener(this));
	}
	/**
	 * Nulling the field after dismiss makes repeated calls harmless.
	 */
	final void dismissLoadingDialog() {
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}
	}
	private void initTitleBar() {
	    initTitleViews();
	    setMiddleTitle("订阅排行");
	    setRightButtonVisible(true);
	    setRightTitleVisible(true);
	    setLeftClickListener(new FansBackListener(this));
	}
	@Override
	protected void onDestroy() {
		// Stops a request still in flight before the screen is torn down.
		if(handler!=null){
			handler.cancel();
		}
		super.onDestroy();
	}
}
