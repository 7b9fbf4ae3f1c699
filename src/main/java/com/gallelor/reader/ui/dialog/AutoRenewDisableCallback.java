/*
 * Handles the reply to BuyChapterDialog's close-auto-buy request. When the JSON code equals "0" it
 * shows a short toast through the dialog's context; other codes, unparsable bodies and network
 * failures stay silent.
 */
package com.gallelor.reader.ui.dialog;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AutoRenewDisableCallback extends RequestCallBack<String> {

	final BuyChapterDialog dialog;

	AutoRenewDisableCallback(BuyChapterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ResponseInfo<String> res) {
		JSONObject j;
		try {
			j = new JSONObject(res.result);
			if (j.has("code") && "0".equals(j.getString("code"))) {
				ToastUtils.show(dialog.context, "关闭自动续订功能", Toast.LENGTH_SHORT);
			}
		} catch (JSONException e) {
			// Malformed JSON only prints a stack trace, so the user sees no message.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}
}
