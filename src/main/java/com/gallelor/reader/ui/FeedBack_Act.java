/*
 * Collects a feedback text from a signed-in user and posts it, with the device model and Android
 * release, to the configured feedback URL. onCreate reads uid from preferences, wires the submit
 * button and builds deviceInfo before any click can arrive. A click checks the network, then uid,
 * then non-blank text, before submitFeedback sends the request. The loading dialog is shown before
 * sending and kept in a field, so FeedBackCallback, built with this activity, has
 * dismissLoadingDialog to close it.
 */
package com.gallelor.reader.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见反馈
 */
public class FeedBack_Act extends MainBaseActivity {

   private Button submitBtn;
    private EditText contentEdit;
    private String deviceInfo;
    private String uid;
    LoadingAnimDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback_layout);
        initTitleBar();
        uid = MyApp.getPreference("uid");
        initViews();
        initDeviceInfo();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                if (isNetworkAvailable()) {
                    // uid is read from preferences only once, in onCreate. Both an empty and a
                    // null value count as not logged in and only raise a toast; the order of the
                    // checks is harmless because "".equals(null) is false.
                    if("".equals(uid)|| uid ==null){
                        ToastUtils.show(FeedBack_Act.this,getResources().getString(R.string.login_toast),0);
                    }else {
                        // The text is trimmed, so input made only of spaces counts as empty and is
                        // not sent.
                        if ("".equals(contentEdit.getText().toString().trim())) {
                            ToastUtils.show(FeedBack_Act.this, "请输入您要反馈的内容！", 0);
                        } else {
                            submitFeedback();
                        }
                        break;
                    }

                } else {
                    ToastUtils.show(this, R.string.network_error, 0);
                }

                break;
            default:
                break;
        }
    }

    private void submitFeedback() {
        showLoadingDialog();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid",uid);
        // qa carries the model, three spaces and the release: MODEL "X1" with RELEASE "9" gives
        // "X1   9". It stays null if initDeviceInfo caught an exception.
        params.addBodyParameter("qa",deviceInfo);
        params.addBodyParameter("qb",contentEdit.getText().toString().trim());
       httpUtils.send(HttpRequest.HttpMethod.POST, AppContext
                .getAppConfig().feedbackUrl,params, new FeedBackCallback(this));
    }

    private void showLoadingDialog(){
        loadingDialog = new LoadingAnimDialog(this,R.style.Dialog,"正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
    }

    /**
     * Package-visible so the callback can reach it; nulling the field after dismiss makes a second
     * call a no-op.
     */
    final  void dismissLoadingDialog(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void initDeviceInfo(){
        try {
            deviceInfo = new StringBuilder(String.valueOf(Build.MODEL)).append("   ").append(Build.VERSION.RELEASE).toString();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews(){
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
    }

    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle("问题反馈");
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new FeedBackCloseListener(this));
    }

}
