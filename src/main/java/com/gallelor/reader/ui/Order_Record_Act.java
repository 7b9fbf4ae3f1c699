/*
 * Shows the user's subscription records in a pull-to-refresh list that can load more. onCreate
 * wires the views and, when the network is available, calls loadRecords. loadRecords posts the
 * uid, token, offset and a page size of 10, and hands the reply and the refresh flag to
 * OrderRecordLoadCallback. The swipe and load-more listeners are each given this activity, and
 * onRefreshComplete resets the static isLoading flag and ends both loading indicators.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.OrderRecordAdapter;
import com.gallelor.reader.ui.bean.ChapterBuyInfo;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Order_Record_Act extends MainBaseActivity {
	
	LoadingAnimDialog loadingDialog;
	LinearLayout recordLayout;
	LinearLayout noRecordLayout;
	public static final int STATE_RECORD_EMPTY = 0,STATE_RECORD_LIST = 1;
	
	XHRefreshRecyclerView recordList;
	/**
	 * Static, so the value is shared by every instance of this screen; onRefreshComplete sets it
	 * back to 0.
	 */
	public static int isLoading = 0;
	HttpHandler<String> recordHandler;
	ArrayList<ChapterBuyInfo> records = new ArrayList<ChapterBuyInfo>();
	private String userId;
	
	TextView orderInfoText;
	OrderRecordAdapter recordAdapter;
	/**
	 * Position of the first record requested; loadRecords sends its current value, starting from
	 * 0.
	 */
	int offset = 0;
	private SwipeRefreshLayout swipeRefreshLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_record_layout);
		initTitleBar();
		initImageOptions();
		// Read once here, so a login made while this screen stays open is not picked up.
		userId = MyApp.getPreference("uid");
		if (isNetworkAvailable()) {
			
			// true marks this first load as a refresh for the callback.
			loadRecords(true);
		}else {
			ToastUtils.show(this, R.string.network_error, 0);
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
	/**
	 * Finds the views and attaches the refresh and load-more listeners, each bound to this
	 * activity.
	 */
	private void initImageOptions() {
		orderInfoText = (TextView) findViewById(R.id.order_infor_tv);
		recordLayout = (LinearLayout) findViewById(R.id.order_record_ll);
		noRecordLayout = (LinearLayout) findViewById(R.id.no_rocord_ll);
		recordLayout.setVisibility(View.VISIBLE);
		recordList = (XHRefreshRecyclerView) findViewById(R.id.order_refresh_listview);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.order_swiperefreshlayout);
		swipeRefreshLayout
				.setColorSchemeResources(R.color.button_color,R.color.button_color,R.color.button_color,R.color.button_color);
		swipeRefreshLayout
				.setOnRefreshListener(new OrderRecordRefreshListener(this));
		recordList.setInterface(new OrderRecordLoadMoreListener(this));
	}
	
	/**
	 * Re-enables the swipe gesture and stops both the swipe spinner and the list footer, so a new
	 * refresh or load-more can start.
	 */
	final void onRefreshComplete() {
		isLoading = 0;
		if (swipeRefreshLayout != null) {         	 
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setEnabled(true);
         }
		recordList.loadComplete();
	}
	protected void loadRecords(boolean isRefresh) {
		showLoadingDialog();
		HttpUtils http = new HttpUtils();
		RequestParams ps = new RequestParams();
		ps.addBodyParameter("uid", userId);
		ps.addBodyParameter("app_uid",AppContext.getAppConfig().getToken());
		ps.addBodyParameter("offset", String.valueOf(offset));
		// Each request asks for 10 records starting at offset.
		ps.addBodyParameter("page_size", "10");
		recordHandler = http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().orderRecordUrl,
				ps,new OrderRecordLoadCallback(this,isRefresh));
	}
	
	private void showLoadingDialog() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		// The cancel listener lets backing out of the dialog be handled by
		// OrderRecordCancelListener.
		loadingDialog.setOnCancelListener(new OrderRecordCancelListener(this));
	}
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	@Override
	protected void onDestroy() {
		// Cancels a pending request so its reply doesn't arrive after the screen is gone.
		if (recordHandler != null) {
			recordHandler.cancel();
		}
		super.onDestroy();
	}
	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("订阅记录");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new OrderRecordBackClick(this));
	}
	
	

}
