/*
 * Handles the custom-action case of push notification clicks by showing msg.custom in a long
 * toast, using the context passed in.
 */
package com.gallelor.reader;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class UmengActionClickHandler extends UmengNotificationClickHandler{
	final MyApp app;
	
	UmengActionClickHandler(MyApp app){
		this.app = app;
	}
	
	/**
     * 自定义行为的回调处理
     * */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
    }
}
