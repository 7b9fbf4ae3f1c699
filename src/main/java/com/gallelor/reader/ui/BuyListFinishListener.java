/*
 * Closes BuyList_Act when the purchase dialog reports state 1 through its BuyStateCallback. Any
 * other state value leaves the activity open.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.dialog.BuyChapterDialog;

class BuyListFinishListener implements BuyChapterDialog.BuyStateCallback {
    final BuyList_Act activity;

    BuyListFinishListener(BuyList_Act buyList_Act) {
        this.activity = buyList_Act;
    }

    @Override
    public void state(int i) {
        if (1 == i) {
            this.activity.finish();
        }
    }
}
