/*
 * Plain stand-in for the QQ connect SDK (no registry serves it). Nobody is ever signed in to QQ
 * here, so logging out has nothing to do.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    private QQAuth() {
    }

    public static QQAuth createInstance(String appId, Context context) {
        // appId and context are ignored.
        return new QQAuth();
    }

    public void logout(Context context) {
    }
}
