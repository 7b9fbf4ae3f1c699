/*
 * Steps spareNumber through 0, 1, 2 and back to 0 on each tap, then reloads the feed with the new
 * value. Any value of 2 or more resets to 0.
 */
package com.gallelor.reader.ui.fragment;

import android.view.View;

class FourTabClickListener implements View.OnClickListener {
    final FourFragment fragment;

    FourTabClickListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // cycle through 0, 1, 2
        if (fragment.spareNumber < 2) {
            fragment.spareNumber++;
        } else {
            fragment.spareNumber = 0;
        }
        fragment.loadFeed(fragment.spareNumber);
    }
}
