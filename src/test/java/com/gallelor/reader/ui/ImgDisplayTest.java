/*
 * Opens the logged-in user's avatar from the profile edit screen into the full-screen viewer,
 * waits for it to load and lay out, then sends a synthetic double tap and checks that the
 * PhotoView zoomed in. touch builds raw motion events, and frames moves both the main looper's
 * clock and real time, since image loading and the zoom animation post back to the main looper.
 */
package com.gallelor.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gallelor.reader.AppTest;
import com.gallelor.reader.R;

import org.junit.Test;

import java.time.Duration;

import uk.co.senab.photoview.PhotoView;

/** Image display: the avatar opens full screen in ImgDisplay_Act and a double tap zooms it. */
public class ImgDisplayTest extends AppTest {

    private static void touch(View v, long down, long at, int action) {
        // MotionEvent.obtain takes an event from the platform pool at point (100, 100); recycle
        // returns it once dispatched, so it must not be used afterwards.
        MotionEvent e = MotionEvent.obtain(down, at, action, 100, 100, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Moves the clock and lets work of other threads (loading, animation) post back. */
    private static void frames(int n) {
        for (int i = 0; i < n; i++) {
            // idleFor runs main-looper tasks due within the next 20 ms of the paused clock; the
            // real sleep then gives other threads 20 ms to post more work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void avatarOpensFullScreenAndZooms() {
        MainActivity main = startApp();
        login(main);
        click(main, R.id.user_center_iv);
        User_Edit_Infor_Act edit = follow(main, User_Edit_Infor_Act.class);
        click(edit, R.id.user_head_icon_iv);
        ImgDisplay_Act image = follow(edit, ImgDisplay_Act.class);
        // The loading layout going away marks the image as loaded.
        until(() -> image.loadingLayout.getVisibility() == View.GONE);
        assertEquals(1, image.viewPager.getAdapter().getCount());
        frames(3);
        PhotoView photo = image.currentPhoto;
        assertNotNull(photo.getDrawable());
        // Before any gesture the photo fills the window's width at scale 1.
        assertEquals(image.getWindow().getDecorView().getWidth(), photo.getWidth());
        assertEquals(1f, photo.getScale(), 0.01f);

        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart make a tap; the second tap starts 150 ms after the first,
        // within the platform's double-tap timeout, so the pair reads as a double tap.
        touch(photo, t, t, MotionEvent.ACTION_DOWN);
        touch(photo, t, t + 50, MotionEvent.ACTION_UP);
        touch(photo, t + 150, t + 150, MotionEvent.ACTION_DOWN);
        touch(photo, t + 150, t + 200, MotionEvent.ACTION_UP);
        // Twenty frames give 400 ms of clock for the zoom animation to finish before the scale is
        // read.
        frames(20);
        assertTrue("scale " + photo.getScale(), photo.getScale() > 1.5f);
    }
}
