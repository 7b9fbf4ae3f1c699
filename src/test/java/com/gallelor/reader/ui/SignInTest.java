/*
 * Drives the welfare-centre screens under Robolectric through the AppTest helpers: each test
 * starts the app, logs in, opens SignInActivity from the rl_fuli row and taps views. It then
 * checks the latest toast, label texts and the user record that MallApi.user("1") returns. That
 * record is the one the app reads and writes, so a test can seed it before startApp, as the week
 * test backdates sign_date, and can read the app's changes through an object fetched earlier. The
 * score checks assume the user starts with 50 points: 50 plus the 10 of a first sign-in gives 60,
 * and 50 plus the 50 of a full week gives 100.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallelor.reader.AppTest;
import com.gallelor.reader.R;
import com.gallelor.reader.SignInActivity;
import com.gallelor.reader.ui.custom.widget.CalendarSign;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.MallApi;

/** The welfare centre: daily sign-in, the task rewards, the calendar, sharing and the invitation dialog. */
public class SignInTest extends AppTest {

    @Test
    public void signsInTodayClaimsTheRewardsAndTheCalendarShowsIt() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.rl_fuli);
        SignInActivity signIn = follow(main, SignInActivity.class);
        // Before any sign-in the right_tv task label reads unfinished; signing in must turn it
        // into the claim label checked below.
        assertEquals("未完成", text(signIn, R.id.right_tv));

        click(signIn, R.id.signImg);
        assertEquals("签到成功，获得10积分", ShadowToast.getTextOfLatestToast());
        JSONObject user = MallApi.user("1");
        // Uses the default time zone and the yyyy-MM-dd pattern, because the stored sign_date must
        // equal this string exactly.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, user.getString("sign_date"));
        assertEquals(60, user.getIntValue("score"));
        assertEquals("领取", text(signIn, R.id.right_tv));

        // Three claims in a row, but only the last toast is checked, so the 10 and 20 points of
        // the first two claims show up only in the score total below.
        click(signIn, R.id.right_tv);
        click(signIn, R.id.vip_tv);
        click(signIn, R.id.wubai_tv);
        assertEquals("领取成功，获得15积分", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", text(signIn, R.id.right_tv));
        assertEquals("已领取", text(signIn, R.id.vip_tv));
        assertEquals("已领取", text(signIn, R.id.wubai_tv));
        // The 60 after signing in plus the three rewards gives 105.
        assertEquals(60 + 10 + 20 + 15, MallApi.user("1").getIntValue("score"));

        // SignInActivity is closed and the user page is pulled to refresh, so the main screen
        // reloads before its rl_10 row opens the calendar.
        signIn.finish();
        pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.user_swiperefreshlayout));
        click(main, R.id.rl_10);
        Sign_In_Act calendar = follow(main, Sign_In_Act.class);
        CalendarSign sign = (CalendarSign) calendar.findViewById(R.id.popupwindow_calendar);
        // The badge label is read from a field by reflection, because the badge's visible text is
        // the day number checked next.
        assertEquals("已签到", ReflectionHelpers.getField(sign.getTodayBadgeTextView(), "badgeString"));
        // substring(8) is the day part of yyyy-MM-dd, and parseInt drops its leading zero, so day
        // 07 is expected as 7.
        assertEquals(String.valueOf(Integer.parseInt(today.substring(8))), sign.getTodayBadgeTextView().getText());
        // A single sign-in gives both the month count and the streak as 1.
        assertEquals("1", text(calendar, R.id.month_signin_tv));
        assertEquals("1", text(calendar, R.id.continuous_signin_tv));
    }

    @Test
    public void sharesABookThroughTheShareBoardAndClaimsTheShareReward() {
        MainActivity main = startApp();
        login(main);
        // a book of the store's featured grid, then its reader
        Novel_Detail_Act detail = BookDetailTest.openBook(main);
        click(detail, R.id.start_read_btn);
        NovelPager_Act reader = follow(detail, NovelPager_Act.class);
        click(reader, R.id.pager_share_iv);
        android.app.Dialog board = latestDialog();
        assertEquals(com.gallelor.reader.dialog.ShareBoardDialog.class, board.getClass());
        assertEquals("分享小说至：", ((TextView) board.findViewById(R.id.share_text)).getText().toString());
        board.findViewById(R.id.qq).performClick();
        settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        reader.finish();
        detail.finish();
        // The settings tab is picked before its rl_fuli row is tapped, since the book was reached
        // through the store.
        click(main, R.id.id_tab_settings);
        click(main, R.id.rl_fuli);
        SignInActivity signIn = follow(main, SignInActivity.class);
        // The share reward is claimed after the share above and adds 5 points.
        click(signIn, R.id.share_tv);
        assertEquals("领取成功，获得5积分", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", text(signIn, R.id.share_tv));
        assertEquals("3", MallApi.user("1").getJSONArray("score_log").getJSONObject(1).getString("type"));
    }

    @Test
    public void aSecondSignInTheSameDayIsRefusedAndAFullWeekGivesFifty() {
        JSONObject user = MallApi.user("1");
        // Seven days signed through yesterday: signing in today completes the week and pays 50,
        // and sign_days then starts again at 1.
        user.put("sign_days", 7);
        // 86400000 ms is one day, so this gives yesterday's date in the same yyyy-MM-dd form.
        user.put("sign_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)));
        MainActivity main = startApp();
        login(main);
        click(main, R.id.rl_fuli);
        SignInActivity signIn = follow(main, SignInActivity.class);
        // an unfinished task sends the user back to the main screen
        assertEquals("未完成", text(signIn, R.id.com_tv));
        click(signIn, R.id.signImg);
        assertEquals("签到成功，获得50积分", ShadowToast.getTextOfLatestToast());
        assertEquals("+50", text(signIn, R.id.animation));
        // 50 to start plus the 50 of the full week.
        assertEquals(100, user.getIntValue("score"));
        assertEquals(1, user.getIntValue("sign_days"));

        // The toasts are cleared so that a null result proves the second tap showed no toast at
        // all.
        ShadowToast.reset();
        click(signIn, R.id.signImg);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The score is still 100, so the repeat tap paid nothing.
        assertEquals(100, user.getIntValue("score"));

        click(signIn, R.id.com_tv);
        assertEquals(MainActivity.class.getName(),
                shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void theInvitationDialogOpensOnlyWithQqInstalled() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.rl_fuli);
        SignInActivity signIn = follow(main, SignInActivity.class);
        click(signIn, R.id.yqyj_img);
        // Robolectric's package manager starts without the QQ package, so the first tap only shows
        // this toast.
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());

        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new android.content.pm.ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // Registering a PackageInfo for com.tencent.mobileqq is enough for the app's check to find
        // QQ and show the invitation dialog.
        shadowOf(signIn.getPackageManager()).installPackage(qq);
        click(signIn, R.id.yqyj_img);
        android.app.Dialog invite = latestDialog();
        // The invitation code shown is "1", the same string as the user id given to MallApi.user.
        assertEquals("1", ((TextView) invite.findViewById(R.id.invitecode_tvTop)).getText().toString());
        invite.findViewById(R.id.qq_btn).performClick();
        settle();
        // Tapping the QQ button has to close the invitation dialog.
        assertTrue(!invite.isShowing());
    }
}
