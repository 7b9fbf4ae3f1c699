/*
 * Forces the loading dialog off, then shows the server's msg as a toast for a result response. The
 * dialog is dismissed on both success and failure.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ResultMsgCallback extends RequestCallBack<String>
{
	final Novel_Detail_Act activity;
	ResultMsgCallback(final Novel_Detail_Act novelDetailAct)
	{
		this.activity = novelDetailAct;
	}
	
	@Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
    	activity.forceDismissLoading();
		try 
		{
		    JSONObject object = new JSONObject(responseInfo.result);
		    String code = object.getString("code");
		    // Both branches show the same msg, so code "0" and other codes differ only in the text
		    // the server returns.
		    if(code.equals("0"))
		    {
		    	ToastUtils.show(activity, object.getString("msg"), Toast.LENGTH_SHORT);
		    }
		    else
		    {
		    	ToastUtils.show(activity, object.getString("msg"), Toast.LENGTH_SHORT);
		    }
		} 
		catch (JSONException e) 
		{
			// A body without code or msg is only logged, and no toast appears.
			e.printStackTrace();
		}
    }
    
    @Override
    public void onFailure(HttpException error, String msg)
    {
    	activity.forceDismissLoading();
    }
}
