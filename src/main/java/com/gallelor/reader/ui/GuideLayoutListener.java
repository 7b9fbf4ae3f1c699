/*
 * Measures the screen once after the guide's first layout and stores, as a preference, whether the
 * measured height matches the stored screen height.
 */
package com.gallelor.reader.ui;

import android.view.ViewTreeObserver;

import com.gallelor.reader.MyApp;

class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Guide_Act activity;

    GuideLayoutListener(Guide_Act guide_Act) {
        this.activity = guide_Act;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes don't repeat the measurement.
        this.activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Sum of the status bar height and the root layout height. For example, 60 + 1860 = 1920,
        // and with a screenHeight of 1920 the flag is stored as false.
        MyApp.statusBarHeight = this.activity.statusBarHeight + this.activity.rootLayout.getHeight();
        // The device is flagged when the measured height differs from the stored screen height
        if (MyApp.statusBarHeight != MyApp.screenHeight) {
            MyApp.putPreference("isMeiZu", true);
        } else {
            MyApp.putPreference("isMeiZu", false);
        }
    }
}
