/*
 * Shows a ranked list of UserRank entries with pull-to-refresh and load-more, fetching each page
 * with a POST through xUtils that carries offset and page_size. Refresh, load-more, item click,
 * dialog cancel, back and the HTTP response are handled by LocalTyrants helper classes. Those
 * classes receive this activity and can reach the package-visible requestTyrants, onLoadFinished
 * and dismissLoadingDialog. The request handle is kept so onDestroy can cancel a request still
 * running.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.LocalTyrantsAdapter;
import com.gallelor.reader.ui.bean.UserRank;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Local_ListTyrants_Act extends MainBaseActivity {
	LoadingAnimDialog loadingDialog;
	public final static int MODE_LOAD_MORE = 0;
	public final static int MODE_REFRESH = 1;
	XHRefreshRecyclerView listView;
	private SwipeRefreshLayout swipeRefresh;
	String userId;
	/**
	 * Static, so its value is shared by all instances; onLoadFinished resets it to 0.
	 */
	public static int loadState = 0;
	/**
	 * Sent as body parameters on each request; offset starts at 0 and each page asks for 30 rows.
	 */
	int offset = 0;
	int pageSize = 30;
	ArrayList<UserRank> tyrants = new ArrayList<UserRank>();
	LocalTyrantsAdapter listAdapter;

	HttpHandler<String> requestHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localtyrants_layout);
		initTitleBar();
		initViews();
		userId = MyApp.getPreference("uid");
		// Contacts the server only when NetworkUtil reports a non-zero network type; otherwise a
		// toast is shown and nothing loads.
		if(isNetworkAvailable()){
			requestTyrants();
		}else{
			ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
		}
		initImageOptions();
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
	//构建点击事件
	private void initImageOptions(){
		// This private method only wires item clicks; it is separate from the base class's
		// image-option setup, which super.onCreate already ran.
		listView.setOnItemClickListener(new LocalTyrantsItemClickListener(this));
	}


	final void requestTyrants(){
		// Each request shows a new cancelable dialog, and LocalTyrantsCancelListener decides what
		// cancelling does.
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog,"正在加载中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new LocalTyrantsCancelListener(this));
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("offset",String.valueOf(offset));
		params.addBodyParameter("page_size",String.valueOf(pageSize));

		// The handle is stored so onDestroy can cancel this request if it is still running.
		requestHandler =  http.send(HttpRequest.HttpMethod.POST, "", params,
				new LocalTyrantsHttpCallback(this));
	}

	private void initViews(){
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.listmode_more_swiperefreshlayout);
		listView   = (XHRefreshRecyclerView) findViewById(R.id.more_refresh_listview);
		swipeRefresh.setColorSchemeResources(R.color.button_color, R.color.button_color, R.color.button_color, R.color.button_color);
		swipeRefresh.setOnRefreshListener(new LocalTyrantsRefreshListener(this));
		listView.setInterface(new LocalTyrantsLoadMoreListener(this));
	}


	/**
	 * Ends either kind of load: it clears loadState, stops the swipe spinner and re-enables
	 * swiping, and tells the list its load-more is done.
	 */
	final void  onLoadFinished(){
		loadState = 0;
		if(swipeRefresh!=null){
			swipeRefresh.setRefreshing(false); //结束刷新
			swipeRefresh.setEnabled(true);
		}
		listView.loadComplete();
	}

	private void initTitleBar(){
		initTitleViews();
		setMiddleTitle("土豪粉丝榜");
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new LocalTyrantsFinishListener(this));
	}


	/**
	 * Nulling the field makes repeated calls do nothing.
	 */
	final void dismissLoadingDialog(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	/**
	 * Perform any final cleanup before an activity is destroyed.  This can
	 * happen either because the activity is finishing (someone called
	 * <p/>
	 * finish()</em> on it, or because the system is temporarily destroying
	 * this instance of the activity to save space.  You can distinguish
	 * between these two scenarios with the <code>isFinishing()</code> method.
	 */
	@Override
	protected void onDestroy() {
		// Cancels any request still in flight before the activity is torn down.
		if(requestHandler!=null){
			requestHandler.cancel();
		}
		super.onDestroy();
	}
}
