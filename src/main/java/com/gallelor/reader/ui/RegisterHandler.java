/*
 * Receives messages on the thread that created it, as sent by the SMS receiver. Message 1 carries
 * the extracted code under "messagecode", which is written into the verification code field.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final UserPhoneRegister_Act activity;

    RegisterHandler(UserPhoneRegister_Act act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Bundle b = msg.getData();
                String messagecode = b.getString("messagecode");
                activity.verificationCodeEdit.setText(messagecode);
                break;
        }
    }
}
