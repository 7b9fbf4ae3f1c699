/*
 * A lazily created singleton whose only job is logging out of QQ. It does this by building a
 * QQAuth from the app's QQ id.
 */
package com.gallelor.reader.util;

import android.content.Context;

import com.gallelor.reader.MyApp;
import com.tencent.connect.auth.QQAuth;

public class QQLoginManager {
    private static QQLoginManager instance = null;

    /**
     * 获取实例
     * @return QQLoginManager实例
     */
    public static QQLoginManager getInstance() {
        if(instance == null){
            instance = new QQLoginManager();
        }
        return instance;
    }

    public void logoutAction(Context context){
        try{
            // Any exception from the SDK is printed and swallowed, so the caller gets no sign of
            // whether the logout failed.
            QQAuth.createInstance(MyApp.qqAppIdB, context).logout(context);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
