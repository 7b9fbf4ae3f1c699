/*
 * Maps the choice reported by InvitationDialog to a share target. 0 shares to SHARE_MEDIA.QQ and 1
 * to SHARE_MEDIA.WEIXIN through SignInActivity.shareTo; any other value does nothing.
 */
package com.gallelor.reader;

import com.gallelor.reader.ui.dialog.InvitationDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SignInShareCallback implements InvitationDialog.OnInvitationDialogListener {
    final SignInActivity activity;

    SignInShareCallback(SignInActivity signinactivity) {
        activity = signinactivity;
    }

    @Override
    public void backFlag(int i) {
        if (i == 0) {
            activity.shareTo(SHARE_MEDIA.QQ);
        } else if (i == 1) {
            activity.shareTo(SHARE_MEDIA.WEIXIN);
        }
    }
}
