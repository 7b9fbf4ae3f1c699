/*
 * Plain stand-in for the Umeng push SDK (no registry serves it): told the outcome of registering
 * the device for push.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
