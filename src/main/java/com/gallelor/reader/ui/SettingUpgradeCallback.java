/*
 * Handles the reply to an app-update query from the settings screen. It compares the server's
 * "Edition" number with the installed version from NetworkUtil.checkAppVersion. When the server's
 * number is higher, it shows a non-cancelable UpgradeDialog, stored in settingAct.spareDialog,
 * whose results go to UpgradeDialogCallback. Otherwise it toasts that the app is already current.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.UpgradeDialog;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

// 查询应用更新
class SettingUpgradeCallback extends RequestCallBack<String> {

	final Setting_Act settingAct;

	SettingUpgradeCallback(Setting_Act setting_act) {
		this.settingAct = setting_act;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONObject jObject = new JSONObject(response.result);
			Integer currentVersion = 0;
			JSONObject versionInfo = jObject.getJSONObject("version_info");
			// A reply whose version_info has no "Edition" key shows nothing at all, neither the
			// dialog nor a toast.
			if (versionInfo.has("Edition")) {
				Integer latestVersion = Integer.valueOf(versionInfo.getString("Edition"));
				String is_forced = versionInfo.getString("forced_updates");
				Integer latestVersionF = NetworkUtil.checkAppVersion(settingAct);
				// The comparison is strictly greater. Example: server 12 against installed 11
				// shows the dialog, while 11 against 11 shows the up-to-date toast.
				if (latestVersion.intValue() > latestVersionF.intValue()) { // 有更新版本
					String url = versionInfo.getString("url");
					settingAct.spareDialog = new UpgradeDialog(settingAct, R.style.Dialog, versionInfo.getString("description"), false, is_forced, "http://" + url, new UpgradeDialogCallback(this));
					settingAct.spareDialog.setContentView(R.layout.dialog_app_upgrade);
					// Outside touches and the back key are both disabled, so the dialog closes
					// only through UpgradeDialogCallback.
					settingAct.spareDialog.setCanceledOnTouchOutside(false);
					settingAct.spareDialog.setCancelable(false);
					settingAct.spareDialog.show();
					
				} else {
					ToastUtils.show(settingAct, "当前已是最新版本", 1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed request shows nothing to the user.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		
	}
}
