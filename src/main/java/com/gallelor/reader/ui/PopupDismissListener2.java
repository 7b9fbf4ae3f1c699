/*
 * When the more popup is dismissed, calls dismiss on activity.morePopup and sets that field to
 * null.
 */
package com.gallelor.reader.ui;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener
{
	final Novel_Detail_Act activity;
	PopupDismissListener2(final Novel_Detail_Act novelDetailAct)
	{
		this.activity = novelDetailAct;
	}
	 
    	@Override
        public void onDismiss()
        {
        	activity.morePopup.dismiss();
        	activity.morePopup = null;
        }
}
