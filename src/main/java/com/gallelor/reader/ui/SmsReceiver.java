/*
 * Reads incoming SMS from the broadcast's "pdus" extra, building one SmsMessage per PDU. For each
 * message with a non-empty sender address, the activity's extractCode pulls a code from the body.
 * A non-empty code is sent to the activity's handler as message 1 under "messagecode", which puts
 * it into the code field. Each PDU is checked on its own, so a message split across PDUs is
 * examined part by part.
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

/**
 * 短信广播接收
 */
class SmsReceiver extends BroadcastReceiver {
    final UserPhoneRegister_Act activity;

    SmsReceiver(UserPhoneRegister_Act act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Object messages[] = (Object[]) bundle.get("pdus");
        SmsMessage smsMessage[] = new SmsMessage[messages.length];
        for (int n = 0; n < messages.length; n++) {
            byte[] pdu = (byte[]) messages[n];
            smsMessage[n] = SmsMessage.createFromPdu(pdu);
            String messageContent = smsMessage[n].getMessageBody();
            String from = smsMessage[n].getOriginatingAddress();
            Log.d("短信来源", "from ：" + from);
            if (!TextUtils.isEmpty(from)) {
                String code = activity.extractCode(messageContent);
                if (!TextUtils.isEmpty(code)) {
                    Message m = new Message();
                    m.what = 1;
                    Bundle b = new Bundle();
                    b.putString("messagecode", code);
                    m.setData(b);
                    activity.handler.sendMessage(m);
                }
            }
        }
    }
}
