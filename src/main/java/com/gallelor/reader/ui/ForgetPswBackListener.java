/*
 * Back button for User_Forget_Psw_Act. It finishes the activity and applies the tran_pre
 * animations, which must be set right after finish to affect this exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class ForgetPswBackListener implements View.OnClickListener
{
    final User_Forget_Psw_Act activity;
    
    ForgetPswBackListener(final User_Forget_Psw_Act paramUser_Forget_Psw_Act)
    {
        this.activity = paramUser_Forget_Psw_Act;
    }
    
    @Override
    public void onClick(final View view)
    {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
