/*
 * Receives the choice from the exit prompt dialog. 0 stores isPrompt as true and closes the reader
 * with the backward transition, 1 saves the book to the shelf and refreshes the bookshelf, and any
 * other value does nothing.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.CollectDialog;

class ExitPromptCallback implements CollectDialog.CollectListener {
    final NovelPager_Act activity;

    ExitPromptCallback(NovelPager_Act novelPager_Act) {
        this.activity = novelPager_Act;
    }

    public void backFlag(int backFlag) {
        if (backFlag == 0) {
            MyApp.putPreference("isPrompt", true);
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else if (1 == backFlag) {
            this.activity.saveShelfEntry();
            this.activity.refreshBookshelf();
        }
    }
}
