/*
 * Lists the books the user follows, fetched a page at a time by POST from AFTER_BOOK_URL into an
 * XHRefreshRecyclerView inside a SwipeRefreshLayout. onCreate builds the views and sends the first
 * request when the network is up, then attaches the item click listener in either case.
 * Pull-to-refresh, load-more, dialog cancel and the server reply are each handled by a listener or
 * callback built with this activity. finishRefresh and dismissLoading are the methods that end the
 * indicators.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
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

public class My_AfterBook_Act extends MainBaseActivity{
	
	public static final int REFRESH_MODE=1;
	public static final int LOAD_MORE_MODE=0;
	
	/**
	 * Static, so every instance shares it; finishRefresh puts it back to LOAD_MORE_MODE.
	 */
	public static int loadState=LOAD_MORE_MODE;
	BookListAdapter6 bookAdapter;
	LoadingAnimDialog loadingDialog;
	XHRefreshRecyclerView bookList;
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * Sent as-is together with pageSize, so the first request asks for 30 items starting at offset
	 * 0.
	 */
	int offset=0;
	int pageSize=30;
	ArrayList<BookDetail> books=new ArrayList<BookDetail>();
	HttpHandler<String> requestHandler;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    
	setContentView(R.layout.activity_my_afterbook_layout);
	initTitle();
	initViews();
	if(isNetworkAvailable()){
		loadBooks(true);
	}else{
		// When offline no request or dialog appears, but the list's click listener is still
		// attached below.
		ToastUtils.show(My_AfterBook_Act.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
	}
	initImageOptions();
}

/**
 * Shows the loading dialog, then posts uid, the app token as app_uid, the offset and the page
 * size. The handle is kept so onDestroy can cancel it, and AfterBookListCallback receives
 * isFirstLoad with this activity.
 */
final void loadBooks(boolean isFirstLoad) {
	
	showLoading();
	HttpUtils http = new HttpUtils();
	RequestParams params = new RequestParams();
	params.addBodyParameter("uid", MyApp.getPreference("uid"));
	params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
	params.addBodyParameter("offset", String.valueOf(offset));
	params.addBodyParameter("page_size", String.valueOf(pageSize));
	
	requestHandler=http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().AFTER_BOOK_URL,
			params, new AfterBookListCallback(this, isFirstLoad));
	
}

/**
 * Stops the swipe spinner and re-enables pulling, then ends the list's load indicator; the null
 * check only guards the swipe layout.
 */
final void finishRefresh() {
	// stop the refresh animation and hide the list's load indicator
	loadState = LOAD_MORE_MODE;
	if(swipeRefresh!=null){
		swipeRefresh.setRefreshing(false);
		swipeRefresh.setEnabled(true);
	}
	bookList.loadComplete();
}
private void showLoading() {
	loadingDialog = new LoadingAnimDialog(My_AfterBook_Act.this, R.style.Dialog, "正在加载中");
    loadingDialog.show();
    loadingDialog.setCancelable(true);
    // Because the dialog is cancelable, a cancel by the user reaches
    // AfterBookDialogCancelListener.
    loadingDialog.setOnCancelListener(new AfterBookDialogCancelListener(this));
}
protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
}
 protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
}
/**
 * Nulls the field after dismissing, so repeated calls do nothing.
 */
final void dismissLoading(){
	if(loadingDialog!=null){
		loadingDialog.dismiss();
		loadingDialog=null;
	}
}
private void initViews(){
	
	swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.my_afterbook_swiperefreshlayout);
	bookList=(XHRefreshRecyclerView)findViewById(R.id.my_afterbook_listview);	
	// The same color passed four times gives the refresh spinner a single color.
	swipeRefresh.setColorSchemeResources(R.color.button_color, R.color.button_color,
			R.color.button_color, R.color.button_color);
	swipeRefresh.setOnRefreshListener(new AfterBookRefreshListener(this));
	bookList.setInterface(new AfterBookLoadMoreListener(this));
}

private void initTitle(){
	initTitleViews(); 
	//Setting the middle title
    setMiddleTitle("我追的书");
    setRightButtonVisible(true);
	 setRightButtonVisible(true);
	 setRightTitleVisible(true);
	 //Close the activity on back
	 setLeftClickListener(new AfterBookBackClickListener(this));
	
}
private void initImageOptions() {
	  
	 
	bookList.setOnItemClickListener(new AfterBookItemClickListener(this));
	
}

@Override
protected void onDestroy() {
	// Cancels the last stored request, if any, before the activity is torn down.
	if(requestHandler!=null){
		 requestHandler.cancel();
	}
	super.onDestroy();
}

}
