/*
 * Shows two lists for a user, the users they follow and their followers, on a two-page ViewPager
 * whose tab labels and indicators are kept in step by selectTab. onCreate reads userID, listType
 * and myself from the intent extras and builds the pages; for listType 1 it loads the follow list
 * directly, and for 2 it moves to page 1 so that the page listener triggers the fans load. Each
 * load clears its item list, shows a loading dialog and POSTs uid, offset and a page size of 10,
 * handing this activity to a callback that can end the spinners through stopRefresh and
 * dismissLoadingDialog. A receiver for "ATTENTIONANDFANS" is registered in onCreate and released
 * in onDestroy, together with cancelling the last request.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.AttentionAdapter;
import com.gallelor.reader.ui.bean.FriendInfo;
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

public class User_Attention_Act extends MainBaseActivity {

    /**
     * Static and public, so one value is shared across instances; stopRefresh puts it back to 0
     * when either list finishes.
     */
    public static int refreshState = 0;

    private String userId;
    /**
     * Sent as the offset for both lists; it starts at 0 and no method in this class changes it, so
     * each load here asks for the first 10 items.
     */
    int offset = 0;
    /**
     * 0 means the follow page and 1 the fans page, matching the pager indexes; it is set only by
     * selectTab.
     */
    int currentTab = 0; // 当前选择的tab（关注或粉丝)
    private MyViewPager viewPager;
    private TextView attentionTv;
    private TextView fansTv;
    private List<View> pageViews;
    private View attentionListView;
    private View monthListView;
    // 关注
    private SwipeRefreshLayout attentionRefresh;
    XHRefreshRecyclerView attentionList;
    AttentionAdapter attentionAdapter;
    // 粉丝
    private SwipeRefreshLayout fansRefresh;
    XHRefreshRecyclerView fansList;
    AttentionAdapter fansAdapter;


    //	ListType定义
    public static final int TYPE_ALL = 0;
    public static final int TYPE_ATTENTION = 1;
    /**
     * Elsewhere the code uses the literal 1 for follows and 2 for fans; TYPE_ATTENTION equals 1,
     * and 2 has no constant.
     */
    int listType = TYPE_ATTENTION;
    /**
     * Set true at the start of each load rather than on success, so selectTab skips a tab after
     * its first request whatever the outcome.
     */
    private boolean attentionLoaded = false;
    private boolean fansLoaded = false;
    /**
     * Holds only the most recent request of either list, and that is the one onDestroy cancels.
     */
    private HttpHandler<String> requestHandler;

    Boolean myself = false;
    private String lastRequest;
    ArrayList<FriendInfo> attentionItems = new ArrayList<FriendInfo>();
    ArrayList<FriendInfo> fansItems = new ArrayList<FriendInfo>();
    String pageTitle;
    LoadingAnimDialog loadingDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_attention_layout);
        // getExtras() returns null when the starting intent has no extras, so this screen must be
        // started with a bundle; getInt and getBoolean fall back to 0 and false for missing keys.
        userId = this.getIntent().getExtras().getString("userID");
        listType = this.getIntent().getExtras().getInt("listType");
        myself = this.getIntent().getExtras().getBoolean("myself");
        initTitleBar();
        initViews();
        if (isNetworkAvailable()) {
            // With listType 1 the follow list loads now; with 2 the switch to page 1 fires
            // onPageSelected, which loads the fans; any other value, including the default 0,
            // loads nothing here.
            if(listType==TYPE_ATTENTION)
                loadAttentionList(true);
            else if(listType==2)
                viewPager.setCurrentItem(1);
        }else{
            ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
        }

        // Item listeners are attached only after initViews, because attentionList and fansList are
        // assigned inside initPages.
        initImageOptions();
        registerBoradcastReceiver();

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
        attentionList.setOnItemClickListener(new AttentionItemClickListener(this));
        fansList.setOnItemClickListener(new FansItemClickListener2(this));

    }

    private void initViews() {
        viewPager = (MyViewPager) findViewById(R.id.list_pager);
        attentionTv = (TextView) findViewById(R.id.attention_tv);
        fansTv = (TextView) findViewById(R.id.fans_tv);
        attentionListView = (View) findViewById(R.id.all_list_view);
        monthListView = (View) findViewById(R.id.month_list_view);
        initPages();
        attentionTv.setOnClickListener(this);
        fansTv.setOnClickListener(this);
    }

    private void initPages() {
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        // The follow page is added first and the fans page second, so indexes 0 and 1 match the
        // tab indexes used by onClick and selectTab.
        View views = inflater.inflate(R.layout.view_attention_layout,
                null);
        View viewf = inflater.inflate(R.layout.view_fans_layout,
                null);

        pageViews.add(views);
        pageViews.add(viewf);

        MyPagerAdapter adapterPager = new MyPagerAdapter(pageViews);
        viewPager.setAdapter(adapterPager);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        //attention list view
        attentionRefresh = (SwipeRefreshLayout) views.findViewById(R.id.attention_swiperefreshlayout);
        attentionList = (XHRefreshRecyclerView) views.findViewById(R.id.attention_refresh_listview);

        attentionRefresh.setColorSchemeResources(R.color.button_color, R.color.button_color,
                R.color.button_color,R.color.button_color);
        attentionRefresh.setOnRefreshListener(new AttentionRefreshListener(this));
        attentionList.setInterface(new AttentionLoadMoreListener(this));

        // fans list view
        fansRefresh = (SwipeRefreshLayout) viewf.findViewById(R.id.fans_swiperefreshlayout);
        fansList = (XHRefreshRecyclerView) viewf.findViewById(R.id.fans_refresh_listview);
        fansRefresh.setColorSchemeResources(R.color.button_color, R.color.button_color, R.color.button_color,R.color.button_color);
        fansRefresh.setOnRefreshListener(new FansRefreshListener2(this));
        fansList.setInterface(new FansLoadMoreListener2(this));


    }


    /**
     * Serves a fixed list of pre-inflated views: instantiateItem adds the view for a position to
     * the pager and returns that view as the page key, which is why isViewFromObject compares by
     * identity. saveState returns null, so no pager state is saved or restored.
     */
    public class MyPagerAdapter extends PagerAdapter{
        public List<View> views;

        public MyPagerAdapter(List<View> views){
            this.views = views;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));

        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(views.get(arg1), 0);
            return views.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

    /**
     * Only onPageSelected acts; swipes and setCurrentItem calls both reach selectTab through it,
     * so tab styling and first loads follow the visible page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Clears the items before sending, so the list is empty until the callback fills it; forceLoad
     * is only passed on to AttentionListCallback.
     */
    final void loadAttentionList(boolean forceLoad) { // 加载关注列表

        attentionLoaded = true;
        if (attentionItems != null) {
            attentionItems.clear();
        }
        showLoadingDialog();
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("offset", String.valueOf(offset));
        params.addBodyParameter("page_size", "10");
        // The handle is kept so onDestroy can cancel the request.
        requestHandler = http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().attentionListUrl, params, new AttentionListCallback(this,forceLoad));

    }

    /**
     * Mirrors loadAttentionList for the fans list, using fansListUrl and FansListCallback.
     */
    final void loadFansList(boolean forceLoad) { // 加载粉丝列表
        fansLoaded = true;
        if (fansItems != null) {
            fansItems.clear();
        }
        showLoadingDialog();
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("offset", String.valueOf(offset));
        params.addBodyParameter("page_size", "10");
        requestHandler = http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().fansListUrl, params, new FansListCallback(this,forceLoad));


    }

    /**
     * Takes 1 for the follow list and 2 for the fans list, and any other value does nothing; for a
     * valid value it stops that swipe spinner, re-enables swiping, tells the list its load is
     * complete and resets refreshState to 0.
     */
    void stopRefresh(int listType) {
        if (listType == 1) {
            refreshState = 0;
            if (attentionRefresh != null) {
                attentionRefresh.setRefreshing(false);
                attentionRefresh.setEnabled(true);

            }
            // loadComplete sits outside the null check, so this needs initPages to have assigned
            // the list.
            attentionList.loadComplete();
        } else if (listType == 2) {
            refreshState = 0;
            if (fansRefresh != null) {
                fansRefresh.setRefreshing(false);
                fansRefresh.setEnabled(true);

            }
            fansList.loadComplete();
        }
    }

    /**
     * Tab taps only move the pager; loading and styling happen in selectTab through the page
     * listener. Tapping the tab of the page already shown does not fire onPageSelected, because
     * ViewPager dispatches it only when the item changes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention_tv:
                listType = 1;
                viewPager.setCurrentItem(0);
                break;
            case R.id.fans_tv:
                listType = 2;
                viewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * Each call creates a new dialog and stores it in loadingDialog; it is cancelable, so back
     * closes it, but nothing here cancels the request when that happens.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingAnimDialog(this, R.style.Dialog,"正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);


    }

    /**
     * The field is cleared after dismissing, so a second call does nothing.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Highlights the chosen tab, shows only that tab's indicator and sets listType to match, then
     * loads the tab's list only if it has not been requested yet; the follow list passes false and
     * the fans list passes true.
     */
    private void selectTab(int tabIndex) {
        currentTab = tabIndex;
        if (currentTab == 0) {
            attentionTv.setTextColor(0xffc7292f);
            fansTv.setTextColor(0xff8b8b8b);
            attentionListView.setBackgroundColor(0xffc7292f);
            attentionListView.setVisibility(View.VISIBLE);
            monthListView.setVisibility(View.INVISIBLE);
            listType = 1;
            if (!attentionLoaded) {
                loadAttentionList(false);
            }
        } else if (currentTab == 1) {
            attentionTv.setTextColor(0xff8b8b8b);
            fansTv.setTextColor(0xffc7292f);
            monthListView.setBackgroundColor(0xffc7292f);
            attentionListView.setVisibility(View.INVISIBLE);
            monthListView.setVisibility(View.VISIBLE);
            listType = 2;
            if (!fansLoaded) {
                loadFansList(true);
            }
        }
    }


    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle("好友");
        setRightButtonVisible(true);
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new TitleBackListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request stored last is cancelled.
        if (requestHandler != null) {
            requestHandler.cancel();
        }
        if(attentionReceiver!=null){
            unregisterReceiver(attentionReceiver);
        }
    }

    /**
     * Created when the instance is constructed, before onCreate registers it, so the null check in
     * onDestroy finds an instance.
     */
    private BroadcastReceiver attentionReceiver = new AttentionReceiver(this);

    public void registerBoradcastReceiver(){
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with exactly this action string reach attentionReceiver.
        filter.addAction("ATTENTIONANDFANS");
        //注册广播
        this.registerReceiver(attentionReceiver, filter);
    }
}
