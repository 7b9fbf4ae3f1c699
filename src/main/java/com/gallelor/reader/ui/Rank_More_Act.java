/*
 * Shows one paged book list whose request URL, title and "sex" filter come from the launching
 * intent's extras. The first page is requested in onCreate at offset 0, and further pages are
 * requested as the list asks for more. A static loadingMore flag keeps a second load-more from
 * starting until resetLoadState clears it. Responses go to BookListCallback3, which receives this
 * activity, and the pending request is cancelled in onDestroy.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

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

public class Rank_More_Act extends MainBaseActivity implements AdapterView.OnItemClickListener,XHRefreshRecyclerView.OnLoadMoreListener {  
	public static final int TYPE_ALT = 1;
	public static final int TYPE_DEFAULT = 0;
	
	XHRefreshRecyclerView listView; 
	BookListAdapter6 listAdapter; 
	/**
	 * Taken from the "FLAG" extra and used as the endpoint for every page.
	 */
	String requestUrl;
	
	int offset = 0;
	int pageSize = 10;
	
	ArrayList<BookDetail> books = new ArrayList<>();
	
	LoadingAnimDialog progressDialog;

    /**
     * Static, so the guard is shared by all instances of this activity.
     */
    public static int loadingMore = 0;
    private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_rank_more_layout);
		requestUrl = this.getIntent().getExtras().getString("FLAG");
		title = this.getIntent().getExtras().getString("TITLE");
		sex = this.getIntent().getExtras().getString("sex");
		
		initTitleBar();
		
		initImageOptions();
		if (isNetworkAvailable()) {
			getMoreReq(requestUrl, true,sex,0);
		} else {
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
	 * Must run before the first request, because it creates the list that the responses fill.
	 */
	private void initImageOptions() {
		listView = (XHRefreshRecyclerView) findViewById(R.id.more_refresh_listview);
		listView.setOnItemClickListener(this);
		listView.setInterface(Rank_More_Act.this);
	}
	
	private void initTitleBar(){
		initTitleViews();
		setMiddleTitle(title);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new BackClickListener2(this));
	} 
	
	@Override
	public void loadmore() {
		// Skips the request while a load-more is still pending; resetLoadState sets the flag back
		// to 0.
		if(loadingMore == 0){
			loadingMore = 1;
			if (isNetworkAvailable()) {
				// Advances the offset before sending: with pageSize 10, successive loads ask for
				// offsets 10, 20 and 30.
				offset += pageSize;
				getMoreReq(requestUrl, false,sex,offset);
			} else {
				ToastUtils.show(this, R.string.network_error, 0);
				// Without a network the flag is released at once; the offset has not been advanced
				// yet on this path.
				resetLoadState();
			}
		}
	}
	
	@Override 
	public void initView(int acode) { 
		
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
		i.setClass(this, Novel_Detail_Act.class);
		// The list position indexes books directly, so books must be in the same order as the
		// adapter's rows.
		i.putExtra("bid", books.get(position).getBid());
		i.putExtra("cate_id", books.get(position).getCate_id());
		this.startActivity(i);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
	
	private String sex;
	/**
	 * The offset and sex parameters hide the fields of the same names, so the values passed in are
	 * the ones sent.
	 */
	public void getMoreReq(final String requestUrl,final boolean refresh, String sex,int offset) {
		progressDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		progressDialog.show();
		progressDialog.setCancelable(true);
		// Cancelling the dialog runs CancelListener2 with this activity.
		progressDialog.setOnCancelListener(new CancelListener2(this));

		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("offset", offset+"");
		params.addBodyParameter("page_size", pageSize+"");
		params.addBodyParameter("sex", sex);
		
		requestHandler = utils.send(HttpRequest.HttpMethod.POST, requestUrl, params, new BookListCallback3(Rank_More_Act.this,refresh));
	}
	
	HttpHandler<String> requestHandler;
	
	final void dismissLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	final void resetLoadState(){
		loadingMore = 0;
		listView.loadComplete();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the last request that is still pending, so its callback does not run against a
		// destroyed activity.
		if(requestHandler != null){
			requestHandler.cancel();
		}
	}
}
