/*
 * Second step of QQ login: reads the profile response, builds a nickname and avatar URL, and
 * passes them with the stored openId and accessToken to the login screen's union-id request. A
 * network failure or a missing key ends the chain silently.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.RandomStringUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoCallback extends RequestCallBack<String> {
	final User_Login_Act loginAct;
	private final String openId;
	private final String accessToken;

	QqUserInfoCallback(User_Login_Act loginAct, String openId, String accessToken) {
		this.loginAct = loginAct;
		this.openId = openId;
		this.accessToken = accessToken;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject((String) responseInfo.result);
			// The profile nickname gets "-qq" plus the result of getRandomRegisterStr(3) appended.
			String nickname = json.getString("nickname") + "-qq" + RandomStringUtil.getRandomRegisterStr(3);
			String avatarUrl = json.getString("figureurl_qq_2");
			this.loginAct.requestQqUnionId(this.openId, this.accessToken, nickname, avatarUrl);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
