/*
 * Each click moves TwoFragment's requestCount through 0, 1, 2 and back to 0, then requests books
 * for the new value.
 */
package com.gallelor.reader.ui.fragment;

import android.view.View;

class TabCycleClickListener implements View.OnClickListener {
    final TwoFragment fragment;

    TabCycleClickListener(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onClick(View view) {
        // From 1 the count goes to 2; from 2, or any larger value, it wraps to 0.
        if (this.fragment.requestCount < 2) {
            this.fragment.requestCount++;
        } else {
            this.fragment.requestCount = 0;
        }
        this.fragment.requestBooks(this.fragment.requestCount);
    }
}
