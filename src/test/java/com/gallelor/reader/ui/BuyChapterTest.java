/*
 * Walks through paying for chapters: reaching a locked chapter in the reader, the buying list, the
 * subscription screen, auto-buy and the app's balance check. ReadApi and BookApi are read after
 * each purchase to confirm what was bought and what was charged. startReading and confirm are
 * shared steps, and freshTotals clears MyApp's static counters before each test. Each paid chapter
 * costs 20, so a balance of 100 drops to 80 and then 60 as chapters 3 and 4 are bought.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;

import org.junit.Before;
import org.junit.Test;

import server.BookApi;
import server.MallApi;
import server.ReadApi;

/**
 * Buying chapters of 长安夜行录 (chapters 3-5 cost 20 each; user 1 has bought 3 and 4): the locked
 * chapter, one chapter, all of them, the subscription, auto-buy, and the app's balance check.
 */
public class BuyChapterTest extends AppTest {

    /** The buying screens' running totals are static: a new process starts them at zero. */
    @Before
    public void freshTotals() {
        MyApp.unreadCount = 0;
        MyApp.downloadedCount = 0;
    }

    /** The reader of 长安夜行录 from its detail, at its first chapter. */
    static NovelPager_Act startReading(Novel_Detail_Act detail) {
        click(detail, R.id.start_read_btn);
        NovelPager_Act pager = follow(detail, NovelPager_Act.class);
        // Popping the settings page's intent here keeps it from being taken for the next screen a
        // test follows.
        shadowOf(pager).getNextStartedActivity(); // the first run's settings page
        return pager;
    }

    /** The buy dialog's OK. */
    static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.ok_bt).performClick();
        // settle lets the purchase request finish before callers check ReadApi and BookApi.
        settle();
    }

    @Test
    public void lockedChapterAsksToBuyAndAutoBuyTakesTheNext() {
        MainActivity main = startApp();
        login(main, "13900000000", "654321"); // has bought nothing
        // User 2's stored balance is set to 100 so both charges can be traced: 100 − 20 = 80, then
        // 80 − 20 = 60.
        MallApi.user("2").put("money", 100);
        NovelPager_Act pager = startReading(BookDetailTest.openBook(main));
        assertEquals("第一章 夜禁", ReaderTest.chapter(pager));
        // Two next-chapter clicks from chapter 1 reach chapter 3, the first paid one.
        click(pager, R.id.goTo_nestChapter_iv);
        click(pager, R.id.goTo_nestChapter_iv);
        // chapter 3 is locked: the unreadable page asks to buy it
        UnReadable_Act locked = follow(pager, UnReadable_Act.class);
        assertEquals("第三章 鬼市", ((TextView) locked.findViewById(R.id.chapterlock_title_tv)).getText().toString());
        click(locked, R.id.buy_bt);
        BuyList_Act list = follow(locked, BuyList_Act.class);
        // the locked chapter comes selected: buying it, with auto-buy on, takes 20 from the balance of 100
        assertEquals("共计: 20阅点", list.priceButton.getText().toString());
        click(list, R.id.buyload_bt);
        Dialog dialog = latestDialog();
        // The auto-buy box is ticked in the dialog before OK, so the purchase also stores auto-buy
        // for book 1002 on the server.
        dialog.findViewById(R.id.auto_buy_cb).performClick();
        confirm(dialog);
        assertTrue(ReadApi.hasBought("2", "100203"));
        assertTrue(ReadApi.autoBuyOn("2", "1002"));
        assertEquals(80, BookApi.balance("2"));
        // After buying, the list screen starts the reader at the chapter just bought.
        NovelPager_Act bought = follow(list, NovelPager_Act.class);
        assertEquals("第三章 鬼市", ReaderTest.chapter(bought));
        // reading on: chapter 4 is bought on the way
        shadowOf(bought).getNextStartedActivity();
        // With auto-buy on, moving to chapter 4 buys it without a dialog and charges another 20.
        click(bought, R.id.goTo_nestChapter_iv);
        assertEquals("第四章 新月令", ReaderTest.chapter(bought));
        assertTrue(ReadApi.hasBought("2", "100204"));
        assertEquals(60, BookApi.balance("2"));
    }

    @Test
    public void boughtChaptersOpenAndBuyingAllChargesTheRest() {
        MainActivity main = startApp();
        login(main);
        Novel_Detail_Act detail = BookDetailTest.openBook(main);
        // chapters 3 and 4 were bought before: the reader opens them without asking to pay
        NovelPager_Act pager = startReading(detail);
        // User 1 already owns chapters 3 and 4, so two clicks show chapter 3 instead of the locked
        // page.
        click(pager, R.id.goTo_nestChapter_iv);
        click(pager, R.id.goTo_nestChapter_iv);
        assertEquals("第三章 鬼市", ReaderTest.chapter(pager));
        // Buying starts from the detail screen, still under the open reader.
        click(detail, R.id.buy_btn);
        BuyList_Act list = follow(detail, BuyList_Act.class);
        click(list, R.id.select_all_bt);
        assertEquals("共计: 60阅点", list.priceButton.getText().toString()); // the app sums every paid chapter
        click(list, R.id.buyload_bt);
        confirm(latestDialog());
        assertTrue(ReadApi.hasBought("1", "100205"));
        // 100 − 20 = 80: only chapter 5 is charged, although the label summed all three.
        assertEquals(80, BookApi.balance("1")); // chapter 5 alone is charged
    }

    @Test
    public void subscriptionOrdersTheChapters() {
        MainActivity main = startApp();
        login(main);
        Novel_Detail_Act detail = BookDetailTest.openBook(main);
        click(detail, R.id.order_ll);
        Order_Chapter_Act order = follow(detail, Order_Chapter_Act.class);
        click(order, R.id.select_all_bt);
        // The subscription screen labels the same full sum of 3 × 20.
        assertEquals("需要60酷读币", order.priceButton.getText().toString());
        click(order, R.id.buyload_bt);
        confirm(latestDialog());
        assertTrue(ReadApi.hasBought("1", "100205"));
        assertEquals(80, BookApi.balance("1"));
        // After the purchase the subscription screen finishes itself and starts the reader at
        // chapter 3.
        assertTrue(order.isFinishing());
        assertEquals("第三章 鬼市", ReaderTest.chapter(follow(order, NovelPager_Act.class)));
    }

    @Test
    public void aShortBalanceIsRefusedBeforeBuying() {
        MainActivity main = startApp();
        login(main, "13900000000", "654321"); // balance 20: one chapter
        Novel_Detail_Act detail = BookDetailTest.openBook(main);
        click(detail, R.id.buy_btn);
        BuyList_Act all = follow(detail, BuyList_Act.class);
        // all three (60): the app's own check asks to recharge and sends nothing
        click(all, R.id.select_all_bt);
        click(all, R.id.buyload_bt);
        // The first dialog's OK runs the app's check; 60 is more than 20, so a second dialog asks
        // to recharge.
        confirm(latestDialog());
        assertEquals("您的酷读币不够购买所选章节",
                ((TextView) latestDialog().findViewById(R.id.delete_tv)).getText().toString());
        assertEquals(20, BookApi.balance("2"));
        // Nothing was sent: balance and ownership of chapter 3 are unchanged.
        assertFalse(ReadApi.hasBought("2", "100203"));
    }
}
