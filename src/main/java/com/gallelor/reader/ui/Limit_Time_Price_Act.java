/*
 * An activity that lists discounted books in pages of 10, posting offset, page_size and sex to
 * limitTimePriceUrl, and opens a book's detail screen on tap. The list calls loadmore, which moves
 * offset on one page and requests it. The static loadMoreFlag blocks a second page request until
 * onLoadComplete clears it. Each request shows a cancelable loading dialog, and the response
 * callback gets this activity and is_init. onDestroy cancels only the most recent request.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.LimitTimePriceListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Limit_Time_Price_Act extends MainBaseActivity implements AdapterView.OnItemClickListener, XHRefreshRecyclerView.OnLoadMoreListener {
    public static final int MODE_ENABLED = 1;
    public static final int MODE_DISABLED = 0;
    /**
     * Static, so it is shared across every instance; MODE_ENABLED means a page request is in
     * flight.
     */
    public static int loadMoreFlag = MODE_DISABLED;
    private String sex;
    XHRefreshRecyclerView recyclerView;
    HttpHandler<String> sendHandler;
    LoadingAnimDialog loadingDialog;
    LimitTimePriceListAdapter priceAdapter;
    int offset = 0;
    int pageSize = 10;
    ArrayList<BookDetail> items = new ArrayList<BookDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_more_layout);
        // Required extra; the same sex value is sent with every page request.
        sex = this.getIntent().getExtras().getString("sex");
        initTitleBar();
        initViews();
        if (isNetworkAvailable()) {
            // The first page goes out with offset 0 and is_init true; with no network only a toast
            // is shown.
            getMoreReq(offset, true, sex);
        } else {
            ToastUtils.show(Limit_Time_Price_Act.this, R.string.network_error, Toast.LENGTH_SHORT);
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

    private void initViews() {
        recyclerView = (XHRefreshRecyclerView) findViewById(R.id.more_refresh_listview);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setInterface(this);
    }

    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle("限时特价");
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new LimitTimePriceFinishListener(this));
    }

    @Override
    public void loadmore() {
        // A call while a request is pending is ignored. For example, offset 10 moves to 20 and
        // stays there until the callback or onLoadComplete runs.
        if (loadMoreFlag == MODE_DISABLED) {
            loadMoreFlag = MODE_ENABLED;
            offset += pageSize;
            if (isNetworkAvailable()) {
                getMoreReq(offset, false, sex);
            } else {
                // Rolls back the offset so the next attempt asks for the same page again, for
                // example 20 back to 10.
                offset -= pageSize;
                onLoadComplete();
                ToastUtils.show(Limit_Time_Price_Act.this, R.string.network_error, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void initView(int dx) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(Limit_Time_Price_Act.this, Novel_Detail_Act.class);
        // position indexes items directly, so items must stay in the order the list shows;
        // "limit_time_price" is always sent as "0".
        intent.putExtra("bid", items.get(position).getBid());
        intent.putExtra("limit_time_price", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * The offset parameter shadows the field, and the value passed is what gets sent; each call
     * creates a new loading dialog.
     */
    public void getMoreReq(int offset, boolean is_init, String sex) {
        loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new LimitTimePriceCancelListener(this));
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("offset", String.valueOf(offset));
        params.addBodyParameter("page_size", String.valueOf(pageSize));
        params.addBodyParameter("sex", sex);
        // sendHandler is replaced on each call, so onDestroy can cancel only the latest request.
        sendHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().limitTimePriceUrl, params, new LimitTimePriceHttpCallback(this,is_init));
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    final void onLoadComplete() {
        // Clears the shared guard so the next loadmore can fire, then tells the list the load has
        // ended.
        loadMoreFlag = MODE_DISABLED;
        recyclerView.loadComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the latest request so its callback does not run against a destroyed activity.
        if (sendHandler != null) {
            sendHandler.cancel();
        }
    }

}
