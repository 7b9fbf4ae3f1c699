/*
 * Shows the signed-in user's reward records as a pageable list. onCreate reads the user id and, if
 * the network is up, requests the first page. loadRecords posts the user id, the current offset
 * and a page size of 10, and passes the isFirstLoad flag to ExceptionalRecordCallback. The
 * swipe-refresh and load-more listener classes receive this activity. finishRefresh stops both the
 * swipe indicator and the list's load-more footer, and dismissLoading closes the dialog.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.ExceptionalRecordAdapter;
import com.gallelor.reader.ui.bean.ToolRecord;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Exceptional_Record_Act extends MainBaseActivity {
    SwipeRefreshLayout refreshLayout;
    XHRefreshRecyclerView recordList;
    /**
     * Static and shared by all instances; finishRefresh sets it back to 0.
     */
    public static int pageNumber = 0;
    public static final int START_PAGE = 0;
    public static final int FIRST_PAGE = 1;
    LinearLayout recordLayout;
    private String userId;
    ExceptionalRecordAdapter recordAdapter;
    /**
     * Starts at 0 and is package-visible; loadRecords sends whatever value it holds when called.
     */
    int offset = 0;
    ArrayList<ToolRecord> records = new ArrayList<ToolRecord>();
    HttpHandler<String> requestHandler;
    LoadingAnimDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exceptional_record_layout);
        initTitleBar();
        initImageOptions();

        // The user id is read once here and reused by every later loadRecords call.
        userId = MyApp.getPreference("uid");
        if (!isNetworkAvailable()) {
            ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
        } else {
            // true marks this as the first load so the callback can tell it apart from refreshes
            // and later pages.
            loadRecords(true);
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
     * 加载打赏记录
     */
    final void loadRecords(boolean isFirstLoad) {
        showLoading();

        HttpUtils http = new HttpUtils();//xUtils
        RequestParams params = new RequestParams();//通用的请求参数
        // 公共请求
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("offset", String.valueOf(offset));
        // The page size is fixed at 10 records per request.
        params.addBodyParameter("page_size", "10");
        requestHandler = http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().rewardRecordUrl,
                params, new ExceptionalRecordCallback(this, isFirstLoad));

    }

    // 初始化显示
    private void initImageOptions() {
        recordLayout = (LinearLayout) findViewById(R.id.exceptional_record_ll);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.exceptional_swiperefreshlayout);
        recordList = (XHRefreshRecyclerView) findViewById(R.id.exceptional_refresh_listview);
        refreshLayout.setColorSchemeResources(R.color.button_color,
                R.color.button_color, R.color.button_color,
                R.color.button_color);
        refreshLayout.setOnRefreshListener(new ExceptionalRecordRefreshListener(this));
        // Scrolling to the end of the list is reported to ExceptionalRecordLoadMoreListener.
        recordList.setInterface(new ExceptionalRecordLoadMoreListener(this));
    }

    final void finishRefresh() {
        pageNumber = 0;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
        }
        // The load-more state of the list is ended as well as the swipe indicator.
        recordList.loadComplete();
    }

    private void showLoading() {
        // A new cancellable dialog is created on each load, and ExceptionalRecordCancelListener
        // handles a cancel.
        loadingDialog = new LoadingAnimDialog(Exceptional_Record_Act.this,
                R.style.Dialog, "正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        loadingDialog
                .setOnCancelListener(new ExceptionalRecordCancelListener(this));
    }

    final void dismissLoading() {
        // The field is set to null so a repeated call does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle("打赏记录");
        setRightButtonVisible(true);

        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new ExceptionalRecordCloseListener(this));
    }
}
