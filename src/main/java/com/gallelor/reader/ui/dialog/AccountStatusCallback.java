/*
 * Handles the reply to one chapter purchase request from BuyChapterDialog. It parses the body as
 * JSON and shows the account-abnormal toast when the code matches MyApp.defaultPageSize. Code "0"
 * and network failures show nothing.
 */
package com.gallelor.reader.ui.dialog;

import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AccountStatusCallback extends RequestCallBack<String> {

	final BuyChapterDialog dialog;

	AccountStatusCallback(BuyChapterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ResponseInfo<String> res) {
		JSONObject j;
		try {
			j = new JSONObject(res.result);
			// The has check guards only this branch. If "code" is absent, the else-if's getString
			// throws JSONException, which is caught and printed.
			if (j.has("code") && "0".equals(j.getString("code"))) {
			} else if (MyApp.defaultPageSize.equals(j.getString("code"))) {
				ToastUtils.show(dialog.context, dialog.context.getResources()
						.getString(R.string.account_abnormal),
						Toast.LENGTH_SHORT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}
}
