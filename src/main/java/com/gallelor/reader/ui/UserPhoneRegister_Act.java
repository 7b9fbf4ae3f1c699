/*
 * Drives a phone-number registration screen: onCreate builds the title bar, then wires the form
 * views, click listeners and an SMS receiver, and onClick routes each tap. Tapping the code label
 * checks the network, the canSendCode flag and the phone format before it POSTs the number to the
 * configured verification-code URL with a SendCodeCallback. Tapping register validates the phone,
 * password, code and agreed flag in that order, stops at the first failure with a toast, and
 * otherwise passes the three trimmed values to User_PhoneRegister_Act as extras. extractCode pulls
 * a six-digit code out of text, and onDestroy unregisters the SMS receiver that initImageOptions
 * registers.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserPhoneRegister_Act extends MainBaseActivity{

    String phoneNumber;
    String password;
    String verificationCode;
    EditText phoneEdit;
    EditText passwordEdit;
    EditText verificationCodeEdit;
    Button registerBtn;
    TimerTask countdownTask;
    private TextView ruleTv;
    private TextView loginTv;
    TextView verificationCodeTv;
    private CheckBox agreementCheckBox;
    /**
     * Starts true to match the checkbox, which initImageOptions sets checked; registration is
     * blocked with a toast while this is false.
     */
    boolean agreed = true;
    int countdownSeconds = 60;
    Timer countdownTimer = new Timer();
    /**
     * Gates the verification-code request in onClick; while it is false, taps on the code label do
     * nothing and show no toast.
     */
    boolean canSendCode = true;
    /**
     * Matches exactly six consecutive digits with no digit directly before or after them, so a
     * longer run of digits is never taken as a code.
     */
    private String codePattern = "(?<!\\d)\\d{6}(?!\\d)";
    private BroadcastReceiver smsReceiver;
    private IntentFilter smsFilter;

    Handler handler = new RegisterHandler(this);


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_phone_register_layout);
        initTitleBar();
        initImageOptions();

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

    /**
     * Must run after setContentView, or every findViewById here returns null; this activity
     * becomes the click listener for the rule link, code label, login link and register button.
     */
    private void initImageOptions() {
        phoneEdit = (EditText) findViewById(R.id.phone_custom_edit);
        passwordEdit = (EditText) findViewById(R.id.phone_psw_et);
        verificationCodeTv = (TextView) findViewById(R.id.verification_code_tv);
        verificationCodeEdit = (EditText) findViewById(R.id.verification_code_et);
        registerBtn = (Button) findViewById(R.id.btn_register);
        loginTv = (TextView) findViewById(R.id.go_login_tv);
        agreementCheckBox = (CheckBox) findViewById(R.id.iv_agreement);
        // The box is checked before its listener is attached below, so this initial setChecked
        // does not reach AgreementCheckListener.
        agreementCheckBox.setChecked(true);
        ruleTv = (TextView) findViewById(R.id.user_register_rule_tv);

        ruleTv.setOnClickListener(this);
        verificationCodeTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));

        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Integer.MAX_VALUE is the highest filter priority, so for an ordered SMS_RECEIVED
        // broadcast this receiver is placed ahead of lower-priority receivers.
        smsFilter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new SmsReceiver(this);
        // Registered once per onCreate and unregistered in onDestroy, so the receiver lives for
        // the whole activity lifetime.
        registerReceiver(smsReceiver, smsFilter);
    }


    /**
     * 利用正则表达式从字符串中提取6位数字验证码，没有则返回null
     */
    String extractCode(String str){
        String regEx = codePattern;
        String result = null;
        // Null or empty input skips matching and returns null. Example: "your code is 482913,
        // valid 5 minutes" gives "482913", while "1234567" gives null because every six-digit
        // window has a neighbouring digit.
        if (!TextUtils.isEmpty(str)) {
            Pattern pat = Pattern.compile(regEx);
            Matcher mat = pat.matcher(str);
            // find stops at the first qualifying run, so "111111 and 222222" yields "111111".
            if(mat.find()){
                result = mat.group();
            }

        }

        return result;
    }

    private void initTitleBar() {
        initTitleViews();
        setMiddleTitle("注册");
        // The right title text is set but then hidden by setRightTitleVisible(false), although its
        // click listener is still attached below.
        setRightTitle("使用邮箱");
        setRightButtonVisible(true);
        setRightTitleVisible(false);
        setLeftClickListener(new PhoneRegisterBackListener(this));
        setRightTitleClickListener(new PhoneToEmailRegisterListener(this));
    }



    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.user_register_rule_tv: // 注册协议
                intent = new Intent();
                intent.setClass(this, UserAgreement_Act.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
            case R.id.btn_register: // 注册
                // Inputs are trimmed first, so surrounding spaces do not count toward the length
                // checks. Example: "  1234 " becomes "1234" and passes the minimum of 4.
                phoneNumber = phoneEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                verificationCode = verificationCodeEdit.getText().toString().trim();
                if ("".equals(phoneNumber)) {
                    ToastUtils.show(this, "手机号不能为空", Toast.LENGTH_SHORT);
                    return;
                } else if (phoneNumber.length()!=11) {
                    ToastUtils.show(this, "请检查输入的手机号", Toast.LENGTH_SHORT);
                    return;
                } else if ("".equals(password)) {
                    ToastUtils.show(this, "密码不能为空", Toast.LENGTH_SHORT);
                    return;
                } else if (password.length()<4) {
                    ToastUtils.show(this, "密码不能少于4位", Toast.LENGTH_SHORT);
                    return;
                } else if (password.length()>15) {
                    ToastUtils.show(this, "密码不能大于15位", Toast.LENGTH_SHORT);
                    return;
                } else if ("".equals(verificationCode)) {
                    ToastUtils.show(this, "验证码不能为空", Toast.LENGTH_SHORT);
                    return;
                } else if (!agreed) {
                    ToastUtils.show(this, "请同意用户注册条款", Toast.LENGTH_SHORT);
                    return;
                }
                // The values travel under the keys phone_number, password and verification_code;
                // this screen is not finished, so it stays on the back stack.
                intent = new Intent();
                intent.setClass(this, User_PhoneRegister_Act.class);
                intent.putExtra("phone_number", phoneEdit.getText().toString().trim());
                intent.putExtra("password", passwordEdit.getText().toString().trim());
                intent.putExtra("verification_code", verificationCodeEdit.getText().toString().trim());
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);


                break;
            case R.id.verification_code_tv: // 发送验证码
                // The network is checked first, so an offline tap shows only the network toast
                // even when the number field is empty.
                if (!isNetworkAvailable()) {
                    ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                } else {
                    if (canSendCode) {
                        // checkPhoneInput shows its own toast on failure, so nothing else is done
                        // here when it returns false.
                        if(checkPhoneInput()){
                            requestVerificationCode();
                        }
                    }
                }
                break;
            case R.id.go_login_tv: // 返回登录
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void requestVerificationCode() {
        // Only the trimmed number is sent, under "mobile"; SendCodeCallback receives this activity
        // to handle the response.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobile",phoneEdit.getText().toString().trim());

        httpUtils.send(HttpRequest.HttpMethod.POST,AppContext.getAppConfig().verificationCodeUrl,requestParams,new SendCodeCallback(this));
    }

    /**
     * Returns true only for a non-empty number that passes isValidPhone; the empty case and the
     * bad-format case each show a different string resource.
     */
    private boolean checkPhoneInput() {
        boolean isvalid = false;
        String phone = phoneEdit.getText().toString().trim();
        if ("".equals(phone)) {
            ToastUtils.show(this, getResources().getString(
                    R.string.phone_register_inputnum), Toast.LENGTH_SHORT);
        } else if (isValidPhone(phone)) {
            isvalid = true;
        } else {
            ToastUtils.show(this, getResources().getString(
                    R.string.phone_register_error_phonenum), Toast.LENGTH_SHORT);
        }
        return isvalid;
    }

    private boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits: 13 and any digit, 15 and any digit except 4, or 18 and 0 or 5
        // to 9, followed by eight more digits. Example: 13912345678 matches, while 15412345678 and
        // 18112345678 do not.
        String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initImageOptions; unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so this relies on
        // onCreate having completed.
        unregisterReceiver(smsReceiver);
    }
}
