/*
 * Handles the WeChat login reply. A non-empty "uid" goes to requestLoginByUid. The progress dialog
 * is dismissed on every path, including an empty uid, a parse error or an HTTP failure.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WxLoginCallback extends RequestCallBack<String>
{
    final User_Login_Act activity;
    
    WxLoginCallback(final User_Login_Act paramUser_Login_Act)
    {
        this.activity = paramUser_Login_Act;
    }
    
    @Override
    public void onFailure(final HttpException ex, final String s)
    {
        this.activity.dismissDialog();
    }
    
    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo)
    {
        try
        {
            final String uid = new JSONObject(responseInfo.result).getString("uid");
            if ("".equals(uid) || uid == null)
            {
                this.activity.dismissDialog();
                return;
            }
            // requestLoginByUid is called before the dialog is closed.
            this.activity.requestLoginByUid(uid);
            this.activity.dismissDialog();
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            this.activity.dismissDialog();
        }
    }
}
