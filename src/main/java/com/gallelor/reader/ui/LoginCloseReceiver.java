/*
 * Closes User_Login_Act when a broadcast with action "callback_receiver_close_act_action" arrives.
 * Any other action this receiver gets is ignored.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginCloseReceiver extends BroadcastReceiver
{
    final User_Login_Act activity;
    
    LoginCloseReceiver(final User_Login_Act paramUser_Login_Act)
    {
        this.activity = paramUser_Login_Act;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        if (intent.getAction().equals("callback_receiver_close_act_action"))
        {
            this.activity.finish();
        }
    }
}
