/*
 * Shows a three-page message screen whose pages are a comment list, a station-message list and a
 * left-message list, switched by a pager or by three tab labels. Any page change goes through
 * MyOnPageChangeListener to selectTab, which recolours the tabs and indicators and, the first time
 * a page is shown, calls that page's loader. Each loader sets its loaded flag, opens a cancelable
 * loading dialog and posts the user's uid and the shared offset to an endpoint from the app
 * config, handing the reply to a callback that receives this activity. Callbacks can close the
 * dialog through dismissLoadingDialog and clear the load state through resetLoadState.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CommentListAdapter;
import com.gallelor.reader.ui.adapter.LeaveMessageAdapter;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.ui.bean.PrivateMessage;
import com.gallelor.reader.ui.custom.MyViewPager;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Rank_List_Act extends MainBaseActivity { 
	
	/**
	 * Holds the three page views built in initPagers, in tab order 0, 1, 2.
	 */
	private MyViewPager pager;
	private List<View> pageViews;
	
	private TextView commentTab,stationMsgTab,leaveMessageTab;
	private View commentIndicator,stationIndicator,leaveIndicator;
	
	XHRefreshRecyclerView commentList; XHRefreshRecyclerView stationMsgList; XHRefreshRecyclerView leaveMsgList;
	
	/**
	 * A single offset is sent by all three loaders, so the tabs share one paging position.
	 */
	int offset = 0; int currentTab = 0;
	int pageSize = 10;
	
	CommentListAdapter listAdapter;
	CommentListAdapter stationAdapter;
	LeaveMessageAdapter commentAdapter;
	String resultText;
	
	ArrayList<CommentInfo> comments = new ArrayList<>();
	ArrayList<CommentInfo> stationMessages = new ArrayList<>();
	ArrayList<PrivateMessage> leaveMessages = new ArrayList<>();
	
	/**
	 * Set before the request is sent, so selectTab never starts a second first-load for a page
	 * that is already loading.
	 */
	boolean commentLoaded = false;
	boolean stationMsgLoaded = false;
	boolean leaveMsgLoaded = false; 
	
	LoadingAnimDialog progressDialog;
	
	/**
	 * The page to open first, read from the intent; 2 selects the left-message page and has no
	 * named constant.
	 */
	private int listType = TYPE_DEFAULT; 
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_ALT = 1;
	/**
	 * Only the left-message request is kept here.
	 */
	private HttpHandler<String> requestHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_message_center_layout);
		
		initTitleBar();
		
		initViews();
		
		// The launching intent must carry extras, since getExtras() is dereferenced directly.
		listType = this.getIntent().getExtras().getInt("listType");
		
		if(isNetworkAvailable()){
			// Page 0 is already current after setAdapter, so setCurrentItem(0) would not fire
			// onPageSelected; the comment list is therefore loaded directly. Pages 1 and 2 load
			// through the page-change listener.
			if (listType == TYPE_DEFAULT) {
				loadComments(true);
			} else if (listType == TYPE_ALT) {
				pager.setCurrentItem(1);
			} else if (listType == 2) {
				pager.setCurrentItem(2);
			}
			
		}else {
			ToastUtils.show(this, R.string.network_error, 0);
		}
	}
	
	/**
	 * 加载评论列表
	 */
	final void loadComments(final boolean refresh) {
		commentLoaded = true;
		
		// Shows the loading dialog before the request starts; the reply handling is left to
		// RankCommentsCallback.
		initImageOptions();
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("offset", offset + "");
		// The page size is sent as the literal "10", not the pageSize field.
		params.addBodyParameter("page_size", "10");
		utils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bu,params,
				new RankCommentsCallback(Rank_List_Act.this,refresh));
	}
	
	private void loadStationMessages(final boolean refresh){
		stationMsgLoaded = true;
		
		initImageOptions();
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("offset", offset + "");
		params.addBodyParameter("page_size", "10");
		utils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().cd,params,
				new CommentListCallback3(Rank_List_Act.this,refresh));
	}
	
	
	private void loadLeaveMessages(final boolean refresh){
		leaveMsgLoaded = true;
		
		initImageOptions();
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("type", "1");
		// This list asks for 20 items per page, unlike the 10 used by the other two lists.
		params.addBodyParameter("page_size", "20");
		params.addBodyParameter("offset", offset + "");
		
		// The returned handler is kept so this request can be reached later, unlike the other two
		// loaders' handlers.
		requestHandler = utils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bA,params,
				new MessageListCallback3(Rank_List_Act.this,refresh));
	}
	
	private void initImageOptions(){
		// Each call creates a new dialog and overwrites the previous reference.
		progressDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
		progressDialog.show();
		progressDialog.setCancelable(true);
	}
	
	/**
	 * Clears the reference so a second call does nothing.
	 */
	final void dismissLoadingDialog(){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Clears the static refreshing flag and ends the loading state of the comment and left-message
	 * lists; the station list is not touched here.
	 */
	final void resetLoadState(){
		refreshing = 0;
		commentList.loadComplete();
		leaveMsgList.loadComplete();
	}

    /**
     * Static, so its value is shared by every instance of this activity.
     */
    public static int refreshing = 0;
	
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
	 * Must run before onCreate reads the pager, because it creates the pager, its adapter and the
	 * lists.
	 */
	private void initViews() {
		pager = (MyViewPager) findViewById(R.id.list_pager);
		commentTab = (TextView) findViewById(R.id.comment_tv);
		stationMsgTab = (TextView) findViewById(R.id.stationmsg_tv);
		leaveMessageTab = (TextView) findViewById(R.id.leave_message_tv);
		
		commentIndicator = findViewById(R.id.pl_view);
		stationIndicator = findViewById(R.id.zn_view);
		leaveIndicator = findViewById(R.id.ly_view);
		
		initPagers();
		commentTab.setOnClickListener(this);
		stationMsgTab.setOnClickListener(this);
		leaveMessageTab.setOnClickListener(this);
	}
	
	private void initPagers(){
		pageViews = new ArrayList<View>();
		
		LayoutInflater mInflater = this.getLayoutInflater();
		
		View commentView = mInflater.inflate(R.layout.view_my_comment_layout, null);
		View stationMsgView = mInflater.inflate(R.layout.view_my_station_msg_layout, null);
		View leaveMsgView = mInflater.inflate(R.layout.view_my_leave_msg_layout, null);
		
		pageViews.add(commentView);
		pageViews.add(stationMsgView);
		pageViews.add(leaveMsgView);
		
		pager.setAdapter(new MyPagerAdapter(pageViews));
		// Page selection, not tab clicks, drives selectTab, so swipes and clicks follow the same
		// path.
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		commentList = (XHRefreshRecyclerView) commentView.findViewById(R.id.comment_refresh_listview);
		stationMsgList = (XHRefreshRecyclerView) stationMsgView.findViewById(R.id.station_msg_refresh_listview);
		leaveMsgList = (XHRefreshRecyclerView) leaveMsgView.findViewById(R.id.leave_msg_refresh_listview);
		
		// Each list gets a different listener object, all constructed with this activity.
		commentList.setInterface(new LoadMoreListener(this));
		stationMsgList.setInterface(new EmptyRefreshListener(this));
		leaveMsgList.setInterface(new EmptyRefreshListener2(this));
	}
	
	/**
	 * Highlights the chosen tab in red, greys the others and shows only its indicator. It then
	 * loads that page once: tab 0 loads with refresh false, tabs 1 and 2 with true.
	 */
	private void selectTab(int tab) {
		currentTab = tab;
		if (tab == 0) {
			commentTab.setTextColor(0xffc7292f);// on
			stationMsgTab.setTextColor(0xff8b8b8b);// off
			leaveMessageTab.setTextColor(0xff8b8b8b);// off
			
			commentIndicator.setBackgroundColor(0xffc7292f);
			commentIndicator.setVisibility(View.VISIBLE);
			stationIndicator.setVisibility(View.INVISIBLE);
			leaveIndicator.setVisibility(View.INVISIBLE);
			
			listType = TYPE_DEFAULT;
			if (!commentLoaded) {
				loadComments(false);
			}
		} else if (tab == 1) {
			commentTab.setTextColor(0xff8b8b8b);// off
			stationMsgTab.setTextColor(0xffc7292f);// on
			leaveMessageTab.setTextColor(0xff8b8b8b);// off
			
			stationIndicator.setBackgroundColor(0xffc7292f);
			commentIndicator.setVisibility(View.INVISIBLE);
			stationIndicator.setVisibility(View.VISIBLE);
			leaveIndicator.setVisibility(View.INVISIBLE);
			
			listType = TYPE_ALT;
			if(!stationMsgLoaded){
				loadStationMessages(true);
			}
		} else if (tab == 2) {
			commentTab.setTextColor(0xff8b8b8b);// off
			stationMsgTab.setTextColor(0xff8b8b8b);// off
			leaveMessageTab.setTextColor(0xffc7292f);// on
			
			leaveIndicator.setBackgroundColor(0xffc7292f);
			commentIndicator.setVisibility(View.INVISIBLE);
			stationIndicator.setVisibility(View.INVISIBLE);
			leaveIndicator.setVisibility(View.VISIBLE);
			
			listType = 2;
			if(!leaveMsgLoaded){
				loadLeaveMessages(true);
			}
		}
	}
	
	/**
	 * 自定义PagerAdapter
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> views;

		public MyPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);

			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// Returns null, so the pager keeps no adapter state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * 自定义上下页change事件监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
	}
	
	private void initTitleBar(){
		initTitleViews();
		setMiddleTitle("消息中心");
		setRightButtonVisible(true);
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new RankListBackClickListener(this));
	}

	@Override
	public void onClick(View view) {
		// Tab clicks only move the pager; loading and highlighting happen when onPageSelected then
		// calls selectTab. Clicking the tab of the current page fires no selection.
		switch (view.getId()) {
		case R.id.comment_tv:
			listType = TYPE_DEFAULT;
			pager.setCurrentItem(0);
			break;
		case R.id.stationmsg_tv:
			listType = TYPE_ALT;
			pager.setCurrentItem(1);
			break;
		case R.id.leave_message_tv:
			listType = 2;
			pager.setCurrentItem(2);
			break;
			default:
				break;
		}
	}
	
}
