/*
 * Invitation record screen. onCreate binds the list, the empty-state image and the back button,
 * then opens a cancelable loading dialog. It POSTs the saved uid to the invitation log URL, and
 * InvitationLogCallback receives the response. The request handle is kept so onDestroy can cancel
 * it.
 */
package com.gallelor.reader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallelor.reader.ui.adapter.InviteAdapter;
import com.gallelor.reader.ui.bean.ScoreRecord;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 邀请记录页面
 */
public class InvitationgLogActivity extends Activity {

    LoadingAnimDialog loadingDialog;
    ListView listView;

    InviteAdapter adapter;
    ArrayList<ScoreRecord> records = new ArrayList<>();
    private ImageView backButton;

    ImageView nullImage;

    int currentPage = 0;
    int pageSize = 10;
    /**
     * Instance built in onCreate whose invitationLogUrl field gives the endpoint used by
     * loadRecords.
     */
    private AppContext apiConfig;
    String requestTag;
    HttpHandler<String> requestHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitationg_log);
        apiConfig = new AppContext();
        initViews();
        loadRecords();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.more_refresh_listview);
        nullImage = (ImageView) findViewById(R.id.null_detail);
        backButton = (ImageView) findViewById(R.id.mall_detail_back);
        // Back closes through InvitationLogCloseListener, which is given this activity.
        backButton.setOnClickListener(new InvitationLogCloseListener(this));
    }

    private void loadRecords() {
        loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        // Cancelling the dialog, for example with back, runs InvitationLogCancelListener.
        loadingDialog.setOnCancelListener(new InvitationLogCancelListener(this));
        HttpUtils http = new HttpUtils();
        final RequestParams params = new RequestParams();
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        // The returned handle is stored so the request can be cancelled later.
        requestHandler = http.send(HttpRequest.HttpMethod.POST, apiConfig.invitationLogUrl, params, new InvitationLogCallback(this));
    }

    /**
     * Null check plus reset means this can be called any number of times safely after the first
     * dismiss.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the invitation request when it is still running at destroy time.
        if (requestHandler != null) {
            requestHandler.cancel();
        }
    }
}
