/*
 * Takes the name entered in the nickname dialog, shows it in nicknameText and at once submits the
 * whole profile through updateUserInfo.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.dialog.NicknameDialog.NicknameCallback;

class EditInforFeedBackCallback implements NicknameCallback {
    final User_Edit_Infor_Act activity;

    EditInforFeedBackCallback(final User_Edit_Infor_Act activity) {
        this.activity = activity;
    }

    @Override
    public void feedBack(final String nickname) {
        this.activity.nicknameText.setText(nickname);
        this.activity.updateUserInfo();
    }
}
