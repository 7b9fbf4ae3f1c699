/*
 * Base for one card of the stack: a subclass builds the card's view, and the two public fields
 * hold its swipe rules, which CardAdapter reads back for the card's position.
 */
package com.briviren.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One card of the card stack: the adapter asks it for its view and for how it may be swiped away.
 */
public abstract class BaseAdapterItem {

    /**
     * Kept for subclasses to build their views with.
     */
    protected Context context;

    /**
     * Directions in which a swipe dismisses the card, or-ed: 1 left, 2 right, 4 up, 8 down.
     */
    public int dismissDirection = 15;

    /**
     * Whether a fast fling dismisses the card before it is dragged far enough.
     */
    public boolean fastDismissAllowed;

    public BaseAdapterItem(Context context) {
        this.context = context;
    }

    public abstract View getView(View convertView, ViewGroup parent);
}
