/*
 * An activity that shows a book list whose request URL and title come from the "FLAG" and "TITLE"
 * extras of the starting intent. getMoreReq posts offset and page_size to that URL behind a
 * cancelable loading dialog, and the callback gets this activity and is_init. Tapping a row opens
 * the book's detail screen with its bid and cate_id. loadmore pages by 10 under the static
 * loadMoreFlag guard, and onLoadComplete only clears that guard.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter6;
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

public class List_Act extends MainBaseActivity implements AdapterView.OnItemClickListener, XHRefreshRecyclerView.OnLoadMoreListener {
    public static final int MODE_ENABLED = 1;
    public static final int MODE_DISABLED = 0;
    /**
     * Static, so it is shared across every instance; onLoadComplete sets it back to MODE_DISABLED.
     */
    public static int loadMoreFlag = MODE_DISABLED;
    ListView listView;
    HttpHandler<String> sendHandler;
    LoadingAnimDialog loadingDialog;
    BookListAdapter6 bookAdapter;
    String flag;
    private String title;
    int offset = 0;
    int pageSize = 10;
    ArrayList<BookDetail> items = new ArrayList<BookDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_layout);
        // Both extras are read without a null check; FLAG is used as the request URL in
        // getMoreReq.
        flag = this.getIntent().getExtras().getString("FLAG");
        title = this.getIntent().getExtras().getString("TITLE");
        initTitleBar();
        initViews();
        if (isNetworkAvailable()) {
            // The first page is requested at offset 0 with is_init true.
            getMoreReq(flag, true);
        } else {
            ToastUtils.show(List_Act.this, R.string.network_error, Toast.LENGTH_SHORT);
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
        listView = (ListView) findViewById(R.id.more_refresh_listview);
        listView.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle(title);
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new ListFinishListener(this));
    }

    @Override
    public void loadmore() {
        // While a page request is pending, further calls do nothing.
        if (loadMoreFlag == MODE_DISABLED) {
            loadMoreFlag = MODE_ENABLED;
            // offset moves 0, 10, 20 and so on, and getMoreReq sends it with the page size.
            offset += pageSize;
            if (isNetworkAvailable()) {
                getMoreReq(flag, false);
            } else {
                // Undo the step, for example 10 back to 0, so the same page is asked for once the
                // network returns.
                offset -= pageSize;
                onLoadComplete();
                ToastUtils.show(List_Act.this, R.string.network_error, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void initView(int dx) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(List_Act.this, Novel_Detail_Act.class);
        // position indexes items directly, so items must match the rows shown.
        intent.putExtra("bid", items.get(position).getBid());
        intent.putExtra("cate_id", items.get(position).getCate_id());
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * POST with offset and page_size. is_init tells the callback whether this is the first load.
     */
    public void getMoreReq(String flag, boolean is_init) {
        loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new ListCancelListener(this));
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("offset", String.valueOf(offset));
        params.addBodyParameter("page_size", String.valueOf(pageSize));
        // Writes the request URL to standard output.
        System.out.println(flag);
        // The offset sent is the field, not a parameter, so loadmore must move the field before
        // calling this.
        sendHandler = httpUtils.send(HttpRequest.HttpMethod.POST, flag, params, new ListHttpCallback(this,is_init));
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    final void onLoadComplete() {
        // Only clears the guard; unlike the other list screens, no list view is told that loading
        // ended.
        loadMoreFlag = MODE_DISABLED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest request so its callback does not reach a destroyed activity.
        if (sendHandler != null) {
            sendHandler.cancel();
        }
    }

}
