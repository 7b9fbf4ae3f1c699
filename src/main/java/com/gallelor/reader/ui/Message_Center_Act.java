/*
 * Shows three swipeable lists in one ViewPager, in page order: the user's comments, station
 * messages and left messages, each fetched by POST from its own endpoint. Tapping a tab label and
 * swiping both end in selectTab through the page-change listener. selectTab recolors the tabs and
 * starts that list's request only if its loaded flag is still false. onCreate picks the starting
 * page from the listType extra and loads that list when the network is up. Each load shows a
 * loading dialog through initImageOptions; the callbacks built with this activity can use
 * dismissLoading and the two finish methods.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CommentListAdapter;
import com.gallelor.reader.ui.adapter.LeaveMessageAdapter;
import com.gallelor.reader.ui.adapter.ZhanxinAdapter;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.ui.bean.PrivateMessage;
import com.gallelor.reader.ui.bean.ZhanxinInfo;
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

public class Message_Center_Act extends MainBaseActivity{
	
	private MyViewPager viewPager;
	private List<View> pageViews;
	private TextView commentTab;
	private TextView stationMsgTab;
	private TextView leaveMsgTab;
	private View commentIndicator;
	private View stationMsgIndicator;
	private View leaveMsgIndicator;
	/**
	 * Sent as the offset by all three list requests.
	 */
	int commentCount=0;
	XHRefreshRecyclerView commentRecycler;
	CommentListAdapter stationMsgAdapter;
	ZhanxinAdapter leaveMsgAdapter;
	XHRefreshRecyclerView stationMsgRecycler;
	/**
	 * Index of the selected page, set by selectTab.
	 */
	int currentTab=0;
	int pageSize=10;
	ArrayList<CommentInfo> commentList=new ArrayList<CommentInfo>();
	ArrayList<CommentInfo> commentPageList=new ArrayList<CommentInfo>();
	ArrayList<ZhanxinInfo> stationMsgList=new ArrayList<ZhanxinInfo>();
	ArrayList<PrivateMessage> leaveMsgList=new ArrayList<PrivateMessage>();
	XHRefreshRecyclerView leaveMsgRecycler;
	LeaveMessageAdapter commentAdapter;
	String lastUid;
	/**
	 * These flags turn true as soon as a request is started, not when it succeeds, so selectTab
	 * asks for each list at most once.
	 */
	boolean commentLoaded=false;
	boolean stationMsgLoaded=false;
	boolean leaveMsgLoaded=false;
	private int listType=0;

	public static final int REFRESH_MODE=1;
	public static final int LOAD_MORE_MODE=0;
	/**
	 * Static, so every instance shares it; both finish methods put it back to LOAD_MORE_MODE.
	 */
	public static int refreshState=LOAD_MORE_MODE;
	private HttpHandler<String> requestHandler;
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_message_center_layout);
		 initTitle();
		 initViews();
		 Intent intent=this.getIntent();
		 Bundle extras=intent.getExtras();
		 // A caller must start this activity with extras; getInt returns 0 when the key is absent,
		 // which opens the comments page.
		 listType=extras.getInt("listType");
		 if(isNetworkAvailable()){
			 // Page 0 is already current, so setCurrentItem would fire no page change; the
			 // comments load is started directly instead.
			 if(listType==0){
				 loadComments(true);
			 }else if(listType==1){
				 // The load sets stationMsgLoaded first, so the selectTab call fired by
				 // setCurrentItem(1) sends no second request.
				 loadStationMsgs(true);
				 viewPager.setCurrentItem(1);
			 }else if(listType==2){
				 // No direct load here: moving to page 2 fires onPageSelected, and selectTab
				 // starts the left-message request.
				 viewPager.setCurrentItem(2);
			 }
		 }else{
			 // Without a network nothing loads and the pager stays on page 0, whatever listType
			 // asked for.
			 ToastUtils.show(Message_Center_Act.this, R.string.network_error, Toast.LENGTH_SHORT);
		 }
	}
	/**
	 * Marks comments loaded, shows the loading dialog, and posts uid, offset (commentCount) and a
	 * page size of 10 to MY_COMMENT_URL. CommentListCallback receives isFirstLoad along with this
	 * activity.
	 */
	final void loadComments(boolean isFirstLoad) {
		commentLoaded=true;
		initImageOptions();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("offset", String.valueOf(commentCount));
		params.addBodyParameter("page_size", "10");
		
		http.send(HttpRequest.HttpMethod.POST, 
				AppContext.getAppConfig().MY_COMMENT_URL, params,
				new CommentListCallback(this, isFirstLoad));
	}
	/**
	 * Same request shape for station messages, posted to STATION_MSG_URL and handled by
	 * MessageListCallback.
	 */
	final void loadStationMsgs(boolean isFirstLoad) {
		stationMsgLoaded=true;
		initImageOptions();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("offset", String.valueOf(commentCount));
		params.addBodyParameter("page_size", "10");
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().STATION_MSG_URL, params,new MessageListCallback(this, isFirstLoad));
		
	}
	/**
	 * Left messages add type=1 and a page size of 20, and the request handle is kept in
	 * requestHandler.
	 */
	private void loadLeaveMsgs(boolean isFirstLoad){
		leaveMsgLoaded=true;
		initImageOptions();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", MyApp.getPreference("uid"));
		params.addBodyParameter("type","1");
		params.addBodyParameter("page_size", "20");
		params.addBodyParameter("offset", String.valueOf(commentCount));
		requestHandler=http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().LEAVE_MSG_URL, params,new MessageListCallback2(this, isFirstLoad));
	}
	
	LoadingAnimDialog loadingDialog;
	/**
	 * Creates and shows a new cancelable loading dialog; each call replaces the field, so
	 * dismissLoading closes only the latest dialog.
	 */
	private void initImageOptions() {
		loadingDialog = new LoadingAnimDialog(Message_Center_Act.this, R.style.Dialog, "正在加载中");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
	}
	
