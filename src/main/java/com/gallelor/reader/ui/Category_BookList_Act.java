/*
 * Shows one category's books as a paged list and opens a book's detail screen on tap. onCreate
 * reads the category id and title from the launching intent, builds the title bar and list, then
 * requests the first page. Each later page is requested from loadmore after it moves offset
 * forward by pageSize. Every request shows a cancelable loading dialog and posts cid, offset and
 * page_size to a config endpoint, and a CategoryBookListCallback handles the reply. The
 * loadingMore flag blocks further load-more requests until onLoadComplete resets it, and onDestroy
 * cancels the last request through httpHandler.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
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

public class Category_BookList_Act extends MainBaseActivity implements AdapterView.OnItemClickListener, XHRefreshRecyclerView.OnLoadMoreListener{

    XHRefreshRecyclerView refreshListView;

    HttpHandler<String> httpHandler;

    LoadingAnimDialog loadingDialog;

    BookListAdapter6 bookAdapter;

    /**
     * Start index of the page to request, which grows by pageSize on each load-more: 0, 10, 20 and
     * so on.
     */
    int offset = 0;
    int pageSize = 10;

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    /**
     * Static, so the flag is shared by every instance of this activity. TYPE_ONE marks a pending
     * load-more, and loadmore ignores calls until onLoadComplete sets the flag back to TYPE_ZERO.
     */
    public static int loadingMore = TYPE_ZERO;

    ArrayList<BookDetail> books = new ArrayList<BookDetail>();
    private String categoryId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_booklist_layout);
        // getExtras() must be non-null and carry "CID". The title must be read here, before
        // setupTitleBar places it in the middle of the title bar.
        categoryId = getIntent().getExtras().getString("CID");
        title = getIntent().getExtras().getString("TITLE");
        setupTitleBar();
        // The list must be bound before any request is sent, so that onLoadComplete has a
        // refreshListView to finish.
        initImageOptions();
        if (isNetworkAvailable()) {
            getCategoryListReq();
        } else {
            ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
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
        refreshListView = (XHRefreshRecyclerView) findViewById(R.id.more_refresh_listview);
        refreshListView.setOnItemClickListener(this);
        refreshListView.setInterface(this);
    }

    private void setupTitleBar() {
        initTitleViews();
        setMiddleTitle(title);
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new CategoryBookListBackClickListener(this));
    }


    @Override
    public void loadmore() {
        if (loadingMore == TYPE_ZERO) {
            loadingMore = TYPE_ONE;
            // Offset is advanced before the request because getCategoryListReq reads the field.
            // With no network it is rolled back (10 goes to 20, then back to 10), so the next
            // scroll retries the same page.
            offset += pageSize;
            if (isNetworkAvailable()) {
                getCategoryListReq();
            } else {
                offset -= pageSize;
                // Clears both the pending flag and the list's load-more state, so the user can
                // scroll to try again.
                onLoadComplete();
                ToastUtils.show(this, R.string.network_error, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void initView(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(Category_BookList_Act.this, Novel_Detail_Act.class);
        // position indexes books directly, so the list's item positions must match the order of
        // books.
        intent.putExtra("bid", books.get(position).getBid());
        intent.putExtra("cate_id", books.get(position).getCate_id());
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    public void getCategoryListReq() {
        // A new dialog is built for each request, and its cancel listener lets the user back out
        // of a load.
        loadingDialog = new LoadingAnimDialog(Category_BookList_Act.this, R.style.Dialog, "正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new CategoryBookListCancelListener(this));

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        params.addBodyParameter("cid", categoryId);
        params.addBodyParameter("offset", String.valueOf(offset));
        params.addBodyParameter("page_size", String.valueOf(pageSize));

        // Only the latest request's handler is kept, and that is the one onDestroy cancels.
        httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bU, params,
                new CategoryBookListCallback(Category_BookList_Act.this));
    }

    final void dismissLoadingDialog() {
        // Setting the field to null makes repeated calls do nothing.
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    final void onLoadComplete() {
        loadingMore = TYPE_ZERO;
        refreshListView.loadComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // httpHandler is still null if no request was ever sent, for example when onCreate found
        // no network.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }
}
