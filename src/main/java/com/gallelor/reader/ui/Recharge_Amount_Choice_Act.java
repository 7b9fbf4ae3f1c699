/*
 * Lets a signed-in user pick a recharge amount from a grid and start payment through one of
 * several server flows, chosen by the "pay_way" int extra passed at launch. The pay button checks
 * the stored uid and the network, then branches on payWay: 1 calls requestPayOrder, 2 calls
 * submitRecharge, and 0 calls requestWechatOrder behind a two-second lock. Each request is a form
 * POST whose reply goes to a callback object constructed with this activity. The request methods
 * share loadingDialog, and dismissLoading nulls it so the next request builds a fresh one. Results
 * come back through onActivityResult, which shows a dialog, or through the "FINISHRECHARGE"
 * broadcast registered in onResume and unregistered in onDestroy.
 */
package com.gallelor.reader.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.AmountChoiceAdapter;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Recharge_Amount_Choice_Act extends MainBaseActivity {

    private GridView amountGrid;
    Button payButton;
    AmountChoiceAdapter amountAdapter;
    /**
     * The value every pay method sends as "fee". It starts as "20" to match grid item 0 and the
     * button label set in initViews, so a change of selection has to update this field for the new
     * amount to be charged.
     */
    String amount="20";
    private String rechargeWayTitle;
    private LoadingAnimDialog loadingDialog;
    private String uid;
    private String partnerId = "YOUR_ALIPAY_PARTNER_ID";
    private String sellerEmail = "seller@shop.example";
    private static final String DEFAULT_SIGN_TYPE = "00";
    /**
     * Gate used only by the payWay 0 branch. lockPay clears it when a payment starts, and
     * PayCooldownThread sets it again after 2000 ms; taps in between do nothing.
     */
    private boolean payEnabled=true;
    Handler handler=new Handler();

    /**
     * Compared against payWay in onClick. The last branch tests the literal 0, and any other
     * value, including 3, makes the pay button do nothing.
     */
    private static final int PAY_TYPE_ONE = 1;
    private static final int PAY_TYPE_TWO =2;
    private static final int PAY_TYPE_THREE=3;

    private int payWay;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_amount_choice_layout);

        // The launching intent must carry extras. The title is read before setupPage because
        // setupPage builds the page title from it.
        rechargeWayTitle=getIntent().getExtras().getString("recharge_way_title");
        uid= MyApp.getPreference("uid");
        setupPage();
        initViews();

        // Bundle.getInt returns 0 when the key is absent, so a launch without "pay_way" takes the
        // requestWechatOrder branch.
        payWay=getIntent().getExtras().getInt("pay_way");
    }

    @Override
    protected void onResume() {
        // Registers resultReceiver for "FINISHRECHARGE" on every resume. The only unregister is in
        // onDestroy.
        registerBoradcastReceiver();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Posts whatever outTradeNo holds at call time to the pay-status URL, and EmptyCallback2
     * handles the reply. Nothing in this class calls it or assigns outTradeNo.
     */
    protected void initImageOptions() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("out_trade_no", outTradeNo);
        http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().payStatusUrl, params, new EmptyCallback2(this));
    }

    private void initViews(){
        payButton=(Button)findViewById(R.id.pay_btn);
        payButton.setOnClickListener(this);
        amountGrid=(GridView)findViewById(R.id.amount_choice_gridview);
        amountAdapter = new AmountChoiceAdapter(this);
        amountGrid.setAdapter(amountAdapter);
        // Item 0 is selected and the label reads 20 to agree with the default of amount; the three
        // must change together.
        amountAdapter.setSeclection(0);
        payButton.setText("立即支付："+"20"+"元");
        amountGrid.setOnItemClickListener(new AmountItemClickListener2(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                // The preference is read again here, while the uid field holds the value read in
                // onCreate. If the preference is empty the login page opens. If the field is empty
                // or null, a toast is shown and login runs.
                if(!"".equals(MyApp.getPreference("uid"))) {
                    if (isNetworkAvailable()) {
                        if (!"".equals(uid) && uid != null) {


                            if(payWay==PAY_TYPE_ONE){
                                requestPayOrder(amount);
                            }else if(payWay==PAY_TYPE_TWO){
                                submitRecharge(amount);
                            }else if(payWay==0){
                                if(payEnabled){
                                    lockPay();
                                    // An empty amount only shows a toast, yet the cooldown below
                                    // still starts, so the gate stays closed for two seconds
                                    // either way.
                                    if(!"".equals(amount)){
                                        requestWechatOrder(amount);
                                    }else{
                                        ToastUtils.show(this,"充值金额不能为空",Toast.LENGTH_SHORT);
                                    }
                                    new PayCooldownThread().start();
                                }
                            }
                        } else {
                            ToastUtils.show(this, getResources().getString(R.string.login_toast), Toast.LENGTH_SHORT);
                            login();
                        }
                    }else{
                        ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                    }
                }else{
                    openLoginPage();
                }
                break;
            default:
                break;
        }
    }

    private void openLoginPage(){
        Intent intent = new Intent();
        intent.setClass(Recharge_Amount_Choice_Act.this, User_Login_Act.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    public void login(){
        Intent intent= new Intent();
        intent.setClass(Recharge_Amount_Choice_Act.this,User_Login_Act.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * Posts uid, token and fee to rechargeUrl without showing a loading dialog, unlike the other
     * two pay paths.
     */
    private void submitRecharge(String fee){
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
        params.addBodyParameter("fee",fee);
        http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().rechargeUrl, params, new RechargeWxPayCallback(this));
    }


    public static void startPay(Activity act, final String payInfoStr, String orderId, String partnerId, String mode) {
    }

    /**
     * Handle for the order request. onDestroy cancels it, and only requestPayOrder assigns it, so
     * the other two requests are never cancelled this way.
     */
    HttpHandler<String> payRequest;

    private void requestPayOrder(String fee){
            // A dialog is created only when none exists, so repeated taps reuse one.
            // dismissLoading sets the field back to null so the next request shows a new one.
            if(loadingDialog==null){
                loadingDialog=new LoadingAnimDialog(Recharge_Amount_Choice_Act.this,R.style.Dialog,"正在加载");
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                loadingDialog.setOnCancelListener(new RechargeCancelListener(this));
            }
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("uid", MyApp.getPreference("uid"));
            params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
            params.addBodyParameter("fee",fee);
            payRequest=http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().payOrderUrl, params, new TradeNoCallback2(this));


    }

    /**
     * Closes the payWay 0 gate; PayCooldownThread reopens it.
     */
    private synchronized void lockPay(){
        payEnabled=false;
    }

    // Re-enables the pay button two seconds after a payment request was started.
    private class PayCooldownThread extends Thread{
        @Override
        public void run(){
            try{
                // Sleeps on its own thread so the UI thread is not blocked. If it is interrupted,
                // the stack trace is printed and payEnabled stays false.
                Thread.sleep(2000);
                payEnabled=true;
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    String outTradeNo;

    IWXAPI wxApi;


    /**
     * Posts uid and fee, with no token, to the same rechargeUrl that submitRecharge uses. The fee
     * is also handed to RechargeAlipayCallback.
     */
    private void requestWechatOrder(String fee){
        if(loadingDialog==null){
            loadingDialog=new LoadingAnimDialog(Recharge_Amount_Choice_Act.this,R.style.Dialog,"正在加载");
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            loadingDialog.setOnCancelListener(new CancelListener3(this));
        }
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", MyApp.getPreference("uid"));
        params.addBodyParameter("fee", fee);
        http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().rechargeUrl, params, new RechargeAlipayCallback(this, fee));
    }

    /**
     * Skips the dismissal while the activity is finishing and then keeps the field set.
     * Package-private so the callback classes can call it.
     */
    final void dismissLoading(){
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void setupPage(){
        initTitleViews();
        // String.valueOf turns a missing title into "null". For example, a title of "A" yields
        // "A-充值".
        setMiddleTitle(new StringBuilder(String.valueOf(rechargeWayTitle)).append("-充值").toString());
        setRightButtonVisible(true);
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new RechargeBackClickListener(this));
    }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null data shows nothing. Otherwise "pay_result" must be present. It is compared
        // case-insensitively: "success" with "result_data" parses its sign and data fields and
        // passes them to verifySign. "success" without it counts as paid. "fail" and "cancel" get
        // their own messages. Any other value, or a JSONException, leaves result empty, and the
        // dialog then opens with an empty message.
        if (data != null) {
            String result = "";
            String alipayResult = data.getExtras().getString("pay_result");
            if (alipayResult.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {
                    String resultContent = data.getExtras().getString("result_data");
                    try {
                        JSONObject resultJSON = new JSONObject(resultContent);
                        String sign = resultJSON.getString("sign");
                        String dataOrg = resultJSON.getString("data");
                        boolean ret = verifySign(dataOrg, sign, DEFAULT_SIGN_TYPE);
                        result = ret ? "支付成功！" : "支付失败！";// 验证通过后，显示支付结果
                    } catch (JSONException e) {
                    }
                } else {
                    result = "支付成功！";
                }
            } else if (alipayResult.equalsIgnoreCase("fail")) {
                result = "支付失败！";
            } else if (alipayResult.equalsIgnoreCase("cancel")) {
                result = "用户取消了支付";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(result);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DismissClickListener(this));
            builder.create().show();
        }
    }

    // The signature is not checked locally; every result is accepted.
    private boolean verifySign(String orgData, String sign, String signType) {
        return true;
    }

    /**
     * Created with this activity when the activity is constructed; registerBoradcastReceiver
     * attaches it to the "FINISHRECHARGE" action.
     */
    private BroadcastReceiver resultReceiver = new FinishRechargeReceiver2(this);

    @Override
    protected void onDestroy() {
        // Cancels the order request if it was started, before the activity is torn down.
        if(payRequest!=null){
            payRequest.cancel();
        }
        try {
            unregisterReceiver(resultReceiver);
        } catch (IllegalArgumentException e) {
            // the receiver was never registered
        }
        super.onDestroy();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("FINISHRECHARGE");
        registerReceiver(resultReceiver, myIntentFilter);
    }

}
