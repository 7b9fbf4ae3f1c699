/*
 * Drives the novel reader, NovelPager_Act, on books from uid 1's shelf: turning pages by touch,
 * moving between chapters, and changing font, colours, script and page-turn mode. It also covers
 * adding a bookmark, reading aloud with a voice and a timer, and downloading chapters to read with
 * no network. The place on a page is read from pageFactory's read progress and the chapter from
 * its chapter name. Preferences are checked through MyApp's getters, and files under FileStorage's
 * download folder show what was cached or downloaded. Results from the settings and colour screens
 * are passed back with receiveResult, since following a screen does not return its result.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.MyHorizontalListView;
import com.gallelor.reader.ui.database.BookmarkDao;
import com.gallelor.reader.util.FileStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The reader: pages, chapters, settings, bookmark, the place kept, and reading aloud. */
public class ReaderTest extends AppTest {

    /** The download screen's running totals are static: a new process starts them at zero. */
    @Before
    public void freshTotals() {
        // Without this, counts left by one test would carry into the next, because the static
        // fields outlive a single test.
        MyApp.unreadCount = 0;
        MyApp.downloadedCount = 0;
    }

    /** Opens the shelf book with this id in the reader (the shelf's own item click). */
    static NovelPager_Act openFromShelf(MainActivity main, String bid) {
        // Finds the grid position whose bid matches, then clicks that position.
        for (int i = 0; i < main.shelfItems.size(); i++) {
            if (bid.equals(main.shelfItems.get(i).getBid())) {
                // getChildAt(i) is position i only while the grid shows its first item as child 0,
                // which holds for a short shelf.
                main.shelfGrid.performItemClick(main.shelfGrid.getChildAt(i), i, i);
                settle();
                NovelPager_Act pager = follow(main, NovelPager_Act.class);
                // the reader's first run opens the app's settings page for the storage permission
                shadowOf(pager).getNextStartedActivity();
                return pager;
            }
        }
        // A bid missing from the shelf fails the test here rather than opening nothing.
        throw new AssertionError("book " + bid + " not on the shelf");
    }

