/*
 * Request callback for Recharge_Amount_Choice_Act whose success and failure handlers do nothing;
 * the response body is discarded and errors are neither reported nor retried.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class EmptyCallback2 extends RequestCallBack<String> {
	final Recharge_Amount_Choice_Act activity;

	EmptyCallback2(Recharge_Amount_Choice_Act recharge_Amount_Choice_Act) {
		this.activity = recharge_Amount_Choice_Act;
	}

	public void onFailure(HttpException httpException, String str) {
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
	}
}
