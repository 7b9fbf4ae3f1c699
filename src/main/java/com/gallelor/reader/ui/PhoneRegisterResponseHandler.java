/*
 * Handles the phone registration response. On code "0" it resets local user data, stores the
 * returned uid, sets the custom-background flag, sends the register and refresh broadcasts, shows
 * the server message and opens the main screen while closing this one. Any other code only shows
 * the server message. The progress dialog is dismissed on failure and on every success path.
 */
package com.gallelor.reader.ui;

import android.content.Intent;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.gallelor.reader.util.UserBgSettings;
import com.gallelor.reader.util.UserDataCleaner;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneRegisterResponseHandler extends RequestCallBack<String> {
	final User_PhoneRegister_Act registerAct;

	PhoneRegisterResponseHandler(User_PhoneRegister_Act registerAct) {
		this.registerAct = registerAct;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		this.registerAct.dismissDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		this.registerAct.dismissDialog();
		try {
			JSONObject json = new JSONObject((String) responseInfo.result);
			// Android's getString coerces non-string values, so a numeric 0 in the JSON also
			// matches "0".
			if (json.getString("code").equals("0")) {
				UserDataCleaner.initializeUserAllData(this.registerAct);
				// If "uid" is missing, getString throws after the user data has already been
				// reset, and no navigation happens.
				MyApp.putPreference("uid", json.getString("uid"));
				UserBgSettings.setIsUserCustomBg(1);
				this.registerAct.sendRegisterBroadcast();
				this.registerAct.sendRefreshBroadcast();
				ToastUtils.showGrayToast(this.registerAct, json.getString("msg"), 0);
				Intent intent = new Intent();
				intent.setClass(this.registerAct, MainActivity.class);
				this.registerAct.startActivity(intent);
				this.registerAct.overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
				// Finishing after startActivity removes this screen from the back stack once the
				// main screen opens.
				this.registerAct.finish();
			} else {
				String message = json.getString("msg");
				ToastUtils.showGrayToast(this.registerAct, message, 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.registerAct.dismissDialog();
		}
		this.registerAct.dismissDialog();
	}
}
