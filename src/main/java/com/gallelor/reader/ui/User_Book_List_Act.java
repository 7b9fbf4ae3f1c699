/*
 * Lists one user's books. The uid comes from the launch extras, and loadBooks shows a cancelable
 * loading dialog, then posts uid, offset, page_size 30 and type "1" to the configured
 * user-book-list URL. The reply goes to a callback built around this activity. Pull-to-refresh,
 * item clicks and the back button are each handed to listener objects given this activity. The
 * package-visible dismissLoadingDialog and onRefreshComplete let such helpers close the dialog and
 * stop the refresh spinner. Offline, only an error toast is shown.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 用户书单列表Activity
 */
public class User_Book_List_Act extends MainBaseActivity {

	ListView listView;
	BookListAdapter6 adapter;
	/**
	 * offset and pageSize go into every loadBooks request as strings, so a first load posts
	 * offset=0, page_size=30.
	 */
	int offset = START_OFFSET, pageSize = 30;
	LoadingAnimDialog loadingDialog;
	ArrayList<BookDetail> books = new ArrayList<BookDetail>();
	public static final int TYPE_USER_BOOKS = 1;// 用户的书单
	private SwipeRefreshLayout refreshLayout;
	private String userId;
	/**
	 * Static, so one value is shared by every instance of this activity; onRefreshComplete resets
	 * it to 0.
	 */
	public static int pageIndex = 0;
	public final static int START_OFFSET = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_book_list_layout);
		initTitleBar();
		initViews();
		// The extras must carry "uid"; loadBooks posts userId, so it is read before the first
		// request.
		Bundle bundle = getIntent().getExtras();
		userId = bundle.getString("uid");
		if (this.isNetworkAvailable()) {
			loadBooks();
		} else {
			ToastUtils.show(this,
					this.getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT);
		}
		// Runs after initViews, which assigns listView; called earlier, the listener would be set
		// on a null list.
		initImageOptions();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initImageOptions() {
		listView.setOnItemClickListener(new BookListItemClickListener(this));
	}

	private void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.user_book_list_swiperefreshlayout);
		listView = (ListView) findViewById(R.id.user_book_list_refresh_listview);
		refreshLayout.setColorSchemeResources(R.color.button_color,
				R.color.button_color, R.color.button_color,
				R.color.button_color);
		refreshLayout.setOnRefreshListener(new BookListRefreshListener(this));
	}

	/**
	 * Each call builds a fresh HttpUtils and parameter set; "type" is fixed at "1", the same value
	 * as TYPE_USER_BOOKS.
	 */
	final void loadBooks() {
		showLoadingDialog();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("offset", String.valueOf(offset));
		params.addBodyParameter("page_size", String.valueOf(pageSize));
		params.addBodyParameter("type", "1");
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().userBookListUrl, params,
				new UserBookListCallback(this));
	}

	private void showLoadingDialog() {
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");// 创建自定义样式dialog
		loadingDialog.show();
		loadingDialog.setCancelable(true);// 可以用“返回键”取消
	}

	/**
	 * Package-visible and null-safe: it clears the field, so a second call does nothing.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Stops the swipe spinner, re-enables pulling and resets the shared pageIndex; the null check
	 * covers a call made before initViews.
	 */
	final void onRefreshComplete() {
		pageIndex = 0;
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			refreshLayout.setEnabled(true);
		}
	}

	private void initTitleBar() {
		this.initTitleViews();
		this.setMiddleTitle("用户书单");
		this.setRightButtonVisible(true);
		this.setRightTitleVisible(true);
		this.setLeftClickListener(new BookListBackClickListener(this));
	}
}
