/*
 * Handles the reply to CommentDialog's submit request. The loading dialog is hidden first on both
 * success and failure, then the JSON code chooses the outcome: "0" confirms and closes, a code
 * equal to MyApp.defaultPageSize shows the account-abnormal message and keeps the dialog open, and
 * any other code shows the server's msg field and closes.
 */
package com.gallelor.reader.ui.dialog;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CommentCallback extends RequestCallBack<String> {
	final CommentDialog dialog;

	CommentCallback(CommentDialog t) {
		dialog = t;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		dialog.hideLoading();
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			String code = json.getString("code");
			if (code.equals("0")) {
				ToastUtils.show(dialog.context, "评论成功", 0);
				dialog.dismiss();
			} else if (MyApp.defaultPageSize.equals(code)) {
				ToastUtils.show(dialog.context, dialog.context.getResources().getString(R.string.account_abnormal), 0);
			} else {
				ToastUtils.show(dialog.context, json.getString("msg"), 0);
				dialog.dismiss();
			}
		} catch (JSONException e) {
			// An unparseable reply is only logged, leaving the comment dialog open with the
			// loading indicator already hidden.
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dialog.hideLoading();

	}

}
