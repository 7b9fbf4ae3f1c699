/*
 * Back button for User_Infor_Act. It finishes the activity and plays the tran_pre transition,
 * called immediately after finish so it applies to this close.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class InforBackListener implements View.OnClickListener
{
    final User_Infor_Act activity;
    
    InforBackListener(final User_Infor_Act paramUser_Infor_Act)
    {
        this.activity = paramUser_Infor_Act;
    }
    
    @Override
    public void onClick(final View view)
    {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
