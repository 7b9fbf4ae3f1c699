/*
 * When User_Fans_Act's loading dialog is cancelled, cancels the activity's fansHandler if one
 * exists. It then calls onLoadComplete to end the list's loading state.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class FansCancelListener2 implements DialogInterface.OnCancelListener
{
    final User_Fans_Act activity;
    
    FansCancelListener2(final User_Fans_Act paramUser_Fans_Act)
    {
        this.activity = paramUser_Fans_Act;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface)
    {
        if (this.activity.fansHandler != null)
        {
            this.activity.fansHandler.cancel();
        }
        this.activity.onLoadComplete();
    }
}
