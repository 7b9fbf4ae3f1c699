/*
 * Checks the main screen's pages by finding each fragment's view through the support fragment
 * manager and tapping its lists, grids and rows, then reading which book detail or list screen
 * each tap started. Waits give the store pages time to load before counts are read. The find cards
 * are driven by their swipe buttons and judged by the top card's name, the server shelf from
 * ShelfApi and the local BookDao, and signed-out tests check that user-only entries ask for login
 * and start nothing.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.briviren.lib.widget.StackCardsView;
import com.gallelor.reader.AppStart_Act;
import com.gallelor.reader.AppTest;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.database.BookDao;
import com.gallelor.reader.ui.fragment.FourFragment;
import com.gallelor.reader.ui.fragment.OneFragment;
import com.gallelor.reader.ui.fragment.ThreeFragment;
import com.gallelor.reader.ui.fragment.TwoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.TreeSet;

import server.ShelfApi;

/** The main screen's pages: the bookstore tabs, the free page, the find cards and the user page. */
public class MainScreenTest extends AppTest {

    /** Taps the item of the list or grid, then returns the bid of the book detail it opened. */
    static String open(MainActivity main, View list, int position) {
        // Unlike the null views passed elsewhere, hands the listener a row the adapter builds for
        // that position.
        AdapterView<?> a = (AdapterView<?>) list;
        a.performItemClick(a.getAdapter().getView(position, null, a), position, position);
        return openedBook(main);
    }

