/*
 * When the dialog is cancelled, cancels the activity's recommendHandler if one is held; with a
 * null handler it does nothing.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class DetailCancelListener implements DialogInterface.OnCancelListener
{
	final Novel_Detail_Act activity;
	DetailCancelListener(final Novel_Detail_Act novelDetailAct)
	{
		this.activity = novelDetailAct;
	}
	
	@Override
    public void onCancel(DialogInterface dialog)
    {
    	if(activity.recommendHandler != null)
        {
            activity.recommendHandler.cancel();
        }
    }
}
