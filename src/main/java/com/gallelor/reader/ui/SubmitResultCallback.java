/*
 * Closes the loading dialog for a submit request and shows the server's msg as a toast. A failure
 * only closes the dialog, and a malformed body only prints a stack trace.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitResultCallback extends RequestCallBack<String> {
	final Novel_Detail_Act_two activity;

	SubmitResultCallback(Novel_Detail_Act_two activity2) {
		activity = activity2;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.forceDismissLoadingDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.forceDismissLoadingDialog();
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			// Both branches show the same msg, so success and rejection differ only in the text
			// the server sends back.
			if (jsonObject.getString("code").equals("0")) {
				ToastUtils.show(activity,jsonObject.getString("msg"), 0);
			} else {
				ToastUtils.show(activity, jsonObject.getString("msg"), 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
