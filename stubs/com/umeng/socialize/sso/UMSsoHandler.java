/*
 * Plain stand-in for the Umeng share SDK (no registry serves it): a platform sign-in handler.
 * Registering it does nothing, and no sign-in screen is started, so no activity result is its.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
