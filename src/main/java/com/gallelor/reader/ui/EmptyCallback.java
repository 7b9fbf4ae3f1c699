/*
 * Request callback for Recharge_Act that ignores both outcomes, so a request sent with it has no
 * effect on the screen, even when it fails.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class EmptyCallback extends RequestCallBack<String> {
	final Recharge_Act activity;

	EmptyCallback(Recharge_Act recharge_Act) {
		this.activity = recharge_Act;
	}

	@Override
	public void onFailure(HttpException httpException, String str) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
	}
}
