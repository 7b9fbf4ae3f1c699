// A small replacement for the outside xUtils library (its log helper, used beside the HTTP part), written for this app.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xUtils";

    public static void e(String content) {
        Log.e(TAG, content);
    }
}
