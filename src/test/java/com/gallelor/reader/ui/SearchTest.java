/*
 * Exercises the search screens: the hot-word flow layout, the results activity and the keyword
 * history kept by SearchHistoryDao. Each search goes through searchFor, which types into
 * serach_et, taps search_tv and follows the Search_Result_Act it starts. History is read straight
 * from the database after each step, so the checks cover what is stored, not only what is shown.
 * The first test depends on its order, because the keyword stored by the first query is what the
 * later visits show, reuse and clear.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.XHFlowLayout;
import com.gallelor.reader.ui.database.SearchHistoryDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Search from the book store's search box: hot words, results, history. */
public class SearchTest extends AppTest {

    @Test
    public void queryShowsResultsIsKeptInHistoryReusedAndCleared() {
        MainActivity main = startApp();
        Search_Act search = openSearch(main);
        XHFlowLayout hot = (XHFlowLayout) search.findViewById(R.id.flow_layout);
        // The first hot word is the most clicked book, so the flow layout keeps the order the
        // server gives.
        assertEquals("星海剑歌", ((TextView) hot.getChildAt(0)).getText().toString()); // most clicked

        Search_Result_Act result = searchFor(search, "城");
        assertEquals(2, result.searchResults.size());
        assertEquals("雨落南城", result.searchResults.get(0).getBookname());
        assertEquals("青城问道", result.searchResults.get(1).getBookname());
        // One successful search stores exactly one history row.
        assertEquals(1, history(search).size());

        // A pull on the list reloads it from its first page.
        pullToRefresh((SwipeRefreshLayout) result.findViewById(R.id.listmode_more_swiperefreshlayout));
        assertEquals(2, result.searchResults.size());
        // Position 1 picks the second result, so the opened book must carry its bid, 1003.
        result.resultList.performItemClick(null, 1, 1);
        assertEquals("1003", openedBook(result));
        // The results screen is finished, so the next openSearch starts again from the main
        // activity with a new Search_Act.
        result.finish();

        // The next visit shows the keyword under the history; a tap searches it again, and the
        // history keeps each keyword once.
        search = openSearch(main);
        XHFlowLayout kept = (XHFlowLayout) search.findViewById(R.id.search_record_flow_layout);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_record_ll).getVisibility());
        // The history section is visible again, and its first entry holds the earlier keyword.
        assertEquals("城", ((TextView) kept.getChildAt(0)).getText().toString());
        kept.getChildAt(0).performClick();
        settle();
        result = follow(search, Search_Result_Act.class);
        assertEquals(2, result.searchResults.size());
        // Searching the same keyword again still leaves one row, so a repeated keyword is not
        // stored twice.
        assertEquals(1, history(search).size());

        search = openSearch(main);
        // Clearing empties the stored keywords and hides the history section.
        click(search, R.id.search_history_clean_tv);
        assertEquals(0, history(search).size());
        assertEquals(View.GONE, search.findViewById(R.id.search_record_ll).getVisibility());
    }

    @Test
    public void blankQueryIsRefusedAndNoMatchSaysSo() {
        MainActivity main = startApp();
        Search_Act search = openSearch(main);
        ((EditText) search.findViewById(R.id.serach_et)).setText("   ");
        // A keyword of only spaces counts as blank: it shows the prompt toast, starts no activity
        // and stores no history.
        click(search, R.id.search_tv);
        assertEquals("请输入要搜索的关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(0, history(search).size());

        Search_Result_Act result = searchFor(search, "不存在的书");
        assertEquals(0, result.searchResults.size());
        // A query with no match gives an empty list and the no_more_book toast.
        assertEquals(result.getString(R.string.no_more_book), ShadowToast.getTextOfLatestToast());

        // The results screen's own box refuses a blank word too, and searches a new one afresh.
        EditText box = (EditText) result.findViewById(R.id.serach_et);
        box.setText("");
        click(result, R.id.search_tv);
        assertEquals("请输入要搜索的关键词", ShadowToast.getTextOfLatestToast());
        box.setText("云中客");
        click(result, R.id.search_tv);
        assertEquals(1, result.searchResults.size());
        assertEquals("1001", result.searchResults.get(0).getBid());

        // A word with no match after it leaves no rows on the list.
        box.setText("不存在的书");
        click(result, R.id.search_tv);
        // getCount includes footer views, so the two counts are equal only when no data rows are
        // left from the earlier search.
        assertEquals(result.resultList.getFooterViewsCount(), result.resultList.getCount());
    }

    /** The search box on the book store's title bar. */
    private static Search_Act openSearch(MainActivity main) {
        click(main, R.id.searchrl);
        return follow(main, Search_Act.class);
    }

    private static Search_Result_Act searchFor(Search_Act search, String word) {
        ((EditText) search.findViewById(R.id.serach_et)).setText(word);
        click(search, R.id.search_tv);
        return follow(search, Search_Result_Act.class);
    }

    /** The keywords SearchHistoryDao keeps. */
    private static java.util.List<String> history(Search_Act search) {
        java.util.List<String> words = new java.util.ArrayList<String>();
        SearchHistoryDao dao = new SearchHistoryDao(search);
        Cursor c = dao.querySearchHistory();
        while (c.moveToNext()) {
            // Column 1 of each cursor row is read as the keyword.
            words.add(c.getString(1));
        }
        // The cursor and the DAO's helper are closed, so no database handle stays open between the
        // steps that call this.
        c.close();
        dao.dbHelper.close();
        return words;
    }
}
