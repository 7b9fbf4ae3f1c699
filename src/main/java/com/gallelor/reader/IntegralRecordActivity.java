/*
 * Points record screen. onCreate binds the list, the empty-state image and the back button, then
 * loadRecords shows a cancelable loading dialog. It then POSTs the saved uid to the integral
 * record URL, and IntegralRecordCallback handles the reply. requestHandler keeps that request so
 * onDestroy can cancel it.
 */
package com.gallelor.reader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallelor.reader.ui.adapter.ScoreAdapter2;
import com.gallelor.reader.ui.bean.ScoreRecord;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 积分记录页面
 */
public class IntegralRecordActivity extends Activity {

    LoadingAnimDialog loadingDialog;
    ListView listView;

    ScoreAdapter2 adapter;
    ArrayList<ScoreRecord> records = new ArrayList<>();
    private ImageView backButton;

    ImageView nullImage;

    int currentPage = 0;
    int pageSize = 10;
    /**
     * Created fresh in onCreate before loadRecords, which reads integralRecordUrl from it.
     */
    private AppContext apiConfig;
    String requestTag;
    HttpHandler<String> requestHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_record);
        apiConfig = new AppContext();
        initViews();
        loadRecords();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.more_refresh_listview);
        nullImage = (ImageView) findViewById(R.id.null_detail);
        backButton = (ImageView) findViewById(R.id.mall_detail_back);
        // Closing is handled by IntegralCloseListener rather than by the activity itself.
        backButton.setOnClickListener(new IntegralCloseListener(this));
    }

    private void loadRecords() {
        loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
        loadingDialog.show();
        // Lets the user cancel the dialog with back, which triggers IntegralCancelListener.
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new IntegralCancelListener(this));
        HttpUtils http = new HttpUtils();
        final RequestParams params = new RequestParams();
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        // Sends only the uid; an empty or missing preference is sent as stored.
        requestHandler = http.send(HttpRequest.HttpMethod.POST, apiConfig.integralRecordUrl, params, new IntegralRecordCallback(this));
    }

    /**
     * Clearing the field after dismissing makes a second call a no-op.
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
        // Stops the points request if it has not finished when the activity is destroyed.
        if (requestHandler != null) {
            requestHandler.cancel();
        }
    }
}
