/*
 * Completes a phone registration, with an optional avatar, in two separate asynchronous steps. The
 * phone number, password and verification code arrive as intent extras in onCreate. Tapping the
 * head image opens the gallery. The picked image is copied to a cache file in onActivityResult and
 * posted to the avatar upload URL. Tapping the register button calls doRegister, which posts the
 * three extras plus whatever headUrl holds at that moment, so an avatar upload that has not yet
 * finished is not included. dismissDialog and the two broadcast senders are package-private, so
 * other classes of this package can call them.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Second screen of phone registration: UserPhoneRegister_Act passes the phone, password and code.
 * An avatar picked from the album is uploaded first (RegisterFileNameHandler keeps its file name
 * as headUrl); the registration is sent with it and PhoneRegisterResponseHandler takes the answer.
 */
public class User_PhoneRegister_Act extends MainBaseActivity {

    /**
     * Read from the intent extras in onCreate. getStringExtra gives null if the starting intent
     * lacked that extra.
     */
    String phoneNumber;
    String password;
    String verificationCode;
    /**
     * Created on each doRegister and cleared by dismissDialog, so it is null while no registration
     * dialog is showing.
     */
    private LoadingAnimDialog loadingDialog;
    /** The uploaded avatar's file name (RegisterFileNameHandler). */
    String headUrl;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_phone_register_layout);
        phoneNumber = getIntent().getStringExtra("phone_number");
        password = getIntent().getStringExtra("password");
        verificationCode = getIntent().getStringExtra("verification_code");
        initTitleViews();
        setMiddleTitle("注册");
        setRightTitle("使用邮箱");
        setRightButtonVisible(true);
        setRightTitleVisible(false);
        setLeftClickListener(new RegisterBackListener2(this));
        setRightTitleClickListener(new RegisterToEmailListener(this));
        // Both views send their clicks to this activity's onClick, which tells them apart by view
        // id.
        findViewById(R.id.register_head_iv).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_head_iv: // 选择头像
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1 is the one onActivityResult checks for, and the picked image's
                // Uri comes back in data.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_register: // 注册
                doRegister();
                break;
        }
    }

    /** Copies the picked picture into the cache and uploads it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The file name is fixed, so each new pick overwrites the previous copy in the app's
            // cache directory.
            File head = new File(getCacheDir(), "register_head.jpg");
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(head);
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop. Each chunk of up
                // to 4096 bytes is written as soon as it is read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // If the copy fails, nothing is uploaded and headUrl keeps whatever value it had
                // before.
                return;
            }
            RequestParams params = new RequestParams();
            // The cached file is sent as the multipart part named pic.
            params.addBodyParameter("pic", head);
            new HttpUtils().send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().avatarUploadUrl, params, new RegisterFileNameHandler(this));
        }
        // Reached for every result, including cancelled picks and other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 手机注册
     */
    private void doRegister() {
        loadingDialog = new LoadingAnimDialog(this, R.style.Dialog, "正在注册···");
        loadingDialog.show();
        // Not cancellable, so the dialog stays up until dismissDialog runs. It is shown before the
        // request is sent.
        loadingDialog.setCancelable(false);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobile", phoneNumber);
        requestParams.addBodyParameter("password", password);
        requestParams.addBodyParameter("vcode", verificationCode);
        // headUrl holds the file name from the last finished upload, or null if no upload has
        // finished yet.
        requestParams.addBodyParameter("avatar", headUrl);
        httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().phoneRegisterUrl, requestParams, new PhoneRegisterResponseHandler(this));
    }

    /**
     * Nulling the field makes a second call do nothing, so both success and failure paths can call
     * it.
     */
    final void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /* *注册成功后，发送广播引起主界面刷新用户信息 */
    final void sendRegisterBroadcast() {
        // Receivers match on the action string LOGIN, so it must stay equal to the action they
        // register for.
        Intent intent = new Intent("LOGIN");
        intent.putExtra("LoginBroadcastReceiver", "login");
        sendBroadcast(intent);
    }

    /* *注册成功后，发送广播到书架，要从新刷新加载用户的书单列表 */
    final void sendRefreshBroadcast() {
        // Receivers match the action text LONINREFRESHBOOKSHELF literally, so it must stay exactly
        // as written.
        Intent intent = new Intent("LONINREFRESHBOOKSHELF");
        intent.putExtra("isLoginRefresh", "loginRefresh");
        sendBroadcast(intent);
    }
}
