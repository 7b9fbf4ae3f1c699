/*
 * Shows a list of daily hot books fetched from the server. onCreate loads it when the network is
 * up and otherwise shows the error panel; the retry button checks again and reloads. loadHotList
 * shows a cancellable loading dialog and posts a request with no parameters, and
 * EveryDayHotCallback handles the reply. dismissLoading and stopRefreshing are package-visible so
 * that callback and the listener classes can close the dialog and the swipe indicator, and
 * onDestroy cancels any pending request.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class EveryDay_Hot_Act extends MainBaseActivity {
    /**
     * Static, so every instance of this screen shares it; stopRefreshing sets it back to 0.
     */
    public static int pageNumber = 0;
    public static final int START_PAGE = 0;
    public static final int FIRST_PAGE = 1;
    ListView hotListView;
    BookListAdapter6 hotAdapter;
    ArrayList<BookDetail> hotNovels = new ArrayList<BookDetail>();
    private SwipeRefreshLayout refreshLayout;
    LinearLayout errorLayout;
    private Button retryButton;
    HttpHandler<String> requestHandler;
    LoadingAnimDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_hot);
        initTitleBar();
        bindViews();
        if (isNetworkAvailable()) {
            loadHotList();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
        }
        // The item click listener is attached whether or not the first load was started.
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
        hotListView.setOnItemClickListener(new EveryDayHotItemClickListener(this));
    }

    private void bindViews() {
        errorLayout = (LinearLayout) findViewById(R.id.load_error);
        retryButton = (Button) findViewById(R.id.network_refresh);
        retryButton.setOnClickListener(this);

        hotListView = (ListView) findViewById(R.id.hot_listview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.hot_swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.button_color,
                R.color.button_color, R.color.button_color,
                R.color.button_color);
        // Pull-to-refresh is handled by EveryDayHotRefreshListener, which receives this activity.
        refreshLayout.setOnRefreshListener(new EveryDayHotRefreshListener(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.network_refresh:
                if (!isNetworkAvailable()) {
                    errorLayout.setVisibility(View.VISIBLE);
                    ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                } else {
                    errorLayout.setVisibility(View.GONE);
                    loadHotList();
                }
                break;

            default:
                break;
        }
    }

    final void dismissLoading() {
        // The field is set to null so a second call does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    final void stopRefreshing() {
        // The page is reset and the layout re-enabled so the user can pull to refresh again.
        pageNumber = 0;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
        }
    }

    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle("每日热点");
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new EveryDayHotBackClickListener(this));
    }

    final void loadHotList() {
        //正在加载
        loadingDialog = new LoadingAnimDialog(
                EveryDay_Hot_Act.this, R.style.Dialog, "正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        loadingDialog
                .setOnCancelListener(new EveryDayHotCancelListener(this));
        // 公共请求
        HttpUtils httpUtils = new HttpUtils();
        // The handler is kept so onDestroy can cancel a request that has not finished.
        requestHandler = httpUtils.send(
                HttpRequest.HttpMethod.POST, AppContext.getAppConfig().everydayHotUrl,
                new EveryDayHotCallback(this));

    }

    @Override
    protected void onDestroy() {
        if (requestHandler != null) {
            requestHandler.cancel();
        }
        super.onDestroy();
    }
}
