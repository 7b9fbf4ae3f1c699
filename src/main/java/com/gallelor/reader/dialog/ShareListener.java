/*
 * Receives the outcome of a post started by ShareBoardDialog, shows a success or failure toast on
 * the dialog's activity, and then dismisses the dialog.
 */
package com.gallelor.reader.dialog;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
	final ShareBoardDialog dialog;

	ShareListener(ShareBoardDialog shareBoardDialog) {
		dialog = shareBoardDialog;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		String mPlatformString = platform.toString();

		// Only code 200 counts as success; any other code shows the failure toast.
		if (eCode == 200) {
			ToastUtils.show(dialog.activity, "分享成功", Toast.LENGTH_SHORT);
		} else {
			ToastUtils.show(dialog.activity, "分享失败", Toast.LENGTH_SHORT);
		}
		dialog.dismiss();
	}
}
