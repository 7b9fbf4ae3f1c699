/*
 * Parses a version-check reply and compares its "Edition" with the installed version from
 * NetworkUtil.checkAppVersion. When the server edition is newer, it builds an UpgradeDialog,
 * stores it in MainActivity.sheetDialog and shows it. The dialog cannot be closed by touching
 * outside it or by pressing back. If "Edition" is missing, or the edition is equal or older,
 * nothing is shown, and request failures are ignored.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.UpgradeDialog;
import com.gallelor.reader.util.NetworkUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class AppUpdateCheckCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final MainActivity activity;

    AppUpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject object = new JSONObject(stringResponseInfo.result);

            Integer edition = 0;
            JSONObject details = object.getJSONObject("version_info");
            if (details.has("Edition")) {
                // Edition arrives as a string and is parsed to an Integer. For example, "12"
                // against an installed 11 opens the dialog, while "11" against 11 does not.
                edition = Integer.valueOf(details.getString("Edition"));
                String forceUpgrade = details.getString("forced_updates");
                Integer appVersion = NetworkUtil.checkAppVersion(activity);
                // offer the upgrade only when the server edition is newer than the installed one
                if (edition > appVersion) {
                    String url = details.getString("url");
                    activity.sheetDialog = new UpgradeDialog(activity, R.style.Dialog, details.getString("description"), false, forceUpgrade, "http://" + url, new ExitDialogListener(this));
                    activity.sheetDialog.setContentView(R.layout.dialog_app_upgrade);
                    activity.sheetDialog.setCanceledOnTouchOutside(false);
                    // setCancelable(false) also blocks the back key, so the user can leave only
                    // through the dialog's own controls.
                    activity.sheetDialog.setCancelable(false);
                    activity.sheetDialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
