/*
 * xUtils callback for the mall detail exchange submission. On either outcome it first dismisses
 * the activity's exchange dialog. On success it reads the "msg" field of the JSON reply and shows
 * it as a long toast.
 */
package com.gallelor.reader;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MallDetailSubmitCallback extends RequestCallBack<String>{
	final MallDetailActivity activity;
	
	MallDetailSubmitCallback(MallDetailActivity activity){
		this.activity = activity;
	}
	
	@Override 
	public void onSuccess(ResponseInfo<String> response) {
		// The dialog is dismissed before parsing, so it also closes when the body is not valid
		// JSON or lacks "msg".
		activity.dismissExchangeDialog();
		
		try {
			JSONObject json = new JSONObject(response.result);
			String prompt = json.getString("msg");
			
			ToastUtils.show(activity, prompt, Toast.LENGTH_LONG);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissExchangeDialog();
	}

}
