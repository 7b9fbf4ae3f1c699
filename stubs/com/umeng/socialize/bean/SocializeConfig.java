/*
 * Plain stand-in for the Umeng share SDK (no registry serves it): the share controller's settings.
 * No toast is ever shown here, and no sign-in screen is ever started, so no handler answers any
 * activity result.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public void closeToast() {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
