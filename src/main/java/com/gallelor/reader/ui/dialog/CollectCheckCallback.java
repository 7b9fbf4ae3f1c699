/*
 * Handles the reply to CollectDialog's shelf check and decides whether to go on to collecting.
 * Only code "0" with in_shelf equal to "0" calls collectBook with the stored uid, and the dialog
 * then stays open until CollectCallback closes it.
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

class CollectCheckCallback extends RequestCallBack<String> {
	final CollectDialog dialog;
	CollectCheckCallback(CollectDialog t) {
		dialog = t;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			String code=json.getString("code");
			// Only collect when the book is not yet in the shelf
			if (code.equals("0") && json.has("in_shelf") && "0".equals(json.getString("in_shelf"))) {
				dialog.collectBook(MyApp.getPreference("uid"));
			} else if (MyApp.defaultPageSize.equals(code)) {
				ToastUtils.show(dialog.context, dialog.context.getResources().getString(R.string.account_abnormal), 0);
			}else{
				ToastUtils.show(dialog.context, "已收藏该书籍", 0);
				dialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
	}

}
