/*
 * Static helper, never instantiated, that forwards to View.findViewById; a null root throws
 * NullPointerException.
 */
package com.briviren.widget;

import android.view.View;

/**
 * View lookups for the card items.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The view with the given id inside root, or null when there is none.
     */
    public static View findViewById(View root, int id) {
        return root.findViewById(id);
    }
}
