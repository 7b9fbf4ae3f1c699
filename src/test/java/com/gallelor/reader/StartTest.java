/*
 * Takes the app through its first start with startApp and checks what that leaves behind: the
 * first-run flag, both databases, and a second start that goes straight to MainActivity. The other
 * test refuses consent instead and checks that the start ends there.
 */
package com.gallelor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gallelor.reader.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: splash, privacy consent, guide, then the main screen with its pages loaded. */
public class StartTest extends AppTest {

    @Test
    public void startsThroughConsentAndGuideIntoMain() {
        MainActivity main = startApp();
        // Going by these asserts, isFirstIn is true once the first run has finished and stays
        // false after a refusal.
        assertTrue(MyApp.getBPreference("isFirstIn"));
        assertTrue(main.getDatabasePath("book_1.db").length() > 0);
        assertTrue(main.getDatabasePath("native_book.db").length() > 0);
        if (System.getProperty("screens") != null) {
            // The bookstore page's first fragment loads its lists 3 s after it is created.
            wait(3500);
            screenshot(main, "MainActivity");
        }

        // A later start skips the consent and the guide.
        AppStart_Act again = Robolectric.buildActivity(AppStart_Act.class).setup().get();
        wait(2000);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedConsentEndsTheStart() {
        AppStart_Act start = Robolectric.buildActivity(AppStart_Act.class).setup().get();
        wait(2000);
        latestDialog().findViewById(R.id.cancle_btn).performClick();
        // Refusing closes the splash without starting any screen, and the first-run flag stays
        // unset, so consent is asked for again next time.
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(MyApp.getBPreference("isFirstIn"));
    }
}
