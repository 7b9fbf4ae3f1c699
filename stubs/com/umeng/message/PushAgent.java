/*
 * Plain stand-in for the Umeng push SDK (no registry serves it). Registering makes a device token
 * on this device and hands it to the callback on the main thread; nothing is sent, and no message
 * is delivered by the agent itself.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String registrationId = "";
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (registrationId.length() == 0) {
            // This is a random 32-hex-digit token made on the device, while the real agent gets
            // its token from Umeng's push service.
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            final String token = registrationId;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This is always success; onFailure is never called here.
                    callback.onSuccess(token);
                }
            });
        }
    }

    /** The token handed out by register, or "" before it. */
    public String getRegistrationId() {
        return registrationId;
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /** The handler that receives pushed messages (set by the app). */
    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** The handler that receives taps on pushed notifications (set by the app). */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
