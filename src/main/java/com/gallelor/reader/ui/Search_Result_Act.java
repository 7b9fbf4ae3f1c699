/*
 * Runs a paged keyword search for books and hosts its result list. onCreate binds the views,
 * copies the launching keyword into the input field and calls doSearch when a network is present.
 * The search button restarts from offset 0 with whatever is typed. doSearch shows a cancelable
 * loading dialog and posts the typed word, offset and page size. SearchResultCallback2 and the
 * refresh, load-more, cancel and item listeners all receive this activity and reach back through
 * its package-visible fields and its finishLoading and dismissLoadingDialog methods.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.SystemBarHelper;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Search_Result_Act extends Activity implements View.OnClickListener {

	private EditText keywordInput;
	private ImageView backImage;
	private TextView searchButton;
	private RelativeLayout containerLayout;
	LoadingAnimDialog loadingDialog;
	HttpHandler<String> searchRequest;
	private String keyword;

	/**
	 * Paging position sent as the offset parameter; onClick resets it to 0 for a new keyword, and
	 * doSearch never changes it.
	 */
	int offset = 0;
	int pageSize = 10;

	/**
	 * Cleared in place, not replaced, when a new keyword is searched, so anything holding this
	 * reference sees the emptied list.
	 */
	ArrayList<BookDetail> searchResults = new ArrayList<BookDetail>();

	public static final int MODE_LOAD_MORE = 0;
	public static final int MODE_REFRESH = 1;
	/**
	 * Static, so one value is shared by every instance of this activity; finishLoading puts it
	 * back to MODE_LOAD_MORE after each load.
	 */
	public static int loadMode = MODE_LOAD_MORE;

	private SwipeRefreshLayout refreshLayout;
	XHRefreshRecyclerView resultList;
	BookListAdapter6 resultAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result_layout);

		SystemBarHelper.initSystemBar(this, R.color.app_main_color);

		initViews();
		// getExtras() returns null when the intent carries no extras, so this activity must be
		// started with a "keyword" string extra or it fails here.
		keyword = getIntent().getExtras().getString("keyword");
		keywordInput.setText(keyword);
		// A network type of 0 leads to the error toast and no request; the input still shows the
		// keyword, so the search button can retry.
		if (NetworkUtil.getNetworkType(Search_Result_Act.this) != 0) {
			doSearch();
		} else {
			ToastUtils.show(Search_Result_Act.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
		}
		setupItemClick();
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

	private void setupItemClick() {
		resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
	}

	/**
	 * Each call replaces loadingDialog and searchRequest with new objects, so only the latest
	 * dialog and request are tracked. The word comes from the input field, trimmed, not from the
	 * keyword field; with offset 20 and pageSize 10 the body carries offset=20 and page_size=10.
	 */
	final void doSearch() {

		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new SearchResultCancelListener(this));


		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("word", keywordInput.getText().toString().trim());
		params.addBodyParameter("offset", String.valueOf(this.offset));
		params.addBodyParameter("page_size", String.valueOf(pageSize));

		searchRequest = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().CLOSE_ACT_ACTION, params,
				new SearchResultCallback2(this));

	}

	private void initViews() {
		this.backImage = (ImageView) findViewById(R.id.goback_img);
		this.searchButton = (TextView) findViewById(R.id.search_tv);
		this.keywordInput = (EditText) findViewById(R.id.serach_et);
		this.backImage.setOnClickListener(Search_Result_Act.this);
		this.searchButton.setOnClickListener(Search_Result_Act.this);

		refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.listmode_more_swiperefreshlayout);
		resultList = (XHRefreshRecyclerView) this.findViewById(R.id.more_refresh_listview);

		refreshLayout.setColorSchemeResources(R.color.button_color, R.color.button_color, R.color.button_color, R.color.button_color);
		refreshLayout.setOnRefreshListener(new SearchResultRefreshListener(this));

		resultList.setInterface(new SearchResultLoadMoreListener(this));
	}

	/**
	 * Ends either kind of load: it stops the swipe spinner, re-enables pull-to-refresh and tells
	 * the list that its load has completed.
	 */
	final void finishLoading() {
		loadMode = MODE_LOAD_MORE;
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			refreshLayout.setEnabled(true);
		}
		resultList.loadComplete();
	}

	/**
	 * Nulling the field makes a second call do nothing.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback_img:
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.search_tv:
			// The typed text becomes the keyword before any check, so an empty entry still
			// overwrites it.
			keyword = keywordInput.getText().toString().trim();
			if (NetworkUtil.getNetworkType(this) != 0) {
				if(searchResults != null){
					// Old results are dropped before a new keyword is searched from its first page.
					searchResults.clear();
					if (resultAdapter != null) resultAdapter.notifyDataSetChanged();
				}
				offset = 0;
				// Input that is empty after trimming shows a prompt toast instead of sending a
				// request; by then the list has already been cleared.
				if (!"".equals(this.keywordInput.getText().toString().trim())) {
					if (NetworkUtil.getNetworkType(Search_Result_Act.this) != 0) {
						// 获取搜索结果
						doSearch();
					} else {
						ToastUtils.show(Search_Result_Act.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
					}
				} else {
					ToastUtils.show(Search_Result_Act.this, "请输入要搜索的关键词", Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils.show(Search_Result_Act.this, R.string.network_error, Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Only the last handler from doSearch is held, so only that request is cancelled before
		// the activity is torn down.
		if (searchRequest != null) {
			searchRequest.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Only the first back press, not auto-repeats from a held key, finishes with the reverse
		// slide animation and consumes the event; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
