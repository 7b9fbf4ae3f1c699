/*
 * Plain stand-in for the Umeng push SDK (no registry serves it): the base handler for a tapped
 * push notification. handleMessage opens what the message names: the app, a web address, one of
 * the app's activities, or the custom action (which does nothing by default).
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Called when the notification of the message is tapped. */
    public void handleMessage(Context context, UMessage msg) {
        Intent intent;
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
            return;
        } else if ("go_url".equals(msg.after_open)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
        } else if ("go_activity".equals(msg.after_open)) {
            intent = new Intent().setClassName(context, msg.activity);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
