/*
 * Shows ranking lists as seven swipeable pages under a horizontally scrolling row of radio-button
 * tabs, with a bar indicator sized to the first tab. onCreate runs in a fixed order: title bar,
 * tab padding and indicator height, tab titles, tab views, then the pager (which reuses the view
 * found while building tabs), then the close receiver. Tab checks and page swipes go to
 * ListIndexTabCheckListener and ListIndexPageSelectListener, which both receive this activity. The
 * static pager and currentPage fields can be reached from other classes in the package, and the
 * broadcast receiver registered here stays live until onDestroy.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.FragmentViewPagerAdapter;
import com.gallelor.reader.ui.custom.MyViewPager;
import com.gallelor.reader.util.DensityUtil;
import com.gallelor.reader.util.SystemBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜
 */
public class List_Index_Act extends FragmentActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    //页码
    static int currentPage = 0 ;
    /**
     * Static, so one reference is shared by every instance and replaced each time buildTabs runs;
     * buildTabs looks it up from R.id.pager as a MyViewPager.
     */
    static ViewPager pager;
    private TextView titleView;
    private ImageButton backButton;
    private LinearLayout tabContainer;
    /**
     * Seven List_Fragment pages in tab order, built in setupPager and handed to the pager adapter.
     */
    private List<Fragment> fragments;
    private FragmentViewPagerAdapter pagerAdapter;
    /**
     * Assigned just before registration, so a non-null value means it is registered and onDestroy
     * must unregister it.
     */
    private BroadcastReceiver closeReceiver;
    /**
     * Horizontal tab padding in pixels, chosen from the screen size in computeTabPadding; it stays
     * zero until then.
     */
    private int tabPadding = 0;
    /**
     * indicatorHeight starts as 3 dp and computeTabPadding overwrites it with pixels, so that
     * conversion must run only once. Tab i gets view id and tag tabIdBase + i, e.g. the third tab
     * gets 1002.
     */
    int indicatorHeight =3,tabIdBase =1000;
    /**
     * Bar under the tabs; buildTabs sets its width to the first tab's text width plus padding and
     * its height to indicatorHeight.
     */
    ImageView indicatorView ;
    HorizontalScrollView tabScrollView;
    float tabWeight ;

    private RadioGroup tabGroup;
    /**
     * One map per tab with keys "id" and "title"; list order is tab order, and only the title is
     * read when the tabs are built.
     */
    private List<Map<String, Object>> tabItems = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_index_layout);
        SystemBarHelper.initSystemBar(this, R.color.app_main_color);
        initTitleBar();
        // Must come before buildTabs, which reads tabPadding and the converted indicatorHeight.
        computeTabPadding();
        loadTabData();
        buildTabs();
        // Runs after buildTabs because the pager view is only looked up there.
        setupPager();
        registerCloseReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    void initTitleBar(){
        backButton = (ImageButton)this.findViewById(R.id.btn_top_left);
        titleView =(TextView)this.findViewById(R.id.title_middle_textview) ;
        titleView.setText("排行榜单");
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_top_left:
                this.finish();
                // Applied right after finish so the exit uses the tran_pre animation pair;
                // closeActivity and the back key use the same pair.
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    /**
     * Builds seven entries with ids 0 to 6 in display order, one per fragment created in
     * setupPager; buildTabs takes the tab count from this list's size.
     */
    private void loadTabData() {
        Map<String, Object> tabitem = null;
        tabitem = new HashMap<String, Object>();
        tabitem.put("id", 0);
        tabitem.put("title", "点击榜");
        tabItems.add(tabitem);
        tabitem = new HashMap<String, Object>();
        tabitem.put("id", 1);
        tabitem.put("title", "推荐榜");
        tabItems.add(tabitem);
        tabitem = new HashMap<String, Object>();
        tabitem.put("id", 2);
        tabitem.put("title", "收藏榜");
        tabItems.add(tabitem);
        tabitem = new HashMap<String, Object>();
        tabitem.put("id", 3);
        tabitem.put("title", "更新榜");
        tabItems.add(tabitem);
        tabitem = new HashMap<String, Object>();
        tabitem.put("id", 4);
        tabitem.put("title", "订阅榜");
        tabItems.add(tabitem);
        tabitem = new HashMap<String, Object>();
        tabitem.put("id", 5);
        tabitem.put("title", "新书榜");
        tabItems.add(tabitem);
        tabitem = new HashMap<String, Object>();
        tabitem.put("id", 6);
        tabitem.put("title", "热门排行榜");
        tabItems.add(tabitem);
    }

    /**
     * Picks the tab padding in dp from the screen width, with the height only mattering for widths
     * from 801 to 1080, then converts it to pixels. Examples: width 720 gives 17 dp, 800 gives 20
     * dp, 1080x1800 gives 24 dp, 1080x1920 or any other height at that width gives 18 dp, and 1440
     * gives 24 dp. It reads MyApp.screenWidth and screenHeight, so those must be set first.
     */
    private void computeTabPadding() {
        int w = MyApp.screenWidth, h = MyApp.screenHeight;
        if (w <= 780) {
            tabPadding = DensityUtil.dip2px(this, 17);
        } else if (w <= 800) {
            tabPadding = DensityUtil.dip2px(this, 20);
        } else if (w <= 1080) {
            if (h == 1920) {
                tabPadding = DensityUtil.dip2px(this, 18);
            } else if (h == 1800) {
                tabPadding = DensityUtil.dip2px(this, 24);
            } else { // 其他1080 default
                tabPadding = DensityUtil.dip2px(this, 18);
            }
        } else {
            tabPadding = DensityUtil.dip2px(this, 24);
        }
        // Converts in place, so a second call would treat the pixel value as dp.
        indicatorHeight = DensityUtil.dip2px(this, indicatorHeight);
    }

    private void buildTabs() {
        tabContainer = (LinearLayout) findViewById(R.id.lay);
        indicatorView = (ImageView) findViewById(R.id.img1);
        tabScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        pager = (MyViewPager) findViewById(R.id.pager);
        // Created in code, filled with one RadioButton per tab entry, and placed in the R.id.lay
        // container.
        tabGroup = new RadioGroup(List_Index_Act.this);
        tabGroup.setLayoutParams(new ViewGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT
        ));
        tabGroup.setOrientation(RadioGroup.HORIZONTAL);
        tabContainer.addView(tabGroup);
        for (int i = 0; i < tabItems.size(); i++) {
            Map<String, Object> item = tabItems.get(i);
            final RadioButton tab = new RadioButton(this);
            tab.setBackgroundResource(R.drawable.radiobtn_pink_selector);
            // A transparent button drawable hides the radio circle, so only the selector
            // background and the text show.
            tab.setButtonDrawable(android.R.color.transparent);
            tab.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 17));
            tab.setGravity(Gravity.CENTER);
            // The horizontal padding is the dp-derived tabPadding, while the 12 at top and bottom
            // is raw pixels.
            tab.setPadding(tabPadding, 12, tabPadding, 12);
            tab.setId(tabIdBase + i);
            tab.setText(item.get("title") + "");
            tab.setTag(tabIdBase + i);
            tab.setTextSize(15.0f);
            // The first tab starts checked; checking it before addView lets the RadioGroup record
            // it as its checked child. Its color is set here because the per-tab listener is
            // attached only later. Indicator width is text width plus both paddings, e.g. 60 px of
            // text with 51 px per side gives 162 px.
            if (i == 0) {
                tab.setChecked(true);
                tab.setTextColor(getResources().getColor(R.color.app_title_color));
                float w = tab.getPaint().measureText(item.get("title") + "");
                indicatorView.setLayoutParams(new LinearLayout.LayoutParams((int) w + tab.getPaddingLeft() + tab.getPaddingRight(), indicatorHeight));
            } else {
                tab.setTextColor(getResources().getColor(R.color.read_page_edge_day));
            }
            // Only recolors this button's text when its state flips; switching pages is left to
            // the group listener.
            tab.setOnCheckedChangeListener(this);
            tabGroup.addView(tab);
        }
        // Attached after the loop so that adding the pre-checked first tab does not fire it.
        tabGroup.setOnCheckedChangeListener(new ListIndexTabCheckListener(this));
    }

    private void setupPager() {
        final List_Fragment fragment1 = new List_Fragment();
        final List_Fragment fragment2 = new List_Fragment();
        final List_Fragment fragment3 = new List_Fragment();
        final List_Fragment fragment4 = new List_Fragment();
        final List_Fragment fragment5 = new List_Fragment();
        final List_Fragment fragment6 = new List_Fragment();
        final List_Fragment fragment7 = new List_Fragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment5);
        fragments.add(fragment6);
        fragments.add(fragment7);
        // Each page reads its tab index, which picks its list URL, from "custfragmentid".
        for (int i = 0; i < fragments.size(); i++) {
            Bundle args = new Bundle();
            args.putInt("custfragmentid", i);
            fragments.get(i).setArguments(args);
        }
        // The adapter gets the fragment manager, the pager and the page list; page changes reach
        // ListIndexPageSelectListener through the adapter's extra listener, not through a listener
        // set on the pager itself.
        pagerAdapter = new FragmentViewPagerAdapter(
                getSupportFragmentManager(), pager, fragments);
        pager.setAdapter(pagerAdapter);
        // Page 0 matches the first tab, which buildTabs checked.
        pager.setCurrentItem(0);
        pager.setOffscreenPageLimit(0);
        pagerAdapter
                .setOnExtraPageChangeListener(new ListIndexPageSelectListener(this));
    }

    private void registerCloseReceiver() {
        // The receiver must exist before registerBoradcastReceiver runs, because that method
        // registers whatever closeReceiver holds.
        closeReceiver = new ListIndexCloseReceiver(this);
        registerBoradcastReceiver();
    }
    /** 
     * 注册BroadcastReceiver. 
     */
    public  void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        // Only this action is matched; the same receiver object is unregistered in onDestroy.
        myIntentFilter.addAction("callback_receiver_close_forum_index_action");
        //注册广播
        registerReceiver(closeReceiver, myIntentFilter);
    }
    /**
     * 关闭Activity
     */
    final void closeActivity(){
        this.finish();
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the button's current state rather than the isChecked argument; checked tabs get
        // app_title_color and others get read_page_edge_day, matching the starting colors set in
        // buildTabs.
        if (buttonView.isChecked()) {
            buttonView.setTextColor(getResources().getColor(R.color.app_title_color));
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.read_page_edge_day));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        if(closeReceiver!=null){
            unregisterReceiver(closeReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the first back event acts, so holding the key does not repeat it. That event is
        // consumed by returning true without calling super, while every other key goes to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            this.finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }else{
            result= super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
