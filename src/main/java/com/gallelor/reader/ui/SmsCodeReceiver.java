/*
 * Reads incoming SMS for the forgot-password screen. Each PDU is decoded, messages with a sender
 * are passed to extractCode, and any code found is posted to smsHandler, which fills the code
 * field on its own thread.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

class SmsCodeReceiver extends BroadcastReceiver
{
    final User_Forget_Psw_Act activity;
    
    SmsCodeReceiver(final User_Forget_Psw_Act paramUser_Forget_Psw_Act)
    {
        this.activity = paramUser_Forget_Psw_Act;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // The "pdus" extra holds one byte array per PDU, and each is parsed on its own.
        final Object[] pdus = (Object[])intent.getExtras().get("pdus");
        final int length = pdus.length;
        int i = 0;
        while (i < length)
        {
            final SmsMessage smsMessage = SmsMessage.createFromPdu((byte[])pdus[i]);
            final String messageBody = smsMessage.getMessageBody();
            final String originatingAddress = smsMessage.getOriginatingAddress();
            Log.d("短信来源", "from ：" + originatingAddress);
            // Messages with no sender address are skipped.
            if (!TextUtils.isEmpty(originatingAddress))
            {
                final String code = this.activity.extractCode(messageBody);
                if (!TextUtils.isEmpty(code))
                {
                    // hand the extracted code to the UI thread
                    final Message message = new Message();
                    // ForgetPswHandler reads what 1 and the "messagecode" key, so change both
                    // sides together.
                    message.what = 1;
                    final Bundle data = new Bundle();
                    data.putString("messagecode", code);
                    message.setData(data);
                    this.activity.smsHandler.sendMessage(message);
                }
            }
            ++i;
        }
    }
}
