/*
 * Overrides nothing, so paging, swiping and offscreen pages all work as in ViewPager; the
 * two-argument constructor is the one layout inflation calls.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the tabbed list screens (records, messages, rankings, attention). Pages are
 * swiped or chosen from the tabs with setCurrentItem.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
