/*
 * An activity for writing a message to another user and posting it to a server. onCreate takes the
 * recipient's uid from the starting intent, and the sender's uid and name from stored preferences.
 * The submit button checks three things in order: network, non-empty text, then a stored uid. Only
 * then does submitMessage post from_uid, to_uid and content. A cancelable loading dialog covers
 * the request, and the response callback and the cancel listener are separate classes handed this
 * activity; dismissLoading is package-visible for them.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class Leave_Message_Act extends MainBaseActivity {

    private TextView personView;
    private EditText contentEdit;
    private Button submitButton;


    private String fromUid;
    private String toUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message_layout);
        initTitleBar();
        initViews();

        // getExtras() is used without a null check, so the starting intent must carry a "uid"
        // extra.
        toUid = this.getIntent().getExtras().getString("uid");
        personView.setText("留言人："+MyApp.getPreference("username"));
        // fromUid is read only once here; submitMessage sends this field, not a fresh read of the
        // preference.
        fromUid = MyApp.getPreference("uid");
    }

    private void initViews() {
        personView = (TextView) findViewById(R.id.leave_person_tv);
        contentEdit = (EditText) findViewById(R.id.leave_content_et);
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
    }

    LoadingAnimDialog loadingDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                if (isNetworkAvailable()) {
                    // The trimmed text must be non-empty; break leaves the switch, so nothing is
                    // sent and no dialog appears.
                    if ("".equals(contentEdit.getText().toString().trim()) || contentEdit.getText().toString().trim() == null) {
                        ToastUtils.show(Leave_Message_Act.this, "留言内容不能为空哦！", Toast.LENGTH_SHORT);
                        break;
                    }
                    // An empty or missing stored uid opens the login screen instead of sending.
                    if ("".equals(MyApp.getPreference("uid")) || MyApp.getPreference("uid") == null) {
                        goToLogin();
                        break;
                    }
                    submitMessage();
                } else {
                    ToastUtils.show(Leave_Message_Act.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    private void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(Leave_Message_Act.this, User_Login_Act.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    HttpHandler<String> sendHandler;

    private void submitMessage() {
        showLoading();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("from_uid", this.fromUid);
        params.addBodyParameter("to_uid", this.toUid);
        params.addBodyParameter("content", contentEdit.getText().toString().trim());
        // The three body fields go to leaveMessageUrl, and the callback gets this activity so it
        // can act on the screen when the reply arrives.
        sendHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().leaveMessageUrl, params, new LeaveMessageCallback(this));
    }

    private void showLoading() {
        // Each submit builds a new dialog; being cancelable, a back press dismisses it and fires
        // the cancel listener given this activity.
        loadingDialog = new LoadingAnimDialog(Leave_Message_Act.this, R.style.Dialog, "正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new LeaveMessageCancelListener(this));
    }

    /**
     * Clearing the field after dismiss makes later calls do nothing, so both the callback and the
     * cancel listener can call this.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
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

    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle("留言");
        setRightButtonVisible(true);
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        // The left title-bar button is handled by a separate listener that receives this activity.
        setLeftClickListener(new LeaveMessageCloseListener(this));
    }

}
