/*
 * Takes the choice from the gender dialog: for n of 1 or 2 it shows s and stores sex as "1" or
 * "2". For any n it then submits the profile through updateUserInfo.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.feedback.EditInfoCallback;

class EditInforBackCallback implements EditInfoCallback {
    final User_Edit_Infor_Act activity;

    EditInforBackCallback(final User_Edit_Infor_Act activity) {
        this.activity = activity;
    }

    @Override
    public void backEditInfor(final String s, final int n) {
        if (n == 1) {
            this.activity.sexText.setText(s);
            this.activity.sex = "1";
        }
        else if (n == 2) {
            this.activity.sexText.setText(s);
            this.activity.sex = "2";
        }
        this.activity.updateUserInfo();
    }
}