    static View page(MainActivity main, Class<? extends Fragment> type) {
        // The first fragment of the type wins; having none fails the test with an AssertionError
        // instead of returning null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static int count(View page, int id) {
        // Counts the adapter's rows, not the children laid out on screen.
        return ((AdapterView<?>) page.findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void bookstoreTabsLoadTheirListsAndOpenABook() {
        MainActivity main = startApp();
        // Gives the store page time to load before its lists are counted.
        wait(3500);
        View boys = page(main, TwoFragment.class);
        assertEquals(4, count(boys, R.id.bookstore_top_gallerytwo));
        // The first gallery item is 长安夜行录, book 1002.
        assertEquals("1002", open(main, boys.findViewById(R.id.bookstore_top_gallerytwo), 0));
        assertEquals(4, count(boys, R.id.the_thousand_listview));
        // Any of the four boys' books is accepted for the second row rather than one fixed bid.
        assertTrue(Arrays.asList("1001", "1002", "1003", "1004").contains(open(main, boys.findViewById(R.id.the_thousand_listview), 1)));
        boys.findViewById(R.id.bookstore_everyday_headlines_tv).performClick();
        assertTrue(Arrays.asList("1006", "1003", "1007", "1004").contains(openedBook(main)));

        // tab_3 switches to the girls' page, whose lists load after their own wait.
        click(main, R.id.tab_3);
        wait(3500);
        View girls = page(main, OneFragment.class);
        assertEquals(4, count(girls, R.id.bookstore_top_galleryone));
        assertTrue(Arrays.asList("1005", "1006", "1007", "1008").contains(open(main, girls.findViewById(R.id.bookstore_top_galleryone), 0)));

        // The store rows of each tab open their lists.
        for (Class<? extends Fragment> type : Arrays.asList(FourFragment.class, TwoFragment.class, ThreeFragment.class, OneFragment.class)) {
            // Each of the four store pages has an editor row that opens the ranking list screen.
            page(main, type).findViewById(R.id.editor_rl).performClick();
            assertEquals(Rank_More_Act.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        boys.findViewById(R.id.limit_time_price_tv).performClick();
        assertEquals(Limit_Time_Price_Act.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freePageListsLimitedFreeBooksAndOpensOne() {
        MainActivity main = startApp();
        click(main, R.id.mfree_layout);
        // The free page shows four books, the first of which is 1006.
        assertEquals(4, count(main.getWindow().getDecorView(), R.id.the_thousand_listview_f));
        assertEquals("1006", open(main, main.findViewById(R.id.the_thousand_listview_f), 0));
        main.findViewById(R.id.bookstore_everyday_headlines_tv_F).performClick();
        assertEquals("1006", openedBook(main));

        // The change row brings up the limited-free grid of three books.
        click(main, R.id.changell_F);
        assertEquals(3, count(main.getWindow().getDecorView(), R.id.limit_free_gridview_F));
        assertEquals("1007", open(main, main.findViewById(R.id.limit_free_gridview_F), 0));
    }

    @Test
    public void findCardsShowBooksAndSwipesRightAddThemToTheShelf() {
        MainActivity main = startApp();
        login(main, "13900000000", "654321"); // uid 2, 长安夜行录 (1002) on the shelf
        backTo(main);
        click(main, R.id.id_tab_frd);
        // Two taps on the guide image come before the cards are used.
        click(main, R.id.guide_iv_find);
        click(main, R.id.guide_iv_find);
        StackCardsView cards = (StackCardsView) main.findViewById(R.id.cards);
        // Three cards are stacked; the top one is the last child, as top reads it.
        assertEquals(3, cards.getChildCount());
        assertEquals("铁甲远征", top(cards));

        // A left swipe drops 铁甲远征 without changing uid 2's shelf.
        click(main, R.id.leftaa);
        wait(300);
        assertEquals("长安夜行录", top(cards));
        assertEquals(Arrays.asList("1002"), ShelfApi.shelfOf("2"));

        // A right swipe on 1002, already on the shelf, only says it is collected.
        click(main, R.id.rightaa);
        wait(300);
        assertEquals("已收藏该书籍", ShadowToast.getTextOfLatestToast());
        // Each of the next seven is added, locally under the name on its card, also once fewer than
        // three cards are left and the next page is asked for.
        for (String bid : new String[] {"1007", "1005", "1001", "1009", "1006", "1003", "1008"}) {
            // The name is read before the swipe, since the swipe replaces the top card.
            String name = top(cards);
            click(main, R.id.rightaa);
            wait(300);
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
            // The local record for each bid carries the name that was on its card.
            assertEquals(name, new BookDao(main).queryNovelName(bid));
        }
        // The shelf ends with 1002 plus the seven added; the sets make the order irrelevant.
        assertEquals(new TreeSet<String>(Arrays.asList("1001", "1002", "1003", "1005", "1006", "1007", "1008", "1009")),
                new TreeSet<String>(ShelfApi.shelfOf("2")));
        // The shelf screen's own list also holds a newly added book.
        assertTrue(ShelfTest.shelf(main).contains("1007"));

        // Back twice within 2 s leaves the app; the screen closes without error.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // One back press only warns; the screen stays open.
        assertTrue(!main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // The destroy is run by hand to check the closed screen tears down without error.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
    }

    static String top(StackCardsView cards) {
        // The last child is the card drawn on top.
        View card = cards.getChildAt(cards.getChildCount() - 1);
        return ((TextView) card.findViewById(R.id.card_booknametv)).getText().toString();
    }

    /** Each entry of the user page that needs a user asks a signed-out one to log in and opens nothing. */
    @Test
    public void userPageSignedOutAsksForLogin() {
        MainActivity main = startApp();
        click(main, R.id.id_tab_settings);
        // Signed out, the user page shows the login prompt and hides the name.
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_login_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_username_tv).getVisibility());
        String askLogin = main.getString(R.string.login_toast);
        // profile, message centre, messages, recharge, feedback
        for (int id : new int[] {R.id.rl_1, R.id.rl_3, R.id.user_msg_ll, R.id.rl_5, R.id.rl_12}) {
            ShadowToast.reset();
            click(main, id);
            // The entry's resource name is the failure message, so a failing entry names itself.
            assertEquals(main.getResources().getResourceEntryName(id), askLogin, ShadowToast.getTextOfLatestToast());
        }
        // None of the taps started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSignedOutSwipeRightAsksForLoginThenAdds() {
        MainActivity main = startApp();
        click(main, R.id.id_tab_frd);
        click(main, R.id.guide_iv_find);
        click(main, R.id.guide_iv_find);
        // Signed out, a right swipe asks for login and opens the login screen.
        click(main, R.id.rightaa);
        wait(300);
        assertEquals("请先登录才能收藏哦!", ShadowToast.getTextOfLatestToast());
        User_Login_Act login = follow(main, User_Login_Act.class);
        type(login, R.id.login_username_et, "13800000000");
        type(login, R.id.login_psw_et, "123456");
        click(login, R.id.btn_login);
        backTo(main);
        // Once signed in, the same button adds the top book.
        click(main, R.id.rightaa);
        wait(300);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // uid 1's shelf reads these three bids in this order.
        assertEquals(Arrays.asList("1002", "1005", "1001"), ShelfApi.shelfOf("1"));
    }

    @Test
    public void aStartWithNoNetworkOpensTheMainScreen() {
        startApp();
        // The network is taken away only after the first start, so the second start screen meets
        // no network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppStart_Act again = Robolectric.buildActivity(AppStart_Act.class).setup().get();
        // Gives the start screen time to move on to the main screen.
        wait(2000);
        follow(again, MainActivity.class);
        // The network error toast is shown while the main screen still opens.
        assertEquals(again.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
