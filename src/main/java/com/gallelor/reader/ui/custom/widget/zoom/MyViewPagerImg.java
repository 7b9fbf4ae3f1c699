/*
 * A ViewPager whose touch interception catches an IllegalArgumentException from the base class,
 * prints it, and declines to intercept that one event.
 */
package com.gallelor.reader.ui.custom.widget.zoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPagerImg extends ViewPager {

    public MyViewPagerImg(Context context) {
        super(context);
    }

    public MyViewPagerImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Stays false when the superclass throws, so that event goes on to the child view instead
        // of starting a page swipe.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return result;
    }

}
