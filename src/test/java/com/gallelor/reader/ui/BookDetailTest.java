/*
 * Checks the book detail screen and the screens it leads to, each test reaching the detail through
 * openBook, which waits for the store's first page and clicks the first featured book. Shelf,
 * balance and reward state are read back through BookApi for uid "1", the user the default login
 * signs in as, while bookmarks are written and read with BookmarkDao. Steps that need a user are
 * first tried signed out, to check they ask for login and change nothing, then repeated after
 * login.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.database.BookmarkDao;
import com.gallelor.reader.ui.fragment.TwoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.BookApi;

/** Book detail (opened from the store's featured grid), its directory, bookmarks, fans and rewards. */
public class BookDetailTest extends AppTest {

    @Test
    public void detailShowsTheBookCollectsItAndStartsReading() {
        MainActivity main = startApp();
        // Signed in first, since collecting below needs a user.
        login(main);
        Novel_Detail_Act detail = openBook(main);
        assertEquals("长安夜行录", detail.bookNameTv.getText().toString());
        assertEquals("墨北/著", detail.bookAuthorTv.getText().toString());
        assertEquals("共5章", detail.updateChapterTv.getText().toString());
        // 60 ÷ 530 × 1000 is about 113.2, shown as 113.
        assertEquals("113分/千字", detail.bookPriceNowTv.getText().toString()); // 60 for 530 characters of paid chapters
        assertEquals(3, detail.similarHotGrid.getCount());

        // The book starts off uid 1's shelf, so the tap is what puts it there.
        assertFalse(BookApi.onShelf("1", "1002"));
        click(detail, R.id.book_collection_iv);
        assertTrue(BookApi.onShelf("1", "1002"));

        click(detail, R.id.start_read_btn);
        Intent reader = shadowOf(detail).getNextStartedActivity();
        assertEquals(NovelPager_Act.class.getName(), reader.getComponent().getClassName());
        // Reading starts from the first chapter, 100201, and carries the chapter count 5 along.
        assertEquals("100201", reader.getStringExtra("chapterId"));
        assertEquals("5", reader.getStringExtra("chapterCounts"));
    }

    @Test
    public void similarBookFanAndFansListOpen() {
        Novel_Detail_Act detail = openBook(startApp());
        assertEquals("书友小明", detail.fansName1.getText().toString());
        click(detail, R.id.fans_1_rl);
        // The first fan's row opens that user's page with uid 1.
        assertEquals("1", follow(detail, User_Detail_Act.class).getIntent().getStringExtra("uid"));

        // The first similar book opens a further detail screen for a different book.
        detail.similarHotGrid.performItemClick(null, 0, 0);
        Novel_Detail_Act similar = follow(detail, Novel_Detail_Act.class);
        assertEquals("星海剑歌", similar.bookNameTv.getText().toString());

        click(detail, R.id.fsb_more);
        Book_Fans_Act fans = follow(detail, Book_Fans_Act.class);
        assertEquals(1, fans.fanList.size());
        assertEquals("书友小明", fans.fanList.get(0).getUsername());
    }

    @Test
    public void directoryOpensFreeChapterAndSendsPaidOneToBuying() {
        Novel_Detail_Act detail = openBook(startApp());
        click(detail, R.id.book_directory_rl);
        Novel_Directory_Act directory = follow(detail, Novel_Directory_Act.class);
        // The directory lists all five chapters in order; index 2 is the third.
        assertEquals(5, directory.chapters.size());
        assertEquals("第三章 鬼市", directory.chapters.get(2).getTitle());

        // Position 1, the second chapter 100202, opens the reader directly.
        directory.listView.performItemClick(null, 1, 1);
        Intent reader = shadowOf(directory).getNextStartedActivity();
        assertEquals(NovelPager_Act.class.getName(), reader.getComponent().getClassName());
        assertEquals("100202", reader.getStringExtra("chapterId"));

        // Position 2, the third chapter 100203, goes to buying instead of the reader.
        directory.listView.performItemClick(null, 2, 2);
        Intent buy = shadowOf(directory).getNextStartedActivity();
        assertEquals(BuyList_Act.class.getName(), buy.getComponent().getClassName());
        assertEquals("100203", buy.getStringExtra("chapterId"));
    }

