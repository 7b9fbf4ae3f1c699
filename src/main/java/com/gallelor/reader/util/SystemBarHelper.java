/*
 * Tints an activity's status bar with a colour resource. On API 19 and above it first sets the
 * translucent-status window flag, then creates a SystemBarTintManager, enables its status-bar tint
 * and applies the colour on every API level.
 */
package com.gallelor.reader.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SystemBarHelper {
    public static void initSystemBar(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentFlag(activity, true);
        }
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(
                activity);
        systemBarTintManager.setStatusBarTintEnabled(true);
        // colorId is a colour resource id, not an ARGB value.
        systemBarTintManager.setStatusBarTintResource(colorId);
    }

    @TargetApi(19)
    private static void setTranslucentFlag(Activity activity, boolean ifList) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (ifList) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(winParams);
    }
}
