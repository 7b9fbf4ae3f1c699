/*
 * Leaves the guide on click, recording that the guide has been seen before moving on to the main
 * screen.
 */
package com.gallelor.reader.ui;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final Guide_Act activity;

    GuideClickListener(Guide_Act guide_Act) {
        this.activity = guide_Act;
    }

    @Override
    public void onClick(View v) {
        this.activity.markFirstIn();
        this.activity.goToMain();
    }
}
