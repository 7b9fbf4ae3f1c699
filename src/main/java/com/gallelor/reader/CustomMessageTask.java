/*
 * Runs on the app's work handler, where UmengCustomMessageHandler posts it for each custom push
 * message. It reports a click on that message through UTrack, then shows the message's custom
 * payload in a long toast.
 */
package com.gallelor.reader;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class CustomMessageTask implements Runnable{
	final UmengCustomMessageHandler handler;
	private final UMessage message;
	private final Context context;
	
	CustomMessageTask(UmengCustomMessageHandler handler, UMessage message, Context context){
		this.handler = handler;
		this.message = message;
		this.context = context;
	}
	
	@Override
	public void run() {
		UTrack.getInstance(handler.app.getApplicationContext())
          .trackMsgClick(message);
		
		Toast.makeText(context, "自定义行为:" + message.custom, Toast.LENGTH_LONG).show();
	}

}
