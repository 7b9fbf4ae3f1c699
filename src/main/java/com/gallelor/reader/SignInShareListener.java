/*
 * Share listener for SignInActivity whose callbacks change no state. onStart is empty, and
 * onComplete only evaluates the platform's string form, discards it and ignores the status code.
 */
package com.gallelor.reader;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SignInShareListener implements SocializeListeners.SnsPostListener {
    final SignInActivity activity;

    SignInShareListener(SignInActivity signinactivity) {
        activity = signinactivity;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeentity) {
        share_media.toString();
    }

    @Override
    public void onStart() {
    }
}
