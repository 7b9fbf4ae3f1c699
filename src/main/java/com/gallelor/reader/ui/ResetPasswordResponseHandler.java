/*
 * Handles the password reset response. When the code is 0, it shows the server message and closes
 * the reset screen. Any other code, a parse error or a network failure leaves the screen open with
 * no message.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordResponseHandler extends RequestCallBack<String> {
	final User_Reset_Password_Act resetAct;

	ResetPasswordResponseHandler(User_Reset_Password_Act resetAct) {
		this.resetAct = resetAct;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject((String) responseInfo.result);
			// Android's getInt also coerces a string "0", so either form closes the screen.
			if (json.getInt("code") == 0) {
				ToastUtils.showGrayToast(this.resetAct,
						json.getString("msg"), 0);
				this.resetAct.finish();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
