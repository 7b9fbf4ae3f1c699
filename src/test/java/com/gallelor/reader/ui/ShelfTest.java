/*
 * Covers the bookshelf tab for user "1": the shelf grid, opening a book at its saved chapter, and
 * the manage screen that pins and deletes books. loggedInShelf brings each test to the same state,
 * and shelf turns the grid's backing list into a comma-joined string of bids. The manage test
 * checks each action both on the screen and in ShelfApi's stored shelf.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.database.ReadHistoryDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.ShelfApi;

/** The bookshelf: the books saved on it, opening one, read history, managing (deleting) them. */
public class ShelfTest extends AppTest {

    /** Logs in, then opens the shelf page past its first-run guide. */
    static MainActivity loggedInShelf() {
        MainActivity main = startApp();
        login(main);
        // After login the test returns to the main activity, opens the shelf, and taps guide_iv
        // twice to close the first-run guide. The wait gives the shelf time to load before it is
        // read.
        backTo(main);
        click(main, R.id.mbookshelf_layout);
        click(main, R.id.guide_iv);
        click(main, R.id.guide_iv);
        wait(300);
        return main;
    }

    /** Bids of the shelf grid's books, the trailing placeholder left out. */
    static String shelf(MainActivity main) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < main.shelfItems.size(); i++) {
            // Items whose pic is default_book_cover are the placeholder cell and are skipped,
            // which is why the grid count is 3 while only two bids are listed.
            if (!"default_book_cover".equals(main.shelfItems.get(i).getPic())) {
                s.append(s.length() > 0 ? "," : "").append(main.shelfItems.get(i).getBid());
            }
        }
        return s.toString();
    }

    @Test
    public void shelfListsTheUsersBooksAndOpensOneInTheReaderAtItsHistory() {
        MainActivity main = loggedInShelf();
        GridView grid = (GridView) main.findViewById(R.id.bookshelf_gridview_gv);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("1001,1005", shelf(main));
        assertEquals(3, grid.getAdapter().getCount());

        // Read history (as the reader saves it) makes the book open at the chapter read last.
        new ReadHistoryDao(main).insert("1001", "星海剑歌", "云中客", "", "", "100103", "3", "0", "0");
        // Resuming the main activity makes the shelf pick up the new history row before the book
        // is clicked.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        wait(300);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(NovelPager_Act.class.getName(), reader.getComponent().getClassName());
        assertEquals("1001", reader.getStringExtra("novelId"));
        assertEquals("100103", reader.getStringExtra("chapterId"));
    }

    @Test
    public void manageShelfPinsAndDeletesTheCheckedBooks() {
        MainActivity main = loggedInShelf();
        // With two books on the shelf, the right menu button is still shown.
        assertTrue(main.findViewById(R.id.bookshelf_right_ib).isShown()); // two books: the menu stays in reach
        click(main, R.id.bookshelf_right_ib);
        ListView menu = (ListView) main.popupMenu.getContentView().findViewById(R.id.lv_group);
        // Menu position 1 opens the manage screen.
        menu.performItemClick(null, 1, 1);
        settle();
        ManageBookShelf_Act manage = follow(main, ManageBookShelf_Act.class);
        wait(300);
        click(manage, R.id.delete_btn);
        // Delete with nothing checked only shows this toast.
        assertEquals("请选择要删除的书籍", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) manage.findViewById(R.id.manage_gridview);
        assertEquals("1001", manage.selectedBooks.get(0).getBid());
        View first = grid.getChildAt(0).findViewById(R.id.book_selected_cd);
        first.performClick();
        click(manage, R.id.top_btn);
        assertEquals("已置顶!", ShadowToast.getTextOfLatestToast());
        // Pinning the checked 1001 leaves the stored order as 1001, 1005.
        assertEquals(Arrays.asList("1001", "1005"), ShelfApi.shelfOf("1"));

        // This click unchecks 1001 again, so the delete covers only the second cell, 1005.
        first.performClick();
        grid.getChildAt(1).findViewById(R.id.book_selected_cd).performClick();
        click(manage, R.id.delete_btn);
        latestDialog().findViewById(R.id.ok_btn).performClick();
        wait(300);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1001"), ShelfApi.shelfOf("1"));
        // Both the manage list and the main shelf reflect the deletion, leaving 1001 alone.
        assertEquals(1, manage.selectedBooks.size());
        assertEquals("1001", shelf(main));
    }
}
