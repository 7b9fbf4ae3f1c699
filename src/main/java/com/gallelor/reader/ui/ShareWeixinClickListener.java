/*
 * Shares to WEIXIN through activity.shareTo, then dismisses the dialog passed to the constructor
 * once shareTo returns.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareWeixinClickListener implements View.OnClickListener
{
	final Novel_Detail_Act activity;
	private final Dialog dialog;
	ShareWeixinClickListener(final Novel_Detail_Act novelDetailAct,final Dialog dialog)
	{
		this.activity = novelDetailAct;
		this.dialog = dialog;
	}
	
	@Override
    public void onClick(View v)
    {
		activity.shareTo(SHARE_MEDIA.WEIXIN);
		dialog.dismiss();
    }
}
