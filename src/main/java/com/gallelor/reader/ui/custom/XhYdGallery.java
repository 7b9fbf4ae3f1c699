/*
 * Replaces Gallery's fling with a single arrow-key step, which moves the selection by exactly one
 * item.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The bookstore banner gallery: a fling moves exactly one item, left or right, instead of
 * sliding through several.
 */
public class XhYdGallery extends Gallery {

    public XhYdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling to the left shows the next item, to the right the previous one.
        boolean toLeft = e1 != null && e2 != null ? e2.getX() < e1.getX() : velocityX < 0;
        onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, null);
        // The fling is consumed, so Gallery's own multi-item fling never runs.
        return true;
    }
}
