/*
 * Overrides nothing, so all of its behaviour is HorizontalListView's; the two-argument constructor
 * is the one layout inflation calls.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reading page's row of custom colours: a HorizontalListView declared in its layout.
 */
public class MyHorizontalListView extends HorizontalListView {

    public MyHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
