/*
 * Drives the recharge screen and the money record screens end to end under Robolectric, starting
 * from a logged-in main activity. Each test takes the same path: tap a row of the user page,
 * follow the activity it starts, act on that screen, then read the result back through toasts,
 * views and the server-side PayApi. The first test depends on the order of its steps. Each payment
 * reads recharge.tradeNo, which names the order just made. The closing balance checks assume that
 * none of the three orders was paid.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallelor.reader.AppTest;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.PayApi;

/** Recharge (the order is made, payment stays unpaid) and the money records, from the user page. */
public class RechargeTest extends AppTest {

    /** A tap on an amount of the grid. */
    private static void tap(GridView grid, int position) {
        // The grid's children are only the visible cells, so the adapter position is shifted by
        // the first visible position; for example, position 3 with position 0 first visible is
        // child 3. A null child means the cell is off screen, and the assert fails before a click
        // with a null view could be sent.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull("no cell " + position, cell);
        // The item id comes from the adapter, so the item listener gets the same id a real tap
        // would give.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        settle();
    }

    private static String toast() {
        // Only the latest toast can be read, so each check must come straight after the action
        // that shows it; a later toast hides an earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rechargeMakesUnpaidOrdersAndLeavesTheBalance() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.rl_5);
        Recharge_Act recharge = follow(main, Recharge_Act.class);
        // The screen opens with a balance of 100; the last two asserts expect the same 100 after
        // three unpaid orders.
        assertEquals("100", ((TextView) recharge.findViewById(R.id.yu_e_2_tv)).getText().toString());

        // WeChat (the default way) with the first amount: the order is made, WeChat is not there
        click(recharge, R.id.pay_btn);
        // The order is stored before this toast appears, so tradeNo already names it: fee 10 from
        // the first grid amount, with the default pay way.
        assertEquals("请先安装微信客户端！", toast());
        JSONObject wx = PayApi.recharge(recharge.tradeNo);
        assertEquals("10", wx.getString("fee"));
        assertEquals("微信", wx.getString("paytype"));
        assertEquals("unpaid", wx.getString("status"));

        // Alipay with 50: the order is made, the payment answers not paid
        GridView grid = (GridView) recharge.findViewById(R.id.amount_choice_gridview);
        recharge.findViewById(R.id.zfb_cb).performClick();
        tap(grid, 3);
        assertEquals("立即支付：50元", ((TextView) recharge.findViewById(R.id.pay_btn)).getText().toString());
        click(recharge, R.id.pay_btn);
        // This gives the payment path time to post its failure toast before the toast is read.
        wait(100);
        assertEquals("支付失败6001", toast());
        JSONObject ali = PayApi.recharge(recharge.tradeNo);
        assertEquals("50", ali.getString("fee"));
        assertEquals("支付宝", ali.getString("paytype"));
        assertEquals("unpaid", ali.getString("status"));

        // back on WeChat, the last amount asks for one: nothing typed is refused, a typed one is ordered
        recharge.findViewById(R.id.weixin_cb).performClick();
        // Position 5, the last cell, opens a dialog for a typed amount instead of choosing a fixed
        // one.
        tap(grid, 5);
        latestDialog().findViewById(R.id.pay_btn).performClick();
        // Confirming with an empty box only shows this toast, so the cell is tapped a second time
        // to get the dialog back.
        assertEquals("请输入充值金额", toast());
        tap(grid, 5);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.money_et)).setText(".");
        ((EditText) dialog.findViewById(R.id.money_et)).setText("12.5");
        dialog.findViewById(R.id.pay_btn).performClick();
        // A typed amount keeps its decimal part on the button and in the stored fee: 12.5, not a
        // rounded value.
        assertEquals("立即支付：12.5元", ((TextView) recharge.findViewById(R.id.pay_btn)).getText().toString());
        click(recharge, R.id.pay_btn);
        assertEquals("12.5", PayApi.recharge(recharge.tradeNo).getString("fee"));

        // No order was paid, so both the server balance of user "1" and the cached money
        // preference stay at 100.
        assertEquals(100, PayApi.money("1"));
        assertEquals("100", MyApp.getPreference("money"));
    }

    @Test
    public void recordsLoadAndPage() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.rl_5);
        Recharge_Act recharge = follow(main, Recharge_Act.class);
        click(recharge, R.id.title_right_textview);
        Recharge_Record_Act records = follow(recharge, Recharge_Record_Act.class);
        // The first page holds 10 records, and two more arrive with the next page, for 12 in all.
        assertEquals(10, records.records.size());
        assertEquals("2024-04-25 10:11:00", records.records.get(0).getRechargetime());
        // a page asked for offline is asked for again once online
        ConnectivityManager cm = (ConnectivityManager) records.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the next page request fails with the network_error toast. The
        // old NetworkInfo is kept so that it can be put back.
        shadowOf(cm).setActiveNetworkInfo(null);
        scrollToEnd(records.recordList);
        assertEquals(records.getString(R.string.network_error), toast());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the same scroll asks for the page again and the list grows from 10 to 12,
        // so the failed request did not skip that page.
        scrollToEnd(records.recordList);
        assertEquals(12, records.records.size());
        // A further scroll past the 12 records finds nothing: the end toast appears and the size
        // stays at 12.
        scrollToEnd(records.recordList);
        assertEquals("没有更多数据了", toast());
        assertEquals(12, records.records.size());

        click(main, R.id.rl_2);
        Consume_Record_Act consume = follow(main, Consume_Record_Act.class);
        assertEquals(3, consume.buyRecords.size());
        assertEquals("雨落南城", consume.buyRecords.get(0).getBookname());
        // The dashang_tv tab switches the consume screen to its reward list, which the click
        // loads.
        click(consume, R.id.dashang_tv);
        assertEquals(2, consume.rewardRecords.size());
        assertEquals("2", consume.rewardRecords.get(0).getTooltype());

        click(main, R.id.rl_9);
        Order_Record_Act orders = follow(main, Order_Record_Act.class);
        assertEquals(2, orders.records.size());
        // The header sums the orders: 2 books and 55 points for this user.
        assertEquals("您已订阅 2 本，累计消费 55 阅点", orders.orderInfoText.getText().toString());
        // Both orders fit on the first page, so the first scroll already reaches the end.
        scrollToEnd(orders.recordList);
        assertEquals("没有更多数据了", toast());
    }

    @Test
    public void recordsOfAUserWithoutPurchases() {
        MainActivity main = startApp();
        // A second account with no purchases and no rewards takes the empty paths.
        login(main, "13900000000", "654321"); // nothing bought, no rewards
        click(main, R.id.rl_9);
        Order_Record_Act orders = follow(main, Order_Record_Act.class);
        // With no orders, the screen shows a toast and the noRecordLayout instead of rows.
        assertEquals("暂无订阅记录", toast());
        assertEquals(View.VISIBLE, orders.noRecordLayout.getVisibility());

        click(main, R.id.rl_2);
        Consume_Record_Act consume = follow(main, Consume_Record_Act.class);
        assertEquals(0, consume.buyRecords.size());
        click(consume, R.id.dashang_tv);
        // The reward tab answers an empty first page with the end toast and holds no rows.
        assertEquals("没有更多数据了", toast());
        assertEquals(0, consume.rewardRecords.size());
    }
}
