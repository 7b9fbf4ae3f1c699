/*
 * Gives every app test the same setup: a Robolectric run with native graphics and an ApiServer on
 * port 8787 that is opened before each test and closed after it. Static helpers start activities,
 * follow the intents those activities fire, click and type into views, and read text back. Almost
 * every helper ends in settle, which drives the main looper until the HttpUtils threads go idle,
 * so an assert made after a helper sees the server's answer already applied. startApp comes first
 * in a test, and loginScreen and login build on the MainActivity it returns.
 */
package com.gallelor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.gallelor.reader.ui.MainActivity;
import com.gallelor.reader.ui.custom.XHRefreshRecyclerView;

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
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Base of the app's tests: the server stand-in runs on the port of the app's base URL, with a
 * fresh store for each test, and the app is driven from its start by its own clicks and intents.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        // Robolectric shows no status bar unless asked: a device has one, and the screens that
        // make it translucent keep their content below it.
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        // The SystemUi shadow is looked up by name and its members are called by reflection;
        // setAccessible lets the calls go through even where a member is not public.
        Method display = systemUi.getMethod("systemUiForDefaultDisplay");
        Field standard = systemUi.getField("STANDARD_STATUS_BAR");
        Method behave = systemUi.getMethod("setStatusBarBehavior", standard.getType());
        display.setAccessible(true);
        standard.setAccessible(true);
        behave.setAccessible(true);
        // systemUiForDefaultDisplay is static, hence the null receiver. The static
        // STANDARD_STATUS_BAR value is read the same way and handed to setStatusBarBehavior.
        behave.invoke(display.invoke(null), standard.get(null));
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
        // 15 seconds is only an upper bound. The loop ends earlier once four passes in a row find
        // no busy request thread, which is about 100 ms of quiet.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 4) {
            shadowOf(Looper.getMainLooper()).idle();
            // A busy thread resets the count, because its answer will post another callback that a
            // later idle must run.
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
            // Threads are matched by their name prefix. A thread that is blocked or waiting for a
            // task is not counted, so an idle thread pool does not keep settle looping.
            if (t.getName().startsWith("HttpUtils") && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Moves the clock on (posted and delayed tasks run), then settles. */
    public static void wait(int millis) {
        // idleFor moves Robolectric's clock forward and runs the delayed tasks that fall due in
        // that time, which a plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Starts the activity the way the system would, then lets its first requests finish. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, as the system does when it
        // first shows an activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        // When the system property screens is set, each launch prints the screen it reached and
        // saves a picture of it.
        if (System.getProperty("screens") != null) {
            System.out.println("reached " + type.getSimpleName());
            screenshot(activity, type.getSimpleName());
        }
        return activity;
    }

    /** Follows the intent that the activity started last: it must open the given activity. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so a second follow on the same
        // activity needs a newer start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The app's own intent is reused, so the extras it put in reach the new activity.
        return launch(type, next);
    }

    /** Clicks the view with the id in the activity. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        // performClick runs the click listener at once; settle then lets any request it sent come
        // back.
        view.performClick();
        settle();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** From AppStart_Act: splash, privacy consent (agreed), the guide on first run, then MainActivity. */
    public static MainActivity startApp() {
        AppStart_Act start = launch(AppStart_Act.class, new Intent());
        // The two seconds let the splash's delayed step run, after which the privacy dialog must
        // be showing.
        wait(2000);
        Dialog privacy = latestDialog();
        assertNotNull("no privacy dialog", privacy);
        privacy.findViewById(R.id.ok_btn).performClick();
        com.gallelor.reader.ui.Guide_Act guide = follow(start, com.gallelor.reader.ui.Guide_Act.class);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.vPager);
        // The start button is on the guide's third page, index 2. Jumping there without animation
        // makes it findable straight away.
        pager.setCurrentItem(2, false);
        settle();
        View button = pager.findViewById(R.id.start_reader_btn);
        assertNotNull("no start button on the guide's last page", button);
        button.performClick();
        settle();
        return follow(guide, MainActivity.class);
    }

    /** The login screen, from the user tab's login text of MainActivity. */
    public static com.gallelor.reader.ui.User_Login_Act loginScreen(MainActivity main) {
        click(main, R.id.id_tab_settings);
        click(main, R.id.user_login_tv);
        return follow(main, com.gallelor.reader.ui.User_Login_Act.class);
    }

    /**
     * Logs in the data.json test user (13800000000 / 123456) the app's way: the user tab of
     * MainActivity, its login text, then User_Login_Act's form. Returns the finished login screen.
     */
    public static com.gallelor.reader.ui.User_Login_Act login(MainActivity main) {
        com.gallelor.reader.ui.User_Login_Act login = login(main, "13800000000", "123456");
        // The saved uid shows that login finished; user 13800000000 is uid 1.
        assertEquals("1", MyApp.getPreference("uid"));
        return login;
    }

    /** As login(main), for another user of data.json (13900000000 / 654321 is uid 2). */
    public static com.gallelor.reader.ui.User_Login_Act login(MainActivity main, String mobile, String password) {
        com.gallelor.reader.ui.User_Login_Act login = loginScreen(main);
        type(login, R.id.login_username_et, mobile);
        type(login, R.id.login_psw_et, password);
        click(login, R.id.btn_login);
        // Only the presence of some uid is checked, so this form works for any user.
        assertNotEquals("", MyApp.getPreference("uid"));
        return login;
    }

    /** Back on the main screen: it pauses while another screen is in front, then resumes. */
    public static void backTo(MainActivity main) {
        // The pause and resume pair makes main's onResume run again, as when the screen in front
        // of it closes.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        settle();
    }

    /** Types the text into the activity's text field with the id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the TextView with the id under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The activity opened the detail screen of a book: returns the book's bid. */
    public static String openedBook(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        assertEquals(com.gallelor.reader.ui.Novel_Detail_Act.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("bid");
    }

    /** Scrolls the list to its last row and lets it come to rest there, as a finger would. */
    public static void scrollToEnd(XHRefreshRecyclerView list) {
        // setSelection moves the list without a gesture, so no scroll state change fires; the idle
        // state is passed in by hand afterwards.
        list.setSelection(list.getCount() - 1);
        settle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    /** Pulls the list down: the refresh layout hands the gesture to its listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // mListener is the private field in which SwipeRefreshLayout keeps its
            // OnRefreshListener; the test calls that listener directly.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an assertion.
            throw new AssertionError(e);
        }
        settle();
    }

    /** Moves the clock on until the condition holds (work of other threads posts back). */
    public static void until(BooleanSupplier done) {
        // The loop runs at most 200 steps of 50 ms, which is 10 seconds of clock time plus each
        // settle, before the final assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            wait(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Saves a picture of the activity's window under target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // Before layout the decor view has no size, so a 480 by 800 picture is drawn instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists, and that result is ignored.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
