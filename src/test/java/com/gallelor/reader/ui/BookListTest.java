package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.CategoryActivity;
import com.gallelor.reader.NewpaihangActivity;
import com.gallelor.reader.R;
import com.gallelor.reader.RankActivity;
import com.gallelor.reader.ui.fragment.OneFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Book lists, categories and rankings, reached from the main screen's book store. */
public class BookListTest extends AppTest {

    @Test
    public void categoryGridOpensCategoryBooksThatPageAndOpen() {
        MainActivity main = startApp();
        click(main, R.id.fenlei);
        CategoryActivity categories = follow(main, CategoryActivity.class);
        GridView grid = (GridView) categories.findViewById(R.id.book_category_gridview);
        assertEquals(8, grid.getCount()); // seven categories of the stand-in, then 全部
        // each cell's fixed picture (xuanyi, lishi, xuanhuan, city, xianyan, guyan, publish, all) names what it opens
        String[] names = {"悬疑灵异", "历史军事", "玄幻奇幻", "都市生活", "都市言情", "古代言情", "出版文学", "全部"};
        for (int i = 0; i < names.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(names[i], shadowOf(categories).getNextStartedActivity().getStringExtra("TITLE"));
        }
        grid.performItemClick(null, 4, 4); // 都市言情
        Category_BookList_Act list = follow(categories, Category_BookList_Act.class);
        assertEquals(2, list.books.size());
        assertEquals("雨落南城", list.books.get(0).getBookname());
        assertEquals("月光咖啡馆", list.books.get(1).getBookname());

        ShadowToast.reset();
        scrollToEnd(list.refreshListView);
        assertEquals(10, list.offset);
        assertEquals(list.getString(R.string.no_more_book), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.books.size());

        list.refreshListView.performItemClick(null, 1, 1);
        assertEquals("1008", openedBook(list));

        ApiServer.stop(); // a page that fails is asked for again by the next load-more
        scrollToEnd(list.refreshListView);
        assertEquals(10, list.offset);
    }

    @Test
    public void rankMoreListShowsChannelBooksAndOpensOne() {
        MainActivity main = startApp();
        MainScreenTest.page(main, OneFragment.class).findViewById(R.id.published_rank_ll).performClick();
        Rank_More_Act more = follow(main, Rank_More_Act.class);
        assertEquals("百万热销", ((TextView) more.findViewById(R.id.title_middle_textview)).getText().toString());
        // sex "0": the girls' books, best sellers first
        assertEquals(4, more.books.size());
        assertEquals("1006", more.books.get(0).getBid());
        assertEquals("1005", more.books.get(1).getBid());

        ShadowToast.reset();
        scrollToEnd(more.listView);
        assertEquals(more.getString(R.string.no_more_book), ShadowToast.getTextOfLatestToast());
        assertEquals(4, more.books.size());

        more.listView.performItemClick(null, 1, 1);
        assertEquals("1005", openedBook(more));
    }

    @Test
    public void rankScreensShowTheirListsAndOpenBooks() {
        MainActivity main = startApp();
        MainScreenTest.page(main, OneFragment.class).findViewById(R.id.girl_rank_ll).performClick();
        NewpaihangActivity tabs = follow(main, NewpaihangActivity.class);
        ListView hot = (ListView) tabs.findViewById(R.id.newpaihang_listview);
        assertEquals(10, hot.getCount());
        hot.performItemClick(null, 3, 3);
        assertEquals("1005", openedBook(tabs)); // after the two that sold, the unsold by clicks: 1001, 1005
        GridView tabRow = (GridView) tabs.findViewById(R.id.newpaihang_tab_gridview);
        assertEquals(5, tabRow.getCount());
        // tab by tab to 新书榜 and back one: 点击榜's page is let go, then made again, and loads again
        int clicks = ((ListView) tabs.findViewById(R.id.newpaihang_listview_dianji)).getCount();
        for (int tab : new int[] {1, 2, 3, 2}) {
            tabRow.performItemClick(null, tab, tab);
            settle();
        }
        assertEquals(clicks, ((ListView) tabs.findViewById(R.id.newpaihang_listview_dianji)).getCount());
        tabRow.performItemClick(null, 4, 4); // 完结榜
        settle();
        ListView finished = (ListView) tabs.findViewById(R.id.newpaihang_listview_wanjie);
        assertEquals(6, finished.getCount());
        finished.performItemClick(null, 0, 0);
        assertEquals("1004", openedBook(tabs)); // the best rated finished book

        // 排行榜: the row MainActivity builds for it (its store page view) opens the seven lists.
        main.bookstoreView.findViewById(R.id.published_rank_ll).performClick();
        RankActivity ranks = follow(main, RankActivity.class);
        int[] ids = {R.id.rank_rx_third_tv, R.id.rank_dj_third_tv, R.id.rank_kz_third_tv, R.id.rank_xs_third_tv,
                R.id.rank_wj_third_tv, R.id.rank_sc_third_tv, R.id.rank_ds_third_tv};
        for (int id : ids) {
            assertFalse(((TextView) ranks.findViewById(id)).getText().toString().isEmpty());
        }
        assertEquals("雨落南城", ((TextView) ranks.findViewById(R.id.rank_xs_first_tv)).getText().toString());
        ranks.findViewById(R.id.rank_sc_second_tv).performClick();
        assertEquals("1006", openedBook(ranks));
    }

    @Test
    public void limitTimePriceListShowsSaleBooksAndOpensOne() {
        MainActivity main = startApp();
        // 限时特价: the row MainActivity builds for it (its store page view).
        main.bookstoreView.findViewById(R.id.limit_time_price_tv).performClick();
        Limit_Time_Price_Act sale = follow(main, Limit_Time_Price_Act.class);
        assertEquals(1, sale.items.size()); // the girls' VIP book
        assertEquals("5", sale.items.get(0).getPrice_new());
        sale.recyclerView.performItemClick(null, 0, 0);
        assertEquals("1006", openedBook(sale));
    }
}
