/*
 * Receives the verification code that SmsCodeReceiver extracts and writes it into codeEdit. Only
 * what == 1, carrying a "messagecode" string, is handled; other messages are ignored.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.os.Message;

class ForgetPswHandler extends Handler
{
    final User_Forget_Psw_Act activity;
    
    ForgetPswHandler(final User_Forget_Psw_Act paramUser_Forget_Psw_Act)
    {
        this.activity = paramUser_Forget_Psw_Act;
    }
    
    @Override
    public void handleMessage(final Message message)
    {
        switch (message.what)
        {
            default:
                break;
            case 1:
                this.activity.codeEdit.setText(message.getData().getString("messagecode"));
        }
    }
}
