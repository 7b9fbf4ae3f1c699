/*
 * Push message handler for the app. Custom messages are handed to the app's workHandler as a
 * CustomMessageTask, which tracks the click and shows a toast. Notifications with builder_id 1 are
 * drawn from the notification_view layout, and any other id falls back to the library's default
 * style.
 */
package com.gallelor.reader;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class UmengCustomMessageHandler extends UmengMessageHandler{
	final MyApp app;
	
	UmengCustomMessageHandler(MyApp app){
		this.app = app;
	}
	
	/**
     * 自定义消息的回调方法
     * */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // Posting runs the tracking call and the toast on workHandler's thread. The task keeps
        // this handler so it can reach app.
        app.workHandler.post(new CustomMessageTask(this, msg, context));
    }

     /**
     * 自定义通知栏样式的回调方法
     * */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
    	Notification notification = null;
        // builder_id picks the style. For example, 1 fills the title, text and both icons into the
        // custom RemoteViews, while 0 or any other value returns the superclass's notification.
        switch (msg.builder_id) {
            case 1:
                Notification.Builder builder = new Notification.Builder(context);
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                // setAutoCancel(true) makes a tap on the notification remove it; the same small
                // icon id is used in the layout and in the builder.
                builder.setContent(myNotificationView)
                	   .setSmallIcon(getSmallIconId(context, msg))
                       .setTicker(msg.ticker)
                       .setAutoCancel(true);
                
                notification = builder.getNotification();
                break;
            default:
                //其余builder_id使用默认样式
                notification = super.getNotification(context, msg);
        }
        return notification;
    }
}