final void dismissLoading(){
		
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
		
	}
/**
 * Resets the shared refresh state and ends the load indicator on both the comment list and the
 * left-message list.
 */
final void finishCommentRefresh() {
	// hide the lists' load indicators
	refreshState = LOAD_MORE_MODE;
	commentRecycler.loadComplete();
	leaveMsgRecycler.loadComplete();
}
/**
 * Resets the shared refresh state and ends the load indicator on the station-message list.
 */
final void finishStationMsgRefresh() {
	// hide the list's load indicator
	refreshState = LOAD_MORE_MODE;
	stationMsgRecycler.loadComplete();
	stationMsgRecycler.loadComplete();
}
protected void onResume() {
	super.onResume();
	    MobclickAgent.onResume(this);
	}
 protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
 private void initViews(){
	 viewPager=(MyViewPager)findViewById(R.id.list_pager);
	 commentTab=(TextView)findViewById(R.id.comment_tv);
	 stationMsgTab=(TextView)findViewById(R.id.stationmsg_tv);
	 leaveMsgTab=(TextView)findViewById(R.id.leave_message_tv);
	 commentIndicator=(View)findViewById(R.id.pl_view);
	 stationMsgIndicator=(View)findViewById(R.id.zn_view);
	 leaveMsgIndicator=(View)findViewById(R.id.ly_view);
	 initPages();
	 commentTab.setOnClickListener(this);
	 stationMsgTab.setOnClickListener(this);
	 leaveMsgTab.setOnClickListener(this);
 }
 
	/**
	 * The order in which pages are added sets the indices used everywhere else: 0 comments, 1
	 * station messages, 2 left messages. Each page's list gets its own load listener after the
	 * adapter and the page-change listener are attached.
	 */
	private void initPages() {
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		
		
		View pageComment = inflater.inflate(R.layout.view_my_comment_layout,null);
		View pageStationMsg=inflater.inflate(R.layout.view_my_station_msg_layout, null);
		View pageleaveMsg=inflater.inflate(R.layout.view_my_leave_msg_layout, null);
		
		pageViews.add(pageComment);
		pageViews.add(pageStationMsg);
		pageViews.add(pageleaveMsg);
		viewPager.setAdapter(new MyPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		commentRecycler=(XHRefreshRecyclerView)pageComment.findViewById(R.id.comment_refresh_listview);
		stationMsgRecycler=(XHRefreshRecyclerView)pageStationMsg.findViewById(R.id.station_msg_refresh_listview);
		leaveMsgRecycler=(XHRefreshRecyclerView)pageleaveMsg.findViewById(R.id.leave_msg_refresh_listview);
		
		commentRecycler.setInterface(new MessageCenterLoadMoreListener(this));
		stationMsgRecycler.setInterface(new MessageCenterAltLoadMoreListener(this));
		leaveMsgRecycler.setInterface(new MessageCenterNoOpLoadListener(this));
	}
	

	/**
	 * Serves the three views inflated up front instead of building pages on demand. Each view is
	 * also its own page key, which is why isViewFromObject compares by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter{
		public List<View> pages;
		
		public MyPagerAdapter(List<View> pages){
			this.pages = pages;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(pages.get(position));
		}

		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View container) {
			
		}
		
	}
	/**
	 * The active tab's text and indicator get 0xFFC7292F, the other two tab texts get 0xFF8B8B8B,
	 * and only the active indicator stays visible. listType follows the tab, and the list request
	 * goes out only the first time that tab is shown.
	 */
	private void selectTab(int tabIndex) {
		currentTab=tabIndex;
		if(tabIndex == 0) {
			commentTab.setTextColor(0xFFC7292F);
			stationMsgTab.setTextColor(0xFF8B8B8B);
			leaveMsgTab.setTextColor(0xFF8B8B8B);
			commentIndicator.setBackgroundColor(0xFFC7292F);
			commentIndicator.setVisibility(View.VISIBLE);
			stationMsgIndicator.setVisibility(View.INVISIBLE);
			leaveMsgIndicator.setVisibility(View.INVISIBLE);
			listType=0;
			if(!commentLoaded){
				// The comments tab passes false as isFirstLoad here, while the other two tabs pass
				// true.
				loadComments(false);
			}
		}else if(tabIndex == 1) {
			commentTab.setTextColor(0xFF8B8B8B);
			stationMsgTab.setTextColor(0xFFC7292F);
			leaveMsgTab.setTextColor(0xFF8B8B8B);
			stationMsgIndicator.setBackgroundColor(0xFFC7292F);
			commentIndicator.setVisibility(View.INVISIBLE);
			stationMsgIndicator.setVisibility(View.VISIBLE);
			leaveMsgIndicator.setVisibility(View.INVISIBLE);
			listType=1;
			if(!stationMsgLoaded){
				loadStationMsgs(true);
			}
		}else if(tabIndex==2){
			commentTab.setTextColor(0xFF8B8B8B);
			stationMsgTab.setTextColor(0xFF8B8B8B);
			leaveMsgTab.setTextColor(0xFFC7292F);
			leaveMsgIndicator.setBackgroundColor(0xFFC7292F);
			commentIndicator.setVisibility(View.INVISIBLE);
			stationMsgIndicator.setVisibility(View.INVISIBLE);
			leaveMsgIndicator.setVisibility(View.VISIBLE);
			listType=2;
			if(!leaveMsgLoaded){
				loadLeaveMsgs(true);
			}
		}
	}
	private void initTitle(){
		initTitleViews();
		//Setting the middle title
        setMiddleTitle("消息中心");
        setRightButtonVisible(true);
		 setRightButtonVisible(true);
		 setRightTitleVisible(true);
        //Close the activity on back
		 setLeftClickListener(new MessageCenterBackClickListener(this));
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {	
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {			
		}

		@Override
		public void onPageSelected(int tabIndex) {
			// Every page change, whether swiped or set by code, goes through selectTab.
			selectTab(tabIndex);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		
		// Tab taps only set listType and move the pager; the loading happens in selectTab through
		// onPageSelected. Tapping the tab already showing changes no page, so nothing more
		// happens.
		switch(v.getId()){
		case R.id.comment_tv:
			listType=0;
			viewPager.setCurrentItem(0);
			break;
		case R.id.stationmsg_tv:
			listType=1;
			viewPager.setCurrentItem(1);
			break;
		case R.id.leave_message_tv:
			listType=2;
			viewPager.setCurrentItem(2);
			break;
		}
	}

}
