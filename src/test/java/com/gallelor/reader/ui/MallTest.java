/*
 * Drives the points mall, invitation codes, read cards and the whole-book purchase through their
 * screens. Each step's toast is checked, then the user record that MallApi or ReadApi keeps for
 * uid 1. Each test starts the app, logs in and reaches the screen from the user page. follow picks
 * up the activity that the last click started. The record screens share the list id
 * more_refresh_listview, which is why row always looks that id up and builds the row at a position
 * from its adapter.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.Buy_all_Activity;
import com.gallelor.reader.ExchangeActivity;
import com.gallelor.reader.IntegralRecordActivity;
import com.gallelor.reader.InvitationgLogActivity;
import com.gallelor.reader.MallActivity;
import com.gallelor.reader.MallDetailActivity;
import com.gallelor.reader.R;
import com.gallelor.reader.ReadCardActivity;
import com.gallelor.reader.SignInActivity;

import org.junit.Test;

import org.robolectric.shadows.ShadowToast;

import server.MallApi;
import server.ReadApi;

/** The points mall, its records, invitations and read cards. */
public class MallTest extends AppTest {

    /** The row view of the list's item. */
    private static View row(Activity a, int position) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.more_refresh_listview);
        // The row is built fresh from the adapter, so it need not be on screen; the activity must
        // hold a more_refresh_listview.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void exchangesAGoodForPointsAndShowsTheRecords() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.rl_jifen);
        MallActivity mall = follow(main, MallActivity.class);
        // uid 1 starts with 50 points.
        assertEquals("50积分", text(mall.getWindow().getDecorView(), R.id.score_tv));

        click(mall, R.id.duihuanone);
        MallDetailActivity detail = follow(mall, MallDetailActivity.class);
        assertEquals("5酷读币", text(detail.getWindow().getDecorView(), R.id.mall_detail_name_tv));
        click(detail, R.id.mall_detail_submit);
        // The good costs 50 points for 5 coins: the record goes from 50 points to 0, and its money
        // from 100 to 105.
        assertEquals("兑换成功，获得5酷读币", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MallApi.user("1").getIntValue("score"));
        assertEquals(105, MallApi.user("1").getIntValue("money"));
        // A second exchange with 0 points is refused, and the score stays at 0 rather than going
        // below.
        click(detail, R.id.mall_detail_submit);
        assertEquals("积分不足，无法兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MallApi.user("1").getIntValue("score"));

        // The mall screen stays open behind the detail, so its buttons can still be clicked.
        click(mall, R.id.exchange_records);
        ExchangeActivity exchanges = follow(mall, ExchangeActivity.class);
        assertEquals(1, ((ListView) exchanges.findViewById(R.id.more_refresh_listview)).getAdapter().getCount());
        // The single exchange record shows the 50 points spent as a negative amount.
        assertEquals("兑换5酷读币", text(row(exchanges, 0), R.id.type));
        assertEquals("-50积分", text(row(exchanges, 0), R.id.addscoretv));

        click(mall, R.id.Integral_access_records);
        IntegralRecordActivity points = follow(mall, IntegralRecordActivity.class);
        // The points record lists the 50 points earned as a positive amount.
        assertEquals("+50积分", text(row(points, 0), R.id.addscoretv));
    }

    @Test
    public void entersAnInvitationCodeAndTheLogShowsIt() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.rl_yaoqing);
        SignInActivity signIn = follow(main, SignInActivity.class);
        // Submitting with no code is refused before any code is checked.
        click(signIn, R.id.sureTv);
        assertEquals("请填写正确的邀请码", ShadowToast.getTextOfLatestToast());
        type(signIn, R.id.codeEt, "1");
        click(signIn, R.id.sureTv);
        // Code 1 belongs to uid 1 itself, so it is refused.
        assertEquals("不能填写自己的邀请码", ShadowToast.getTextOfLatestToast());

        type(signIn, R.id.codeEt, "2");
        click(signIn, R.id.sureTv);
        // Code 2 succeeds: the user gains 10 coins, the screen names the inviter, and the record's
        // pid becomes 2.
        assertEquals("邀请码填写成功，获得10酷读币", ShadowToast.getTextOfLatestToast());
        assertEquals("您已被XX邀请", text(signIn.getWindow().getDecorView(), R.id.invitecode_tvTop));
        assertEquals("2", MallApi.user("1").getString("pid"));

        click(signIn, R.id.recordTv);
        InvitationgLogActivity log = follow(signIn, InvitationgLogActivity.class);
        // The log's first row shows the inviter's name with the 10-coin gain.
        assertEquals("夜读人", text(row(log, 0), R.id.name));
        assertEquals("您已被邀请成功", text(row(log, 0), R.id.aa));
        assertEquals("+10酷读币", text(row(log, 0), R.id.kb));
    }

    @Test
    public void exchangesAReadCardAndItsBookIsListed() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.rl_4);
        ReadCardActivity cards = follow(main, ReadCardActivity.class);
        // A user who has exchanged no card yet gets this toast as the screen opens.
        assertEquals("您还没有兑换过阅读卡", ShadowToast.getTextOfLatestToast());
        click(cards, R.id.submit_btnaa);
        // An empty code is refused first, then an unknown one.
        assertEquals("请输入您的兑换码！", ShadowToast.getTextOfLatestToast());
        type(cards, R.id.feedback_content, "NOSUCHCARD");
        click(cards, R.id.submit_btnaa);
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());

        type(cards, R.id.feedback_content, "YDK2024A");
        click(cards, R.id.submit_btnaa);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) cards.findViewById(R.id.myGv);
        // A valid code adds its book to the grid, and the grid's only entry opens book 1002.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("1002", openedBook(cards));

        type(cards, R.id.feedback_content, "YDK2024A");
        click(cards, R.id.submit_btnaa);
        // The same code entered again is refused as already used.
        assertEquals("该兑换码已被使用", ShadowToast.getTextOfLatestToast());
    }

    /** Exchanges the read card for book 1006 (sold whole), opens it from the grid, then its buy button. */
    private static Buy_all_Activity openBuyAll() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.rl_4);
        ReadCardActivity cards = follow(main, ReadCardActivity.class);
        // Card YDK2024B puts one book in the grid, so position 0 is the book bought below.
        type(cards, R.id.feedback_content, "YDK2024B");
        click(cards, R.id.submit_btnaa);
        GridView grid = (GridView) cards.findViewById(R.id.myGv);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Novel_Detail_Act detail = follow(cards, Novel_Detail_Act.class);
        // From the book's detail, buy_btn leads to the whole-book purchase screen, which is
        // returned.
        click(detail, R.id.buy_btn);
        return follow(detail, Buy_all_Activity.class);
    }

    @Test
    public void buysAWholeBookWithTheBalance() {
        Buy_all_Activity buy = openBuyAll();
        View root = buy.getWindow().getDecorView();
        assertEquals("雨落南城", text(root, R.id.bookname_tv));
        assertEquals("购买全本(15喜阅币)", text(root, R.id.buy_all_tv)); // chapter 3 was bought before
        // The balance shown is 100.
        assertEquals("100喜阅币", text(root, R.id.cash));
        // a balance short of the price (spent meanwhile) is refused and the screen stays open
        MallApi.user("1").put("money", 10);
        click(buy, R.id.buy_all_tv);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // On refusal the screen stays open and the balance is untouched.
        assertFalse(buy.isFinishing());
        assertEquals(10, MallApi.user("1").getIntValue("money"));

        MallApi.user("1").put("money", 100);
        // Restoring 100 lets the same click succeed: 100 - 15 = 85, the screen closes, and chapter
        // 100604 counts as bought.
        click(buy, R.id.buy_all_tv);
        assertEquals("购买成功，已扣除15酷读币", ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isFinishing());
        assertEquals(85, MallApi.user("1").getIntValue("money"));
        assertTrue(ReadApi.hasBought("1", "100604"));
    }
}