    @Test
    public void readerBookmarksListOpenAndDelete() {
        Novel_Detail_Act detail = openBook(startApp());
        // a bookmark as the reader saves it
        new BookmarkDao(detail).insert("1002", "100202", "第二章 新月钱", "120", "第二天一早，裴九去了西市的钱庄。");
        click(detail, R.id.start_read_btn);
        NovelPager_Act reader = follow(detail, NovelPager_Act.class);
        click(reader, R.id.catalogu_change_rl);
        Novel_Directory_Mark_Act marks = follow(reader, Novel_Directory_Mark_Act.class);
        // The reader's catalogue shows the same five chapters as the directory.
        assertEquals(5, marks.chapters.size());

        // Switches from the chapter list to the bookmark list.
        click(marks, R.id.book_mark_tv);
        ListView list = marks.bookmarkListView;
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        // Choosing the bookmark ends the screen with result code 300 and the bookmark's chapter
        // for the reader.
        assertEquals(300, shadowOf(marks).getResultCode());
        assertEquals("100202", shadowOf(marks).getResultIntent().getStringExtra("chapterId"));

        // A long press asks for confirmation; the dialog's OK deletes the bookmark.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        latestDialog().findViewById(R.id.ok_bt).performClick();
        settle();
        assertEquals(0, list.getAdapter().getCount());
        // The deletion must reach the database too, not just the list.
        assertTrue(new BookmarkDao(detail).queryByNovelId("1002").isEmpty());

        // leaving asks to collect; logged in from the dialog, its OK collects for that user
        click(reader, R.id.btn_top_lefta);
        Dialog collect = latestDialog();
        collect.findViewById(R.id.ok_btn).performClick();
        User_Login_Act login = follow(reader, User_Login_Act.class);
        type(login, R.id.login_username_et, "13800000000");
        type(login, R.id.login_psw_et, "123456");
        click(login, R.id.btn_login);
        // The same dialog object is still usable after the login screen has done its work.
        collect.findViewById(R.id.ok_btn).performClick();
        settle();
        assertTrue(BookApi.onShelf("1", "1002"));
    }

    @Test
    public void rewardPaysFromBalanceAndShowsInRecords() {
        MainActivity main = startApp();
        login(main);
        openReward(openBook(main));
        Dialog dialog = latestDialog();
        // The first amount costs the whole starting balance of 100, leaving 0 as checked below.
        dialog.findViewById(R.id.dashang_1_ll).performClick();
        Button send = (Button) dialog.findViewById(R.id.recharge_exceptional_btn);
        assertEquals("打赏", send.getText().toString());
        send.performClick();
        settle();
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BookApi.balance("1"));

        // rl_8 on the main screen opens the reward records.
        click(main, R.id.rl_8);
        Exceptional_Record_Act records = follow(main, Exceptional_Record_Act.class);
        assertEquals("长安夜行录", records.records.get(0).getBookname());
        assertEquals("1", records.records.get(0).getToolcount());
        // The row built for the first record shows its count in the type field.
        assertEquals("1", text(records.recordAdapter.getView(0, null, records.recordList), R.id.exceptional_type_tv));
        // Every reward uid 1 has given on the server shows as a row.
        assertEquals(BookApi.rewardsBy("1").size(), records.records.size());
    }

    @Test
    public void collectAndRewardNeedLoginAndRewardNeedsBalance() {
        MainActivity main = startApp();
        Novel_Detail_Act detail = openBook(main);
        // Signed out, collecting is refused with a toast.
        click(detail, R.id.book_collection_iv);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Book_Exceptional_Act reward = openReward(detail);
        // Signed out, sending a reward opens the login screen instead.
        latestDialog().findViewById(R.id.recharge_exceptional_btn).performClick();
        assertEquals(User_Login_Act.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());

        login(main);
        // The reward count before the refused attempt, to show that it adds none.
        int given = BookApi.rewardsBy("1").size();
        openReward(detail);
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.dashang_2_ll).performClick(); // 500, more than the balance of 100
        dialog.findViewById(R.id.recharge_exceptional_btn).performClick();
        settle();
        // Neither the balance nor the reward list changes when the amount exceeds the balance.
        assertEquals(100, BookApi.balance("1"));
        assertEquals(given, BookApi.rewardsBy("1").size());
    }

    /** Waits for the store's first page, then opens the first book of its featured grid (长安夜行录). */
    static Novel_Detail_Act openBook(MainActivity main) {
        // Gives the store page time to load before its grid is used.
        wait(3500);
        // Only a TwoFragment whose view exists holds the featured grid; other fragments are
        // skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TwoFragment && f.getView() != null) {
                ((AdapterView<?>) f.getView().findViewById(R.id.xk_gridview)).performItemClick(null, 0, 0);
            }
        }
        // Returns the detail screen the grid click started.
        return follow(main, Novel_Detail_Act.class);
    }

    /** The detail's reward button, then the reward screen's own, which opens the amount dialog. */
    static Book_Exceptional_Act openReward(Novel_Detail_Act detail) {
        // The detail's button only opens the reward screen; that screen's own button of the same
        // id opens the amount dialog that latestDialog finds.
        click(detail, R.id.dashang_btn);
        Book_Exceptional_Act reward = follow(detail, Book_Exceptional_Act.class);
        click(reward, R.id.dashang_btn);
        return reward;
    }
}
