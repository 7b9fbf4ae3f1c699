/*
 * Runs once after the first layout of AppStart_Act's root layout. It unregisters itself and stores
 * the root height plus the status-bar height in MyApp.statusBarHeight. It then records a boolean
 * preference that is true when that sum differs from MyApp.screenHeight.
 */
package com.gallelor.reader;

import android.view.ViewTreeObserver;

class AppStartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AppStart_Act activity;

    AppStartLayoutListener(AppStart_Act appstart) {
        activity = appstart;
    }

    @Override
    public void onGlobalLayout() {
        activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        MyApp.statusBarHeight = activity.rootLayout.getHeight() + activity.statusBarHeight;
        if (MyApp.statusBarHeight != MyApp.screenHeight) {
            MyApp.putPreference("isMeiZu", true);
        } else {
            MyApp.putPreference("isMeiZu", false);
        }
    }
}
