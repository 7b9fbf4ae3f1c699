/*
 * Passes UMessage objects straight to the push agent's message handler and notification-click
 * handler, as the push library would deliver them. It then checks what follows: a notification
 * posted through NotificationManager, a started screen, or a toast. Notification messages use the
 * app's notification_view layout, and a click on one opens the activity it names. Custom messages
 * only show text and post nothing.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Push: messages handed to the app's push handlers the way the push library hands them. */
public class PushTest extends AppTest {

    @Test
    public void pushedMessageShowsItsNotificationAndOpensWhatItNames() {
        MainActivity main = startApp();
        Application app = main.getApplication();
        PushAgent agent = PushAgent.getInstance(app);
        UMessage msg = new UMessage();
        msg.display_type = "notification";
        msg.builder_id = 1;
        msg.title = "站内消息";
        msg.text = "您有2条未读消息";
        msg.ticker = "您有新消息";
        msg.after_open = "go_activity";
        msg.activity = Station_Message_Act.class.getName();
        // The message handler posts exactly one notification with the custom layout, using the
        // message's ticker as its ticker text.
        agent.getMessageHandler().handleMessage(app, msg);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(R.layout.notification_view, shown.get(0).contentView.getLayoutId());
        assertEquals("您有新消息", shown.get(0).tickerText.toString());

        // With go_activity, the click starts the named class from the application context, so the
        // intent is read from the application's shadow, not the activity's.
        agent.getNotificationClickHandler().handleMessage(app, msg);
        Intent open = shadowOf(app).getNextStartedActivity();
        // the screen it opens is MessageTest's
        assertEquals(Station_Message_Act.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void customMessagesAndActionsShowTheirText() {
        MainActivity main = startApp();
        Application app = main.getApplication();
        PushAgent agent = PushAgent.getInstance(app);
        UMessage msg = new UMessage();
        msg.display_type = "custom";
        msg.custom = "签到送积分";
        agent.getMessageHandler().handleMessage(app, msg);
        // The custom text is shown as a toast after a fixed prefix; settle lets the toast appear
        // before it is read.
        settle();
        assertEquals("自定义行为:签到送积分", ShadowToast.getTextOfLatestToast());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is posted for a custom message.
        assertEquals(0, shadowOf(manager).size());

        // The same message object is reused: with go_custom, a click shows the custom text alone.
        msg.after_open = "go_custom";
        msg.custom = "限时免费已开始";
        agent.getNotificationClickHandler().handleMessage(app, msg);
        assertEquals("限时免费已开始", ShadowToast.getTextOfLatestToast());
    }
}
