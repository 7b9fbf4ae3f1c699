package com.gallelor.reader.ui;

import com.gallelor.reader.ui.dialog.SignatureEditDialog.SignatureCallback;

/**
 * Puts the text from the signature dialog into phoneText, then submits the profile at once.
 */
class EditInforStringCallback implements SignatureCallback {
    final User_Edit_Infor_Act activity;

    EditInforStringCallback(final User_Edit_Infor_Act activity) {
        this.activity = activity;
    }

    @Override
    public void backStr(final String str) {
        this.activity.phoneText.setText(str);
        this.activity.updateUserInfo();
    }
}
