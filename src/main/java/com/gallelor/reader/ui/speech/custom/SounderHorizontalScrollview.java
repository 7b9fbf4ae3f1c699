/*
 * Rebuilds its single row of child views from an adapter each time setAdapter is called. It asks
 * for every item's view and offers no view to recycle.
 */
package com.gallelor.reader.ui.speech.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling row of the listening panel's voice chips. setAdapter lays out one
 * view per adapter item, replacing the previous row, so calling it again redraws the selection.
 * The sleep-timer row (TimerTaskHorizontalScrollview) is the same.
 */
public class SounderHorizontalScrollview extends HorizontalScrollView {

    private LinearLayout container;

    public SounderHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Context context, BaseAdapter adapter) {
        // The inner row is made on first use. removeAllViews runs first because a
        // HorizontalScrollView may hold only one direct child.
        if (container == null) {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            removeAllViews();
            addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Old chips are dropped so that repeated calls do not append a second copy.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, container));
        }
    }
}
