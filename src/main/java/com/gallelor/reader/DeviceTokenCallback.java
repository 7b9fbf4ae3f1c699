/*
 * Receives the result of push registration. On success it logs the device token, and on failure it
 * logs both failure strings. In both cases it broadcasts the same UPDATE_STATUS action, so
 * listeners are told to refresh whether or not registration worked.
 */
package com.gallelor.reader;

import android.content.Intent;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.common.UmLog;

class DeviceTokenCallback implements IUmengRegisterCallback{

	final MyApp app;
	
	DeviceTokenCallback(MyApp app){
		this.app = app;
	}
	
	@Override
	public void onSuccess(String deviceToken) {
		UmLog.i(MyApp.CLASS_NAME, "device token: " + deviceToken);
		app.sendBroadcast(new Intent("com.umeng.message.example.action.UPDATE_STATUS"));
	}

	@Override
	public void onFailure(String s, String s1) {
		UmLog.i(MyApp.CLASS_NAME, "register failed: " + s + " " + s1);
		app.sendBroadcast(new Intent("com.umeng.message.example.action.UPDATE_STATUS"));
	}

}
