/*
 * Final step of login. On code "0" it initialises and saves user data from the raw reply,
 * broadcasts the login and a bookshelf refresh, then closes the login screen. A code equal to
 * MyApp.defaultPageSize shows the account_abnormal text; any other code or a parse error is
 * silent, and an HTTP failure shows "登录失败".
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UidLoginCallback extends RequestCallBack<String>
{
    final User_Login_Act activity;
    
    UidLoginCallback(final User_Login_Act paramUser_Login_Act)
    {
        this.activity = paramUser_Login_Act;
    }
    
    @Override
    public void onFailure(final HttpException ex, final String s)
    {
        ToastUtils.show(this.activity, "登录失败", 0);
    }
    
    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo)
    {
        try
        {
            final String code = new JSONObject(responseInfo.result).getString("code");
            if (code.equals("0"))
            {
                this.activity.initUserData();
                // The whole reply string is saved, not selected fields.
                this.activity.saveUserInfo(responseInfo.result);
                this.activity.sendLoginBroadcast();
                this.activity.sendBookshelfRefresh();
                ToastUtils.show(this.activity, "登录成功", 0);
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                return;
            }
            if (MyApp.defaultPageSize.equals(code))
            {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            return;
        }
    }
}
