/*
 * Handles the reply to the collect request sent by CollectDialog.collectBook. The JSON code picks
 * the outcome: "0" dismisses and reports 1 to the listener, a code equal to MyApp.defaultPageSize
 * shows the account-abnormal message and dismisses without calling the listener, and any other
 * code dismisses and reports 0.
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

class CollectCallback extends RequestCallBack<String> {
	final CollectDialog dialog;
	CollectCallback(CollectDialog t) {
		dialog = t;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if (json.has("code") && "0".equals(json.getString("code"))) {
				dialog.dismiss();
				dialog.listener.backFlag(1);
				ToastUtils.show(dialog.context, "收藏成功了", 0);
			} else if (MyApp.defaultPageSize.equals(json.getString("code"))) {
				ToastUtils.show(dialog.context, dialog.context.getResources().getString(R.string.account_abnormal), 0);
				dialog.dismiss();
			} else{
				dialog.dismiss();
				dialog.listener.backFlag(0);
				ToastUtils.show(dialog.context, "收藏失败", 0);
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON, or that lacks code on the later branches, is only
			// logged and the dialog stays open.
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
		
	}
	

}
