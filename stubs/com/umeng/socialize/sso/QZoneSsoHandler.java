/*
 * Plain stand-in for the Umeng share SDK (no registry serves it): the QZone handler. It holds
 * nothing and contacts nothing.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
