/*
 * Plain stand-in for the Umeng push SDK (no registry serves it): the base handler for a tapped
 * push notification. The default custom action does nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
