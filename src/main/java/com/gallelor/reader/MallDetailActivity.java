/*
 * Shows one mall good and the user's points, and posts an exchange request when the submit button
 * is tapped. onCreate reads the extras, then initViews fills in the name from the mall_goods array
 * and the score text. submitExchange shows a cancelable loading dialog and keeps the request
 * handle in exchangeRequest, while dismissExchangeDialog is package-visible so that other classes
 * of the package can close that dialog.
 */
package com.gallelor.reader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 商品详情页面
 * MallActivity opens it with the good's number ("value", 1 to 4) and the user's score string
 * ("score"). The exchange posts uid and value; MallDetailSubmitCallback shows the server's msg.
 */
public class MallDetailActivity extends Activity implements View.OnClickListener {

    LoadingAnimDialog loadingDialog;
    private ImageView backButton;
    private TextView goodsNameView;
    private TextView scoreView;
    private TextView submitButton;

    int value;
    String score;
    private AppContext apiConfig;
    HttpHandler<String> exchangeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        // Builds its own endpoint object, running url() for every field, instead of using
        // AppContext.getAppConfig().
        apiConfig = new AppContext();
        // Defaults to 1 when the extra is missing; initViews indexes mall_goods with value - 1, so
        // anything outside 1 to the array's length throws ArrayIndexOutOfBoundsException there.
        value = getIntent().getIntExtra("value", 1);
        score = getIntent().getStringExtra("score");
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.mall_detail_back);
        backButton.setOnClickListener(new MallDetailBackClickListener(this));
        goodsNameView = (TextView) findViewById(R.id.mall_detail_name_tv);
        scoreView = (TextView) findViewById(R.id.mall_detail_score_tv);
        submitButton = (TextView) findViewById(R.id.mall_detail_submit);
        submitButton.setOnClickListener(this);
        // The goods are numbered 1 to 4 in the order of mall_goods.
        goodsNameView.setText(getResources().getStringArray(R.array.mall_goods)[value - 1]);
        // A missing score extra leaves score null, and the concatenation then shows the text null
        // before the suffix.
        scoreView.setText(score + "积分");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_detail_submit:
                submitExchange();
                break;
            default:
                break;
        }
    }

    private void submitExchange() {
        loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在兑换");
        loadingDialog.show();
        // Back cancels the dialog, which runs MallDetailCancelListener.
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new MallDetailCancelListener(this));
        HttpUtils http = new HttpUtils();
        final RequestParams params = new RequestParams();
        // uid comes from the preferences file and is "" when none is stored; value is sent as its
        // decimal string, for example 3 becomes "3".
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("value", String.valueOf(value));
        // The handle is kept in a field so the request can still be reached after this method
        // returns.
        exchangeRequest = http.send(HttpRequest.HttpMethod.POST, apiConfig.mallExchangeUrl, params,
                new MallDetailSubmitCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an exchange still pending when the screen is destroyed, as cancelling the dialog does.
        new MallDetailCancelListener(this).onCancel(null);
    }

    /**
     * Clearing the field makes repeat calls do nothing.
     */
    final void dismissExchangeDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
