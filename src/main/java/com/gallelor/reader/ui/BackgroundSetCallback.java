/*
 * Receives the set-background dialog's answer. A status of "1" records the id of the background at
 * pageIndex. It applies that background when a non-empty uid is stored and otherwise sends the
 * user to login.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.dialog.UserBgSetDialog;

class BackgroundSetCallback implements UserBgSetDialog.UserBgListener {
    final User_Background_Change_Act activity;

    BackgroundSetCallback(User_Background_Change_Act act) {
        activity = act;
    }

    @Override
    public void backSet(String status) {
        if ("1".equals(status)) {
            activity.selectedBgId = activity.bgList.get(activity.pageIndex).getId();
            if (!"".equals(MyApp.getPreference("uid")) && MyApp.getPreference("uid") != null) {
                activity.setBackground(activity.selectedBgId);
            } else {
                activity.goToLogin();
            }
        }
    }
}
