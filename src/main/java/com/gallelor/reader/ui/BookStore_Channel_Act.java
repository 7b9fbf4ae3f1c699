/*
 * Builds a bookstore channel page whose sections sit in one header view above a list. onCreate
 * reads the TITLE and ISTYPE extras and picks request URLs from the app config for the Boy and
 * Published channel types. When a network is present, it fires six POST requests at once, each
 * with its own callback object holding this activity. The loaded flags, checkLoadComplete and
 * onLoadFinished close the loading dialog and the swipe-refresh spinner. Clicks open book details
 * or the matching more-list screen, and onDestroy cancels every stored request handle.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.adapter.ChannelListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.bean.CategoryInfo;
import com.gallelor.reader.ui.custom.MyListView;
import com.gallelor.reader.ui.custom.MyNonScrollGridView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BookStore_Channel_Act extends MainBaseActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * Static, so the value is shared by every instance of this screen; onLoadFinished resets it to
	 * 0.
	 */
	public static int loadingState = 0;
	
	public static final int TYPE_ZERO = 0;
	
	public static final int TYPE_ONE = 1;
	
	private LinearLayout sellLikeHotLayout;
	LoadingAnimDialog loadingDialog;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView channelListView;
	private View headerView;

	private String pendingKey;
	
	/**
	 * Request URLs taken from the app config in onCreate and passed on as the FLAG extra in
	 * onClick; which ones get set depends on the channel type.
	 */
	private String editorFlag;
	String bestSellingFlag;
	String sellGoodBookFlag;
	String recommendationFlag;
	
	BookListAdapter6 bookListAdapter;
	
	private RelativeLayout editorLayout;
	private RelativeLayout bestSellingLayout;
	private RelativeLayout sellGoodBookLayout;
	private RelativeLayout recommendationLayout;

	
	MyListView editorListView;
	MyNonScrollGridView hotRecommendGridView;
	MyNonScrollGridView hotCategoryGridView;
	MyNonScrollGridView goodBookGridView;
	MyListView goodBookListView;
	MyNonScrollGridView sellLikeHotGridView;
	MyNonScrollGridView newBookGridView;

	ArrayList<BookDetail> editorBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> hotRecommendBooks = new ArrayList<BookDetail>();
	ArrayList<CategoryInfo> categoryList = new ArrayList<CategoryInfo>();
	ArrayList<BookDetail> goodBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> goodBookList = new ArrayList<BookDetail>();
	ArrayList<BookDetail> sellLikeHotBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> newBooks = new ArrayList<BookDetail>();

	/**
	 * Read by checkLoadComplete, which dismisses the dialog itself only once all six are true.
	 */
	boolean editorLoaded = false;
	boolean bestSellingLoaded = false;
	boolean categoryLoaded = false;
	boolean goodBooksLoaded = false;
	boolean sellLikeHotLoaded = false;
	boolean newBooksLoaded = false;

	/**
	 * Stored so cancelRequests can abort whatever is still in flight when the activity is
	 * destroyed.
	 */
	private HttpHandler<String> editorHandler;//往期主编力荐
	private HttpHandler<String> bestSellingHandler;
	private HttpHandler<String> configHandler;
	private HttpHandler<String> goodBookHandler;//精品推荐
	private HttpHandler<String> hotHandler;
	private HttpHandler<String> newBookHandler;
	private HttpHandler<String> hotRecommendHandler;
	
	
	private String title;
	String channelType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookstore_channel_layout);
		Intent intent = getIntent();
		Bundle extr = intent.getExtras();
		// The starting intent must carry extras: without a bundle this line throws, and without
		// ISTYPE channelType is null and the first equals below throws.
		title = extr.getString("TITLE");
		initTitleBar();
		// Must precede the channel branches, since sellLikeHotLayout is only looked up inside
		// initChannelViews.
		initChannelViews();
		
		channelType = getIntent().getExtras().getString("ISTYPE");
		
		
		// Three channel types are recognised: Editor assigns nothing, while Boy and Published hide
		// the sell-like-hot section and set the URLs used by the loaders below.
		if (channelType.equals("Editor")) {

		} else if(channelType.equals("Boy")){
			sellLikeHotLayout.setVisibility(View.GONE);
			editorFlag = AppContext.getAppConfig().bg;
			sellGoodBookFlag = AppContext.getAppConfig().bf;
		} else if(channelType.equals("Published")){
			sellLikeHotLayout.setVisibility(View.GONE);
			editorFlag = AppContext.getAppConfig().bl;
			recommendationFlag = AppContext.getAppConfig().bh;
			bestSellingFlag = AppContext.getAppConfig().bd;
			sellGoodBookFlag = AppContext.getAppConfig().aX;
		}
		// Every load is skipped when offline and only a toast is shown, so the loading dialog
		// never opens and the sections stay empty.
		if (isNetworkAvailable()) {		
		// loadEditorBooks opens the loading dialog, so it goes first; the other requests start
		// without waiting for each other.
		loadEditorBooks(channelType);//主编力荐
		loadBestSelling(bestSellingFlag);
		loadHotRecommend();
		loadCategoryBooks(sellGoodBookFlag);
		loadGoodBooks(recommendationFlag);//精品推荐
		loadSellGoodBooks();
		} else {
			ToastUtils.show(this,getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
		}
	
		// Runs after initChannelViews and replaces that method's listener on hotCategoryGridView,
		// so category taps go to BookStoreChannelItemClickListener instead of onItemClick.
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
	private void initImageOptions() {
		hotCategoryGridView.setOnItemClickListener(new BookStoreChannelItemClickListener(this));
	}
	//点击每本书
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent=new Intent();
		intent.setClass(this, Novel_Detail_Act.class);
		// Identifies the tapped section by comparing the AdapterView reference, then uses the
		// position as an index into that section's backing list. For example, a tap on the third
		// cell of newBookGridView reads newBooks.get(2) and passes its bid and cate_id to the
		// detail screen.
		if (arg0==editorListView) {
			intent.putExtra("bid", editorBooks.get(arg2).getBid());
			intent.putExtra("cate_id", editorBooks.get(arg2).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		}else if(arg0==hotRecommendGridView){
			intent.putExtra("bid", hotRecommendBooks.get(arg2).getBid());
			intent.putExtra("cate_id", hotRecommendBooks.get(arg2).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		}else if(arg0==goodBookGridView){
			intent.putExtra("bid", goodBooks.get(arg2).getBid());
			intent.putExtra("cate_id", goodBooks.get(arg2).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		}else if(arg0==goodBookListView){
			intent.putExtra("bid", goodBookList.get(arg2).getBid());
			intent.putExtra("cate_id", goodBookList.get(arg2).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		}else if(arg0==sellLikeHotGridView){
			intent.putExtra("bid", sellLikeHotBooks.get(arg2).getBid());
			intent.putExtra("cate_id", sellLikeHotBooks.get(arg2).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		}else if(arg0==newBookGridView){
			intent.putExtra("bid", newBooks.get(arg2).getBid());
			intent.putExtra("cate_id", newBooks.get(arg2).getCate_id());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		}
		
	}
	//加载网络滚动条
	private void showLoadingDialog() {
		// A new dialog is built on each call, and setCancelable(false) keeps the back key from
		// closing it, so only dismissLoadingDialog or checkLoadComplete can.
		loadingDialog = new LoadingAnimDialog(this, R.style.Dialog,"正在加载数据中");
		loadingDialog.show();
		loadingDialog.setCancelable(false);
	}

	//关闭网络滚动条
	private void dismissLoadingDialog() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the field lets checkLoadComplete and repeat calls skip a dialog that is
			// already dismissed.
			loadingDialog = null;
		}
	}
	
	final void checkLoadComplete() {
		// isFinishing keeps this from dismissing on an activity that is going away. Even while
		// some flags are still false, the onLoadFinished call below dismisses the dialog through
		// dismissLoadingDialog, so the first call closes it.
		if(null != loadingDialog && !isFinishing()) {
			if(editorLoaded && bestSellingLoaded
					&& categoryLoaded && goodBooksLoaded && sellLikeHotLoaded && newBooksLoaded) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		onLoadFinished();
	}
	
	/**
	 * Empties each list in place rather than replacing it, so the fields keep pointing at the same
	 * objects.
	 */
	final void clearLists() {
		if(null != editorBooks) {
			editorBooks.clear();
		}
		if(null != hotRecommendBooks) {
			hotRecommendBooks.clear();
		}
		if(null != categoryList) {
			categoryList.clear();
		}
		if(null != goodBooks) {
			goodBooks.clear();
		}
		if(null != goodBookList) {
			goodBookList.clear();
		}
		if(null != sellLikeHotBooks) {
			sellLikeHotBooks.clear();
		}
		if(null != newBooks) {
			newBooks.clear();
		}
	}
	
	private void initChannelViews() {
		// All sections live in this one header; it is inflated without a parent and takes its
		// layout params from the ListView when added.
		headerView = getLayoutInflater().inflate(R.layout.view_bookstore_channel_layout, null);
		editorListView = (MyListView)headerView.findViewById(R.id.editor_listview);
		hotRecommendGridView = (MyNonScrollGridView)headerView.findViewById(R.id.hot_recomment_gridview);
		hotCategoryGridView = (MyNonScrollGridView)headerView.findViewById(R.id.hot_category_gridview);
		goodBookGridView = (MyNonScrollGridView)headerView.findViewById(R.id.bookstore_good_book_gridview);
		goodBookListView = (MyListView)headerView.findViewById(R.id.good_book_listview);
		sellLikeHotGridView = (MyNonScrollGridView)headerView.findViewById(R.id.sell_like_hot_gridview);
		newBookGridView = (MyNonScrollGridView)headerView.findViewById(R.id.bookstore_new_book_gridview);
		editorLayout = (RelativeLayout)headerView.findViewById(R.id.editor_rl);
		bestSellingLayout = (RelativeLayout)headerView.findViewById(R.id.bestselling_rl);
		sellGoodBookLayout = (RelativeLayout)headerView.findViewById(R.id.sell_good_book_rl);
		recommendationLayout = (RelativeLayout)headerView.findViewById(R.id.recommendation_rl);
		sellLikeHotLayout = (LinearLayout)headerView.findViewById(R.id.sell_like_hot_ll);
		
		channelListView = (ListView)findViewById(R.id.bookstore_channel_listview);
		// The header is added before setAdapter, which older Android releases require for
		// addHeaderView.
		channelListView.addHeaderView(headerView);
		ChannelListAdapter channelAdapter = new ChannelListAdapter(this);
		channelListView.setAdapter(channelAdapter);
		
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.bookstore_channel_swiperefreshlayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.button_color,
				R.color.button_color,
				R.color.button_color,
				R.color.button_color);
		swipeRefreshLayout.setOnRefreshListener(new ChannelRefreshListener(this));
		
		
		// Every section routes item taps to onItemClick, and the section header rows route to
		// onClick.
		editorListView.setOnItemClickListener(this);
		hotRecommendGridView.setOnItemClickListener(this);
		hotCategoryGridView.setOnItemClickListener(this);
		goodBookGridView.setOnItemClickListener(this);
		goodBookListView.setOnItemClickListener(this);
		sellLikeHotGridView.setOnItemClickListener(this);
		newBookGridView.setOnItemClickListener(this);
		
		editorLayout.setOnClickListener(this);
		bestSellingLayout.setOnClickListener(this);
		sellGoodBookLayout.setOnClickListener(this);
		recommendationLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.editor_rl:
			intent.setClass(this, Rank_More_Act.class);
			intent.putExtra("TITLE", "往期主编力荐");
			intent.putExtra("FLAG", editorFlag);
			intent.putExtra("ISTYPE", "YES");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.bestselling_rl:
			intent.setClass(this, Boy_List_Act.class);
			intent.putExtra("TITLE", "热门推荐");
			intent.putExtra("FLAG", bestSellingFlag);
			intent.putExtra("isType", "1");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.sell_good_book_rl:
			intent.setClass(this, Rank_More_Act.class);
			intent.putExtra("TITLE", "畅销新书");
			intent.putExtra("FLAG", sellGoodBookFlag);
			intent.putExtra("ISTYPE", "YES");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.recommendation_rl:
			// Editor and Boy open Boy_List_Act with isType 2, while Published opens Rank_More_Act
			// with ISTYPE YES; any other channel type opens nothing.
			if (channelType.equals("Editor")) {
				intent.setClass(this, Boy_List_Act.class);
				intent.putExtra("TITLE", "精品推荐");
				intent.putExtra("FLAG", recommendationFlag);
				intent.putExtra("isType", "2");//精品推荐
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			} else if(channelType.equals("Boy")){
				intent.setClass(this, Boy_List_Act.class);
				intent.putExtra("TITLE", "精品推荐");
				intent.putExtra("FLAG", recommendationFlag);
				intent.putExtra("isType", "2");//精品推荐
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			} else if(channelType.equals("Published")){
				intent.setClass(this, Rank_More_Act.class);
				intent.putExtra("TITLE", "精品推荐");
				intent.putExtra("FLAG", recommendationFlag);
				intent.putExtra("ISTYPE", "YES");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			}
			break;
		default:
			break;
		}
	}
	
	void loadBestSelling(String bestSellingFlag2) {
		// Posts to the given URL with offset 0 and page size 6; Editor and Boy add type 1, and
		// Published sends no type.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("offset", "0");
		if (channelType.equals("Editor")) {
			params.addBodyParameter("page_size", "6");
			params.addBodyParameter("type", "1");
		} else if(channelType.equals("Boy")) {
			params.addBodyParameter("page_size", "6");
			params.addBodyParameter("type", "1");
		} else if(channelType.equals("Published")) {
			params.addBodyParameter("page_size", "6");
		}		
		
		bestSellingHandler = httpUtils.send(HttpRequest.HttpMethod.POST, bestSellingFlag2, params, 
				new ChannelBookListCallback(this));
	}
	
	//往期主编荐
	void loadEditorBooks(String channelType2) {
		// Only this loader opens the loading dialog. The request goes to editorFlag with page size
		// 3, and only the Boy channel adds type 1.
		showLoadingDialog();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "3");
		if (channelType.equals("Editor")) {
		} else if(channelType.equals("Boy")) {
			params.addBodyParameter("type", "1");
		} else if(channelType.equals("Published")) {
		}		
		
		editorHandler = httpUtils.send(HttpRequest.HttpMethod.POST, editorFlag, params, 
				new BookStoreChannelCallback(this));
	}
	
	final void loadHotRecommend() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Unlike the other loaders, this one takes its URL straight from the app config rather
		// than from a channel flag, and its handle goes into configHandler.
		params.addBodyParameter("type", "2");
		
		configHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bT, 
				params, new CategoryListCallback(this));
	}
	
	//精品推荐
	void loadGoodBooks(String recommendationFlag2) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("offset", "0");
		// Page size is 6 for all three types; only Boy adds type 2.
		if (channelType.equals("Editor")) {
			params.addBodyParameter("page_size", "6");
		} else if(channelType.equals("Boy")) {
			params.addBodyParameter("page_size", "6");
			params.addBodyParameter("type", "2");
		} else if(channelType.equals("Published")) {
			params.addBodyParameter("page_size", "6");
		}		
		
		goodBookHandler = httpUtils.send(HttpRequest.HttpMethod.POST, recommendationFlag2, params, 
				new ChannelBooksCallback(this));
	}
	
	
	void loadCategoryBooks(String sellGoodBookFlag2) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "3");
		// Its handle is kept in hotRecommendHandler, which cancelRequests aborts.
		hotRecommendHandler = httpUtils.send(HttpRequest.HttpMethod.POST, sellGoodBookFlag2, 
				params, new BookStoreChannelCallback2(this));
	}
	
	final void loadSellGoodBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "3");
		// The handle is kept in newBookHandler for cancelRequests.
		newBookHandler = httpUtils.send(HttpRequest.HttpMethod.POST, "", params, 
				new BookStoreChannelCallback3(this));
	}

	final void onLoadFinished() {
		// Called from checkLoadComplete; it stops the pull-to-refresh spinner and re-enables the
		// swipe gesture.
		loadingState = 0;
		if(null != swipeRefreshLayout) {
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setEnabled(true);
		}
		
		dismissLoadingDialog();
	}
	
	
	private void initTitleBar() {
		initTitleViews();
		// Uses the TITLE extra read in onCreate; the right slot shows a search icon.
		setMiddleTitle(title);
		setRightButtonVisible(false);
		setRightTitleVisible(true);
		setRightBackground(R.drawable.search_title_img);
		setLeftClickListener(new BackClickListener4(this));
		setRightClickListener(new BookStoreSearchClickListener(this));
	}
	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy stops pending callbacks from touching a destroyed
		// activity.
		cancelRequests();
		super.onDestroy();
	}
	private void cancelRequests() {
		// The null checks skip requests that never started, for example when onCreate found no
		// network.
		if (null != editorHandler) {
			editorHandler.cancel();//主编力荐
		}
		if (null != bestSellingHandler) {
			bestSellingHandler.cancel();//热门推荐
		}
		if (null != configHandler) {
			configHandler.cancel();
		}
		if (null != goodBookHandler) {
			goodBookHandler.cancel();//精品推荐
		}
		if (null != hotHandler) {
			hotHandler.cancel();
		}
		if(newBookHandler != null) {
			newBookHandler.cancel();
		}
		if(hotRecommendHandler != null) {
			hotRecommendHandler.cancel();
		}
	}
}
