/*
 * Screen for redeeming a whole book. onCreate binds views, reads the book id from the bid extra
 * and POSTs uid and bid to fetch the book's purchase info. Tapping the buy label POSTs the same
 * pair to the exchange URL. Both requests show a loading dialog first and pass the response to a
 * callback built with this activity.
 */
package com.gallelor.reader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 全本兑换
 */
public class Buy_all_Activity extends Activity implements View.OnClickListener {

    private ImageButton backButton;
    TextView bookNameView;
    TextView buyAllView;
    TextView cashView;
    private LoadingAnimDialog loadingDialog;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * Set from the bid extra in onCreate and sent with both requests.
     */
    private String bookId;
    ImageView bigCover;
    ImageView smallCover;
    String coverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_all_);
        initViews();
        // The starting intent must carry extras holding a bid string, because getExtras returns
        // null when there are none.
        Bundle mBundle = getIntent().getExtras();
        bookId = mBundle.getString("bid");
        loadBookInfo();
    }

    private void initViews() {
        imageLoader = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();
        backButton = (ImageButton) findViewById(R.id.btn_top_left);
        bookNameView = (TextView) findViewById(R.id.bookname_tv);
        buyAllView = (TextView) findViewById(R.id.buy_all_tv);
        cashView = (TextView) findViewById(R.id.cash);
        bigCover = (ImageView) findViewById(R.id.book_cover_big);
        smallCover = (ImageView) findViewById(R.id.book_cover_samall);
        buyAllView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Each call builds a new dialog and replaces the stored reference; cancelling the dialog runs
     * BuyAllCancelListener.
     */
    public void showDialog() {
        loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在加载数据..");
        loadingDialog.show();
        loadingDialog.setOnCancelListener(new BuyAllCancelListener(this));
    }

    public void closeDialog() {
        // Skipped while the activity is finishing; clearing the field turns a second call into a
        // no-op.
        if (loadingDialog != null && !this.isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_left:
                Buy_all_Activity.this.finish();
                break;
            case R.id.buy_all_tv:
                purchaseBook();
                break;
            default:
                break;
        }
    }

    private void loadBookInfo() {
        showDialog();
        HttpUtils http = new HttpUtils();
        final RequestParams params = new RequestParams();
        // uid is read from the stored preference, so the request uses whichever user is saved when
        // it is sent.
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("bid", bookId);
        http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().buyAllInfoUrl, params, new BuyAllInfoCallback(this));
    }

    private void purchaseBook() {
        showDialog();
        HttpUtils http = new HttpUtils();
        final RequestParams params = new RequestParams();
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("bid", bookId);
        http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().buyAllExchangeUrl, params, new BuyAllExchangeCallback(this));
    }

    /**
     * Uses coverUrl as it stands at call time and fetches it on a new thread, keeping the network
     * work off the main thread.
     */
    final void downloadCover() {
        String imgUrl = coverUrl;
        new Thread(new BitmapLoadTask(this, imgUrl)).start();
    }

}
