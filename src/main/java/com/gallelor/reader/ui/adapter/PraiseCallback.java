/*
 * Handles the praise request's response. The loading dialog is dismissed first, then the JSON code
 * picks the result: on success the shown count goes up by one, on the account-error code a fixed
 * message is shown, and otherwise the old count is restored and the server message shown.
 */
package com.gallelor.reader.ui.adapter;

import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseCallback extends RequestCallBack<String> {
	private final String praiseNum;
	private final TextView praiseText;
	final CommentsAdapter adapter;

	PraiseCallback(CommentsAdapter adapter, String praiseNum,
			TextView praiseText) {
		this.adapter = adapter;
		this.praiseNum = praiseNum;
		this.praiseText = praiseText;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// Dismissed before parsing, so a malformed response still closes the dialog.
		adapter.dismissDialog();
		try {
			JSONObject jsonObj = new JSONObject(response.result);
			System.out.println("+" + jsonObj);
			String code = jsonObj.getString("code");
			// Code "0" means success: the count shows praiseNum + 1, so "4" becomes "5". A
			// non-empty non-numeric praiseNum throws NumberFormatException.
			if (code.equals("0")) {
				ToastUtils.show(adapter.context,
						jsonObj.getString("msg"), Toast.LENGTH_SHORT);
				// A missing, empty or "0" count becomes "1".
				if(praiseNum==null||praiseNum.isEmpty()||praiseNum.equals("0")){
					praiseText.setText("1");
				}else{
					praiseText.setText(String.valueOf(Integer.valueOf(praiseNum)+1));
				}
			} else if (MyApp.defaultPageSize.equals(code)) {
				ToastUtils.show(adapter.context,
						adapter.context.getResources().getString(
								R.string.account_abnormal), Toast.LENGTH_SHORT);
			} else {
				// Any other code restores the count as it was before the tap and shows the
				// server's message.
				praiseText.setText(praiseNum);
				ToastUtils.show(adapter.context, jsonObj.getString("msg"),
						Toast.LENGTH_SHORT);
			}
		} catch (JSONException e) {
			// A malformed response or a missing code or msg field is only logged; the row stays
			// unchanged.
			e.printStackTrace();
		}

	}


	@Override
	public void onFailure(HttpException error, String msg) {
		// On a network failure the dialog is closed and nothing else changes.
		adapter.dismissDialog();
	}
}
