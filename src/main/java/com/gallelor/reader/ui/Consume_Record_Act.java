/*
 * Shows the user's purchase records and reward records on two swipeable tabs, each a page with its
 * own load-more list. Tapping a tab label or swiping calls selectTab, which restyles the labels.
 * The first time a tab is shown, selectTab also resets offset to 0 and loads that tab's first
 * page. onCreate loads the purchase tab directly, with firstLoad true. Both loaders share offset,
 * the loading dialog, the httpHandler field and the static loadingMore flag, and each posts uid,
 * offset and a fixed page size of 10 to its own config endpoint; callback objects receive this
 * activity and the firstLoad value.
 */
package com.gallelor.reader.ui;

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
import com.gallelor.reader.ui.adapter.ConsumeRecordAdapter;
import com.gallelor.reader.ui.adapter.ExceptionalRecordAdapter;
import com.gallelor.reader.ui.bean.ChapterBuyInfo;
import com.gallelor.reader.ui.bean.ToolRecord;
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

public class Consume_Record_Act extends MainBaseActivity {

    private MyViewPager viewPager;
    private List<View> pageViews;

    private TextView buyTextView;
    private TextView dashangTextView;
    private View buyIndicatorView;
    private View dashangIndicatorView;

    XHRefreshRecyclerView buyRefreshListView, dashangRefreshListView;
    private String userId;
    HttpHandler<String> httpHandler;
    LoadingAnimDialog loadingDialog;

    ExceptionalRecordAdapter rewardAdapter;
    ConsumeRecordAdapter buyAdapter;

    /**
     * Set by selectTab to the page now shown: 0 for purchases, 1 for rewards.
     */
    int currentTab = 0;

    /**
     * A single offset serves both tabs, and selectTab resets it to 0 before a tab's first load.
     */
    int offset = 0;

    ArrayList<ChapterBuyInfo> buyRecords = new ArrayList<ChapterBuyInfo>();
    ArrayList<ToolRecord> rewardRecords = new ArrayList<ToolRecord>();

    /**
     * These flags are set when a load starts, not when it succeeds, so selecting a tab auto-loads
     * it at most once.
     */
    private boolean buyLoaded = false;
    private boolean dashangLoaded = false;

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    /**
     * Static and shared by all instances; each dismiss...Refresh method sets it back to TYPE_ZERO.
     */
    public static int loadingMore = TYPE_ZERO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_record_layout);
        setupTitleBar();
        initImageOptions();
        // userId is read after the views are built but before the first request, which sends it.
        userId = MyApp.getPreference("uid");
        if (isNetworkAvailable()) {
            // This load skips selectTab, but it still sets buyLoaded, so selecting tab 0 later
            // does not load again.
            loadBuyRecords(true);
        } else {
            ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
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

    private void initImageOptions() {
        viewPager = (MyViewPager) findViewById(R.id.list_pager);
        buyTextView = (TextView) findViewById(R.id.buy_tv);
        dashangTextView = (TextView) findViewById(R.id.dashang_tv);
        buyIndicatorView = (View) findViewById(R.id.buy_view);
        dashangIndicatorView = (View) findViewById(R.id.dashang_view);

        initPages();

        buyTextView.setOnClickListener(this);
        dashangTextView.setOnClickListener(this);
    }


    private void initPages() {
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();

        View buy_layout = inflater.inflate(R.layout.view_my_buy_layout, null);
        View dashang_layout = inflater.inflate(R.layout.view_my_dashang_layout, null);

        // The order pages are added in fixes their indexes: 0 is the purchase page and 1 is the
        // reward page, matching selectTab and onClick.
        pageViews.add(buy_layout);
        pageViews.add(dashang_layout);

        viewPager.setAdapter(new MyPagerAdapter(pageViews));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        buyRefreshListView = (XHRefreshRecyclerView) buy_layout.findViewById(R.id.buy_refresh_listview);
        dashangRefreshListView = (XHRefreshRecyclerView) dashang_layout.findViewById(R.id.dashang_refresh_listview);

        // Each list gets its own loader object, bound to this activity.
        buyRefreshListView.setInterface(new ConsumeRecordMoreLoader(this));
        dashangRefreshListView.setInterface(new ConsumeRecordPageLoader(this));
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            selectTab(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buy_tv:
                // The page change reaches selectTab through MyOnPageChangeListener. Choosing the
                // page already shown fires no change.
                viewPager.setCurrentItem(0);
                break;
            case R.id.dashang_tv:
                viewPager.setCurrentItem(1);
                break;
        }
        // All ids, including the two tabs, are also passed on to the base class handler.
        super.onClick(v);
    }

    final void loadDashangRecords(boolean firstLoad) {
        dashangLoaded = true;
        showLoadingDialog();

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("offset", String.valueOf(offset));
        params.addBodyParameter("page_size", "10");

        // Each load replaces httpHandler, so the field holds only the latest request from either
        // tab.
        httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().aa, params,
                new RewardRecordCallback(this, firstLoad));
    }

    final void loadBuyRecords(boolean firstLoad) {
        buyLoaded = true;

        showLoadingDialog();

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("offset", String.valueOf(offset));
        params.addBodyParameter("page_size", "10");

        httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().au, params,
                new BuyRecordCallback(this, firstLoad));
    }

    final void dismissDashangRefresh() {
        loadingMore = TYPE_ZERO;
        dashangRefreshListView.loadComplete();
    }

    /**
     * Like dismissDashangRefresh, this clears the shared flag. Either list finishing therefore
     * allows a new load-more on both.
     */
    final void dismissBuyRefresh() {
        loadingMore = TYPE_ZERO;
        buyRefreshListView.loadComplete();
    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);

        // The cancel listener is attached on every show because a new dialog is built each time.
        loadingDialog.setOnCancelListener(new ConsumeRecordDialogCancelListener(this));
    }

    final void dismissLoadingDialog() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public class MyPagerAdapter extends PagerAdapter {
        public List<View> pageViews;

        public MyPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        /**
         * Removes the page's view from the pager. The view stays in pageViews, so instantiateItem
         * can add it again later.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1), 0);
            return pageViews.get(arg1);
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
            // Returning null means the pager saves no adapter state.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    private void selectTab(int tabId) {
        currentTab = tabId;
        // Each branch gives the chosen label and indicator the highlight color and greys out the
        // other label. A tabId other than 0 or 1 only changes currentTab.
        if (tabId == 0) {
            buyTextView.setTextColor(0xffc7292f);
            dashangTextView.setTextColor(0xff8b8b8b);
            buyIndicatorView.setBackgroundColor(0xffc7292f);
            buyIndicatorView.setVisibility(View.VISIBLE);
            dashangIndicatorView.setVisibility(View.INVISIBLE);
            if (!buyLoaded) {
                // offset is reset here because the other tab may have advanced it.
                offset = 0;
                loadBuyRecords(false);
            }
        } else if (tabId == 1) {
            dashangTextView.setTextColor(0xffc7292f);
            buyTextView.setTextColor(0xff8b8b8b);
            dashangIndicatorView.setBackgroundColor(0xffc7292f);
            dashangIndicatorView.setVisibility(View.VISIBLE);
            buyIndicatorView.setVisibility(View.INVISIBLE);
            if (!dashangLoaded) {
                offset = 0;
                loadDashangRecords(false);
            }
        }
    }

    private void setupTitleBar() {
        initTitleViews();
        setMiddleTitle("消费记录");
        setRightButtonVisible(true);
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new ConsumeRecordBackClickListener(this));
    }
}
