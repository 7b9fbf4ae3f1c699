/*
 * Reacts to the buy dialog's result: state 1 closes DownLoad_Act, and any other state leaves the
 * screen open.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.dialog.BuyChapterDialog;

class DownLoadStateListener implements BuyChapterDialog.BuyStateCallback {
    final DownLoad_Act activity;

    DownLoadStateListener(DownLoad_Act activity) {
        this.activity = activity;
    }

    @Override
    public void state(int state) {
        if (1 == state) {
            this.activity.finish();
        }
    }
}
