package com.gallelor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.gallelor.reader.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import server.ApiServer;

/**
 * Base of the app's tests: the server stand-in runs on the port of the app's base URL, with a
 * fresh store for each test, and the app is driven from its start by its own clicks and intents.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @Before
    public void startServer() throws IOException {
        ApiServer.start(8787);
    }

    @After
    public void stopServer() {
        // Requests still on their way are answered within this test, not delivered into the next.
        settle();
        ApiServer.stop();
    }

    /** Runs the main looper until the requests the app sent are answered and their callbacks ran. */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 4) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = httpBusy() ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** True while a request thread of the HTTP library is working rather than waiting for work. */
    private static boolean httpBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("HttpUtils") && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Moves the clock on (posted and delayed tasks run), then settles. */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Starts the activity the way the system would, then lets its first requests finish. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        if (System.getProperty("screens") != null) {
            System.out.println("reached " + type.getSimpleName());
            screenshot(activity, type.getSimpleName());
        }
        return activity;
    }

    /** Follows the intent that the activity started last: it must open the given activity. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Clicks the view with the id in the activity. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        settle();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** From AppStart_Act: splash, privacy consent (agreed), the guide on first run, then MainActivity. */
    public static MainActivity startApp() {
        AppStart_Act start = launch(AppStart_Act.class, new Intent());
        wait(2000);
        Dialog privacy = latestDialog();
        assertNotNull("no privacy dialog", privacy);
        privacy.findViewById(R.id.ok_btn).performClick();
        com.gallelor.reader.ui.Guide_Act guide = follow(start, com.gallelor.reader.ui.Guide_Act.class);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.vPager);
        pager.setCurrentItem(2, false);
        settle();
        View button = pager.findViewById(R.id.start_reader_btn);
        assertNotNull("no start button on the guide's last page", button);
        button.performClick();
        settle();
        return follow(guide, MainActivity.class);
    }

    /**
     * Logs in the data.json test user (13800000000 / 123456) the app's way: the user tab of
     * MainActivity, its login text, then User_Login_Act's form. Returns the finished login screen.
     */
    public static com.gallelor.reader.ui.User_Login_Act login(MainActivity main) {
        click(main, R.id.id_tab_settings);
        click(main, R.id.user_login_tv);
        com.gallelor.reader.ui.User_Login_Act login = follow(main, com.gallelor.reader.ui.User_Login_Act.class);
        ((android.widget.EditText) login.findViewById(R.id.login_username_et)).setText("13800000000");
        ((android.widget.EditText) login.findViewById(R.id.login_psw_et)).setText("123456");
        click(login, R.id.btn_login);
        assertEquals("1", MyApp.getPreference("uid"));
        return login;
    }

    /** Saves a picture of the activity's window under target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
