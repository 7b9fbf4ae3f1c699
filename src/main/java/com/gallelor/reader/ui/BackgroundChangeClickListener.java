/*
 * Click handler that asks the background-change activity to show its picker dialog; the clicked
 * view is not used.
 */
package com.gallelor.reader.ui;

import android.view.View;

class BackgroundChangeClickListener implements View.OnClickListener {
    final User_Background_Change_Act activity;

    BackgroundChangeClickListener(final User_Background_Change_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.showPickerDialog();
    }
}
