/*
 * Shares the book to the QQ target through the activity's doShare, then closes the dialog that
 * holds this button.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareQqClickListener2 implements View.OnClickListener {
	final Novel_Detail_Act_two activity;
	private final Dialog dialog;

	ShareQqClickListener2(Novel_Detail_Act_two activity2, Dialog dialog) {
		activity = activity2;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.doShare(SHARE_MEDIA.QQ);
		dialog.dismiss();
	}
}
