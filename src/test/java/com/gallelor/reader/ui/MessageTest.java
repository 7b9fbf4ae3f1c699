/*
 * Drives the message screens end to end against the local test server. Each test starts the app,
 * logs in and walks from the main screen to a message screen by clicking views. It then checks
 * both the lists on screen and the rows the server has stored, which MessageApi.values reads back
 * by table and column name. The station test reaches its screen through a push click rather than a
 * button, and briefly stops the server to check a failed page load.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import server.ApiServer;
import server.MessageApi;

/** The message jobs: the message centre's tabs, station messages, leaving a message, feedback. */
public class MessageTest extends AppTest {

    /**
     * Builds the row view from the list's own adapter and clicks it, passing the position as both
     * position and id; settle is called after the click, as after the other actions here, before
     * the caller follows or asserts.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    @Test
    public void messageCentreListsCommentsStationMessagesAndLeaveMessages() {
        MainActivity main = startApp();
        login(main);
        // rl_3 on the main screen opens the message centre, and before any tab is clicked its
        // comment list already holds two entries.
        click(main, R.id.rl_3);
        Message_Center_Act centre = follow(main, Message_Center_Act.class);
        assertEquals(2, centre.commentPageList.size());
        assertEquals("雨落南城", centre.commentPageList.get(0).getBookName());

        // Each tab click fills its own list: three station messages here, then one left message.
        click(centre, R.id.stationmsg_tv);
        assertEquals(3, centre.stationMsgList.size());
        assertEquals("您书架上的《星海剑歌》更新了第三章《星门初开》。", centre.stationMsgList.get(0).getMsg());

        click(centre, R.id.leave_message_tv);
        assertEquals(1, centre.leaveMsgList.size());
        assertEquals("夜读人", centre.leaveMsgList.get(0).getFrom_username());
        // The adapter count includes footer views, so subtracting them leaves only the rows bound
        // to data, here one.
        assertEquals(1, centre.leaveMsgRecycler.getAdapter().getCount() - centre.leaveMsgRecycler.getFooterViewsCount());
    }

    /** Station_Message_Act has no entry in the app: a push naming it opens it (see PushTest). */
    @Test
    public void stationMessagesOpenMarkReadAndDelete() throws Exception {
        MainActivity main = startApp();
        login(main);
        // A push with after_open "go_activity" and a class name makes the click handler start that
        // activity; the intent it starts is taken from the application and launched by hand.
        UMessage push = new UMessage();
        push.after_open = "go_activity";
        push.activity = Station_Message_Act.class.getName();
        PushAgent.getInstance(main).getNotificationClickHandler().handleMessage(main.getApplication(), push);
        Station_Message_Act station = launch(Station_Message_Act.class,
                shadowOf(main.getApplication()).getNextStartedActivity());
        assertEquals(2, station.messages.size());
        ApiServer.stop(); // a page that fails is asked for again by the next load-more
        scrollToEnd(station.messageList);
        // An offset of 0 after the failed scroll shows that the failed page was not counted as
        // loaded.
        assertEquals(0, station.offset);
        ApiServer.start(8787); // back, with its data as at the start

        // Row 1's detail screen must show that row's full content, compared against the loaded
        // message itself.
        tapRow(station.messageList, 1);
        Station_Message_Detail_Act detail = follow(station, Station_Message_Detail_Act.class);
        assertEquals(station.messages.get(1).getCon(),
                ((android.widget.TextView) detail.findViewById(R.id.send_msg_content_tv)).getText().toString());

        // Marking read with nothing chosen only raises a toast; station_msg_all_tv chooses both
        // loaded rows, so the next tap marks two.
        click(station, R.id.station_msg_reader_tv);
        assertEquals("请选择要标记的消息", ShadowToast.getTextOfLatestToast());
        click(station, R.id.station_msg_all_tv);
        click(station, R.id.station_msg_reader_tv);
        assertEquals("已标记2条消息为已读", ShadowToast.getTextOfLatestToast());
        // The server keeps four rows; after marking, the first three read 1 and the fourth stays
        // 0.
        assertEquals(Arrays.asList("1", "1", "1", "0"), MessageApi.values("messages", "read"));

        // Delete asks for confirmation in a dialog, and the request goes out from its ok button.
        click(station, R.id.station_msg_delete_tv);
        latestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
        // Only ids 1 and 4 remain on the server after the delete.
        assertEquals(Arrays.asList("1", "4"), MessageApi.values("messages", "id"));
        // the list is asked for again: the deleted ones leave it and none stays chosen
        assertEquals(0, station.messages.size());
        assertEquals(0, com.gallelor.reader.MyApp.bookList.size());
    }

    @Test
    public void leaveAMessageOnAFollowedUsersPage() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.user_attention_ll);
        User_Attention_Act follows = follow(main, User_Attention_Act.class);
        // Row 0 of the followed users opens that user's page, where stand_short_btn opens the
        // leave-message form.
        tapRow(follows.attentionList, 0);
        User_Detail_Act user = follow(follows, User_Detail_Act.class);
        click(user, R.id.stand_short_btn);
        Leave_Message_Act leave = follow(user, Leave_Message_Act.class);

        // An empty form is refused with a toast.
        click(leave, R.id.submit_btn);
        assertEquals("留言内容不能为空哦！", ShadowToast.getTextOfLatestToast());
        ((EditText) leave.findViewById(R.id.leave_content_et)).setText("  周末一起追更《长安夜行录》吧  ");
        click(leave, R.id.submit_btn);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        // The content is stored with its leading and trailing spaces trimmed; index 1 is the new
        // row, after one already on the server, and it is addressed to uid 2.
        assertEquals("周末一起追更《长安夜行录》吧", MessageApi.values("leave_messages", "content").get(1));
        assertEquals(Arrays.asList("1", "2"), MessageApi.values("leave_messages", "to_uid"));
    }

    @Test
    public void feedbackIsSent() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.rl_12);
        FeedBack_Act feedback = follow(main, FeedBack_Act.class);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("   ");
        click(feedback, R.id.submit_btn);
        assertEquals("请输入您要反馈的内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), MessageApi.values("feedback", "content"));

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("夜间模式下目录的字看不清");
        // A real text is stored once, exactly as typed.
        click(feedback, R.id.submit_btn);
        assertEquals("我们已收到您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("夜间模式下目录的字看不清"), MessageApi.values("feedback", "content"));
    }
}
