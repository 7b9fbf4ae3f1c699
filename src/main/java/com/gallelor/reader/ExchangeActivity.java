/*
 * Exchange record screen. onCreate binds the list, the empty-state image and the back button. It
 * then shows a cancelable loading dialog and POSTs the stored uid to the exchange records URL, and
 * ExchangeRecordCallback receives the response. The pending request is kept in requestHandler so
 * that onDestroy can cancel it.
 */
package com.gallelor.reader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallelor.reader.ui.adapter.ScoreAdapter;
import com.gallelor.reader.ui.bean.ScoreRecord;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 兑换记录页面
 */
public class ExchangeActivity extends Activity {

    public final static int LOAD_MODE_REFRESH = 1;
    public final static int LOAD_MODE_MORE = 0;

    LoadingAnimDialog loadingDialog;
    ListView listView;

    ScoreAdapter adapter;
    ArrayList<ScoreRecord> records = new ArrayList<>();
    private ImageView backButton;

    ImageView nullImage;

    int currentPage = 0;
    int pageSize = 10;
    /**
     * A new AppContext instance created in onCreate supplies exchangeRecordsUrl, so it must be set
     * before loadRecords runs.
     */
    private AppContext apiConfig;
    String requestTag;
    HttpHandler<String> requestHandler;
    /**
     * Static, so its value is shared by every instance and outlives this activity.
     */
    public static int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        apiConfig = new AppContext();
        initViews();
        loadRecords();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.more_refresh_listview);
        nullImage = (ImageView) findViewById(R.id.null_detail);
        backButton = (ImageView) findViewById(R.id.mall_detail_back);
        backButton.setOnClickListener(new ExchangeCloseListener(this));
    }

    private void loadRecords() {
        loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
        loadingDialog.show();
        // A back press can cancel the dialog, which then calls ExchangeCancelListener.
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new ExchangeCancelListener(this));
        HttpUtils http = new HttpUtils();
        final RequestParams params = new RequestParams();
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        requestHandler = http.send(HttpRequest.HttpMethod.POST, apiConfig.exchangeRecordsUrl, params,
                new ExchangeRecordCallback(this));
    }

    /**
     * Setting the field to null makes repeated calls do nothing.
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
        // Cancels the records request if it is still pending when the screen is destroyed.
        if (requestHandler != null) {
            requestHandler.cancel();
        }
    }
}
