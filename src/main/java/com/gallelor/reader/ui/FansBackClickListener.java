/*
 * Back button for User_Fans_Act. It finishes the screen and plays the tran_pre animations;
 * overridePendingTransition follows finish so it applies to this exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class FansBackClickListener implements View.OnClickListener
{
    final User_Fans_Act activity;
    
    FansBackClickListener(final User_Fans_Act paramUser_Fans_Act)
    {
        this.activity = paramUser_Fans_Act;
    }
    
    @Override
    public void onClick(final View view)
    {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
