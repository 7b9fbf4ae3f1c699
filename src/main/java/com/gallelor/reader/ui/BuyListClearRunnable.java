/*
 * When run, calls deleteAll on a new UserInfoDao bound to BuyList_Act, so this storage clearing
 * can be handed to a handler or executor.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.database.UserInfoDao;

class BuyListClearRunnable implements Runnable {
    final BuyList_Act activity;

    BuyListClearRunnable(BuyList_Act buyList_Act) {
        this.activity = buyList_Act;
    }

    @Override
    public void run() {
        new UserInfoDao(this.activity).deleteAll();
    }
}
