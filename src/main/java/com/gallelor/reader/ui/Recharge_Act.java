/*
 * Runs the wallet recharge screen: it shows the stored balance and lets the user pick an amount
 * from a grid and one of two payment methods that exclude each other. The pay button then posts
 * uid and fee to a config URL chosen by payment method. Whichever request starts first creates the
 * shared loading dialog, and dismissLoading clears it. canPay gates repeated Alipay taps. Results
 * come back through the callback, runnable, handler and receiver objects built here around this
 * activity, and payV2 builds and signs the Alipay order before running it on its own thread.
 */
package com.gallelor.reader.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.alipay.OrderInfoUtil;
import com.gallelor.reader.ui.adapter.AmountChoiceAdapter;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class Recharge_Act extends MainBaseActivity
        implements CompoundButton.OnCheckedChangeListener {
    private Button rechargeButton;
    private GridView amountGridView;
    private CheckBox weixinCheckBox, alipayCheckBox;
    private TextView balanceTextView;
    private View rightTitleView3;
    public static final String partnerId = "";
    public static final String sellerId = "";
    /**
     * Passed with rsaPrivateKey into OrderInfoUtil by payV2 to build and sign the order
     * parameters.
     */
    public static final String appId = "YOUR_ALIPAY_APP_ID";
    //app的rsa私钥
    public static final String rsaPrivateKey = "YOUR_RSA2_PRIVATE_KEY";
    // 不用
    private static final int requestCode = 1;
    // 先给一个默认值，10元
    String amount = "10";
    // 金额选项适配器
    AmountChoiceAdapter amountAdapter;
    // 哪个充值方式，默认微信
    private int payType = 0;
    Button payButton;
    String tradeNo;
    IWXAPI wxApi;
    // 加载动画
    private LoadingAnimDialog loadingDialog;
    // 是否可以支付
    private boolean canPay = true;

    // 设置暂不可支付
    private synchronized void disablePay() {
        // Only the Alipay branch of onClick checks this flag, and only UnlockThread sets it back
        // to true.
        canPay = false;
    }

    // 向后台提交订单号
    protected void initImageOptions() {
        // Sends the current tradeNo as out_trade_no; the response goes to EmptyCallback, so
        // nothing here reacts to the result.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("out_trade_no", tradeNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().E, params, new EmptyCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_layout);
        initTitleBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on every resume, so FinishRechargeReceiver can react to a
        // FINISHRECHARGE broadcast while the screen is shown.
        registerBoradcastReceiver();
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        balanceTextView = (TextView) findViewById(R.id.yu_e_2_tv);
        weixinCheckBox = (CheckBox) findViewById(R.id.weixin_cb);
        alipayCheckBox = (CheckBox) findViewById(R.id.zfb_cb);
        amountGridView = (GridView) findViewById(R.id.amount_choice_gridview);
        rechargeButton = (Button) findViewById(R.id.recharge_btn);
        payButton = (Button) findViewById(R.id.pay_btn);
        rechargeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        weixinCheckBox.setChecked(true);
        alipayCheckBox.setChecked(false);
        weixinCheckBox.setOnCheckedChangeListener(this);
        alipayCheckBox.setOnCheckedChangeListener(this);
        // The balance comes from the saved "money" preference, not from a network call, so it
        // shows whatever was last stored.
        balanceTextView.setText(MyApp.getPreference("money"));
        amountAdapter = new AmountChoiceAdapter(this);
        amountGridView.setAdapter(amountAdapter);
        // Highlights the first grid item to match the default amount of "10", so the label below
        // reads "立即支付：10元" until AmountItemClickListener handles a tap.
        amountAdapter.setSeclection(0);
        payButton.setText("立即支付：" + amount + "元");
        amountGridView
                .setOnItemClickListener(new AmountItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn: // 可能是微信可能是支付宝，都请求不同接口各自充值
                // WeChat requests go out on every tap, while Alipay taps are throttled by canPay:
                // a second tap within two seconds of the first does nothing.
                if (payType == 0) {
                    requestWechatRecharge(amount);
                } else if (payType == 1 && canPay) {
                    disablePay();
                    if (!"".equals(amount)) {
                        requestAlipayRecharge(amount);
                    } else {
                        ToastUtils.show(this, "充值金额不能为空", Toast.LENGTH_SHORT);
                    }
                    // Started even when the amount is empty, so canPay always returns to true
                    // about two seconds after a blocked Alipay tap.
                    new UnlockThread().start();
                }
                break;
            case R.id.title_right_textview:
                Intent i = new Intent();
                i.setClass(this, Recharge_Record_Act.class);
                this.startActivity(i);
                overridePendingTransition(R.anim.tran_next_in,
                        R.anim.tran_next_out);
                break;
            default:
                break;
        }
        // Every click is also passed to the base activity after the switch, including the pay and
        // record clicks handled above.
        super.onClick(v);
    }

    private void requestAlipayRecharge(String rechargeAmount) {
        // A dialog that is still open is reused, so a second request before dismissLoading runs
        // does not stack another dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingAnimDialog(this, R.style.Dialog,
                    "正在加载");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("fee", rechargeAmount);
        httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().D,
                params, new TradeNoCallback(this));
    }

    public void payV2(String orderNo) {
        // Chooses RSA2 signing by whether the key string has any characters, and passes that
        // choice to both the parameter map and the signature.
        boolean rsa2 = (rsaPrivateKey.length() > 0);
        Map<String, String> params = OrderInfoUtil.buildOrderParamMap(appId, rsa2, orderNo);
        String orderParam = OrderInfoUtil.buildOrderParam(params);
        String sign = OrderInfoUtil.getSign(params, rsaPrivateKey, rsa2);
        // 拼接订单信息
        final String orderInfo = orderParam + "&" + sign;

        Runnable payRunnable = new AlipayPayRunnable(this, orderInfo);

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        // The order runs on a new thread so that AlipayPayRunnable works off the UI thread.
        payThread.start();
    }

    private void requestWechatRecharge(String rechargeAmount) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingAnimDialog(this, R.style.Dialog,
                    "正在加载");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("fee", rechargeAmount);
        httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().cb,
                params, new WechatPayCallback(this));
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            // When the activity is finishing the dialog is left alone and the field keeps its
            // value. Otherwise it is cleared, so the next request creates a fresh dialog.
            if (!isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle("我的钱包");
        setRightButtonVisible(true);
        setRightButtonVisible(true);
        setRightTitleVisible(false);
        rightTitleView3 = findViewById(R.id.title_right_textview);
        rightTitleView3.setOnClickListener(this);
        setRightTitle("充值记录");
        // The right-side text view gets this activity as its listener, so its taps reach the
        // title_right_textview case in onClick.
        setLeftClickListener(new BackClickListener3(this));
    }

    // 这里保证选择支付方式是互斥的
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each setChecked call below fires this listener again, but only when the state really
        // changes. Example: unchecking WeChat runs the else branch, which checks Alipay; that
        // re-enters the zfb_cb case, finds Alipay checked, changes nothing more and leaves payType
        // at 1. Neither box can stay unchecked.
        switch (buttonView.getId()) {
            case R.id.weixin_cb:
                if (weixinCheckBox.isChecked()) {
                    weixinCheckBox.setChecked(true);
                    alipayCheckBox.setChecked(false);
                    payType = 0;
                } else {
                    weixinCheckBox.setChecked(false);
                    alipayCheckBox.setChecked(true);
                    payType = 1;
                }
                break;
            case R.id.zfb_cb:
                if (alipayCheckBox.isChecked()) {
                    weixinCheckBox.setChecked(false);
                    alipayCheckBox.setChecked(true);
                    payType = 1;
                } else {
                    weixinCheckBox.setChecked(true);
                    alipayCheckBox.setChecked(false);
                    payType = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built with this activity when the field is initialized, before onCreate runs, and the same
     * instance is registered on every onResume.
     */
    private BroadcastReceiver finishReceiver = new FinishRechargeReceiver(
            this);

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("FINISHRECHARGE");
        registerReceiver(finishReceiver, myIntentFilter);
    }

    private class UnlockThread extends Thread {
        @Override
        public void run() {
            try {
                // Sleeping two seconds and then writing the field gives the Alipay path its
                // throttle window. If the sleep is interrupted, canPay stays false.
                Thread.sleep(2000);
                canPay = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The handler holds this activity, so anything posted to it runs against this screen.
     */
    @SuppressLint("HandlerLeak")
    Handler payHandler = new PayResultHandler(Recharge_Act.this);
}
