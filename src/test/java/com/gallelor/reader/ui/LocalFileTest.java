package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListView;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Text files on the device: found in their folder, put on the shelf, read; a file gone says so. */
public class LocalFileTest extends AppTest {

    static final String LINE = "夜航船行过江心，船夫说起旧年的故事，灯火在水面上一闪一闪。\n";

    File book;

    @Before
    public void files() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "Books");
        dir.mkdirs();
        book = new File(dir, "夜航船.txt");
        StringBuilder text = new StringBuilder("第一章 江心\n");
        while (text.length() < 6000) {
            text.append(LINE);
        }
        for (File f : new File[] {book, new File(dir, "江城雪.txt")}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(("《" + f.getName() + "》" + text).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static int shelfPosition(MainActivity main, String name) {
        for (int i = 0; i < main.shelfItems.size(); i++) {
            if (name.equals(main.shelfItems.get(i).getBookname())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void importsAFoundTextFileAndReadsIt() throws InterruptedException {
        MainActivity main = startApp();
        click(main, R.id.mbookshelf_layout);
        click(main, R.id.bookshelf_right_ib);
        ListView menu = (ListView) main.popupMenu.getContentView().findViewById(R.id.lv_group);
        menu.performItemClick(null, 0, 0); // 导入书籍
        Import_Local_File_Act files = follow(main, Import_Local_File_Act.class);
        // the device's folder Books holds the text file
        until(() -> files.fileInfos.size() == 1);
        assertEquals("Books", files.fileInfos.get(0).fileName);
        files.fileListView.performItemClick(null, 0, 0);
        // the rows the list shows change only with a notice to it, never behind its back
        assertEquals(files.fileListView.getCount(), files.fileListView.getAdapter().getCount());
        until(() -> files.fileInfos.size() == 2 && files.fileListView.getCount() == 2);
        click(files, R.id.put_in_shelf_bt); // nothing chosen yet
        assertEquals("没有可添加的书籍", ShadowToast.getTextOfLatestToast());
        click(files, R.id.select_all_bt);
        click(files, R.id.put_in_shelf_bt);
        assertEquals("已添加至书架!", ShadowToast.getTextOfLatestToast());
        // a scan of the device: its rows reach the list only through the main thread's notice
        files.findViewById(R.id.scanning_tv).performClick();
        files.scanThread.join();
        assertEquals(files.fileListView.getCount(), files.fileListView.getAdapter().getCount());
        until(() -> files.fileInfos.size() == 2 && files.fileListView.getCount() == 2);

        // both on the shelf; each opens in the reader
        until(() -> shelfPosition(main, "夜航船.txt") >= 0 && shelfPosition(main, "江城雪.txt") >= 0);
        for (String name : new String[] {"江城雪.txt", "夜航船.txt"}) {
            int at = shelfPosition(main, name);
            main.shelfGrid.performItemClick(null, at, at);
            NovelPager_Act pager = follow(main, NovelPager_Act.class);
            assertTrue(pager.isLocalFile);
            assertTrue(String.join("", pager.pageFactory.getPageInfos()).contains("《" + name + "》"));
        }

        // once the folder is gone, opening the book says the file cannot be opened
        assertTrue(book.delete() && new File(book.getParent(), "江城雪.txt").delete() && book.getParentFile().delete());
        int at = shelfPosition(main, "夜航船.txt");
        main.shelfGrid.performItemClick(null, at, at);
        NovelPager_Act gone = follow(main, NovelPager_Act.class);
        assertTrue(String.join("", gone.pageFactory.getPageInfos()).contains("文件打开失败"));
    }
}
