/*
 * Steps ThreeFragment's tabIndex through 0, 1, 2 and back to 0 on each click, then asks the
 * fragment to load books for the new index.
 */
package com.gallelor.reader.ui.fragment;

import android.view.View;

/**
 * Click listener cycling the fragment through three tabs.
 *
 */
class ThreeTabCycleClickListener implements View.OnClickListener {
    final ThreeFragment fragment;

    ThreeTabCycleClickListener(ThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.tabIndex < 2) {
            fragment.tabIndex++;
        } else {
            fragment.tabIndex = 0;
        }
        // The updated index is passed, so a click while tabIndex is 2 loads index 0.
        fragment.loadChangeBooks(fragment.tabIndex);
    }
}
