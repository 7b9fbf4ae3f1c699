/*
 * Shows an upgrade message with either a single forced-update button or an ok/cancel pair, chosen
 * by the forceUpdate string. Each button first reports a status to the listener. Ok and the forced
 * button then open downloadUrl in the stock browser. If that browser cannot be started,
 * UpdateService is started with downloadUrl when an SD card is present, and a toast is shown
 * otherwise.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.service.UpdateService;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.ToastUtils;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

	/**
	 * Defaults to an empty string so the one-argument constructor still gives setText a non-null
	 * message.
	 */
	private String message = "";
	private String downloadUrl, forceUpdate;
	private Context context;
	private UpgradeListener listener;

	public UpgradeDialog(Context context) {
		super(context);
		this.context = context;
	}

	public UpgradeDialog(Context context, int themeResId, String message,
			boolean canUpgrade, String forceUpdate, String downloadUrl,
			UpgradeListener listener) {
		super(context, themeResId);
		this.context = context;
		this.message = message;
		this.downloadUrl = downloadUrl;
		this.forceUpdate = forceUpdate;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button okButton = (Button) findViewById(R.id.ok_bt);
		Button cancelButton = (Button) findViewById(R.id.cancle_bt);
		TextView upgradeMessageTv = (TextView) findViewById(R.id.upgrade_mess_tv);
		Button forceUpdateBt = (Button) findViewById(R.id.force_update_bt);
		LinearLayout unforceUpdateLl = (LinearLayout) findViewById(R.id.unforce_ll);
		// Exactly "0" shows the single forced-update button and hides the ok/cancel row. Any other
		// value, null included, shows the ok/cancel row.
		if ("0".equals(forceUpdate)) {
			forceUpdateBt.setVisibility(View.VISIBLE);
			unforceUpdateLl.setVisibility(View.GONE);
		} else {
			forceUpdateBt.setVisibility(View.GONE);
			unforceUpdateLl.setVisibility(View.VISIBLE);
		}

		upgradeMessageTv.setText(message);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		forceUpdateBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ok_bt:
			// Ok and cancel both report 0 and the forced button reports 1. Ok and the forced
			// button do not dismiss, so the dialog stays up while the download opens.
			listener.back(0);
			openDownloadUrl();
			break;
		case R.id.cancle_bt:
			listener.back(0);
			dismiss();
			break;
		case R.id.force_update_bt:
			listener.back(1);
			openDownloadUrl();
			break;

		default:
			break;
		}
	}

	private void openDownloadUrl() {
		Intent it = new Intent();
		it.setAction("android.intent.action.VIEW");
		it.setData(Uri.parse(downloadUrl));
		// Naming the browser's activity outright means startActivity throws, for example
		// ActivityNotFoundException, on devices without that activity, rather than offering
		// another app.
		it.setClassName("com.android.browser",
				"com.android.browser.BrowserActivity");
		try {
			context.startActivity(it);
		} catch (Exception e) {
			// Only the failure path falls back to the in-app service. The URL goes in the
			// downloadUrl extra, which the service has to read under that exact key.
			if (FileStorage.getInstance().ExistSDCard()) {
				Intent downloadIntent = new Intent(context,
						UpdateService.class);
				downloadIntent.putExtra("downloadUrl", downloadUrl);
				context.startService(downloadIntent);
			} else
				ToastUtils.show(context, "没有sd卡，无法下载应用", Toast.LENGTH_SHORT);
			e.printStackTrace();
		}

	}

	/**
	 * 回调接口
	 *
	 */
	public interface UpgradeListener {
		void back(int status);
	}

}
