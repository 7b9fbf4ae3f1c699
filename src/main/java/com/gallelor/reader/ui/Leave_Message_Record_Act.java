/*
 * An activity that shows the current user's private messages, fetched in pages of 20 by POST, and
 * deletes one on long press. The request callbacks and the refresh, load-more, long-click and
 * cancel listeners are separate classes handed this activity. They work through its
 * package-visible fields (offset, messages, messageAdapter, recyclerView) and through
 * loadMessages, deleteMessage, dismissLoading and onLoadComplete. loadMessages shows a loading
 * dialog first; the callback is expected to end it via dismissLoading and onLoadComplete.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.LeaveMessageAdapter;
import com.gallelor.reader.ui.bean.PrivateMessage;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Leave_Message_Record_Act extends MainBaseActivity {
    public static final int MODE_ENABLED = 1;
    public static final int MODE_DISABLED = 0;
    /**
     * Static, so it is shared by every instance of this screen; onLoadComplete resets it to
     * MODE_DISABLED.
     */
    public static int loadMoreFlag = MODE_DISABLED;
    private SwipeRefreshLayout swipeRefreshLayout;
    XHRefreshRecyclerView recyclerView;


    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message_record_layout);
        initTitleBar();
        initViews();

        // userId is read once; loadMessages sends this value on every page request.
        userId = MyApp.getPreference("uid");
        if (isNetworkAvailable()) {
            // The first request passes isRefresh true; with no network nothing is requested and
            // only a toast is shown.
            loadMessages(true);
        } else {
            ToastUtils.show(Leave_Message_Record_Act.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
        recyclerView.setOnItemLongClickListener(new LeaveMessageLongClickListener(this));
    }

    HttpHandler<String> sendHandler;
    LoadingAnimDialog loadingDialog;

    /**
     * Uses a fresh read of the uid preference and shows no loading dialog; position is passed only
     * to the callback.
     */
    final void deleteMessage(String messageId, final int position) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("message_id", messageId);
        httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().deleteMessageUrl, params, new DeleteMessageCallback(this,position));
    }

    LeaveMessageAdapter messageAdapter;
    /**
     * Starts at 0 and is sent unchanged; nothing in this class moves it, so paging depends on the
     * listeners and callbacks that share the field.
     */
    int offset = 0;
    ArrayList<PrivateMessage> messages = new ArrayList<PrivateMessage>();

    final void loadMessages(boolean isRefresh) {
        showLoading();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid",userId);
        // type is fixed at "1" and page_size at 20, so each response covers offsets offset to
        // offset+19.
        params.addBodyParameter("type","1");
        params.addBodyParameter("page_size", "20");
        params.addBodyParameter("offset", String.valueOf(offset));
        // Each call replaces sendHandler, so the field only holds the latest request.
        sendHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().messageRecordUrl, params, new LoadMessagesCallback(this,isRefresh));
    }


    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.leave_message_swiperefreshlayout);
        recyclerView = (XHRefreshRecyclerView) findViewById(R.id.leave_message_listview);
        // 颜色圆圈
        swipeRefreshLayout.setColorSchemeResources(R.color.button_color, R.color.button_color, R.color.button_color, R.color.button_color);
        // 监听下拉，上拉操作
        swipeRefreshLayout.setOnRefreshListener(new RecordRefreshListener(this));
        recyclerView.setInterface(new RecordLoadMoreListener(this));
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

    private void showLoading() {
        // A new dialog is made on each load; any earlier reference in loadingDialog is overwritten
        // without dismissal.
        loadingDialog = new LoadingAnimDialog(Leave_Message_Record_Act.this, R.style.Dialog, "正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new RecordCancelListener(this));
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Clears the shared flag, stops the swipe spinner and re-enables pull-to-refresh, then tells
     * the list that loading ended; recyclerView is not null-checked, so this must run after
     * initViews.
     */
    final void onLoadComplete() {
        loadMoreFlag = MODE_DISABLED;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
        }
        recyclerView.loadComplete();

    }

    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle("我的私信");
        setRightButtonVisible(true);
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        // The left title-bar button is handled by a listener that receives this activity.
        setLeftClickListener(new LeaveMessageRecordFinishListener(this));
    }
}
