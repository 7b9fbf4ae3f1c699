/*
 * Opens User_Forget_Psw_Act from the login screen with the forward tran_next animations. The login
 * screen is not finished, so pressing back returns to it.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.R;

class ForgetPasswordClickListener implements View.OnClickListener
{
    final User_Login_Act activity;
    
    ForgetPasswordClickListener(final User_Login_Act paramUser_Login_Act)
    {
        this.activity = paramUser_Login_Act;
    }
    
    @Override
    public void onClick(final View view)
    {
        final Intent intent = new Intent();
        intent.setClass(this.activity, User_Forget_Psw_Act.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
