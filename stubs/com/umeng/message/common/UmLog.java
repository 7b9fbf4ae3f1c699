/*
 * Plain stand-in for the Umeng push SDK (no registry serves it): its log helper, writing to the
 * Android log.
 */
package com.umeng.message.common;

import android.util.Log;

public class UmLog {

    private UmLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
