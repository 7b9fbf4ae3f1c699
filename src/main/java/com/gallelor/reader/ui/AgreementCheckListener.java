/*
 * Copies each change of the agreement checkbox into the phone registration activity's agreed flag,
 * which always holds the latest checked state.
 */
package com.gallelor.reader.ui;

import android.widget.CompoundButton;

/**
 * 同意协议选项按钮监听
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UserPhoneRegister_Act activity;

    AgreementCheckListener(UserPhoneRegister_Act act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.agreed = isChecked;
    }
}