    /** A tap on the page, left or right half. */
    static void tap(NovelPager_Act pager, boolean right) {
        try {
            Thread.sleep(510); // the reader takes one tap in 500 ms of real time
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // 10 px in from the left or right edge puts the touch inside the chosen half; the height
        // of 100 is the same for both.
        float x = right ? pager.pageView.getWidth() - 10 : 10;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart with no move between them, make one tap.
        pager.pageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        pager.pageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 100, 0));
        settle();
    }

    static String chapter(NovelPager_Act pager) {
        // Trimmed, so comparisons ignore spaces around the name.
        return pager.pageFactory.getChapterName().trim();
    }

    @Test
    public void readsPagesAndChaptersAndKeepsThePlace() {
        MainActivity main = startApp();
        login(main);
        NovelPager_Act pager = openFromShelf(main, "1001");
        // the first chapter came from the stand-in and is cached, with the chapter list
        assertEquals("第一章 荒星断剑", chapter(pager));
        String root = FileStorage.getInstance().getDownloadFile();
        // The first chapter is cached in novelcache under the book's folder, and the chapter list
        // in noveldirectory; the list holds three chapters.
        assertTrue(new File(root + "novelcache/1001/100101.jct").exists());
        assertTrue(new File(root + "noveldirectory/1001.nd").exists());
        assertEquals(3, pager.chapterList.size());

        // a tap on the right turns the page, on the left turns it back; before the first page is refused
        tap(pager, true);
        // A right tap moves the progress past 0, and the left tap brings it back to exactly 0, the
        // first page.
        assertTrue(pager.pageFactory.getLastReadProcess() > 0);
        tap(pager, false);
        assertEquals(0, pager.pageFactory.getLastReadProcess());
        tap(pager, false);
        // Another left tap on the first page turns nothing and shows the pager_at_first toast.
        assertEquals(pager.getString(R.string.pager_at_first), ShadowToast.getTextOfLatestToast());

        // next and previous chapter; past the last one the last-page dialog shows
        click(pager, R.id.goTo_nestChapter_iv);
        assertEquals("第二章 剑魂", chapter(pager));
        click(pager, R.id.goTo_lastChapter_iv);
        assertEquals("第一章 荒星断剑", chapter(pager));
        click(pager, R.id.goTo_nestChapter_iv);
        click(pager, R.id.goTo_nestChapter_iv);
        // Two steps from the first chapter reach the third, the last of three.
        assertEquals("第三章 星门初开", chapter(pager));
        click(pager, R.id.goTo_nestChapter_iv);
        // One more step past the last chapter shows this dialog instead of changing chapter.
        assertEquals("已经到最后一页了!", ((TextView) latestDialog().findViewById(R.id.delete_tv)).getText().toString());

        // leaving keeps the place: the shelf opens the book again at its third chapter
        click(pager, R.id.btn_top_lefta);
        assertTrue(pager.isFinishing());
        // finish() does not run the lifecycle under Robolectric, so onPause is driven by hand
        // before the book is opened again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pager);
        NovelPager_Act again = openFromShelf(main, "1001");
        assertEquals("第三章 星门初开", chapter(again));
    }

    @Test
    public void settingsApplyAndABookmarkIsAdded() {
        MainActivity main = startApp();
        login(main);
        NovelPager_Act pager = openFromShelf(main, "1001");
        // The current page's text joined into one string; its length is compared after the font
        // grows.
        int onPage = String.join("", pager.pageFactory.getPageInfos()).length();
        // middle_rl opens the menu, and setting_rl then opens the font panel.
        click(pager, R.id.middle_rl);
        click(pager, R.id.setting_rl);
        assertTrue(pager.findViewById(R.id.font_add_iv).isShown()); // the font panel shows
        // a larger font: less text on the page
        click(pager, R.id.font_add_iv);
        click(pager, R.id.font_add_iv);
        // After two steps up, the stored font size is 19, kept as a string preference.
        assertEquals("19", MyApp.getStringPreference("fontSize", ""));
        assertTrue(String.join("", pager.pageFactory.getPageInfos()).length() < onPage);
        // a colour theme, then night mode
        MyHorizontalListView colours = (MyHorizontalListView) pager.findViewById(R.id.day_custom_hrlv);
        // The colour list item at position 1 is taken as the theme, and its colour is stored as
        // bgColor.
        colours.performItemClick(null, 1, 1);
        assertEquals(-2175059, MyApp.getIntPreference("bgColor", 0));
        click(pager, R.id.read_model_day_night_iv);
        assertTrue(MyApp.getBPreference("isDay"));
        // Night mode stores its own bgColor in place of the theme's.
        assertEquals(-14803426, MyApp.getIntPreference("bgColor", 0));
        // the colour panel: each text picks what 自定义 colours, and the value shown is that one's
        customColour(pager, R.id.define_font_color_tv, R.id.font_color_et, "123456");
        customColour(pager, R.id.define_bg_color_tv, R.id.bg_color_et, "654321");
        // traditional characters: the title is converted and the page draws converted text
        click(pager, R.id.font_change_tv);
        // The script switch is stored as isFontStyleFt, and the book title is shown converted.
        assertTrue(MyApp.getBPreference("isFontStyleFt"));
        assertEquals("星海劍歌", ((TextView) pager.findViewById(R.id.title_novel_name_tv)).getText().toString());
        // the page-turn box ticked in the reading settings stays ticked (上下, then 仿真), and the
        // last one is the mode that comes back to the reader
        click(pager, R.id.advance_option_rl);
        ReadingSetting_Act settings = follow(pager, ReadingSetting_Act.class);
        click(settings, R.id.turn_pagemode_updown_cb);
        assertTrue(((CheckBox) settings.findViewById(R.id.turn_pagemode_updown_cb)).isChecked());
        click(settings, R.id.turn_pagemode_fangzhen_cb);
        assertTrue(((CheckBox) settings.findViewById(R.id.turn_pagemode_fangzhen_cb)).isChecked());
        click(settings, R.id.btn_top_left);
        // The settings screen's result code and intent are passed back to the reader by hand, as
        // its result would come back.
        shadowOf(pager).receiveResult(new Intent(pager, ReadingSetting_Act.class),
                shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(3, MyApp.getIntPreference("tunPageMode", 0));

        // a bookmark on this page
        click(pager, R.id.btn_top_right3);
        assertEquals(pager.getString(R.string.add_bookmark_succ), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new BookmarkDao(pager).queryByNovelId("1001").size());
    }

    /** The colour panel's text for a target, then 自定义: the colour typed comes back and is shown. */
    static void customColour(NovelPager_Act pager, int target, int field, String hex) {
        // target chooses whether the font or the background colour is edited; color_bg_color_tv
        // then opens the custom colour screen.
        click(pager, target);
        click(pager, R.id.color_bg_color_tv);
        CustomColor_Act custom = follow(pager, CustomColor_Act.class);
        // The hex value is typed without a leading #.
        type(custom, field, hex);
        click(custom, R.id.ok_bt);
        // follow only opens the colour screen; its result reaches the reader only through this
        // call, with request code 8001.
        shadowOf(pager).receiveResult(new Intent(pager, CustomColor_Act.class), 8001, shadowOf(custom).getResultIntent());
        assertEquals("色值: " + hex, text(pager, R.id.color_bg_color_tv));
    }

    @Test
    public void readsAloudWithVoiceAndTimer() {
        MainActivity main = startApp();
        login(main);
        NovelPager_Act pager = openFromShelf(main, "1001");
        click(pager, R.id.middle_rl);
        click(pager, R.id.direction_change_rl);
        wait(300);
        // After direction_change_rl, reading aloud is under way within 300 ms.
        assertTrue(pager.isSpeaking);
        // the page is spoken through, then the next one
        wait(1500);
        // While speaking, the page's read progress moves on.
        assertTrue(pager.pageFactory.getLastReadProcess() > 0);
        assertTrue(pager.isSpeaking);
        // past the chapter's last page it speaks on into the next chapter
        until(() -> "第二章 剑魂".equals(chapter(pager)));
        assertTrue(pager.isSpeaking);

        // a tap shows the sound bar and pauses; the second voice is chosen
        click(pager, R.id.middle_rl);
        // A tap on the middle during reading shows the sound bar.
        assertTrue(pager.findViewById(R.id.sound_bar_ll).isShown());
        ViewGroup voices = (ViewGroup) pager.sounderScrollView.getChildAt(0);
        // The voice strip holds three entries, with the second a voice and the third the 更多 entry.
        assertEquals(3, voices.getChildCount());
        voices.getChildAt(1).performClick();
        settle();
        // The second voice is stored as the soundplayername preference xiaofeng.
        assertEquals("xiaofeng", MyApp.getStringPreference("soundplayername", ""));
        // "更多" asks to install the speech service, which is not there
        voices.getChildAt(2).performClick();
        assertTrue(pager.findViewById(R.id.sound_install_ll).isShown());
        // a sleep timer of 15 minutes
        ((ViewGroup) pager.timerTaskScrollView.getChildAt(0)).getChildAt(0).performClick();
        settle();
        assertTrue(pager.userTimerTaskCb.isChecked());
        assertEquals("00:15", pager.timeNoticeTv.getText().toString());
        // stop
        click(pager, R.id.finish_read_novel_rl);
        // Stopping ends speaking and shows this toast.
        assertFalse(pager.isSpeaking);
        assertEquals("朗读结束!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsChosenChaptersAndReadsThemOffline() {
        DownLoad_Act download = downloadScreen();
        // nothing chosen yet
        click(download, R.id.buyload_bt);
        // With no chapter chosen, the download button only shows the empty_download_chapter toast.
        assertEquals(download.getString(R.string.empty_download_chapter), ShadowToast.getTextOfLatestToast());
        // the first group opens; its first two (free) chapters are chosen and downloaded
        ExpandableListView list = download.expandableList;
        // Clicking child 0 opens the first group, whose first two chapters then sit at children 1
        // and 2 under the group row.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        settle();
        list.getChildAt(1).findViewById(R.id.check_child_cb).performClick();
        settle();
        list.getChildAt(2).findViewById(R.id.check_child_cb).performClick();
        settle();
        click(download, R.id.buyload_bt);
        String down = FileStorage.getInstance().getDownloadFile() + "noveldown/1002/";
        // Only the two chosen chapters are written under noveldown for book 1002; the third is
        // not.
        assertTrue(new File(down + "100201.jct").exists());
        assertTrue(new File(down + "100202.jct").exists());
        assertFalse(new File(down + "100203.jct").exists());
        // the reader opens them with no network
        ConnectivityManager cm = (ConnectivityManager) download.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut after the download, so the reader below must read the downloaded
        // files.
        shadowOf(cm).setActiveNetworkInfo(null);
        // follow picks up the reader that the download screen started.
        NovelPager_Act pager = follow(download, NovelPager_Act.class);
        assertEquals("第一章 夜禁", chapter(pager));
        click(pager, R.id.goTo_nestChapter_iv);
        // The second downloaded chapter also opens offline.
        assertEquals("第二章 新月钱", chapter(pager));
    }

    @Test
    public void downloadsOnlyTheChosenChapter() {
        DownLoad_Act download = downloadScreen();
        ExpandableListView list = download.expandableList;
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        settle();
        // Child 2 is the second chapter, so choosing only it downloads only that file.
        list.getChildAt(2).findViewById(R.id.check_child_cb).performClick();
        settle();
        click(download, R.id.buyload_bt);
        String down = FileStorage.getInstance().getDownloadFile() + "noveldown/1002/";
        assertTrue(new File(down + "100202.jct").exists());
        assertFalse(new File(down + "100201.jct").exists());
    }

    /** User 1's download screen of the book that BookDetailTest opens, after reading it once online. */
    private static DownLoad_Act downloadScreen() {
        MainActivity main = startApp();
        login(main);
        Novel_Detail_Act detail = BookDetailTest.openBook(main);
        BuyChapterTest.startReading(detail); // read once online: the reader keeps the chapter list
        // down_ll on the book's detail opens the download screen for that book.
        click(detail, R.id.down_ll);
        return follow(detail, DownLoad_Act.class);
    }
}
