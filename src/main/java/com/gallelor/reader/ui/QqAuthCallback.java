/*
 * First step of QQ login: reads openid and access_token and asks the login screen to fetch the QQ
 * profile; a missing key is only logged.
 */
package com.gallelor.reader.ui;

import org.json.JSONException;
import org.json.JSONObject;

class QqAuthCallback extends User_Login_Act.LoginJsonCallback {
	final User_Login_Act loginAct;

	QqAuthCallback(User_Login_Act outerAct, User_Login_Act loginAct) {
		// LoginJsonCallback is an inner class of User_Login_Act, so its constructor needs an
		// enclosing instance, supplied here by outerAct.
		outerAct.super();
		this.loginAct = loginAct;
	}

	@Override
	protected void onJsonComplete(JSONObject json) {
		try {
			String openId = json.getString("openid");
			String accessToken = json.getString("access_token");
			this.loginAct.requestQqUserInfo(accessToken, openId);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
