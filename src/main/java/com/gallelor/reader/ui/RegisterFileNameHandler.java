/*
 * Stores the "file_name" value from a response into the registration screen's headUrl. If the key
 * is absent, the JSON fails to parse or the request fails, headUrl keeps its previous value.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterFileNameHandler extends RequestCallBack<String> {
	final User_PhoneRegister_Act registerAct;

	RegisterFileNameHandler(final User_PhoneRegister_Act registerAct) {
		this.registerAct = registerAct;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject((String) responseInfo.result);
			if (json.has("file_name"))
				this.registerAct.headUrl = json.getString("file_name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
