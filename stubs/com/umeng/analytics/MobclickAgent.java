/*
 * Plain stand-in for the Umeng analytics SDK (no registry serves it). Here the page-time calls are
 * no-ops: nothing is recorded and nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
